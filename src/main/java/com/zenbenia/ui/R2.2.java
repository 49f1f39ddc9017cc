package com.zenbenia.ui;

/**
 * Every field here is a static final int initialised with a literal, so each is a compile-time
 * constant. Java copies such values into every class that reads them, so a changed number only
 * reaches callers after they are recompiled. Being constant expressions, the fields are also legal
 * as switch case labels and as annotation arguments, which a plain field read at run time could
 * not be.
 */
public final class R2 {

  /**
   * The 54 ids in this group cover 17069 to 17122 with no gaps, one value per name. A new entry
   * needs a number not used anywhere in this file. If two names shared a value, both could not
   * appear as case labels in one switch.
   */
  public static final class style {
    /**
     * The order of the source lines does not matter. The value given to each name does, so sorting
     * or moving lines is harmless as long as each number stays with its own name.
     */
    public static final int AndroidThemeColorAccentYellow = 17071;
    public static final int Animation_AppCompat_Dialog = 17072;
    public static final int Animation_AppCompat_DropDownUp = 17073;
    public static final int Animation_AppCompat_Tooltip = 17074;
    public static final int Animation_Design_BottomSheetDialog = 17075;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 17076;
    public static final int AppCompatTheme = 17077;
    /**
     * These two entries hold the lowest values in the group, 17069 and 17070, even though they
     * come after 17077 in the source. Sorting by value would put them first, before the 17071
     * entry at the top.
     */
    public static final int AlertDialog_AppCompat = 17069;
    public static final int AlertDialog_AppCompat_Light = 17070;
    /**
     * From here to the end of the group, each line is exactly one more than the line before it,
     * from 17078 up to 17122. Renumbering any entry in the middle would collide with a neighbour
     * unless the rest are shifted as well.
     */
    public static final int Base_AlertDialog_AppCompat = 17078;
    public static final int Base_AlertDialog_AppCompat_Light = 17079;
    public static final int Base_Animation_AppCompat_Dialog = 17080;
    public static final int Base_Animation_AppCompat_DropDownUp = 17081;
    public static final int Base_Animation_AppCompat_Tooltip = 17082;
    public static final int Base_CardView = 17083;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 17084;
    public static final int Base_DialogWindowTitle_AppCompat = 17085;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 17086;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 17087;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 17088;
    public static final int Base_TextAppearance_AppCompat = 17089;
    public static final int Base_TextAppearance_AppCompat_Body1 = 17090;
    public static final int Base_TextAppearance_AppCompat_Body2 = 17091;
    public static final int Base_TextAppearance_AppCompat_Button = 17092;
    public static final int Base_TextAppearance_AppCompat_Caption = 17093;
    public static final int Base_TextAppearance_AppCompat_Display1 = 17094;
    public static final int Base_TextAppearance_AppCompat_Display2 = 17095;
    public static final int Base_TextAppearance_AppCompat_Display3 = 17096;
    public static final int Base_TextAppearance_AppCompat_Display4 = 17097;
    public static final int Base_TextAppearance_AppCompat_Headline = 17098;
    public static final int Base_TextAppearance_AppCompat_Inverse = 17099;
    public static final int Base_TextAppearance_AppCompat_Large = 17100;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 17101;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 17102;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 17103;
    public static final int Base_TextAppearance_AppCompat_Medium = 17104;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 17105;
    public static final int Base_TextAppearance_AppCompat_Menu = 17106;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 17107;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 17108;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 17109;
    public static final int Base_TextAppearance_AppCompat_Small = 17110;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 17111;
    public static final int Base_TextAppearance_AppCompat_Subhead = 17112;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 17113;
    public static final int Base_TextAppearance_AppCompat_Title = 17114;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 17115;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 17116;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 17117;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 17118;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 17119;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 17120;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 17121;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 17122;
  }

