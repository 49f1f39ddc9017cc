package com.zenbenia.ui;

/**
 * R2 holds resource ids as compile-time constants, grouped by resource type in nested classes.
 * Each field is static final with a constant initializer, so javac copies its number into every
 * class that reads it. A changed value here only reaches a caller once that caller is recompiled.
 * The same property lets these fields serve as switch case labels and annotation values, which
 * plain static fields could not. Nothing here is computed at run time; the class only supplies
 * numbers.
 */
public final class R2 {

    /**
     * Animation ids run from 1 to 59, one per name, rising by one in ASCII order of the names. Two
     * fields holding the same int cannot be told apart by value. If they end up as case labels in
     * one switch, that switch will not compile. A new entry therefore needs a number not already
     * used anywhere in R2.
     */
    public static final class anim {
        /**
         * Numbering starts at 1, so no constant in R2 is 0. That leaves 0 free to mean "no
         * resource", as Android's ID_NULL does.
         */
        public static final int abc_fade_in=1;
        public static final int abc_fade_out=2;
        public static final int abc_grow_fade_in_from_bottom=3;
        public static final int abc_popup_enter=4;
        public static final int abc_popup_exit=5;
        public static final int abc_shrink_fade_out_from_bottom=6;
        public static final int abc_slide_in_bottom=7;
        public static final int abc_slide_in_top=8;
        public static final int abc_slide_out_bottom=9;
        public static final int abc_slide_out_top=10;
        public static final int abc_tooltip_enter=11;
        public static final int abc_tooltip_exit=12;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation=13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation=14;
        public static final int btn_checkbox_to_checked_icon_null_animation=15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation=17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation=18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation=19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation=20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation=22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation=23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=24;
        public static final int decelerate_cubic=25;
        public static final int design_bottom_sheet_slide_in=26;
        public static final int design_bottom_sheet_slide_out=27;
        public static final int design_snackbar_in=28;
        public static final int design_snackbar_out=29;
        /**
         * Only the number matters to callers. The spacing around the equals sign varies between
         * entries and has no effect.
         */
        public static final int es_dialog_date_picker_in = 30;
        public static final int es_dialog_date_picker_out = 31;
        public static final int es_dialog_enter_anim=32;
        public static final int es_dialog_exit_anim=33;
        public static final int es_kline_view_slide_in_bottom=34;
        public static final int es_kline_view_slide_in_left=35;
        public static final int es_kline_view_slide_in_right=36;
        public static final int es_kline_view_slide_in_top=37;
        public static final int es_kline_view_slide_out_bottom=38;
        public static final int es_kline_view_slide_out_left=39;
        public static final int es_kline_view_slide_out_right=40;
        public static final int es_kline_view_slide_out_top=41;
        public static final int es_pop_hidden_anim=42;
        public static final int es_pop_show_anim=43;
        public static final int es_view_alpha_dismiss=44;
        public static final int es_view_alpha_show=45;
        public static final int fragment_close_enter=46;
        public static final int fragment_close_exit=47;
        public static final int fragment_fade_enter=48;
        public static final int fragment_fade_exit=49;
        public static final int fragment_fast_out_extra_slow_in=50;
        public static final int fragment_open_enter=51;
        public static final int fragment_open_exit=52;
        public static final int mtrl_bottom_sheet_slide_in=53;
        public static final int mtrl_bottom_sheet_slide_out=54;
        public static final int mtrl_card_lowers_interpolator=55;
        public static final int popup_enter=56;
        public static final int popup_exit=57;
        public static final int tooltip_enter=58;
        public static final int tooltip_exit=59;
    }

