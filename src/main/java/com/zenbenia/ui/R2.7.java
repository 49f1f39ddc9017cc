package com.zenbenia.ui;

/**
 * Holds only static final int fields with literal values, grouped into nested classes by kind, so
 * every field is a compile-time constant. Java copies such constants into each class that reads
 * them when that class is compiled. If a number here changes, every user must be recompiled, or it
 * keeps the old number. Because the fields are constants, they can be used as switch case labels
 * and annotation arguments. A plain static int could not be.
 */
public final class R2 {

    /**
     * The 218 values run without gaps from 0x2342 to 0x241b (9243 - 9026 + 1 = 218). This range
     * does not overlap the id or integer ranges below, so a shown value belongs to exactly one
     * group.
     */
    public static final class layout {
        /**
         * Names are listed in ASCII string order, and each value is one more than the line above
         * it. Inserting a name in the middle while keeping the run contiguous would shift every
         * later value by one. All code compiled against the old numbers would then have to be
         * rebuilt.
         */
        public static final int es_kline_multi_setting_dialog_layout = 0x2342;
        public static final int es_kline_navigation_item_view = 0x2343;
        public static final int es_kline_option_volatility_main_layout = 0x2344;
        public static final int es_kline_pannel_landscape_view = 0x2345;
        public static final int es_kline_pannel_view = 0x2346;
        public static final int es_kline_quick_trade_popup_window = 0x2347;
        public static final int es_kline_quick_trade_popup_window_land = 0x2348;
        public static final int es_kline_select_account = 0x2349;
        public static final int es_kline_summary_land_layout = 0x234a;
        public static final int es_kline_summary_normal_layout = 0x234b;
        /**
         * The order is plain string order, so a name always comes before any longer name it is a
         * prefix of. This view is 0x234c, and its _bottom, _peroid and _toolbar variants follow
         * it.
         */
        public static final int es_kline_view = 0x234c;
        public static final int es_kline_view_bottom = 0x234d;
        public static final int es_kline_view_peroid = 0x234e;
        /**
         * A longer name sorts right after its prefix. The _peroid_tab entry (0x234f) sits between
         * _peroid (0x234e) and _toolbar (0x2350).
         */
        public static final int es_kline_view_peroid_tab = 0x234f;
        public static final int es_kline_view_toolbar = 0x2350;
        public static final int es_kline_view_toolbar_full = 0x2351;
        public static final int es_land_choose_contract_item = 0x2352;
        public static final int es_land_chosen_contract_popupwindow = 0x2353;
        public static final int es_linearlayout_es_date_keyboard_dialog = 0x2354;
        public static final int es_loading_ovelay = 0x2355;
        public static final int es_login_account_list_item_layout = 0x2356;
        public static final int es_login_activity_site_list = 0x2357;
        public static final int es_login_activity_state_confirm = 0x2358;
        public static final int es_login_company_letter_item_layout = 0x2359;
        public static final int es_login_company_list_item_layout = 0x235a;
        public static final int es_login_input_interface_view_layout = 0x235b;
        public static final int es_login_item_list_site = 0x235c;
        public static final int es_login_item_sms_account = 0x235d;
        public static final int es_login_sms_dialog = 0x235e;
        public static final int es_money_account_data_item = 0x235f;
        public static final int es_multi_contract_view_layout = 0x2360;
        public static final int es_multi_select_left_popup_window = 0x2361;
        public static final int es_multi_select_right_popup_window = 0x2362;
        public static final int es_navigation_item_view = 0x2363;
        public static final int es_new_custom_list_dialog = 0x2364;
        public static final int es_news_fragment_detail = 0x2365;
        public static final int es_news_item = 0x2366;
        public static final int es_news_item_foot = 0x2367;
        public static final int es_news_search_item = 0x2368;
        public static final int es_normal_dot_keyboard_main_land_layout = 0x2369;
        public static final int es_normal_dot_keyboard_main_layout = 0x236a;
        public static final int es_normal_str_window_bg_layout = 0x236b;
        public static final int es_normal_str_window_layout = 0x236c;
        public static final int es_offer_plate_setting_item = 0x236d;
        public static final int es_option_strategy_activity_layout = 0x236e;
        public static final int es_option_strategy_one_dialog = 0x236f;
        public static final int es_period_keyboard_main_layout = 0x2370;
        public static final int es_pick_target_dialog_layout = 0x2371;
        public static final int es_pick_target_item_layout = 0x2372;
        public static final int es_pop_optionpicker = 0x2373;
        public static final int es_popupwindow_trade_chose_account = 0x2374;
        public static final int es_position_expire_remind_activity = 0x2375;
        public static final int es_position_expire_remind_dialog = 0x2376;
        public static final int es_price_warn_triggered_item_layout = 0x2377;
        public static final int es_price_warn_wait_trigger_item_layout = 0x2378;
        public static final int es_price_warning_notice_dialog = 0x2379;
        public static final int es_quote_add_contract_plate_dialog_layout = 0x237a;
        public static final int es_quote_address_chose_activity_layout = 0x237b;
        public static final int es_quote_address_chose_item_layout = 0x237c;
        public static final int es_quote_address_place_item_layout = 0x237d;
        public static final int es_quote_delete_contract_plate_dialog_layout = 0x237e;
        public static final int es_quote_es_item_tactic_list_option = 0x237f;
        public static final int es_quote_es_view_option_bet = 0x2380;
        public static final int es_quote_favorite_plate_dialog_layout = 0x2381;
        public static final int es_quote_favorite_plate_item = 0x2382;
        public static final int es_quote_favorite_rename_dialog_layout = 0x2383;
        public static final int es_quote_fragment_news = 0x2384;
        public static final int es_quote_item_list_favorite_edit = 0x2385;
        public static final int es_quote_item_list_quote_commodity = 0x2386;
        public static final int es_risk_position_item_layout = 0x2387;
        public static final int es_search_item_list_search = 0x2388;
        public static final int es_secure_keyboard_main_layout = 0x2389;
        public static final int es_select_shield_commodity_item = 0x238a;
        public static final int es_select_shield_commodity_popupwindow = 0x238b;
        public static final int es_setting = 0x238c;
        public static final int es_setting_item = 0x238d;
        public static final int es_shield_commodity_item = 0x238e;
        public static final int es_stand_choose_contract_dialog = 0x238f;
        public static final int es_stand_choose_contract_item = 0x2390;
        public static final int es_stop_loss_params_setting_dialog = 0x2391;
        public static final int es_stop_lp_order_triggered_item_layout = 0x2392;
        public static final int es_stop_lp_order_wait_trigger_item_layout = 0x2393;
        public static final int es_strategy_stop_loss_open_adapter = 0x2394;
        public static final int es_switch_quote_address_click_layout = 0x2395;
        public static final int es_tab_list_item_layout = 0x2396;
        public static final int es_target_tip_view = 0x2397;
        public static final int es_tatic_list_dialog = 0x2398;
        public static final int es_title_with_arc = 0x2399;
        public static final int es_top_search_item = 0x239a;
        public static final int es_trade_care_mode_account_popupwindow = 0x239b;
        public static final int es_trade_cover_dialog = 0x239c;
        public static final int es_trade_dialog_content_view = 0x239d;
        public static final int es_trade_etf_view = 0x239e;
        public static final int es_trade_item_trade_money_detail_list = 0x239f;
        public static final int es_trade_lock_unlock_dialog = 0x23a0;
        public static final int es_trade_login_agreement_layout = 0x23a1;
        public static final int es_trade_login_bill_layout = 0x23a2;
        public static final int es_trade_login_company_fragment_layout = 0x23a3;
        public static final int es_trade_login_custom_dialog = 0x23a4;
        public static final int es_trade_login_identity_layout = 0x23a5;
        public static final int es_trade_login_input_fragment_layout = 0x23a6;
        public static final int es_trade_login_main_layout = 0x23a7;
        public static final int es_trade_login_multi_account_item_layout = 0x23a8;
        public static final int es_trade_login_multi_account_layout = 0x23a9;
        public static final int es_trade_login_reset_password_confirm_dialog_layout = 0x23aa;
        public static final int es_trade_login_reset_password_dialog_layout = 0x23ab;
        public static final int es_trade_login_reset_password_layout = 0x23ac;
        public static final int es_trade_login_second_dialog_vertification_layout = 0x23ad;
        public static final int es_trade_login_sms_layout = 0x23ae;
        public static final int es_trade_panel_list_view = 0x23af;
        public static final int es_trade_panel_view = 0x23b0;
        public static final int es_trade_position_bottom_item_layout = 0x23b1;
        public static final int es_trade_position_item_layout = 0x23b2;
        public static final int es_trade_put_item_layout = 0x23b3;
        public static final int es_trade_three_key_view = 0x23b4;
        public static final int es_trade_title_with_red_dot = 0x23b5;
        public static final int es_trade_traditional_view = 0x23b6;
        public static final int es_transfer_bank_in_confirm_dialog_layout = 0x23b7;
        public static final int es_transfer_success_dialog_layout = 0x23b8;
        public static final int es_triangle_text_view_layout = 0x23b9;
        public static final int es_trigger_select_ui = 0x23ba;
        public static final int es_triggered_price_warn_left_title = 0x23bb;
        public static final int es_view_notification_net_state = 0x23bc;
        public static final int es_view_notification_orderback = 0x23bd;
        public static final int es_view_param_setting = 0x23be;
        public static final int es_view_param_setting_item_1 = 0x23bf;
        public static final int es_view_param_setting_item_2 = 0x23c0;
        public static final int es_view_trade_change_order_dialog_content = 0x23c1;
        public static final int es_view_trade_money_info_bar = 0x23c2;
        public static final int md_dialog_basic = 0x23c3;
        public static final int md_dialog_basic_check = 0x23c4;
        public static final int md_dialog_colorchooser = 0x23c5;
        public static final int md_dialog_custom = 0x23c6;
        public static final int md_dialog_input = 0x23c7;
        public static final int md_dialog_input_check = 0x23c8;
        public static final int md_dialog_list = 0x23c9;
        public static final int md_dialog_list_check = 0x23ca;
        public static final int md_dialog_progress = 0x23cb;
        public static final int md_dialog_progress_indeterminate = 0x23cc;
        public static final int md_dialog_progress_indeterminate_horizontal = 0x23cd;
        public static final int md_listitem = 0x23ce;
        public static final int md_listitem_multichoice = 0x23cf;
        public static final int md_listitem_singlechoice = 0x23d0;
        public static final int md_preference_custom = 0x23d1;
        public static final int md_simplelist_item = 0x23d2;
        public static final int md_stub_actionbuttons = 0x23d3;
        public static final int md_stub_colorchooser_custom = 0x23d4;
        public static final int md_stub_colorchooser_grid = 0x23d5;
        public static final int md_stub_inputpref = 0x23d6;
        public static final int md_stub_progress = 0x23d7;
        public static final int md_stub_progress_indeterminate = 0x23d8;
        public static final int md_stub_progress_indeterminate_horizontal = 0x23d9;
        public static final int md_stub_titleframe = 0x23da;
        public static final int md_stub_titleframe_lesspadding = 0x23db;
        public static final int mtrl_alert_dialog = 0x23dc;
        public static final int mtrl_alert_dialog_actions = 0x23dd;
        public static final int mtrl_alert_dialog_title = 0x23de;
        public static final int mtrl_alert_select_dialog_item = 0x23df;
        public static final int mtrl_alert_select_dialog_multichoice = 0x23e0;
        public static final int mtrl_alert_select_dialog_singlechoice = 0x23e1;
        public static final int mtrl_calendar_day = 0x23e2;
        public static final int mtrl_calendar_day_of_week = 0x23e3;
        public static final int mtrl_calendar_days_of_week = 0x23e4;
        public static final int mtrl_calendar_horizontal = 0x23e5;
        public static final int mtrl_calendar_month = 0x23e6;
        public static final int mtrl_calendar_month_labeled = 0x23e7;
        public static final int mtrl_calendar_month_navigation = 0x23e8;
        public static final int mtrl_calendar_months = 0x23e9;
        public static final int mtrl_calendar_vertical = 0x23ea;
        public static final int mtrl_calendar_year = 0x23eb;
        public static final int mtrl_layout_snackbar = 0x23ec;
        public static final int mtrl_layout_snackbar_include = 0x23ed;
        public static final int mtrl_picker_actions = 0x23ee;
        public static final int mtrl_picker_dialog = 0x23ef;
        public static final int mtrl_picker_fullscreen = 0x23f0;
        public static final int mtrl_picker_header_dialog = 0x23f1;
        public static final int mtrl_picker_header_fullscreen = 0x23f2;
        public static final int mtrl_picker_header_selection_text = 0x23f3;
        public static final int mtrl_picker_header_title_text = 0x23f4;
        public static final int mtrl_picker_header_toggle = 0x23f5;
        public static final int mtrl_picker_text_input_date = 0x23f6;
        public static final int mtrl_picker_text_input_date_range = 0x23f7;
        public static final int notification_action = 0x23f8;
        public static final int notification_action_tombstone = 0x23f9;
        public static final int notification_media_action = 0x23fa;
        public static final int notification_media_cancel_action = 0x23fb;
        public static final int notification_template_big_media = 0x23fc;
        public static final int notification_template_big_media_custom = 0x23fd;
        public static final int notification_template_big_media_narrow = 0x23fe;
        public static final int notification_template_big_media_narrow_custom = 0x23ff;
        public static final int notification_template_custom_big = 0x2400;
        public static final int notification_template_icon_group = 0x2401;
        public static final int notification_template_lines_media = 0x2402;
        public static final int notification_template_media = 0x2403;
        public static final int notification_template_media_custom = 0x2404;
        public static final int notification_template_part_chronometer = 0x2405;
        public static final int notification_template_part_time = 0x2406;
        public static final int select_dialog_item_material = 0x2407;
        public static final int select_dialog_multichoice_material = 0x2408;
        public static final int select_dialog_singlechoice_material = 0x2409;
        public static final int srll_foot = 0x240a;
        public static final int srll_head = 0x240b;
        public static final int support_simple_spinner_dropdown_item = 0x240c;
        public static final int test_action_chip = 0x240d;
        public static final int test_chip_zero_corner_radius = 0x240e;
        public static final int test_design_checkbox = 0x240f;
        public static final int test_design_radiobutton = 0x2410;
        public static final int test_reflow_chipgroup = 0x2411;
        public static final int test_toolbar = 0x2412;
        public static final int test_toolbar_custom_background = 0x2413;
        public static final int test_toolbar_elevation = 0x2414;
        public static final int test_toolbar_surface = 0x2415;
        public static final int text_view_with_line_height_from_appearance = 0x2416;
        public static final int text_view_with_line_height_from_layout = 0x2417;
        public static final int text_view_with_line_height_from_style = 0x2418;
        public static final int text_view_with_theme_line_height = 0x2419;
        public static final int text_view_without_line_height = 0x241a;
        /**
         * This is the last layout value. The next free number after it is 0x241c.
         */
        public static final int tooltip = 0x241b;
    }