  /**
   * This group holds 304 ids, from 18858 to 19161. They run in source order with a step of exactly
   * one, so the last value equals the first plus the count minus one: 18858 + 304 - 1 = 19161.
   * That range lies well above the style group's 17069 to 17122, so the two groups cannot clash.
   */
  public static final class styleable {
    /**
     * Names join an owner prefix and an attribute with an underscore, such as ShapeAppearance and
     * cornerSizeBottomLeft. Entries that share a prefix sit next to each other, and a prefix's
     * entries always take consecutive values.
     */
    public static final int ShapeAppearance_cornerSizeBottomLeft = 18858;
    public static final int ShapeAppearance_cornerSizeBottomRight = 18859;
    public static final int ShapeAppearance_cornerSizeTopLeft = 18860;
    public static final int ShapeAppearance_cornerSizeTopRight = 18861;
    public static final int ShapeableImageView_shapeAppearance = 18862;
    public static final int ShapeableImageView_shapeAppearanceOverlay = 18863;
    public static final int ShapeableImageView_strokeColor = 18864;
    public static final int ShapeableImageView_strokeWidth = 18865;
    public static final int SimpleDraweeView_url = 18866;
    /**
     * Names with an android_ part after the prefix sit in the same numbering run as the other
     * attributes of that prefix. The name is the only thing that tells them apart.
     */
    public static final int Slider_android_enabled = 18867;
    public static final int Slider_android_stepSize = 18868;
    public static final int Slider_android_value = 18869;
    public static final int Slider_android_valueFrom = 18870;
    public static final int Slider_android_valueTo = 18871;
    public static final int Slider_haloColor = 18872;
    public static final int Slider_haloRadius = 18873;
    public static final int Slider_labelBehavior = 18874;
    public static final int Slider_labelStyle = 18875;
    public static final int Slider_thumbColor = 18876;
    public static final int Slider_thumbElevation = 18877;
    public static final int Slider_thumbRadius = 18878;
    public static final int Slider_tickColor = 18879;
    public static final int Slider_tickColorActive = 18880;
    public static final int Slider_tickColorInactive = 18881;
    public static final int Slider_trackColor = 18882;
    public static final int Slider_trackColorActive = 18883;
    public static final int Slider_trackColorInactive = 18884;
    public static final int Slider_trackHeight = 18885;
    public static final int Snackbar_snackbarButtonStyle = 18886;
    public static final int Snackbar_snackbarStyle = 18887;
    public static final int Snackbar_snackbarTextViewStyle = 18888;
    public static final int SnackbarLayout_actionTextColorAlpha = 18889;
    public static final int SnackbarLayout_android_maxWidth = 18890;
    public static final int SnackbarLayout_animationMode = 18891;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 18892;
    public static final int SnackbarLayout_backgroundTint = 18893;
    public static final int SnackbarLayout_backgroundTintMode = 18894;
    public static final int SnackbarLayout_elevation = 18895;
    public static final int SnackbarLayout_maxActionInlineWidth = 18896;
    public static final int Spinner_android_dropDownWidth = 18897;
    public static final int Spinner_android_entries = 18898;
    public static final int Spinner_android_popupBackground = 18899;
    public static final int Spinner_android_prompt = 18900;
    public static final int Spinner_dropDownResource = 18901;
    /**
     * Spinner, SwipeRefreshLayout, Switch, TextView, View, ViewGroup and ViewPager all carry names
     * ending in Command, or names such as itemDatas and valueReply. Their ids come from the same
     * run as the rest, so looking up a name goes through the same field access.
     */
    public static final int Spinner_itemDatas = 18902;
    public static final int Spinner_onItemSelectedCommand = 18903;
    public static final int Spinner_popupTheme = 18904;
    public static final int Spinner_resource = 18905;
    public static final int Spinner_valueReply = 18906;
    public static final int StateListDrawable_android_constantSize = 18907;
    public static final int StateListDrawable_android_dither = 18908;
    public static final int StateListDrawable_android_enterFadeDuration = 18909;
    public static final int StateListDrawable_android_exitFadeDuration = 18910;
    public static final int StateListDrawable_android_variablePadding = 18911;
    public static final int StateListDrawable_android_visible = 18912;
    public static final int StateListDrawableItem_android_drawable = 18913;
    public static final int SwipeMenuLayout_ios = 18914;
    public static final int SwipeMenuLayout_leftSwipe = 18915;
    public static final int SwipeMenuLayout_swipeEnable = 18916;
    public static final int SwipeRefreshLayout_onRefreshCommand = 18917;
    public static final int SwipeRefreshLayout_refreshing = 18918;
    public static final int Switch_onCheckedChangeCommand = 18919;
    public static final int Switch_switchState = 18920;
    public static final int SwitchButton_kswAnimationDuration = 18921;
    public static final int SwitchButton_kswBackColor = 18922;
    public static final int SwitchButton_kswBackDrawable = 18923;
    public static final int SwitchButton_kswBackRadius = 18924;
    public static final int SwitchButton_kswFadeBack = 18925;
    public static final int SwitchButton_kswTextAdjust = 18926;
    public static final int SwitchButton_kswTextExtra = 18927;
    public static final int SwitchButton_kswTextOff = 18928;
    public static final int SwitchButton_kswTextOn = 18929;
    public static final int SwitchButton_kswTextThumbInset = 18930;
    public static final int SwitchButton_kswThumbColor = 18931;
    public static final int SwitchButton_kswThumbDrawable = 18932;
    public static final int SwitchButton_kswThumbHeight = 18933;
    public static final int SwitchButton_kswThumbMargin = 18934;
    public static final int SwitchButton_kswThumbMarginBottom = 18935;
    public static final int SwitchButton_kswThumbMarginLeft = 18936;
    public static final int SwitchButton_kswThumbMarginRight = 18937;
    public static final int SwitchButton_kswThumbMarginTop = 18938;
    public static final int SwitchButton_kswThumbRadius = 18939;
    public static final int SwitchButton_kswThumbRangeRatio = 18940;
    public static final int SwitchButton_kswThumbWidth = 18941;
    public static final int SwitchButton_kswTintColor = 18942;
    public static final int SwitchCompat_android_textOff = 18943;
    public static final int SwitchCompat_android_textOn = 18944;
    public static final int SwitchCompat_android_thumb = 18945;
    public static final int SwitchCompat_showText = 18946;
    public static final int SwitchCompat_splitTrack = 18947;
    public static final int SwitchCompat_switchMinWidth = 18948;
    public static final int SwitchCompat_switchPadding = 18949;
    public static final int SwitchCompat_switchTextAppearance = 18950;
    public static final int SwitchCompat_thumbTextPadding = 18951;
    public static final int SwitchCompat_thumbTint = 18952;
    public static final int SwitchCompat_thumbTintMode = 18953;
    public static final int SwitchCompat_track = 18954;
    public static final int SwitchCompat_trackTint = 18955;
    public static final int SwitchCompat_trackTintMode = 18956;
    public static final int SwitchMaterial_useMaterialThemeColors = 18957;
    public static final int TabItem_android_icon = 18958;
    public static final int TabItem_android_layout = 18959;
    public static final int TabItem_android_text = 18960;
    public static final int TabLayout_tabBackground = 18961;
    public static final int TabLayout_tabContentStart = 18962;
    public static final int TabLayout_tabGravity = 18963;
    public static final int TabLayout_tabIconTint = 18964;
    public static final int TabLayout_tabIconTintMode = 18965;
    public static final int TabLayout_tabIndicator = 18966;
    public static final int TabLayout_tabIndicatorAnimationDuration = 18967;
    public static final int TabLayout_tabIndicatorColor = 18968;
    public static final int TabLayout_tabIndicatorFullWidth = 18969;
    public static final int TabLayout_tabIndicatorGravity = 18970;
    public static final int TabLayout_tabIndicatorHeight = 18971;
    public static final int TabLayout_tabInlineLabel = 18972;
    public static final int TabLayout_tabMaxWidth = 18973;
    public static final int TabLayout_tabMinWidth = 18974;
    public static final int TabLayout_tabMode = 18975;
    public static final int TabLayout_tabPadding = 18976;
    public static final int TabLayout_tabPaddingBottom = 18977;
    public static final int TabLayout_tabPaddingEnd = 18978;
    public static final int TabLayout_tabPaddingStart = 18979;
    public static final int TabLayout_tabPaddingTop = 18980;
    public static final int TabLayout_tabRippleColor = 18981;
    public static final int TabLayout_tabSelectedTextColor = 18982;
    public static final int TabLayout_tabTextAppearance = 18983;
    public static final int TabLayout_tabTextColor = 18984;
    public static final int TabLayout_tabUnboundedRipple = 18985;
    /**
     * The TableView names keep their es_ part as written. Changing a field name breaks every
     * caller that refers to it, even though the number stays the same.
     */
    public static final int TableView_es_allow_click_inside_cell = 18986;
    public static final int TableView_es_allow_click_inside_column_header = 18987;
    public static final int TableView_es_allow_click_inside_row_header = 18988;
    public static final int TableView_es_column_header_height = 18989;
    public static final int TableView_es_corner_view_location = 18990;
    public static final int TableView_es_reverse_layout = 18991;
    public static final int TableView_es_row_header_width = 18992;
    public static final int TableView_es_selected_color = 18993;
    public static final int TableView_es_separator_color = 18994;
    public static final int TableView_es_shadow_color = 18995;
    public static final int TableView_es_show_horizontal_separator = 18996;
    public static final int TableView_es_show_vertical_separator = 18997;
    public static final int TableView_es_unselected_color = 18998;
    public static final int TextAppearance_android_fontFamily = 18999;
    public static final int TextAppearance_android_shadowColor = 19000;
    public static final int TextAppearance_android_shadowDx = 19001;
    public static final int TextAppearance_android_shadowDy = 19002;
    public static final int TextAppearance_android_shadowRadius = 19003;
    public static final int TextAppearance_android_textColor = 19004;
    public static final int TextAppearance_android_textColorHint = 19005;
    public static final int TextAppearance_android_textColorLink = 19006;
    public static final int TextAppearance_android_textFontWeight = 19007;
    public static final int TextAppearance_android_textSize = 19008;
    public static final int TextAppearance_android_textStyle = 19009;
    public static final int TextAppearance_android_typeface = 19010;
    public static final int TextAppearance_fontFamily = 19011;
    public static final int TextAppearance_fontVariationSettings = 19012;
    public static final int TextAppearance_textAllCaps = 19013;
    public static final int TextAppearance_textLocale = 19014;
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 19015;
    public static final int TextInputLayout_android_enabled = 19016;
    public static final int TextInputLayout_android_hint = 19017;
    public static final int TextInputLayout_android_textColorHint = 19018;
    public static final int TextInputLayout_boxBackgroundColor = 19019;
    public static final int TextInputLayout_boxBackgroundMode = 19020;
    public static final int TextInputLayout_boxCollapsedPaddingTop = 19021;
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 19022;
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 19023;
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 19024;
    public static final int TextInputLayout_boxCornerRadiusTopStart = 19025;
    public static final int TextInputLayout_boxStrokeColor = 19026;
    public static final int TextInputLayout_boxStrokeErrorColor = 19027;
    public static final int TextInputLayout_boxStrokeWidth = 19028;
    public static final int TextInputLayout_boxStrokeWidthFocused = 19029;
    public static final int TextInputLayout_counterEnabled = 19030;
    public static final int TextInputLayout_counterMaxLength = 19031;
    public static final int TextInputLayout_counterOverflowTextAppearance = 19032;
    public static final int TextInputLayout_counterOverflowTextColor = 19033;
    public static final int TextInputLayout_counterTextAppearance = 19034;
    public static final int TextInputLayout_counterTextColor = 19035;
    public static final int TextInputLayout_endIconCheckable = 19036;
    public static final int TextInputLayout_endIconContentDescription = 19037;
    public static final int TextInputLayout_endIconDrawable = 19038;
    public static final int TextInputLayout_endIconMode = 19039;
    public static final int TextInputLayout_endIconTint = 19040;
    public static final int TextInputLayout_endIconTintMode = 19041;
    public static final int TextInputLayout_errorContentDescription = 19042;
    public static final int TextInputLayout_errorEnabled = 19043;
    public static final int TextInputLayout_errorIconDrawable = 19044;
    public static final int TextInputLayout_errorIconTint = 19045;
    public static final int TextInputLayout_errorIconTintMode = 19046;
    public static final int TextInputLayout_errorTextAppearance = 19047;
    public static final int TextInputLayout_errorTextColor = 19048;
    public static final int TextInputLayout_helperText = 19049;
    public static final int TextInputLayout_helperTextEnabled = 19050;
    public static final int TextInputLayout_helperTextTextAppearance = 19051;
    public static final int TextInputLayout_helperTextTextColor = 19052;
    public static final int TextInputLayout_hintAnimationEnabled = 19053;
    public static final int TextInputLayout_hintEnabled = 19054;
    public static final int TextInputLayout_hintTextAppearance = 19055;
    public static final int TextInputLayout_hintTextColor = 19056;
    public static final int TextInputLayout_passwordToggleContentDescription = 19057;
    public static final int TextInputLayout_passwordToggleDrawable = 19058;
    public static final int TextInputLayout_passwordToggleEnabled = 19059;
    public static final int TextInputLayout_passwordToggleTint = 19060;
    public static final int TextInputLayout_passwordToggleTintMode = 19061;
    public static final int TextInputLayout_placeholderText = 19062;
    public static final int TextInputLayout_placeholderTextAppearance = 19063;
    public static final int TextInputLayout_placeholderTextColor = 19064;
    public static final int TextInputLayout_prefixText = 19065;
    public static final int TextInputLayout_prefixTextAppearance = 19066;
    public static final int TextInputLayout_prefixTextColor = 19067;
    public static final int TextInputLayout_shapeAppearance = 19068;
    public static final int TextInputLayout_shapeAppearanceOverlay = 19069;
    public static final int TextInputLayout_startIconCheckable = 19070;
    public static final int TextInputLayout_startIconContentDescription = 19071;
    public static final int TextInputLayout_startIconDrawable = 19072;
    public static final int TextInputLayout_startIconTint = 19073;
    public static final int TextInputLayout_startIconTintMode = 19074;
    public static final int TextInputLayout_suffixText = 19075;
    public static final int TextInputLayout_suffixTextAppearance = 19076;
    public static final int TextInputLayout_suffixTextColor = 19077;
    public static final int TextView_afterTextChangedCommand = 19078;
    public static final int TextView_beforeTextChangedCommand = 19079;
    public static final int TextView_onTextChangedCommand = 19080;
    public static final int TextView_textChanged = 19081;
    public static final int ThemeEnforcement_android_textAppearance = 19082;
    public static final int ThemeEnforcement_enforceMaterialTheme = 19083;
    public static final int ThemeEnforcement_enforceTextAppearance = 19084;
    public static final int Toolbar_android_gravity = 19085;
    public static final int Toolbar_android_minHeight = 19086;
    public static final int Toolbar_buttonGravity = 19087;
    public static final int Toolbar_collapseContentDescription = 19088;
    public static final int Toolbar_collapseIcon = 19089;
    public static final int Toolbar_contentInsetEnd = 19090;
    public static final int Toolbar_contentInsetEndWithActions = 19091;
    public static final int Toolbar_contentInsetLeft = 19092;
    public static final int Toolbar_contentInsetRight = 19093;
    public static final int Toolbar_contentInsetStart = 19094;
    public static final int Toolbar_contentInsetStartWithNavigation = 19095;
    public static final int Toolbar_logo = 19096;
    public static final int Toolbar_logoDescription = 19097;
    public static final int Toolbar_maxButtonHeight = 19098;
    public static final int Toolbar_menu = 19099;
    public static final int Toolbar_navigationContentDescription = 19100;
    public static final int Toolbar_navigationIcon = 19101;
    public static final int Toolbar_popupTheme = 19102;
    public static final int Toolbar_subtitle = 19103;
    public static final int Toolbar_subtitleTextAppearance = 19104;
    public static final int Toolbar_subtitleTextColor = 19105;
    public static final int Toolbar_title = 19106;
    public static final int Toolbar_titleMargin = 19107;
    public static final int Toolbar_titleMarginBottom = 19108;
    public static final int Toolbar_titleMarginEnd = 19109;
    public static final int Toolbar_titleMarginStart = 19110;
    public static final int Toolbar_titleMarginTop = 19111;
    public static final int Toolbar_titleMargins = 19112;
    public static final int Toolbar_titleTextAppearance = 19113;
    public static final int Toolbar_titleTextColor = 19114;
    public static final int Tooltip_android_layout_margin = 19115;
    public static final int Tooltip_android_minHeight = 19116;
    public static final int Tooltip_android_minWidth = 19117;
    public static final int Tooltip_android_padding = 19118;
    public static final int Tooltip_android_text = 19119;
    public static final int Tooltip_android_textAppearance = 19120;
    public static final int Tooltip_backgroundTint = 19121;
    public static final int View_android_focusable = 19122;
    public static final int View_android_theme = 19123;
    /**
     * This prefix mixes android_ names with ones such as currentView, isThrottleFirst and
     * onClickCommand. They take the consecutive values 19122 to 19132 in the order written here.
     */
    public static final int View_currentView = 19124;
    public static final int View_isThrottleFirst = 19125;
    public static final int View_onClickCommand = 19126;
    public static final int View_onFocusChangeCommand = 19127;
    public static final int View_onLongClickCommand = 19128;
    public static final int View_onTouchCommand = 19129;
    public static final int View_paddingEnd = 19130;
    public static final int View_paddingStart = 19131;
    public static final int View_theme = 19132;
    public static final int ViewBackgroundHelper_android_background = 19133;
    public static final int ViewBackgroundHelper_backgroundTint = 19134;
    public static final int ViewBackgroundHelper_backgroundTintMode = 19135;
    public static final int ViewGroup_itemView = 19136;
    public static final int ViewGroup_observableList = 19137;
    public static final int ViewPager_adapter = 19138;
    public static final int ViewPager_itemView = 19139;
    public static final int ViewPager_items = 19140;
    public static final int ViewPager_onPageScrollStateChangedCommand = 19141;
    public static final int ViewPager_onPageScrolledCommand = 19142;
    public static final int ViewPager_onPageSelectedCommand = 19143;
    public static final int ViewPager_pageTitles = 19144;
    public static final int ViewPager2_android_orientation = 19145;
    public static final int ViewStubCompat_android_id = 19146;
    public static final int ViewStubCompat_android_inflatedId = 19147;
    public static final int ViewStubCompat_android_layout = 19148;
    /**
     * WebView_render holds 19149, so the capitalised prefixes end here. The lowercase prefixes
     * that follow continue the same count without a gap.
     */
    public static final int WebView_render = 19149;
    /**
     * Lowercase prefixes go on from 19150 up to 19161. The field names, including cusLayoutTtitle,
     * are referred to exactly as spelled, so any rename must be made in every file that uses the
     * old name.
     */
    public static final int custom_relative_layout_header_cusLayoutTitleMarginStart = 19150;
    public static final int custom_relative_layout_header_cusLayoutTitleTextSize = 19151;
    public static final int custom_relative_layout_header_cusLayoutTtitle = 19152;
    public static final int custom_relative_layout_header_customTitleNoChoose = 19153;
    /**
     * Both entries with the es_klineNavButton prefix are kept next to each other and numbered
     * 19154 and 19155.
     */
    public static final int es_klineNavButton_es_icon = 19154;
    public static final int es_klineNavButton_es_title = 19155;
    /**
     * The pickerview prefix appears twice in these names, once as the owner and once inside the
     * attribute. The six entries hold the final values of the file, 19156 to 19161, so the next
     * free id after them is 19162.
     */
    public static final int pickerview_pickerview_dividerColor = 19156;
    public static final int pickerview_pickerview_gravity = 19157;
    public static final int pickerview_pickerview_lineSpacingMultiplier = 19158;
    public static final int pickerview_pickerview_textColorCenter = 19159;
    public static final int pickerview_pickerview_textColorOut = 19160;
    public static final int pickerview_pickerview_textSize = 19161;
  }
}