    /**
     * Array ids carry on from where anim stops: 60 to 96. No array id equals an anim id. As a
     * worked example, es_settings_name = 79 is 19 above branch_integer_array = 60, matching its
     * position 19 (counting from 0) in name order.
     */
    public static final class array {
        public static final int branch_integer_array=60;
        public static final int branch_string_array=61;
        public static final int es_cloud_arbitrage_triggered_order_right_title_name=62;
        public static final int es_cloud_arbitrage_triggered_sort_title_name=63;
        public static final int es_cloud_arbitrage_wait_trigger_order_right_title_name=64;
        public static final int es_cloud_arbitrage_wait_trigger_sort_title_name=65;
        public static final int es_conditional_history_triggered_order_right_title_name=66;
        public static final int es_conditional_history_triggered_sort_title_name=67;
        public static final int es_conditional_triggered_order_right_title_name=68;
        public static final int es_conditional_triggered_sort_title_name=69;
        public static final int es_conditional_wait_trigger_order_right_title_name=70;
        public static final int es_conditional_wait_trigger_sort_title_name=71;
        public static final int es_edda_cash_record_list_title_name=72;
        public static final int es_edda_reply_record_list_title_name=73;
        public static final int es_futures_quotation_header=74;
        public static final int es_index_quotation_header=75;
        public static final int es_price_warn_triggered_right_title_name=76;
        public static final int es_price_warn_wait_trigger_right_title_name=77;
        public static final int es_risk_position_right_title_name=78;
        public static final int es_settings_name=79;
        public static final int es_spread_quotation_header=80;
        public static final int es_stop_lp_triggered_order_right_title_name=81;
        public static final int es_stop_lp_triggered_sort_title_name=82;
        public static final int es_stop_lp_wait_trigger_order_right_title_name=83;
        public static final int es_stop_lp_wait_trigger_sort_title_name=84;
        public static final int in_colors_light=85;
        public static final int lunar_first_of_month=86;
        public static final int lunar_str=87;
        public static final int month_string_array=88;
        public static final int solar_festival=89;
        public static final int solar_term=90;
        public static final int special_festivals=91;
        public static final int tradition_festival=92;
        public static final int trunk_integer_array=93;
        public static final int trunk_string_array=94;
        public static final int week_string_array=95;
        public static final int year_view_week_string_array=96;
    }

