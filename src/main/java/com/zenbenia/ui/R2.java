package com.zenbenia.ui;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant. The
 * Java compiler copies the value into each class that reads it. If a number here changes, classes
 * compiled against the old value keep the old number until they are rebuilt as well. Being
 * compile-time constants also lets these fields appear in annotation attributes and switch case
 * labels.
 */
public final class R2 {

    /**
     * Each name is a group prefix, an underscore, then an attribute name. The values run from
     * 18509 to 18857 with no gap and no repeat. Entries are ordered by name, not by value, so
     * adjacent lines do not always hold adjacent numbers.
     */
    public static final class styleable {
        /**
         * This is a different constant from EsWheelPicker_zoomInSelectedItem, which is 18539. The
         * attribute suffix matches, but the values do not.
         */
        public static final int EsDatePicker_zoomInSelectedItem = 18509;
        public static final int EsTradeButtonPrimal_price = 18510;
        public static final int EsTradeButtonPrimal_title = 18511;
        public static final int EsTradePanelView_askQty = 18512;
        public static final int EsTradePanelView_bidQty = 18513;
        public static final int EsTradePanelView_buyPrice = 18514;
        public static final int EsTradePanelView_buyPriceColor = 18515;
        public static final int EsTradePanelView_lastPrice = 18516;
        public static final int EsTradePanelView_lastPriceColor = 18517;
        public static final int EsTradePanelView_newVol = 18518;
        public static final int EsTradePanelView_sellPrice = 18519;
        public static final int EsTradePanelView_sellPriceColor = 18520;
        /**
         * The EsWheelPicker group takes 18521 through 18539, which is nineteen consecutive values.
         */
        public static final int EsWheelPicker_currentItemPosition = 18521;
        public static final int EsWheelPicker_halfVisibleItemCount = 18522;
        public static final int EsWheelPicker_indicatorText = 18523;
        public static final int EsWheelPicker_indicatorTextColor = 18524;
        public static final int EsWheelPicker_indicatorTextSize = 18525;
        public static final int EsWheelPicker_itemHeightSpace = 18526;
        public static final int EsWheelPicker_itemMaximumWidthText = 18527;
        public static final int EsWheelPicker_itemTextColor = 18528;
        public static final int EsWheelPicker_itemTextSize = 18529;
        public static final int EsWheelPicker_itemWidthSpace = 18530;
        public static final int EsWheelPicker_selectedTextColor = 18531;
        public static final int EsWheelPicker_selectedTextSize = 18532;
        public static final int EsWheelPicker_textGradual = 18533;
        public static final int EsWheelPicker_wheelCurtain = 18534;
        public static final int EsWheelPicker_wheelCurtainBorder = 18535;
        public static final int EsWheelPicker_wheelCurtainBorderColor = 18536;
        public static final int EsWheelPicker_wheelCurtainColor = 18537;
        public static final int EsWheelPicker_wheelCyclic = 18538;
        public static final int EsWheelPicker_zoomInSelectedItem = 18539;
        /**
         * The EsYearPicker pair, 18540 and 18541, sits between EsWheelPicker and
         * ExtendedFloatingActionButton in both name order and value order.
         */
        public static final int EsYearPicker_endYear = 18540;
        public static final int EsYearPicker_startYear = 18541;
        /**
         * These two Behavior_Layout entries sort ahead of the group's own attributes by name, yet
         * they hold 18547 and 18548. Those values come after 18542 through 18546 below. Anyone
         * inserting or checking values by position has to read the numbers, not the line order.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 18547;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 18548;
        /**
         * The ExtendedFloatingActionButton attributes start at 18542. The same elevation suffix is
         * 18575 under FloatingActionButton and 18675 under MaterialButton, so the group prefix
         * decides which value is meant.
         */
        public static final int ExtendedFloatingActionButton_elevation = 18542;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 18543;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 18544;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 18545;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 18546;
        /**
         * FlexboxLayout takes 18549 through 18560. Its nested Layout group continues straight on
         * at 18561 through 18570.
         */
        public static final int FlexboxLayout_alignContent = 18549;
        public static final int FlexboxLayout_alignItems = 18550;
        public static final int FlexboxLayout_dividerDrawable = 18551;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 18552;
        public static final int FlexboxLayout_dividerDrawableVertical = 18553;
        public static final int FlexboxLayout_flexDirection = 18554;
        public static final int FlexboxLayout_flexWrap = 18555;
        public static final int FlexboxLayout_justifyContent = 18556;
        public static final int FlexboxLayout_maxLine = 18557;
        public static final int FlexboxLayout_showDivider = 18558;
        public static final int FlexboxLayout_showDividerHorizontal = 18559;
        public static final int FlexboxLayout_showDividerVertical = 18560;
        public static final int FlexboxLayout_Layout_layout_alignSelf = 18561;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 18562;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 18563;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 18564;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 18565;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 18566;
        public static final int FlexboxLayout_Layout_layout_minHeight = 18567;
        public static final int FlexboxLayout_Layout_layout_minWidth = 18568;
        public static final int FlexboxLayout_Layout_layout_order = 18569;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 18570;
        /**
         * This entry has the highest value of the FloatingActionButton block, 18588, but it is
         * listed first. The rest of the block runs 18571 through 18587 on the lines below.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 18588;
        /**
         * Names with the android_ infix are separate constants from same-named attributes without
         * it. For example, FloatingActionButton_android_enabled is 18571, and
         * MenuGroup_android_enabled is 18744.
         */
        public static final int FloatingActionButton_android_enabled = 18571;
        public static final int FloatingActionButton_backgroundTint = 18572;
        public static final int FloatingActionButton_backgroundTintMode = 18573;
        public static final int FloatingActionButton_borderWidth = 18574;
        public static final int FloatingActionButton_elevation = 18575;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 18576;
        public static final int FloatingActionButton_fabCustomSize = 18577;
        public static final int FloatingActionButton_fabSize = 18578;
        public static final int FloatingActionButton_hideMotionSpec = 18579;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 18580;
        public static final int FloatingActionButton_maxImageSize = 18581;
        public static final int FloatingActionButton_pressedTranslationZ = 18582;
        public static final int FloatingActionButton_rippleColor = 18583;
        public static final int FloatingActionButton_shapeAppearance = 18584;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 18585;
        public static final int FloatingActionButton_showMotionSpec = 18586;
        public static final int FloatingActionButton_useCompatPadding = 18587;
        public static final int FlowLayout_itemSpacing = 18589;
        public static final int FlowLayout_lineSpacing = 18590;
        public static final int FontFamily_fontProviderAuthority = 18591;
        public static final int FontFamily_fontProviderCerts = 18592;
        public static final int FontFamily_fontProviderFetchStrategy = 18593;
        public static final int FontFamily_fontProviderFetchTimeout = 18594;
        public static final int FontFamily_fontProviderPackage = 18595;
        public static final int FontFamily_fontProviderQuery = 18596;
        /**
         * FontFamilyFont carries both android_ and plain forms of font, fontStyle,
         * fontVariationSettings, fontWeight and ttcIndex. Each pair holds two distinct values,
         * 18597 to 18601 and 18602 to 18606, so the two forms are not interchangeable.
         */
        public static final int FontFamilyFont_android_font = 18597;
        public static final int FontFamilyFont_android_fontStyle = 18598;
        public static final int FontFamilyFont_android_fontVariationSettings = 18599;
        public static final int FontFamilyFont_android_fontWeight = 18600;
        public static final int FontFamilyFont_android_ttcIndex = 18601;
        public static final int FontFamilyFont_font = 18602;
        public static final int FontFamilyFont_fontStyle = 18603;
        public static final int FontFamilyFont_fontVariationSettings = 18604;
        public static final int FontFamilyFont_fontWeight = 18605;
        public static final int FontFamilyFont_ttcIndex = 18606;
        public static final int ForegroundLinearLayout_android_foreground = 18607;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 18608;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 18609;
        /**
         * Fragment_android_name, 18611, and FragmentContainerView_android_name, 18613, are
         * different values. The same holds for the two tag entries, 18612 and 18614.
         */
        public static final int Fragment_android_id = 18610;
        public static final int Fragment_android_name = 18611;
        public static final int Fragment_android_tag = 18612;
        public static final int FragmentContainerView_android_name = 18613;
        public static final int FragmentContainerView_android_tag = 18614;
        public static final int GradientColor_android_centerColor = 18615;
        public static final int GradientColor_android_centerX = 18616;
        public static final int GradientColor_android_centerY = 18617;
        public static final int GradientColor_android_endColor = 18618;
        public static final int GradientColor_android_endX = 18619;
        public static final int GradientColor_android_endY = 18620;
        public static final int GradientColor_android_gradientRadius = 18621;
        public static final int GradientColor_android_startColor = 18622;
        public static final int GradientColor_android_startX = 18623;
        public static final int GradientColor_android_startY = 18624;
        public static final int GradientColor_android_tileMode = 18625;
        public static final int GradientColor_android_type = 18626;
        public static final int GradientColorItem_android_color = 18627;
        public static final int GradientColorItem_android_offset = 18628;
        public static final int ImageView_onFailureCommand = 18629;
        public static final int ImageView_onSuccessCommand = 18630;
        public static final int ImageView_placeholderRes = 18631;
        public static final int ImageView_request_height = 18632;
        public static final int ImageView_request_width = 18633;
        public static final int ImageView_url = 18634;
        public static final int Insets_paddingBottomSystemWindowInsets = 18635;
        public static final int Insets_paddingLeftSystemWindowInsets = 18636;
        public static final int Insets_paddingRightSystemWindowInsets = 18637;
        /**
         * LinearConstraintLayout_android_orientation is 18638,
         * LinearLayoutCompat_android_orientation is 18642 and RecyclerView_android_orientation is
         * 18819. The attribute is the same, but the three values differ.
         */
        public static final int LinearConstraintLayout_android_orientation = 18638;
        public static final int LinearLayoutCompat_android_baselineAligned = 18639;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 18640;
        public static final int LinearLayoutCompat_android_gravity = 18641;
        public static final int LinearLayoutCompat_android_orientation = 18642;
        public static final int LinearLayoutCompat_android_weightSum = 18643;
        public static final int LinearLayoutCompat_divider = 18644;
        public static final int LinearLayoutCompat_dividerPadding = 18645;
        public static final int LinearLayoutCompat_measureWithLargestChild = 18646;
        public static final int LinearLayoutCompat_showDividers = 18647;
        /**
         * The LinearLayoutCompat_Layout group, 18648 to 18651, follows the parent group's 18639 to
         * 18647 in both name and value order.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 18648;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 18649;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 18650;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 18651;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 18652;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 18653;
        public static final int ListView_onItemClickCommand = 18654;
        public static final int MDRootLayout_md_reduce_padding_no_title_no_buttons = 18655;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 18656;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 18657;
        public static final int MaterialAlertDialog_backgroundInsetStart = 18658;
        public static final int MaterialAlertDialog_backgroundInsetTop = 18659;
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 18660;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 18661;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 18662;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 18663;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 18664;
        public static final int MaterialAutoCompleteTextView_android_inputType = 18665;
        public static final int MaterialButton_android_background = 18666;
        public static final int MaterialButton_android_checkable = 18667;
        public static final int MaterialButton_android_insetBottom = 18668;
        public static final int MaterialButton_android_insetLeft = 18669;
        public static final int MaterialButton_android_insetRight = 18670;
        public static final int MaterialButton_android_insetTop = 18671;
        public static final int MaterialButton_backgroundTint = 18672;
        public static final int MaterialButton_backgroundTintMode = 18673;
        public static final int MaterialButton_cornerRadius = 18674;
        public static final int MaterialButton_elevation = 18675;
        public static final int MaterialButton_icon = 18676;
        public static final int MaterialButton_iconGravity = 18677;
        public static final int MaterialButton_iconPadding = 18678;
        public static final int MaterialButton_iconSize = 18679;
        public static final int MaterialButton_iconTint = 18680;
        public static final int MaterialButton_iconTintMode = 18681;
        public static final int MaterialButton_rippleColor = 18682;
        public static final int MaterialButton_shapeAppearance = 18683;
        public static final int MaterialButton_shapeAppearanceOverlay = 18684;
        public static final int MaterialButton_strokeColor = 18685;
        public static final int MaterialButton_strokeWidth = 18686;
        public static final int MaterialButtonToggleGroup_checkedButton = 18687;
        public static final int MaterialButtonToggleGroup_selectionRequired = 18688;
        public static final int MaterialButtonToggleGroup_singleSelection = 18689;
        public static final int MaterialCalendar_android_windowFullscreen = 18690;
        public static final int MaterialCalendar_dayInvalidStyle = 18691;
        public static final int MaterialCalendar_daySelectedStyle = 18692;
        public static final int MaterialCalendar_dayStyle = 18693;
        public static final int MaterialCalendar_dayTodayStyle = 18694;
        public static final int MaterialCalendar_rangeFillColor = 18695;
        public static final int MaterialCalendar_yearSelectedStyle = 18696;
        public static final int MaterialCalendar_yearStyle = 18697;
        public static final int MaterialCalendar_yearTodayStyle = 18698;
        public static final int MaterialCalendarItem_android_insetBottom = 18699;
        public static final int MaterialCalendarItem_android_insetLeft = 18700;
        public static final int MaterialCalendarItem_android_insetRight = 18701;
        public static final int MaterialCalendarItem_android_insetTop = 18702;
        public static final int MaterialCalendarItem_itemFillColor = 18703;
        public static final int MaterialCalendarItem_itemShapeAppearance = 18704;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 18705;
        public static final int MaterialCalendarItem_itemStrokeColor = 18706;
        public static final int MaterialCalendarItem_itemStrokeWidth = 18707;
        public static final int MaterialCalendarItem_itemTextColor = 18708;
        public static final int MaterialCardView_android_checkable = 18709;
        public static final int MaterialCardView_cardForegroundColor = 18710;
        public static final int MaterialCardView_checkedIcon = 18711;
        public static final int MaterialCardView_checkedIconTint = 18712;
        public static final int MaterialCardView_rippleColor = 18713;
        public static final int MaterialCardView_shapeAppearance = 18714;
        public static final int MaterialCardView_shapeAppearanceOverlay = 18715;
        public static final int MaterialCardView_state_dragged = 18716;
        public static final int MaterialCardView_strokeColor = 18717;
        public static final int MaterialCardView_strokeWidth = 18718;
        /**
         * MaterialCheckBox and MaterialRadioButton each have their own buttonTint and
         * useMaterialThemeColors values, 18719 and 18720 versus 18734 and 18735.
         */
        public static final int MaterialCheckBox_buttonTint = 18719;
        public static final int MaterialCheckBox_useMaterialThemeColors = 18720;
        public static final int MaterialProgressBar_mpb_determinateCircularProgressStyle = 18721;
        public static final int MaterialProgressBar_mpb_indeterminateTint = 18722;
        public static final int MaterialProgressBar_mpb_indeterminateTintMode = 18723;
        public static final int MaterialProgressBar_mpb_progressBackgroundTint = 18724;
        public static final int MaterialProgressBar_mpb_progressBackgroundTintMode = 18725;
        public static final int MaterialProgressBar_mpb_progressStyle = 18726;
        public static final int MaterialProgressBar_mpb_progressTint = 18727;
        public static final int MaterialProgressBar_mpb_progressTintMode = 18728;
        public static final int MaterialProgressBar_mpb_secondaryProgressTint = 18729;
        public static final int MaterialProgressBar_mpb_secondaryProgressTintMode = 18730;
        public static final int MaterialProgressBar_mpb_setBothDrawables = 18731;
        public static final int MaterialProgressBar_mpb_showProgressBackground = 18732;
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 18733;
        public static final int MaterialRadioButton_buttonTint = 18734;
        public static final int MaterialRadioButton_useMaterialThemeColors = 18735;
        public static final int MaterialShape_shapeAppearance = 18736;
        public static final int MaterialShape_shapeAppearanceOverlay = 18737;
        /**
         * MaterialTextAppearance and MaterialTextView each hold an android_lineHeight and a plain
         * lineHeight. That gives four separate values, 18738, 18739, 18740 and 18742.
         */
        public static final int MaterialTextAppearance_android_lineHeight = 18738;
        public static final int MaterialTextAppearance_lineHeight = 18739;
        public static final int MaterialTextView_android_lineHeight = 18740;
        public static final int MaterialTextView_android_textAppearance = 18741;
        public static final int MaterialTextView_lineHeight = 18742;
        public static final int MenuGroup_android_checkableBehavior = 18743;
        public static final int MenuGroup_android_enabled = 18744;
        public static final int MenuGroup_android_id = 18745;
        public static final int MenuGroup_android_menuCategory = 18746;
        public static final int MenuGroup_android_orderInCategory = 18747;
        public static final int MenuGroup_android_visible = 18748;
        public static final int MenuItem_actionLayout = 18749;
        public static final int MenuItem_actionProviderClass = 18750;
        public static final int MenuItem_actionViewClass = 18751;
        public static final int MenuItem_alphabeticModifiers = 18752;
        public static final int MenuItem_android_alphabeticShortcut = 18753;
        public static final int MenuItem_android_checkable = 18754;
        public static final int MenuItem_android_checked = 18755;
        public static final int MenuItem_android_enabled = 18756;
        public static final int MenuItem_android_icon = 18757;
        public static final int MenuItem_android_id = 18758;
        public static final int MenuItem_android_menuCategory = 18759;
        public static final int MenuItem_android_numericShortcut = 18760;
        public static final int MenuItem_android_onClick = 18761;
        public static final int MenuItem_android_orderInCategory = 18762;
        public static final int MenuItem_android_title = 18763;
        public static final int MenuItem_android_titleCondensed = 18764;
        public static final int MenuItem_android_visible = 18765;
        public static final int MenuItem_contentDescription = 18766;
        public static final int MenuItem_iconTint = 18767;
        public static final int MenuItem_iconTintMode = 18768;
        public static final int MenuItem_numericModifiers = 18769;
        public static final int MenuItem_showAsAction = 18770;
        public static final int MenuItem_tooltipText = 18771;
        public static final int MenuView_android_headerBackground = 18772;
        public static final int MenuView_android_horizontalDivider = 18773;
        public static final int MenuView_android_itemBackground = 18774;
        public static final int MenuView_android_itemIconDisabledAlpha = 18775;
        public static final int MenuView_android_itemTextAppearance = 18776;
        public static final int MenuView_android_verticalDivider = 18777;
        public static final int MenuView_android_windowAnimationStyle = 18778;
        public static final int MenuView_preserveIconSpacing = 18779;
        public static final int MenuView_subMenuArrow = 18780;
        public static final int NavigationView_android_background = 18781;
        public static final int NavigationView_android_fitsSystemWindows = 18782;
        public static final int NavigationView_android_maxWidth = 18783;
        public static final int NavigationView_elevation = 18784;
        public static final int NavigationView_headerLayout = 18785;
        public static final int NavigationView_itemBackground = 18786;
        public static final int NavigationView_itemHorizontalPadding = 18787;
        public static final int NavigationView_itemIconPadding = 18788;
        public static final int NavigationView_itemIconSize = 18789;
        public static final int NavigationView_itemIconTint = 18790;
        public static final int NavigationView_itemMaxLines = 18791;
        public static final int NavigationView_itemShapeAppearance = 18792;
        public static final int NavigationView_itemShapeAppearanceOverlay = 18793;
        public static final int NavigationView_itemShapeFillColor = 18794;
        public static final int NavigationView_itemShapeInsetBottom = 18795;
        public static final int NavigationView_itemShapeInsetEnd = 18796;
        public static final int NavigationView_itemShapeInsetStart = 18797;
        public static final int NavigationView_itemShapeInsetTop = 18798;
        public static final int NavigationView_itemTextAppearance = 18799;
        public static final int NavigationView_itemTextColor = 18800;
        public static final int NavigationView_menu = 18801;
        /**
         * NestedScrollView_onScrollChangeCommand, 18802, and ScrollView_onScrollChangeCommand,
         * 18833, share an attribute name but not a value.
         */
        public static final int NestedScrollView_onScrollChangeCommand = 18802;
        public static final int PieView_centerTextColor = 18803;
        public static final int PieView_centerTextSize = 18804;
        public static final int PieView_circleWidth = 18805;
        public static final int PieView_dataTextColor = 18806;
        public static final int PieView_dataTextSize = 18807;
        public static final int PopupWindow_android_popupAnimationStyle = 18808;
        public static final int PopupWindow_android_popupBackground = 18809;
        public static final int PopupWindow_overlapAnchor = 18810;
        public static final int PopupWindowBackgroundState_state_above_anchor = 18811;
        public static final int Preference_useStockLayout = 18812;
        public static final int RadioGroup_onCheckedChangedCommand = 18813;
        public static final int RangeSlider_values = 18814;
        public static final int RecycleListView_paddingBottomNoButtons = 18815;
        public static final int RecycleListView_paddingTopNoTitle = 18816;
        public static final int RecyclerView_android_clipToPadding = 18817;
        public static final int RecyclerView_android_descendantFocusability = 18818;
        public static final int RecyclerView_android_orientation = 18819;
        public static final int RecyclerView_fastScrollEnabled = 18820;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 18821;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 18822;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 18823;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 18824;
        public static final int RecyclerView_itemAnimator = 18825;
        /**
         * The RecyclerView group spans 18817 to 18831. It mixes android_ entries with plain ones,
         * and each one is its own constant.
         */
        public static final int RecyclerView_itemBinding = 18826;
        public static final int RecyclerView_layoutManager = 18827;
        public static final int RecyclerView_lineManager = 18828;
        public static final int RecyclerView_reverseLayout = 18829;
        public static final int RecyclerView_spanCount = 18830;
        public static final int RecyclerView_stackFromEnd = 18831;
        public static final int ScrimInsetsFrameLayout_insetForeground = 18832;
        public static final int ScrollView_onScrollChangeCommand = 18833;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 18834;
        public static final int SearchView_android_focusable = 18835;
        public static final int SearchView_android_imeOptions = 18836;
        public static final int SearchView_android_inputType = 18837;
        public static final int SearchView_android_maxWidth = 18838;
        public static final int SearchView_closeIcon = 18839;
        public static final int SearchView_commitIcon = 18840;
        public static final int SearchView_defaultQueryHint = 18841;
        public static final int SearchView_goIcon = 18842;
        public static final int SearchView_iconifiedByDefault = 18843;
        public static final int SearchView_layout = 18844;
        public static final int SearchView_queryBackground = 18845;
        public static final int SearchView_queryHint = 18846;
        public static final int SearchView_searchHintIcon = 18847;
        public static final int SearchView_searchIcon = 18848;
        public static final int SearchView_submitBackground = 18849;
        public static final int SearchView_suggestionRowLayout = 18850;
        public static final int SearchView_voiceIcon = 18851;
        /**
         * The ShapeAppearance cornerFamily variants run 18852 to 18856, in name order. cornerSize
         * at 18857 is the highest value in the class. A constant added after it has to take a
         * number that no field here already uses.
         */
        public static final int ShapeAppearance_cornerFamily = 18852;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 18853;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 18854;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 18855;
        public static final int ShapeAppearance_cornerFamilyTopRight = 18856;
        public static final int ShapeAppearance_cornerSize = 18857;
    }
}