    /**
     * The 41 values run from 0x21da to 0x2202 (8706 - 8666 + 1 = 41). Each field is a key, not the
     * setting itself. Code should not do arithmetic on these numbers as if they were durations,
     * counts or scales.
     */
    public static final class integer {
        /**
         * Upper-case letters sort before lower-case ones, so activityDefaultDur (0x21da) comes
         * before activityShortDur (0x21db).
         */
        public static final int abc_config_activityDefaultDur = 0x21da;
        public static final int abc_config_activityShortDur = 0x21db;
        public static final int app_bar_elevation_anim_duration = 0x21dc;
        public static final int bottom_sheet_slide_duration = 0x21dd;
        public static final int cancel_button_image_alpha = 0x21de;
        public static final int config_tooltipAnimTime = 0x21df;
        public static final int design_snackbar_text_max_lines = 0x21e0;
        public static final int design_tab_indicator_anim_duration_ms = 0x21e1;
        public static final int es_animation_default_duration = 0x21e2;
        public static final int es_animation_kline_view_duration = 0x21e3;
        public static final int es_default_item_cache_size = 0x21e4;
        public static final int es_quote_list_change_text_scale = 0x21e5;
        public static final int es_quote_list_except_name_total = 0x21e6;
        public static final int es_quote_list_name_text_scale = 0x21e7;
        public static final int es_quote_list_num_text_percentage = 0x21e8;
        public static final int es_quote_list_num_text_scale = 0x21e9;
        public static final int es_quote_list_position_text_scale = 0x21ea;
        public static final int es_quote_option_list_lastprice_scale = 0x21eb;
        public static final int es_quote_option_list_lastprice_scale_integer = 0x21ec;
        public static final int es_quote_option_list_name_num_scale = 0x21ed;
        public static final int es_quote_option_list_name_num_scale_integer = 0x21ee;
        public static final int es_quote_option_list_strike_scale = 0x21ef;
        public static final int es_quote_option_list_strike_scale_integer = 0x21f0;
        /**
         * The names ending in _integer form their own sorted run under es_quote_quote_. They are
         * not next to their counterparts under es_quote_list_. Lookups must use the exact field
         * name.
         */
        public static final int es_quote_quote_list_change_text_scale_integer = 0x21f1;
        public static final int es_quote_quote_list_name_text_scale_integer = 0x21f2;
        public static final int es_quote_quote_list_num_text_percentage_integer = 0x21f3;
        public static final int es_quote_quote_list_num_text_scale_integer = 0x21f4;
        public static final int es_quote_quote_list_position_text_scale_integer = 0x21f5;
        public static final int hide_password_duration = 0x21f6;
        public static final int mtrl_badge_max_character_count = 0x21f7;
        public static final int mtrl_btn_anim_delay_ms = 0x21f8;
        public static final int mtrl_btn_anim_duration_ms = 0x21f9;
        public static final int mtrl_calendar_header_orientation = 0x21fa;
        public static final int mtrl_calendar_selection_text_lines = 0x21fb;
        public static final int mtrl_calendar_year_selector_span = 0x21fc;
        public static final int mtrl_card_anim_delay_ms = 0x21fd;
        public static final int mtrl_card_anim_duration_ms = 0x21fe;
        public static final int mtrl_chip_anim_duration = 0x21ff;
        public static final int mtrl_tab_indicator_anim_duration_ms = 0x2200;
        public static final int show_password_duration = 0x2201;
        /**
         * This is the last value in this group. It ends well below the id group's start, so no
         * value here can match an id value.
         */
        public static final int status_bar_notification_info_maxnum = 0x2202;
    }