    /**
     * Attribute ids start at 718 and rise by one to 1111, giving 1111 - 718 + 1 = 394 entries.
     * Anim and array stop at 96, so no attr value collides with either. Keep that separation when
     * adding entries, since callers can only tell resources apart by number.
     */
    public static final class attr {
        public static final int md_content_gravity=718;
        public static final int md_dark_theme=719;
        public static final int md_divider=720;
        public static final int md_divider_color=721;
        public static final int md_icon=722;
        public static final int md_icon_limit_icon_to_default_size=723;
        public static final int md_icon_max_size=724;
        public static final int md_item_color=725;
        public static final int md_items_gravity=726;
        public static final int md_link_color=727;
        public static final int md_list_selector=728;
        public static final int md_medium_font=729;
        public static final int md_negative_color=730;
        public static final int md_neutral_color=731;
        public static final int md_positive_color=732;
        public static final int md_reduce_padding_no_title_no_buttons=733;
        public static final int md_regular_font=734;
        public static final int md_title_color=735;
        public static final int md_title_gravity=736;
        public static final int md_widget_color=737;
        public static final int measureWithLargestChild=738;
        public static final int menu=739;
        /**
         * The order is by character code, not dictionary order. An uppercase letter (84 for 'T')
         * sorts before an underscore (95). So minTextSize (740) and minTouchTargetSize (741) come
         * before min_select_range (742).
         */
        public static final int minTextSize=740;
        public static final int minTouchTargetSize=741;
        public static final int min_select_range=742;
        public static final int min_year=743;
        public static final int min_year_day=744;
        public static final int min_year_month=745;
        public static final int month_view=746;
        public static final int month_view_auto_select_day=747;
        public static final int month_view_scrollable=748;
        public static final int month_view_show_mode=749;
        public static final int mpb_determinateCircularProgressStyle=750;
        public static final int mpb_indeterminateTint=751;
        public static final int mpb_indeterminateTintMode=752;
        public static final int mpb_progressBackgroundTint=753;
        public static final int mpb_progressBackgroundTintMode=754;
        public static final int mpb_progressStyle=755;
        public static final int mpb_progressTint=756;
        public static final int mpb_progressTintMode=757;
        public static final int mpb_secondaryProgressTint=758;
        public static final int mpb_secondaryProgressTintMode=759;
        public static final int mpb_setBothDrawables=760;
        public static final int mpb_showProgressBackground=761;
        public static final int mpb_useIntrinsicPadding=762;
        public static final int multiChoiceItemLayout=763;
        public static final int navigationContentDescription=764;
        public static final int navigationIcon=765;
        public static final int navigationMode=766;
        public static final int navigationViewStyle=767;
        public static final int newVol=768;
        public static final int number=769;
        public static final int numberPaddingStart=770;
        public static final int numericModifiers=771;
        public static final int observableList=772;
        public static final int onCheckedChangeCommand=773;
        public static final int onCheckedChangedCommand=774;
        public static final int onClickCommand=775;
        public static final int onFailureCommand=776;
        public static final int onFocusChangeCommand=777;
        public static final int onItemClickCommand=778;
        public static final int onItemSelectedCommand=779;
        public static final int onLoadMoreCommand=780;
        public static final int onLongClickCommand=781;
        public static final int onPageScrollStateChangedCommand=782;
        public static final int onPageScrolledCommand=783;
        public static final int onPageSelectedCommand=784;
        public static final int onRefreshCommand=785;
        public static final int onScrollChangeCommand=786;
        public static final int onScrollStateChangedCommand=787;
        public static final int onSuccessCommand=788;
        public static final int onTextChangedCommand=789;
        public static final int onTouchCommand=790;
        public static final int other_month_lunar_text_color=791;
        public static final int other_month_text_color=792;
        public static final int overlapAnchor=793;
        public static final int paddingBottomNoButtons=794;
        public static final int paddingBottomSystemWindowInsets=795;
        public static final int paddingEnd=796;
        public static final int paddingLeftSystemWindowInsets=797;
        public static final int paddingRightSystemWindowInsets=798;
        public static final int paddingStart=799;
        public static final int paddingTopNoTitle=800;
        public static final int pageSize=801;
        public static final int pageTitles = 802;
        public static final int panelBackground=803;
        public static final int panelMenuListTheme=804;
        public static final int panelMenuListWidth=805;
        public static final int passwordToggleContentDescription=806;
        public static final int passwordToggleDrawable=807;
        public static final int passwordToggleEnabled=808;
        public static final int passwordToggleTint=809;
        public static final int passwordToggleTintMode=810;
        public static final int pickerview_dividerColor = 811;
        public static final int pickerview_gravity = 812;
        public static final int pickerview_lineSpacingMultiplier = 813;
        public static final int pickerview_textColorCenter = 814;
        public static final int pickerview_textColorOut = 815;
        public static final int pickerview_textSize = 816;
        public static final int placeholderRes=817;
        public static final int placeholderText=818;
        public static final int placeholderTextAppearance=819;
        public static final int placeholderTextColor=820;
        public static final int popupMenuBackground=821;
        public static final int popupMenuStyle=822;
        public static final int popupTheme=823;
        public static final int popupWindowStyle=824;
        public static final int precision=825;
        public static final int prefixText=826;
        public static final int prefixTextAppearance=827;
        public static final int prefixTextColor=828;
        public static final int preserveIconSpacing=829;
        public static final int pressedTranslationZ=830;
        public static final int price=831;
        public static final int progressBarPadding=832;
        public static final int progressBarStyle=833;
        public static final int progressColor=834;
        public static final int progressStyle=835;
        public static final int queryBackground=836;
        public static final int queryHint=837;
        public static final int radioButtonStyle=838;
        public static final int radius=839;
        public static final int rangeFillColor = 840;
        public static final int ratingBarStyle=841;
        public static final int ratingBarStyleIndicator=842;
        public static final int ratingBarStyleSmall=843;
        public static final int recyclerViewStyle=844;
        public static final int refreshing=845;
        public static final int render=846;
        public static final int requestFocus=847;
        public static final int request_height=848;
        public static final int request_width=849;
        public static final int resource=850;
        public static final int reverseLayout=851;
        /**
         * Callers reference these fields by name, so a field name here is part of the contract.
         * Renaming one breaks every use, even when its number stays the same.
         */
        public static final int rifhtFirstIcon=852;
        public static final int rightSecondIcon=853;
        public static final int rightThirdIcon=854;
        public static final int ringWidth=855;
        public static final int rippleColor=856;
        public static final int scheme_lunar_text_color=857;
        public static final int scheme_month_text_color=858;
        public static final int scheme_text=859;
        public static final int scheme_text_color=860;
        public static final int scheme_theme_color=861;
        public static final int scrimAnimationDuration=862;
        public static final int scrimBackground=863;
        public static final int scrimVisibleHeightTrigger=864;
        public static final int scroll_first_delay=865;
        public static final int scroll_interval=866;
        public static final int scroll_mode=867;
        public static final int searchHintIcon=868;
        public static final int searchIcon=869;
        public static final int searchViewStyle=870;
        public static final int seekBarStyle=871;
        public static final int select_mode=872;
        public static final int selectableItemBackground=873;
        public static final int selectableItemBackgroundBorderless=874;
        public static final int selectedNumberTitle=875;
        /**
         * The same character-code rule puts selectedTextColor (876) and selectedTextSize (877)
         * ahead of selected_lunar_text_color (878).
         */
        public static final int selectedTextColor = 876;
        public static final int selectedTextSize = 877;
        public static final int selected_lunar_text_color=878;
        public static final int selected_text_color=879;
        public static final int selected_theme_color=880;
        public static final int selectionRequired=881;
        public static final int sellPrice=882;
        public static final int sellPriceColor=883;
        public static final int shapeAppearance=884;
        public static final int shapeAppearanceLargeComponent=885;
        public static final int shapeAppearanceMediumComponent=886;
        public static final int shapeAppearanceOverlay=887;
        public static final int shapeAppearanceSmallComponent=888;
        public static final int showAsAction=889;
        public static final int showDivider=890;
        public static final int showDividerHorizontal=891;
        public static final int showDividerVertical=892;
        public static final int showDividers=893;
        public static final int showDot=894;
        public static final int showMotionSpec=895;
        public static final int showText=896;
        public static final int showTitle=897;
        public static final int shrinkMotionSpec=898;
        public static final int singleChoiceItemLayout=899;
        public static final int singleLine=900;
        public static final int singleSelection=901;
        public static final int sizeToFit=902;
        public static final int sliderStyle=903;
        public static final int snackbarButtonStyle=904;
        public static final int snackbarStyle=905;
        public static final int snackbarTextViewStyle=906;
        public static final int solidWidth=907;
        public static final int spanCount=908;
        public static final int spinBars=909;
        public static final int spinnerDropDownItemStyle=910;
        public static final int spinnerStyle=911;
        public static final int splitTrack=912;
        public static final int srcCompat=913;
        public static final int stackFromEnd=914;
        public static final int startIconCheckable=915;
        public static final int startIconContentDescription=916;
        public static final int startIconDrawable=917;
        public static final int startIconTint=918;
        public static final int startIconTintMode=919;
        public static final int startYear=920;
        public static final int state_above_anchor=921;
        public static final int state_collapsed=922;
        public static final int state_collapsible=923;
        public static final int state_dragged=924;
        public static final int state_liftable=925;
        public static final int state_lifted=926;
        public static final int statusBarBackground=927;
        public static final int statusBarForeground=928;
        public static final int statusBarScrim=929;
        public static final int strokeColor=930;
        public static final int strokeWidth=931;
        public static final int subMenuArrow=932;
        public static final int submitBackground=933;
        public static final int subtitle=934;
        public static final int subtitleTextAppearance=935;
        public static final int subtitleTextColor=936;
        public static final int subtitleTextStyle=937;
        public static final int suffixText=938;
        public static final int suffixTextAppearance=939;
        public static final int suffixTextColor=940;
        public static final int suggestionRowLayout=941;
        public static final int swipeEnable=942;
        public static final int switchMinWidth=943;
        public static final int switchPadding=944;
        public static final int switchState=945;
        public static final int switchStyle=946;
        public static final int switchTextAppearance=947;
        public static final int tabBackground=948;
        public static final int tabContentStart=949;
        public static final int tabGravity=950;
        public static final int tabIconTint=951;
        public static final int tabIconTintMode=952;
        public static final int tabIndicator=953;
        public static final int tabIndicatorAnimationDuration=954;
        public static final int tabIndicatorColor=955;
        public static final int tabIndicatorFullWidth=956;
        public static final int tabIndicatorGravity=957;
        public static final int tabIndicatorHeight=958;
        public static final int tabInlineLabel=959;
        public static final int tabMaxWidth=960;
        public static final int tabMinWidth=961;
        public static final int tabMode=962;
        public static final int tabPadding=963;
        public static final int tabPaddingBottom=964;
        public static final int tabPaddingEnd=965;
        public static final int tabPaddingStart=966;
        public static final int tabPaddingTop=967;
        public static final int tabRippleColor=968;
        public static final int tabSelectedTextColor=969;
        public static final int tabStyle=970;
        public static final int tabTextAppearance=971;
        public static final int tabTextColor=972;
        public static final int tabUnboundedRipple=973;
        public static final int textAllCaps=974;
        public static final int textAppearanceBody1=975;
        public static final int textAppearanceBody2=976;
        public static final int textAppearanceButton=977;
        public static final int textAppearanceCaption=978;
        public static final int textAppearanceHeadline1=979;
        public static final int textAppearanceHeadline2=980;
        public static final int textAppearanceHeadline3=981;
        public static final int textAppearanceHeadline4=982;
        public static final int textAppearanceHeadline5=983;
        public static final int textAppearanceHeadline6=984;
        public static final int textAppearanceLargePopupMenu=985;
        public static final int textAppearanceLineHeightEnabled=986;
        public static final int textAppearanceListItem=987;
        public static final int textAppearanceListItemSecondary=988;
        public static final int textAppearanceListItemSmall=989;
        public static final int textAppearanceOverline=990;
        public static final int textAppearancePopupMenuHeader=991;
        public static final int textAppearanceSearchResultSubtitle=992;
        public static final int textAppearanceSearchResultTitle=993;
        public static final int textAppearanceSmallPopupMenu=994;
        public static final int textAppearanceSubtitle1=995;
        public static final int textAppearanceSubtitle2=996;
        public static final int textChanged=997;
        public static final int textColorAlertDialogListItem=998;
        public static final int textColorGrey = 999;
        public static final int textColorGreyShader = 1000;
        public static final int textColorSearchUrl=1001;
        public static final int textColorSelected=1002;
        public static final int textEndPadding=1003;
        public static final int textGradual=1004;
        public static final int textInputLayoutFocusedRectEnabled=1005;
        public static final int textInputStyle=1006;
        public static final int textLocale=1007;
        public static final int textSize=1008;
        public static final int textStartPadding=1009;
        public static final int theme=1010;
        public static final int themeLineHeight=1011;
        public static final int thickness=1012;
        public static final int thumbColor = 1013;
        public static final int thumbElevation=1014;
        public static final int thumbRadius=1015;
        public static final int thumbTextPadding=1016;
        public static final int thumbTint=1017;
        public static final int thumbTintMode=1018;
        public static final int tickColor=1019;
        public static final int tickColorActive=1020;
        public static final int tickColorInactive=1021;
        public static final int tickDensity = 1022;
        public static final int tickMark=1023;
        public static final int tickMarkTint=1024;
        public static final int tickMarkTintMode=1025;
        public static final int tickWidth=1026;
        public static final int tint=1027;
        public static final int tintMode=1028;
        public static final int title=1029;
        public static final int titleEnabled=1030;
        public static final int titleMargin=1031;
        public static final int titleMarginBottom=1032;
        public static final int titleMarginEnd=1033;
        public static final int titleMarginStart=1034;
        public static final int titleMarginTop=1035;
        public static final int titleMargins=1036;
        public static final int titleTextAppearance=1037;
        public static final int titleTextColor=1038;
        public static final int titleTextStyle=1039;
        public static final int toolbarId=1040;
        public static final int toolbarNavigationButtonStyle=1041;
        public static final int toolbarStyle=1042;
        public static final int tooltipForegroundColor=1043;
        public static final int tooltipFrameBackground=1044;
        public static final int tooltipStyle=1045;
        public static final int tooltipText=1046;
        public static final int track=1047;
        public static final int trackColor=1048;
        public static final int trackColorActive=1049;
        public static final int trackColorInactive=1050;
        public static final int trackHeight=1051;
        public static final int trackTint=1052;
        public static final int trackTintMode=1053;
        public static final int transitionShapeAppearance=1054;
        public static final int ttcIndex=1055;
        public static final int unprogresColor = 1056;
        public static final int url=1057;
        public static final int useCompatPadding=1058;
        public static final int useMaterialThemeColors=1059;
        public static final int useStockLayout=1060;
        public static final int valueReply = 1061;
        public static final int values=1062;
        public static final int verticalOffset=1063;
        public static final int viewInflaterClass=1064;
        public static final int voiceIcon=1065;
        public static final int week_background=1066;
        public static final int week_bar_height=1067;
        public static final int week_bar_view=1068;
        public static final int week_line_background=1069;
        public static final int week_line_margin=1070;
        public static final int week_start_with=1071;
        public static final int week_text_color=1072;
        public static final int week_text_size=1073;
        public static final int week_view=1074;
        public static final int week_view_scrollable=1075;
        public static final int wheelCurtain = 1076;
        public static final int wheelCurtainBorder = 1077;
        public static final int wheelCurtainBorderColor = 1078;
        public static final int wheelCurtainColor = 1079;
        public static final int wheelCyclic = 1080;
        public static final int windowActionBar=1081;
        public static final int windowActionBarOverlay=1082;
        public static final int windowActionModeOverlay=1083;
        public static final int windowFixedHeightMajor=1084;
        public static final int windowFixedHeightMinor=1085;
        public static final int windowFixedWidthMajor=1086;
        public static final int windowFixedWidthMinor=1087;
        public static final int windowMinWidthMajor=1088;
        public static final int windowMinWidthMinor=1089;
        public static final int windowNoTitle=1090;
        public static final int yearSelectedStyle=1091;
        public static final int yearStyle=1092;
        public static final int yearTodayStyle=1093;
        public static final int year_view=1094;
        public static final int year_view_background=1095;
        public static final int year_view_current_day_text_color=1096;
        public static final int year_view_day_text_color=1097;
        public static final int year_view_day_text_size=1098;
        public static final int year_view_month_height=1099;
        public static final int year_view_month_margin_bottom=1100;
        public static final int year_view_month_margin_top=1101;
        public static final int year_view_month_text_color=1102;
        public static final int year_view_month_text_size=1103;
        public static final int year_view_padding=1104;
        public static final int year_view_scheme_color=1105;
        public static final int year_view_scrollable=1106;
        public static final int year_view_select_text_color=1107;
        public static final int year_view_week_height=1108;
        public static final int year_view_week_text_color=1109;
        public static final int year_view_week_text_size=1110;
        /**
         * This is the highest id in R2. An attribute added after it in name order would take 1112
         * and keep the run unbroken. Adding one earlier means either renumbering everything after
         * it, which only takes effect in recompiled callers, or giving up the strict one-step
         * sequence.
         */
        public static final int zoomInSelectedItem=1111;
    }
}