    /**
     * The 144 values run from 0x15ba to 0x1649 (5705 - 5562 + 1 = 144). All of them are different,
     * so any mix of these fields can appear as case labels in one switch without a duplicate-label
     * compile error.
     */
    public static final class id {
        /**
         * The upper-case names come first because ASCII puts 'A'-'Z' before 'a'-'z'.
         */
        public static final int ALT = 0x15ba;
        /**
         * BOTTOM_END comes before BaseQuickAdapter_* because 'O' (0x4F) sorts before 'a' (0x61).
         * The second character decides the order, not word meaning.
         */
        public static final int BOTTOM_END = 0x15bb;
        public static final int BOTTOM_START = 0x15bc;
        /**
         * These four names keep their mixed case exactly as written. The Java field name must
         * match character for character when it is referenced.
         */
        public static final int BaseQuickAdapter_databinding_support = 0x15bd;
        public static final int BaseQuickAdapter_dragging_support = 0x15be;
        public static final int BaseQuickAdapter_swiping_support = 0x15bf;
        public static final int BaseQuickAdapter_viewholder_support = 0x15c0;
        public static final int CTRL = 0x15c1;
        public static final int FUNCTION = 0x15c2;
        public static final int META = 0x15c3;
        public static final int SHIFT = 0x15c4;
        public static final int SYM = 0x15c5;
        public static final int TOP_END = 0x15c6;
        public static final int TOP_START = 0x15c7;
        public static final int accessibility_action_clickable_span = 0x15c8;
        /**
         * The numeric suffixes sort as text, not as numbers. So _0, _1, _10 to _19, then _2, _20
         * and so on. Code that computes the field for action N from action 0 plus N will get the
         * wrong constant. For example, _2 is 0x15d5, not 0x15c9 + 2 = 0x15cb, which is _10.
         */
        public static final int accessibility_custom_action_0 = 0x15c9;
        public static final int accessibility_custom_action_1 = 0x15ca;
        public static final int accessibility_custom_action_10 = 0x15cb;
        public static final int accessibility_custom_action_11 = 0x15cc;
        public static final int accessibility_custom_action_12 = 0x15cd;
        public static final int accessibility_custom_action_13 = 0x15ce;
        public static final int accessibility_custom_action_14 = 0x15cf;
        public static final int accessibility_custom_action_15 = 0x15d0;
        public static final int accessibility_custom_action_16 = 0x15d1;
        public static final int accessibility_custom_action_17 = 0x15d2;
        public static final int accessibility_custom_action_18 = 0x15d3;
        public static final int accessibility_custom_action_19 = 0x15d4;
        /**
         * Here _2 takes the value right after _19 (0x15d4), as the text ordering above requires.
         */
        public static final int accessibility_custom_action_2 = 0x15d5;
        public static final int accessibility_custom_action_20 = 0x15d6;
        public static final int accessibility_custom_action_21 = 0x15d7;
        public static final int accessibility_custom_action_22 = 0x15d8;
        public static final int accessibility_custom_action_23 = 0x15d9;
        public static final int accessibility_custom_action_24 = 0x15da;
        public static final int accessibility_custom_action_25 = 0x15db;
        public static final int accessibility_custom_action_26 = 0x15dc;
        public static final int accessibility_custom_action_27 = 0x15dd;
        public static final int accessibility_custom_action_28 = 0x15de;
        public static final int accessibility_custom_action_29 = 0x15df;
        public static final int accessibility_custom_action_3 = 0x15e0;
        /**
         * _30 and _31 sort before _4. So the highest suffix does not hold the highest value in
         * this run: _9 ends it at 0x15e8.
         */
        public static final int accessibility_custom_action_30 = 0x15e1;
        public static final int accessibility_custom_action_31 = 0x15e2;
        public static final int accessibility_custom_action_4 = 0x15e3;
        public static final int accessibility_custom_action_5 = 0x15e4;
        public static final int accessibility_custom_action_6 = 0x15e5;
        public static final int accessibility_custom_action_7 = 0x15e6;
        public static final int accessibility_custom_action_8 = 0x15e7;
        public static final int accessibility_custom_action_9 = 0x15e8;
        public static final int account_bottom_line = 0x15e9;
        public static final int account_expend = 0x15ea;
        public static final int account_select_edit = 0x15eb;
        public static final int account_select_ll = 0x15ec;
        public static final int account_top_line = 0x15ed;
        /**
         * action0 sorts before action_bar because '0' (0x30) comes before '_' (0x5F). A digit
         * straight after a word sorts ahead of an underscore.
         */
        public static final int action0 = 0x15ee;
        public static final int action_bar = 0x15ef;
        public static final int action_bar_activity_content = 0x15f0;
        public static final int action_bar_container = 0x15f1;
        public static final int action_bar_root = 0x15f2;
        public static final int action_bar_spinner = 0x15f3;
        public static final int action_bar_subtitle = 0x15f4;
        public static final int action_bar_title = 0x15f5;
        public static final int action_container = 0x15f6;
        public static final int action_context_bar = 0x15f7;
        public static final int action_divider = 0x15f8;
        public static final int action_image = 0x15f9;
        public static final int action_menu_divider = 0x15fa;
        public static final int action_menu_presenter = 0x15fb;
        public static final int action_mode_bar = 0x15fc;
        public static final int action_mode_bar_stub = 0x15fd;
        public static final int action_mode_close_button = 0x15fe;
        public static final int action_text = 0x15ff;
        /**
         * "actions" comes after every action_ name because '_' (0x5F) sorts before 's' (0x73).
         */
        public static final int actions = 0x1600;
        public static final int activity_analysis_toolbar = 0x1601;
        public static final int activity_chooser_view_content = 0x1602;
        public static final int activity_edda_agreement_toolbar = 0x1603;
        public static final int activity_edda_agreement_web_view = 0x1604;
        public static final int activity_edda_bank_account_center = 0x1605;
        public static final int activity_edda_bank_account_id_layout = 0x1606;
        public static final int activity_edda_bank_account_layout = 0x1607;
        public static final int activity_edda_bank_account_name = 0x1608;
        public static final int activity_edda_bank_account_name_icon = 0x1609;
        public static final int activity_edda_bank_account_name_layout = 0x160a;
        public static final int activity_edda_bank_account_tip = 0x160b;
        public static final int activity_edda_bank_account_tip_split = 0x160c;
        public static final int activity_edda_bank_apply_toolbar = 0x160d;
        public static final int activity_edda_bank_card_num_delete_icon = 0x160e;
        public static final int activity_edda_bank_code_split = 0x160f;
        public static final int activity_edda_bank_code_tip = 0x1610;
        public static final int activity_edda_bank_currency_layout = 0x1611;
        public static final int activity_edda_bank_id_card_icon = 0x1612;
        public static final int activity_edda_bank_id_card_layout = 0x1613;
        public static final int activity_edda_bank_id_card_text = 0x1614;
        public static final int activity_edda_bank_id_edit = 0x1615;
        public static final int activity_edda_bank_id_number_edit = 0x1616;
        public static final int activity_edda_bank_id_number_icon = 0x1617;
        public static final int activity_edda_bank_id_number_layout = 0x1618;
        public static final int activity_edda_bank_layout = 0x1619;
        public static final int activity_edda_bank_name_icon = 0x161a;
        public static final int activity_edda_bank_name_text = 0x161b;
        public static final int activity_edda_bank_record_recycler = 0x161c;
        public static final int activity_edda_bank_record_scroll = 0x161d;
        public static final int activity_edda_bank_record_split = 0x161e;
        public static final int activity_edda_bank_record_title = 0x161f;
        public static final int activity_edda_bank_record_toolbar = 0x1620;
        public static final int activity_edda_big_tip = 0x1621;
        public static final int activity_edda_chose_bank_id_icon = 0x1622;
        public static final int activity_edda_chose_bank_id_text = 0x1623;
        public static final int activity_edda_currency_customize_icon = 0x1624;
        public static final int activity_edda_currency_customize_text = 0x1625;
        public static final int activity_edda_currency_icon = 0x1626;
        public static final int activity_edda_currency_no_limit_icon = 0x1627;
        public static final int activity_edda_currency_no_limit_text = 0x1628;
        public static final int activity_edda_currency_number_icon = 0x1629;
        public static final int activity_edda_currency_number_limit_layout = 0x162a;
        public static final int activity_edda_currency_number_text = 0x162b;
        public static final int activity_edda_currency_number_title = 0x162c;
        public static final int activity_edda_currency_type = 0x162d;
        public static final int activity_edda_limit_number_layout = 0x162e;
        public static final int activity_edda_limit_split = 0x162f;
        public static final int activity_edda_read_agreement = 0x1630;
        public static final int activity_edda_read_agreement_icon = 0x1631;
        public static final int activity_edda_read_agreement_layout = 0x1632;
        public static final int activity_edda_read_agreement_text_one = 0x1633;
        public static final int activity_edda_transfer_tool_bar = 0x1634;
        public static final int activity_edda_user_account_name = 0x1635;
        /**
         * The activity_es_about_* names are ordered by their full text, so the rl_ and tv_ groups
         * are separate runs. The cloud_address entry here (0x1649) is the last id value. The next
         * free number after it is 0x164a.
         */
        public static final int activity_es_about_feedback_ntext = 0x1636;
        public static final int activity_es_about_ftv_app_name = 0x1637;
        public static final int activity_es_about_iv_logo = 0x1638;
        public static final int activity_es_about_ll_version_code = 0x1639;
        public static final int activity_es_about_qq_ntext = 0x163a;
        public static final int activity_es_about_rl_cloud_address = 0x163b;
        public static final int activity_es_about_rl_feedback = 0x163c;
        public static final int activity_es_about_rl_mac = 0x163d;
        public static final int activity_es_about_rl_personal_information = 0x163e;
        public static final int activity_es_about_rl_privacy = 0x163f;
        public static final int activity_es_about_rl_privacy_abstract = 0x1640;
        public static final int activity_es_about_rl_qq = 0x1641;
        public static final int activity_es_about_rl_system_permissions = 0x1642;
        public static final int activity_es_about_rl_third_information = 0x1643;
        public static final int activity_es_about_rl_trade_address = 0x1644;
        public static final int activity_es_about_rl_version = 0x1645;
        public static final int activity_es_about_rl_website = 0x1646;
        public static final int activity_es_about_rl_weixin = 0x1647;
        public static final int activity_es_about_toolbar = 0x1648;
        public static final int activity_es_about_tv_cloud_address = 0x1649;
    }

}
