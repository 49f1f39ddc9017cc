/*
 * Declares only int constants that name resource numbers, sorted into nine static nested classes:
 * styleable, style, string, layout, integer, id, anim, array and attr. There are no methods and no
 * mutable state, so no call order matters; callers read fields directly, as in R2.layout.tooltip.
 * The number ranges of the nested classes do not overlap: anim 1–59, array 60–96, attr 718–1111,
 * id 5562–5705, integer 8666–8706, layout 9026–9243, string 10881–11913 and 15897–16972, style
 * 17069–17122, styleable 18509–19161. Each field is a compile-time constant, so javac copies its
 * value into every class that reads it.
 */
package com.zenbenia.ui;

/**
 * Marked final so it cannot be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one, but no instance is ever needed because every member is a static nested class.
 * Because the values are compiled into the classes that use them, changing a number here changes
 * nothing for an already-built caller until that caller is recompiled. A new group of resources
 * would go in another static final nested class, with numbers kept clear of the ranges above so
 * that no two names can compare equal.
 */
public final class R2 {





// Integer identifiers for the string resources, grouped in a nested class.



    public static final class styleable {
        /**
         * EsDatePicker_zoomInSelectedItem (18509) and EsWheelPicker_zoomInSelectedItem (18539)
         * share the attribute part but have different owner prefixes. They are separate constants
         * 30 apart. Passing one where the other is meant still compiles, and yields the other
         * number without any error.
         */
        public static final int EsDatePicker_zoomInSelectedItem = 18509;
        /**
         * EsTradeButtonPrimal has two entries, price at 18510 and title at 18511, on the two
         * numbers right after EsDatePicker's single entry.
         */
        public static final int EsTradeButtonPrimal_price = 18510;
        public static final int EsTradeButtonPrimal_title = 18511;
        /**
         * EsTradePanelView owns nine consecutive numbers, 18512 to 18520. Each price field has its
         * Color partner at the next number: buyPrice 18514 with buyPriceColor 18515, lastPrice
         * 18516 with lastPriceColor 18517, and sellPrice 18519 with sellPriceColor 18520. askQty,
         * bidQty and newVol have no colour partner.
         */
        public static final int EsTradePanelView_askQty = 18512;
        public static final int EsTradePanelView_bidQty = 18513;
        /**
         * buyPrice sorts ahead of buyPriceColor because a name that is a prefix of a longer one
         * comes first, and that order decides which of the two takes the lower number.
         */
        public static final int EsTradePanelView_buyPrice = 18514;
        public static final int EsTradePanelView_buyPriceColor = 18515;
        public static final int EsTradePanelView_lastPrice = 18516;
        public static final int EsTradePanelView_lastPriceColor = 18517;
        /**
         * newVol (18518) sits between lastPriceColor and sellPrice only because of name order; its
         * number says nothing about how the panel uses it. attr.newVol, at 768, is a separate
         * constant.
         */
        public static final int EsTradePanelView_newVol = 18518;
        public static final int EsTradePanelView_sellPrice = 18519;
        public static final int EsTradePanelView_sellPriceColor = 18520;
        /**
         * EsWheelPicker is the largest Es block: 19 fields running from currentItemPosition at
         * 18521 to zoomInSelectedItem at 18539, one number each, in name order.
         */
        public static final int EsWheelPicker_currentItemPosition = 18521;
        public static final int EsWheelPicker_halfVisibleItemCount = 18522;
        /**
         * indicatorText, indicatorTextColor and indicatorTextSize take 18523 to 18525. The bare
         * name comes first, then the suffixed ones in letter order, Color before Size.
         */
        public static final int EsWheelPicker_indicatorText = 18523;
        public static final int EsWheelPicker_indicatorTextColor = 18524;
        public static final int EsWheelPicker_indicatorTextSize = 18525;
        /**
         * itemHeightSpace (18526) and itemWidthSpace (18530) are four apart because
         * itemMaximumWidthText, itemTextColor and itemTextSize sort between them.
         */
        public static final int EsWheelPicker_itemHeightSpace = 18526;
        public static final int EsWheelPicker_itemMaximumWidthText = 18527;
        public static final int EsWheelPicker_itemTextColor = 18528;
        public static final int EsWheelPicker_itemTextSize = 18529;
        public static final int EsWheelPicker_itemWidthSpace = 18530;
        /**
         * selectedTextColor (18531) and selectedTextSize (18532) have attr counterparts
         * selectedTextColor 876 and selectedTextSize 877. The two pairs share names but not
         * numbers, and nothing in this class links them by value.
         */
        public static final int EsWheelPicker_selectedTextColor = 18531;
        public static final int EsWheelPicker_selectedTextSize = 18532;
        public static final int EsWheelPicker_textGradual = 18533;
        /**
         * The four wheelCurtain entries run 18534 to 18537: plain wheelCurtain first, then Border,
         * BorderColor and Color. wheelCurtainBorder precedes wheelCurtainBorderColor because it is
         * a prefix of it, and B sorts before C.
         */
        public static final int EsWheelPicker_wheelCurtain = 18534;
        public static final int EsWheelPicker_wheelCurtainBorder = 18535;
        public static final int EsWheelPicker_wheelCurtainBorderColor = 18536;
        public static final int EsWheelPicker_wheelCurtainColor = 18537;
        /**
         * wheelCyclic at 18538 is followed by zoomInSelectedItem at 18539, which closes the
         * EsWheelPicker block. EsYearPicker continues at 18540.
         */
        public static final int EsWheelPicker_wheelCyclic = 18538;
        public static final int EsWheelPicker_zoomInSelectedItem = 18539;
        /**
         * EsYearPicker lists endYear (18540) before startYear (18541). The order comes from the
         * names, so the lower number does not mark the start of any range. attr.startYear, at 920,
         * is a separate constant.
         */
        public static final int EsYearPicker_endYear = 18540;
        public static final int EsYearPicker_startYear = 18541;
        /**
         * These two Behavior_Layout entries hold 18547 and 18548, yet they are written above
         * elevation at 18542. The ExtendedFloatingActionButton block spans 18542 to 18548, seven
         * numbers for seven fields. Reading the last line of a block does not always give its
         * highest number, so check the values before choosing a new one.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 18547;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 18548;
        /**
         * elevation through shrinkMotionSpec hold 18542 to 18546 in name order. The two Behavior
         * entries written above them take the next two numbers, 18547 and 18548.
         */
        public static final int ExtendedFloatingActionButton_elevation = 18542;
        /**
         * extendMotionSpec (18543) and shrinkMotionSpec (18546) belong only to the extended
         * button. hideMotionSpec and showMotionSpec reappear under FloatingActionButton as 18579
         * and 18586.
         */
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 18543;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 18544;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 18545;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 18546;
        /**
         * FlexboxLayout has two blocks: container attributes at 18549 to 18560 (twelve fields),
         * and FlexboxLayout_Layout child attributes at 18561 to 18570 (ten fields). The child
         * block starts exactly one number after showDividerVertical.
         */
        public static final int FlexboxLayout_alignContent = 18549;
        public static final int FlexboxLayout_alignItems = 18550;
        /**
         * dividerDrawable, dividerDrawableHorizontal and dividerDrawableVertical take 18551 to
         * 18553. The bare name comes first because it is a prefix of the other two; showDivider
         * and its two variants at 18558 to 18560 follow the same pattern.
         */
        public static final int FlexboxLayout_dividerDrawable = 18551;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 18552;
        public static final int FlexboxLayout_dividerDrawableVertical = 18553;
        public static final int FlexboxLayout_flexDirection = 18554;
        public static final int FlexboxLayout_flexWrap = 18555;
        public static final int FlexboxLayout_justifyContent = 18556;
        /**
         * maxLine (18557) is a container attribute. The per-child size limits are the layout_max
         * and layout_min entries of the Layout block below, at 18565 to 18568.
         */
        public static final int FlexboxLayout_maxLine = 18557;
        public static final int FlexboxLayout_showDivider = 18558;
        public static final int FlexboxLayout_showDividerHorizontal = 18559;
        public static final int FlexboxLayout_showDividerVertical = 18560;
        /**
         * The child block runs from layout_alignSelf at 18561 to layout_wrapBefore at 18570. The
         * flex entries layout_flexBasisPercent, layout_flexGrow and layout_flexShrink sit together
         * at 18562 to 18564.
         */
        public static final int FlexboxLayout_Layout_layout_alignSelf = 18561;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 18562;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 18563;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 18564;
        /**
         * layout_maxHeight, layout_maxWidth, layout_minHeight and layout_minWidth take 18565 to
         * 18568, with the max pair before the min pair because of name order.
         */
        public static final int FlexboxLayout_Layout_layout_maxHeight = 18565;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 18566;
        public static final int FlexboxLayout_Layout_layout_minHeight = 18567;
        public static final int FlexboxLayout_Layout_layout_minWidth = 18568;
        public static final int FlexboxLayout_Layout_layout_order = 18569;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 18570;
        /**
         * FloatingActionButton_Behavior_Layout_behavior_autoHide is written first but holds 18588,
         * the highest number in this block; the seventeen entries after it run 18571 to 18587. The
         * ExtendedFloatingActionButton entry with the same attribute tail is 18547, a different
         * constant because the owner differs.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 18588;
        /**
         * android_enabled opens the number run at 18571. The same tail appears under other owners
         * with their own numbers, for example MenuItem_android_enabled 18756,
         * Slider_android_enabled 18867 and TextInputLayout_android_enabled 19016.
         */
        public static final int FloatingActionButton_android_enabled = 18571;
        /**
         * backgroundTint (18572) and backgroundTintMode (18573) recur as MaterialButton
         * 18672/18673, SnackbarLayout 18893/18894 and ViewBackgroundHelper 19134/19135. Each owner
         * has its own pair, so the owner prefix must match the view being configured.
         */
        public static final int FloatingActionButton_backgroundTint = 18572;
        public static final int FloatingActionButton_backgroundTintMode = 18573;
        public static final int FloatingActionButton_borderWidth = 18574;
        public static final int FloatingActionButton_elevation = 18575;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 18576;
        /**
         * fabCustomSize (18577) sorts ahead of fabSize (18578) because C comes before S. The two
         * are unrelated by value beyond that adjacency.
         */
        public static final int FloatingActionButton_fabCustomSize = 18577;
        public static final int FloatingActionButton_fabSize = 18578;
        public static final int FloatingActionButton_hideMotionSpec = 18579;
        /**
         * hoveredFocusedTranslationZ (18580) and pressedTranslationZ (18582) are two apart, with
         * maxImageSize between them. attr.pressedTranslationZ, at 830, is a different number.
         */
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 18580;
        public static final int FloatingActionButton_maxImageSize = 18581;
        public static final int FloatingActionButton_pressedTranslationZ = 18582;
        public static final int FloatingActionButton_rippleColor = 18583;
        /**
         * shapeAppearance and shapeAppearanceOverlay appear under many owners. Here they are 18584
         * and 18585; MaterialButton has 18683/18684, MaterialCardView 18714/18715,
         * ShapeableImageView 18862/18863 and TextInputLayout 19068/19069.
         */
        public static final int FloatingActionButton_shapeAppearance = 18584;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 18585;
        public static final int FloatingActionButton_showMotionSpec = 18586;
        public static final int FloatingActionButton_useCompatPadding = 18587;
        /**
         * FlowLayout has only itemSpacing (18589) and lineSpacing (18590), which start one past
         * the FloatingActionButton Behavior entry at 18588.
         */
        public static final int FlowLayout_itemSpacing = 18589;
        public static final int FlowLayout_lineSpacing = 18590;
        /**
         * FontFamily has six fontProvider entries at 18591 to 18596, ordered Authority, Certs,
         * FetchStrategy, FetchTimeout, Package, Query by name.
         */
        public static final int FontFamily_fontProviderAuthority = 18591;
        public static final int FontFamily_fontProviderCerts = 18592;
        public static final int FontFamily_fontProviderFetchStrategy = 18593;
        public static final int FontFamily_fontProviderFetchTimeout = 18594;
        public static final int FontFamily_fontProviderPackage = 18595;
        public static final int FontFamily_fontProviderQuery = 18596;
        /**
         * FontFamilyFont names each attribute twice. The five android_ forms take 18597 to 18601
         * and the five unprefixed forms take 18602 to 18606 in the same order, so every pair is
         * exactly five apart: android_font 18597 with font 18602, android_ttcIndex 18601 with
         * ttcIndex 18606.
         */
        public static final int FontFamilyFont_android_font = 18597;
        public static final int FontFamilyFont_android_fontStyle = 18598;
        public static final int FontFamilyFont_android_fontVariationSettings = 18599;
        public static final int FontFamilyFont_android_fontWeight = 18600;
        public static final int FontFamilyFont_android_ttcIndex = 18601;
        /**
         * The unprefixed font entry at 18602 begins the second half. attr.ttcIndex (1055) is a
         * different constant from FontFamilyFont_ttcIndex (18606).
         */
        public static final int FontFamilyFont_font = 18602;
        public static final int FontFamilyFont_fontStyle = 18603;
        public static final int FontFamilyFont_fontVariationSettings = 18604;
        public static final int FontFamilyFont_fontWeight = 18605;
        public static final int FontFamilyFont_ttcIndex = 18606;
        /**
         * ForegroundLinearLayout holds three numbers, 18607 to 18609: android_foreground,
         * android_foregroundGravity and foregroundInsidePadding.
         */
        public static final int ForegroundLinearLayout_android_foreground = 18607;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 18608;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 18609;
        /**
         * Fragment has android_id, android_name and android_tag at 18610 to 18612.
         * FragmentContainerView repeats only name and tag, at 18613 and 18614, so
         * Fragment_android_name and FragmentContainerView_android_name differ by three.
         */
        public static final int Fragment_android_id = 18610;
        public static final int Fragment_android_name = 18611;
        public static final int Fragment_android_tag = 18612;
        public static final int FragmentContainerView_android_name = 18613;
        public static final int FragmentContainerView_android_tag = 18614;
        /**
         * GradientColor has twelve android_ entries, 18615 to 18626, in name order. endColor
         * (18618) therefore comes before startColor (18622), and the numbers say nothing about the
         * order of gradient stops. GradientColorItem then takes 18627 and 18628 for android_color
         * and android_offset.
         */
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
        /**
         * GradientColorItem follows GradientColor because the longer owner name sorts after the
         * shorter one it extends.
         */
        public static final int GradientColorItem_android_color = 18627;
        public static final int GradientColorItem_android_offset = 18628;
        /**
         * ImageView has six entries, 18629 to 18634: two Command callbacks, placeholderRes,
         * request_height, request_width and url. SimpleDraweeView_url (18866) and attr.url (1057)
         * are separate constants with the same tail.
         */
        public static final int ImageView_onFailureCommand = 18629;
        public static final int ImageView_onSuccessCommand = 18630;
        public static final int ImageView_placeholderRes = 18631;
        /**
         * request_height (18632) precedes request_width (18633) by name; attr.request_height and
         * attr.request_width are 848 and 849.
         */
        public static final int ImageView_request_height = 18632;
        public static final int ImageView_request_width = 18633;
        public static final int ImageView_url = 18634;
        /**
         * Insets covers only the Bottom, Left and Right system-window paddings, at 18635 to 18637.
         * No Top entry exists in this block.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 18635;
        public static final int Insets_paddingLeftSystemWindowInsets = 18636;
        public static final int Insets_paddingRightSystemWindowInsets = 18637;
        /**
         * LinearConstraintLayout has a single entry at 18638. android_orientation also exists as
         * LinearLayoutCompat 18642, RecyclerView 18819 and ViewPager2 19145, so the same attribute
         * tail maps to four different ints.
         */
        public static final int LinearConstraintLayout_android_orientation = 18638;
        /**
         * LinearLayoutCompat has nine container entries at 18639 to 18647. The first five carry
         * the android_ prefix; divider, dividerPadding, measureWithLargestChild and showDividers
         * follow.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 18639;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 18640;
        public static final int LinearLayoutCompat_android_gravity = 18641;
        public static final int LinearLayoutCompat_android_orientation = 18642;
        public static final int LinearLayoutCompat_android_weightSum = 18643;
        public static final int LinearLayoutCompat_divider = 18644;
        public static final int LinearLayoutCompat_dividerPadding = 18645;
        /**
         * measureWithLargestChild (18646) has an attr namesake at 738, and showDividers (18647)
         * has one at 893; the values differ.
         */
        public static final int LinearLayoutCompat_measureWithLargestChild = 18646;
        public static final int LinearLayoutCompat_showDividers = 18647;
        /**
         * LinearLayoutCompat_Layout holds the four child attributes: gravity, height, weight and
         * width at 18648 to 18651, ordered by name rather than by layout meaning.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 18648;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 18649;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 18650;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 18651;
        /**
         * ListPopupWindow has two android_ offsets, horizontal at 18652 and vertical at 18653.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 18652;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 18653;
        /**
         * ListView_onItemClickCommand (18654) is one of several Command attributes.
         * attr.onItemClickCommand is 778, and every owner-qualified Command field here has its own
         * number.
         */
        public static final int ListView_onItemClickCommand = 18654;
        /**
         * MDRootLayout has a single entry at 18655. attr.md_reduce_padding_no_title_no_buttons has
         * the same tail but holds 733.
         */
        public static final int MDRootLayout_md_reduce_padding_no_title_no_buttons = 18655;
        /**
         * MaterialAlertDialog's four background insets take 18656 to 18659, ordered Bottom, End,
         * Start, Top by name.
         */
        public static final int MaterialAlertDialog_backgroundInsetBottom = 18656;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 18657;
        public static final int MaterialAlertDialog_backgroundInsetStart = 18658;
        public static final int MaterialAlertDialog_backgroundInsetTop = 18659;
        /**
         * MaterialAlertDialogTheme has five entries at 18660 to 18664: a body text style, the
         * theme itself, and three title styles ordered Icon, Panel, Text.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 18660;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 18661;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 18662;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 18663;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 18664;
        /**
         * MaterialAutoCompleteTextView has one entry, android_inputType at 18665;
         * SearchView_android_inputType is 18837.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 18665;
        /**
         * MaterialButton is a 21-field block, 18666 to 18686. Six android_ entries come first
         * (background, checkable and four insets, 18666 to 18671), then the unprefixed attributes
         * from backgroundTint at 18672.
         */
        public static final int MaterialButton_android_background = 18666;
        public static final int MaterialButton_android_checkable = 18667;
        /**
         * The android_inset entries here run Bottom, Left, Right, Top at 18668 to 18671.
         * MaterialCalendarItem repeats the same four at 18699 to 18702.
         */
        public static final int MaterialButton_android_insetBottom = 18668;
        public static final int MaterialButton_android_insetLeft = 18669;
        public static final int MaterialButton_android_insetRight = 18670;
        public static final int MaterialButton_android_insetTop = 18671;
        public static final int MaterialButton_backgroundTint = 18672;
        public static final int MaterialButton_backgroundTintMode = 18673;
        public static final int MaterialButton_cornerRadius = 18674;
        public static final int MaterialButton_elevation = 18675;
        /**
         * icon, iconGravity, iconPadding, iconSize, iconTint and iconTintMode take 18676 to 18681.
         * The bare icon comes first because it is a prefix of the rest.
         */
        public static final int MaterialButton_icon = 18676;
        public static final int MaterialButton_iconGravity = 18677;
        public static final int MaterialButton_iconPadding = 18678;
        public static final int MaterialButton_iconSize = 18679;
        public static final int MaterialButton_iconTint = 18680;
        public static final int MaterialButton_iconTintMode = 18681;
        public static final int MaterialButton_rippleColor = 18682;
        public static final int MaterialButton_shapeAppearance = 18683;
        public static final int MaterialButton_shapeAppearanceOverlay = 18684;
        /**
         * strokeColor (18685) and strokeWidth (18686) close the block. MaterialCardView has its
         * own pair at 18717/18718 and ShapeableImageView at 18864/18865.
         */
        public static final int MaterialButton_strokeColor = 18685;
        public static final int MaterialButton_strokeWidth = 18686;
        /**
         * MaterialButtonToggleGroup has checkedButton, selectionRequired and singleSelection at
         * 18687 to 18689. attr.selectionRequired and attr.singleSelection are 881 and 901.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 18687;
        public static final int MaterialButtonToggleGroup_selectionRequired = 18688;
        public static final int MaterialButtonToggleGroup_singleSelection = 18689;
        /**
         * MaterialCalendar has nine entries, 18690 to 18698: android_windowFullscreen first, then
         * the day styles, rangeFillColor, and the year styles. attr.rangeFillColor (840) and
         * attr.yearStyle (1092) are distinct constants.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 18690;
        public static final int MaterialCalendar_dayInvalidStyle = 18691;
        public static final int MaterialCalendar_daySelectedStyle = 18692;
        public static final int MaterialCalendar_dayStyle = 18693;
        public static final int MaterialCalendar_dayTodayStyle = 18694;
        public static final int MaterialCalendar_rangeFillColor = 18695;
        public static final int MaterialCalendar_yearSelectedStyle = 18696;
        public static final int MaterialCalendar_yearStyle = 18697;
        public static final int MaterialCalendar_yearTodayStyle = 18698;
        /**
         * MaterialCalendarItem has ten entries, 18699 to 18708: four android_ insets and then six
         * item appearance attributes from itemFillColor to itemTextColor.
         */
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
        /**
         * MaterialCardView has ten entries, 18709 to 18718. state_dragged (18716) sorts between
         * shapeAppearanceOverlay and strokeColor because t comes after h and before r in the
         * second letter.
         */
        public static final int MaterialCardView_android_checkable = 18709;
        public static final int MaterialCardView_cardForegroundColor = 18710;
        public static final int MaterialCardView_checkedIcon = 18711;
        public static final int MaterialCardView_checkedIconTint = 18712;
        public static final int MaterialCardView_rippleColor = 18713;
        public static final int MaterialCardView_shapeAppearance = 18714;
        public static final int MaterialCardView_shapeAppearanceOverlay = 18715;
        /**
         * MaterialCardView_state_dragged (18716) and attr.state_dragged (924) share a name but not
         * a number.
         */
        public static final int MaterialCardView_state_dragged = 18716;
        public static final int MaterialCardView_strokeColor = 18717;
        public static final int MaterialCardView_strokeWidth = 18718;
        /**
         * useMaterialThemeColors exists under three owners: MaterialCheckBox 18720,
         * MaterialRadioButton 18735 and SwitchMaterial 18957. buttonTint appears under the first
         * two as 18719 and 18734.
         */
        public static final int MaterialCheckBox_buttonTint = 18719;
        public static final int MaterialCheckBox_useMaterialThemeColors = 18720;
        /**
         * MaterialProgressBar has thirteen mpb_ entries, 18721 to 18733. attr has the same
         * thirteen names at 750 to 762 in the same order, so every pair differs by 18721 − 750 =
         * 17971. That spacing holds only because both lists contain the same names in the same
         * order.
         */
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
        /**
         * mpb_setBothDrawables (18731), mpb_showProgressBackground (18732) and
         * mpb_useIntrinsicPadding (18733) match attr 760, 761 and 762, keeping the 17971
         * difference to the end of the block.
         */
        public static final int MaterialProgressBar_mpb_setBothDrawables = 18731;
        public static final int MaterialProgressBar_mpb_showProgressBackground = 18732;
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 18733;
        /**
         * MaterialRadioButton repeats the MaterialCheckBox pair of names at 18734 and 18735,
         * fifteen numbers later because the thirteen progress bar entries fall between them.
         */
        public static final int MaterialRadioButton_buttonTint = 18734;
        public static final int MaterialRadioButton_useMaterialThemeColors = 18735;
        /**
         * MaterialShape carries only shapeAppearance (18736) and shapeAppearanceOverlay (18737).
         */
        public static final int MaterialShape_shapeAppearance = 18736;
        public static final int MaterialShape_shapeAppearanceOverlay = 18737;
        /**
         * lineHeight appears in both android_ and unprefixed forms under MaterialTextAppearance
         * (18738, 18739) and MaterialTextView (18740, 18742). MaterialTextView's
         * android_textAppearance at 18741 sits between its two lineHeight entries.
         */
        public static final int MaterialTextAppearance_android_lineHeight = 18738;
        public static final int MaterialTextAppearance_lineHeight = 18739;
        public static final int MaterialTextView_android_lineHeight = 18740;
        public static final int MaterialTextView_android_textAppearance = 18741;
        public static final int MaterialTextView_lineHeight = 18742;
        /**
         * MenuGroup's six entries, 18743 to 18748, all carry the android_ prefix:
         * checkableBehavior, enabled, id, menuCategory, orderInCategory and visible.
         */
        public static final int MenuGroup_android_checkableBehavior = 18743;
        public static final int MenuGroup_android_enabled = 18744;
        public static final int MenuGroup_android_id = 18745;
        public static final int MenuGroup_android_menuCategory = 18746;
        public static final int MenuGroup_android_orderInCategory = 18747;
        public static final int MenuGroup_android_visible = 18748;
        /**
         * MenuItem is a 23-field block, 18749 to 18771. Unprefixed names starting with ac and al
         * come before the android_ group because c and l sort before n. contentDescription,
         * iconTint, iconTintMode, numericModifiers, showAsAction and tooltipText follow it.
         */
        public static final int MenuItem_actionLayout = 18749;
        public static final int MenuItem_actionProviderClass = 18750;
        public static final int MenuItem_actionViewClass = 18751;
        public static final int MenuItem_alphabeticModifiers = 18752;
        /**
         * The android_ part of MenuItem runs from alphabeticShortcut at 18753 to visible at 18765,
         * thirteen fields. android_id here (18758) differs from MenuGroup_android_id (18745) and
         * Fragment_android_id (18610).
         */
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
        /**
         * contentDescription (18766) comes after every android_ entry because c sorts after a.
         * attr.showAsAction (889) and attr.tooltipText (1046) are separate from their MenuItem
         * forms at 18770 and 18771.
         */
        public static final int MenuItem_contentDescription = 18766;
        public static final int MenuItem_iconTint = 18767;
        public static final int MenuItem_iconTintMode = 18768;
        public static final int MenuItem_numericModifiers = 18769;
        public static final int MenuItem_showAsAction = 18770;
        public static final int MenuItem_tooltipText = 18771;
        /**
         * MenuView has nine entries, 18772 to 18780. Seven android_ ones come first, then
         * preserveIconSpacing and subMenuArrow.
         */
        public static final int MenuView_android_headerBackground = 18772;
        public static final int MenuView_android_horizontalDivider = 18773;
        public static final int MenuView_android_itemBackground = 18774;
        public static final int MenuView_android_itemIconDisabledAlpha = 18775;
        public static final int MenuView_android_itemTextAppearance = 18776;
        public static final int MenuView_android_verticalDivider = 18777;
        public static final int MenuView_android_windowAnimationStyle = 18778;
        public static final int MenuView_preserveIconSpacing = 18779;
        public static final int MenuView_subMenuArrow = 18780;
        /**
         * NavigationView is a 21-field block, 18781 to 18801. Three android_ entries come first,
         * then elevation, headerLayout and a run of item attributes, ending with menu at 18801.
         */
        public static final int NavigationView_android_background = 18781;
        public static final int NavigationView_android_fitsSystemWindows = 18782;
        public static final int NavigationView_android_maxWidth = 18783;
        public static final int NavigationView_elevation = 18784;
        public static final int NavigationView_headerLayout = 18785;
        /**
         * itemBackground through itemTextColor take 18786 to 18800. The four itemShapeInset
         * entries at 18795 to 18798 follow Bottom, End, Start, Top order, as MaterialAlertDialog's
         * insets do.
         */
        public static final int NavigationView_itemBackground = 18786;
        public static final int NavigationView_itemHorizontalPadding = 18787;
        public static final int NavigationView_itemIconPadding = 18788;
        public static final int NavigationView_itemIconSize = 18789;
        public static final int NavigationView_itemIconTint = 18790;
        public static final int NavigationView_itemMaxLines = 18791;
        public static final int NavigationView_itemShapeAppearance = 18792;
        public static final int NavigationView_itemShapeAppearanceOverlay = 18793;
        public static final int NavigationView_itemShapeFillColor = 18794;
        /**
         * itemShapeInsetBottom (18795) and MaterialAlertDialog_backgroundInsetBottom (18656) name
         * the same edge under different owners and hold different values.
         */
        public static final int NavigationView_itemShapeInsetBottom = 18795;
        public static final int NavigationView_itemShapeInsetEnd = 18796;
        public static final int NavigationView_itemShapeInsetStart = 18797;
        public static final int NavigationView_itemShapeInsetTop = 18798;
        public static final int NavigationView_itemTextAppearance = 18799;
        public static final int NavigationView_itemTextColor = 18800;
        public static final int NavigationView_menu = 18801;
        /**
         * onScrollChangeCommand exists as NestedScrollView 18802 and ScrollView 18833;
         * attr.onScrollChangeCommand is 786.
         */
        public static final int NestedScrollView_onScrollChangeCommand = 18802;
        /**
         * PieView has five entries at 18803 to 18807: two center text attributes, circleWidth, and
         * two data text attributes.
         */
        public static final int PieView_centerTextColor = 18803;
        public static final int PieView_centerTextSize = 18804;
        public static final int PieView_circleWidth = 18805;
        public static final int PieView_dataTextColor = 18806;
        public static final int PieView_dataTextSize = 18807;
        /**
         * PopupWindow has three entries, 18808 to 18810. PopupWindowBackgroundState adds
         * state_above_anchor at 18811, and attr.state_above_anchor is 921.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 18808;
        public static final int PopupWindow_android_popupBackground = 18809;
        public static final int PopupWindow_overlapAnchor = 18810;
        public static final int PopupWindowBackgroundState_state_above_anchor = 18811;
        /**
         * Preference, RadioGroup and RangeSlider each have one entry, 18812 to 18814.
         * attr.useStockLayout (1060) and attr.values (1062) are separate from
         * Preference_useStockLayout and RangeSlider_values.
         */
        public static final int Preference_useStockLayout = 18812;
        /**
         * RadioGroup_onCheckedChangedCommand (18813) and Switch_onCheckedChangeCommand (18919)
         * differ by one letter in the attribute tail. attr keeps both spellings as separate
         * constants, onCheckedChangeCommand 773 and onCheckedChangedCommand 774, so the exact
         * spelling decides which number is used.
         */
        public static final int RadioGroup_onCheckedChangedCommand = 18813;
        public static final int RangeSlider_values = 18814;
        /**
         * RecycleListView has paddingBottomNoButtons (18815) and paddingTopNoTitle (18816). attr
         * has the same names at 794 and 800.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 18815;
        public static final int RecycleListView_paddingTopNoTitle = 18816;
        /**
         * RecyclerView is a 15-field block, 18817 to 18831: three android_ entries, four
         * fastScroll drawables, then itemAnimator through stackFromEnd.
         */
        public static final int RecyclerView_android_clipToPadding = 18817;
        public static final int RecyclerView_android_descendantFocusability = 18818;
        public static final int RecyclerView_android_orientation = 18819;
        /**
         * fastScrollEnabled (18820) comes first, then the Horizontal pair and the Vertical pair,
         * each ordered Thumb before Track, at 18821 to 18824.
         */
        public static final int RecyclerView_fastScrollEnabled = 18820;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 18821;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 18822;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 18823;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 18824;
        /**
         * itemAnimator, itemBinding, layoutManager and lineManager take 18825 to 18828.
         * reverseLayout, spanCount and stackFromEnd close the block; attr has them at 851, 908 and
         * 914.
         */
        public static final int RecyclerView_itemAnimator = 18825;
        public static final int RecyclerView_itemBinding = 18826;
        public static final int RecyclerView_layoutManager = 18827;
        public static final int RecyclerView_lineManager = 18828;
        public static final int RecyclerView_reverseLayout = 18829;
        public static final int RecyclerView_spanCount = 18830;
        public static final int RecyclerView_stackFromEnd = 18831;
        /**
         * ScrimInsetsFrameLayout (18832), ScrollView (18833) and ScrollingViewBehavior_Layout
         * (18834) each have one entry. ScrollView sorts before ScrollingViewBehavior because
         * upper-case V comes before lower-case i.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 18832;
        public static final int ScrollView_onScrollChangeCommand = 18833;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 18834;
        /**
         * SearchView is a 17-field block, 18835 to 18851. Four android_ entries come first, then
         * the icons, hints, layouts and backgrounds by name, ending with voiceIcon.
         */
        public static final int SearchView_android_focusable = 18835;
        public static final int SearchView_android_imeOptions = 18836;
        public static final int SearchView_android_inputType = 18837;
        public static final int SearchView_android_maxWidth = 18838;
        public static final int SearchView_closeIcon = 18839;
        public static final int SearchView_commitIcon = 18840;
        public static final int SearchView_defaultQueryHint = 18841;
        public static final int SearchView_goIcon = 18842;
        /**
         * iconifiedByDefault (18843) sits between goIcon and layout because of name order.
         * searchHintIcon and searchIcon at 18847 and 18848 have attr forms 868 and 869.
         */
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
         * ShapeAppearance has ten fields split by the indentation change: cornerFamily and its
         * four corners at 18852 to 18856, then cornerSize at 18857 and its four corners at 18858
         * to 18861.
         */
        public static final int ShapeAppearance_cornerFamily = 18852;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 18853;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 18854;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 18855;
        public static final int ShapeAppearance_cornerFamilyTopRight = 18856;
        /**
         * cornerSize closes the more-indented part at 18857. The next field continues the same
         * block and the same class at 18858.
         */
        public static final int ShapeAppearance_cornerSize = 18857;

    /**
     * The indentation drops here but the styleable class is still open. cornerSizeBottomLeft
     * continues at 18858, and the four corner sizes end at 18861, each five above its cornerFamily
     * counterpart: BottomLeft 18853 against 18858.
     */
    public static final int ShapeAppearance_cornerSizeBottomLeft = 18858;
    public static final int ShapeAppearance_cornerSizeBottomRight = 18859;
    public static final int ShapeAppearance_cornerSizeTopLeft = 18860;
    public static final int ShapeAppearance_cornerSizeTopRight = 18861;
    /**
     * ShapeableImageView has four entries, 18862 to 18865: the shape pair, then strokeColor and
     * strokeWidth.
     */
    public static final int ShapeableImageView_shapeAppearance = 18862;
    public static final int ShapeableImageView_shapeAppearanceOverlay = 18863;
    public static final int ShapeableImageView_strokeColor = 18864;
    public static final int ShapeableImageView_strokeWidth = 18865;
    /**
     * SimpleDraweeView_url (18866) shares its tail with ImageView_url (18634); the two differ by
     * 232.
     */
    public static final int SimpleDraweeView_url = 18866;
    /**
     * Slider is a 19-field block, 18867 to 18885. Five android_ entries (enabled, stepSize, value,
     * valueFrom, valueTo) come first, then halo, label, thumb, tick and track attributes.
     */
    public static final int Slider_android_enabled = 18867;
    public static final int Slider_android_stepSize = 18868;
    /**
     * android_value (18869) precedes android_valueFrom (18870) and android_valueTo (18871) because
     * it is their common prefix.
     */
    public static final int Slider_android_value = 18869;
    public static final int Slider_android_valueFrom = 18870;
    public static final int Slider_android_valueTo = 18871;
    public static final int Slider_haloColor = 18872;
    public static final int Slider_haloRadius = 18873;
    public static final int Slider_labelBehavior = 18874;
    public static final int Slider_labelStyle = 18875;
    /**
     * thumbColor, thumbElevation and thumbRadius take 18876 to 18878. attr has them at 1013, 1014
     * and 1015.
     */
    public static final int Slider_thumbColor = 18876;
    public static final int Slider_thumbElevation = 18877;
    public static final int Slider_thumbRadius = 18878;
    /**
     * tickColor, tickColorActive and tickColorInactive take 18879 to 18881. The trackColor trio
     * follows the same pattern at 18882 to 18884.
     */
    public static final int Slider_tickColor = 18879;
    public static final int Slider_tickColorActive = 18880;
    public static final int Slider_tickColorInactive = 18881;
    public static final int Slider_trackColor = 18882;
    public static final int Slider_trackColorActive = 18883;
    public static final int Slider_trackColorInactive = 18884;
    /**
     * trackHeight (18885) closes the Slider block. attr.trackHeight (1051) is a different
     * constant.
     */
    public static final int Slider_trackHeight = 18885;
    /**
     * Snackbar has three style entries, 18886 to 18888. SnackbarLayout follows with eight, 18889
     * to 18896, starting with actionTextColorAlpha.
     */
    public static final int Snackbar_snackbarButtonStyle = 18886;
    public static final int Snackbar_snackbarStyle = 18887;
    public static final int Snackbar_snackbarTextViewStyle = 18888;
    public static final int SnackbarLayout_actionTextColorAlpha = 18889;
    /**
     * android_maxWidth here (18890) differs from NavigationView_android_maxWidth (18783) and
     * SearchView_android_maxWidth (18838).
     */
    public static final int SnackbarLayout_android_maxWidth = 18890;
    public static final int SnackbarLayout_animationMode = 18891;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 18892;
    public static final int SnackbarLayout_backgroundTint = 18893;
    public static final int SnackbarLayout_backgroundTintMode = 18894;
    public static final int SnackbarLayout_elevation = 18895;
    public static final int SnackbarLayout_maxActionInlineWidth = 18896;
    /**
     * Spinner has ten entries, 18897 to 18906. Four android_ ones come first, then
     * dropDownResource, itemDatas, onItemSelectedCommand, popupTheme, resource and valueReply.
     */
    public static final int Spinner_android_dropDownWidth = 18897;
    public static final int Spinner_android_entries = 18898;
    public static final int Spinner_android_popupBackground = 18899;
    public static final int Spinner_android_prompt = 18900;
    public static final int Spinner_dropDownResource = 18901;
    public static final int Spinner_itemDatas = 18902;
    public static final int Spinner_onItemSelectedCommand = 18903;
    /**
     * Spinner_popupTheme (18904) and Toolbar_popupTheme (19102) are separate constants;
     * attr.popupTheme is 823.
     */
    public static final int Spinner_popupTheme = 18904;
    public static final int Spinner_resource = 18905;
    public static final int Spinner_valueReply = 18906;
    /**
     * StateListDrawable has six android_ entries, 18907 to 18912. StateListDrawableItem's single
     * android_drawable follows at 18913.
     */
    public static final int StateListDrawable_android_constantSize = 18907;
    public static final int StateListDrawable_android_dither = 18908;
    public static final int StateListDrawable_android_enterFadeDuration = 18909;
    public static final int StateListDrawable_android_exitFadeDuration = 18910;
    public static final int StateListDrawable_android_variablePadding = 18911;
    public static final int StateListDrawable_android_visible = 18912;
    public static final int StateListDrawableItem_android_drawable = 18913;
    /**
     * SwipeMenuLayout has ios, leftSwipe and swipeEnable at 18914 to 18916. attr.swipeEnable is
     * 942.
     */
    public static final int SwipeMenuLayout_ios = 18914;
    public static final int SwipeMenuLayout_leftSwipe = 18915;
    public static final int SwipeMenuLayout_swipeEnable = 18916;
    /**
     * SwipeRefreshLayout has onRefreshCommand (18917) and refreshing (18918). attr has the same
     * names at 785 and 845.
     */
    public static final int SwipeRefreshLayout_onRefreshCommand = 18917;
    public static final int SwipeRefreshLayout_refreshing = 18918;
    /**
     * Switch has onCheckedChangeCommand (18919) and switchState (18920). attr.switchState is 945.
     */
    public static final int Switch_onCheckedChangeCommand = 18919;
    public static final int Switch_switchState = 18920;
    /**
     * SwitchButton is a 22-field block of ksw-prefixed attributes, 18921 to 18942. The ksw part
     * belongs to the attribute name, so these do not clash with similar SwitchCompat names.
     */
    public static final int SwitchButton_kswAnimationDuration = 18921;
    public static final int SwitchButton_kswBackColor = 18922;
    public static final int SwitchButton_kswBackDrawable = 18923;
    public static final int SwitchButton_kswBackRadius = 18924;
    public static final int SwitchButton_kswFadeBack = 18925;
    public static final int SwitchButton_kswTextAdjust = 18926;
    /**
     * The kswText entries run Adjust, Extra, Off, On, ThumbInset at 18926 to 18930. TextOff
     * precedes TextOn because f sorts before n.
     */
    public static final int SwitchButton_kswTextExtra = 18927;
    public static final int SwitchButton_kswTextOff = 18928;
    public static final int SwitchButton_kswTextOn = 18929;
    public static final int SwitchButton_kswTextThumbInset = 18930;
    public static final int SwitchButton_kswThumbColor = 18931;
    public static final int SwitchButton_kswThumbDrawable = 18932;
    public static final int SwitchButton_kswThumbHeight = 18933;
    /**
     * kswThumbMargin (18934) comes before its four side variants, Bottom, Left, Right and Top at
     * 18935 to 18938, because it is their common prefix.
     */
    public static final int SwitchButton_kswThumbMargin = 18934;
    public static final int SwitchButton_kswThumbMarginBottom = 18935;
    public static final int SwitchButton_kswThumbMarginLeft = 18936;
    public static final int SwitchButton_kswThumbMarginRight = 18937;
    public static final int SwitchButton_kswThumbMarginTop = 18938;
    public static final int SwitchButton_kswThumbRadius = 18939;
    /**
     * kswThumbRangeRatio (18940) sits between kswThumbRadius and kswThumbWidth; kswTintColor at
     * 18942 ends the block.
     */
    public static final int SwitchButton_kswThumbRangeRatio = 18940;
    public static final int SwitchButton_kswThumbWidth = 18941;
    public static final int SwitchButton_kswTintColor = 18942;
    /**
     * SwitchCompat is a 14-field block, 18943 to 18956. Three android_ entries come first, then
     * showText through trackTintMode.
     */
    public static final int SwitchCompat_android_textOff = 18943;
    public static final int SwitchCompat_android_textOn = 18944;
    public static final int SwitchCompat_android_thumb = 18945;
    public static final int SwitchCompat_showText = 18946;
    public static final int SwitchCompat_splitTrack = 18947;
    public static final int SwitchCompat_switchMinWidth = 18948;
    public static final int SwitchCompat_switchPadding = 18949;
    public static final int SwitchCompat_switchTextAppearance = 18950;
    public static final int SwitchCompat_thumbTextPadding = 18951;
    /**
     * thumbTint and thumbTintMode (18952, 18953) match attr 1017 and 1018. track, trackTint and
     * trackTintMode at 18954 to 18956 match attr 1047, 1052 and 1053.
     */
    public static final int SwitchCompat_thumbTint = 18952;
    public static final int SwitchCompat_thumbTintMode = 18953;
    public static final int SwitchCompat_track = 18954;
    public static final int SwitchCompat_trackTint = 18955;
    public static final int SwitchCompat_trackTintMode = 18956;
    /**
     * SwitchMaterial has a single entry at 18957, the third owner of useMaterialThemeColors.
     */
    public static final int SwitchMaterial_useMaterialThemeColors = 18957;
    /**
     * TabItem has three android_ entries, icon, layout and text, at 18958 to 18960.
     */
    public static final int TabItem_android_icon = 18958;
    public static final int TabItem_android_layout = 18959;
    public static final int TabItem_android_text = 18960;
    /**
     * TabLayout is a 25-field block, 18961 to 18985, every name tab-prefixed. attr has the same
     * tab names at 948 to 973, but attr also includes tabStyle at 970, so the offsets between the
     * two lists change partway.
     */
    public static final int TabLayout_tabBackground = 18961;
    public static final int TabLayout_tabContentStart = 18962;
    public static final int TabLayout_tabGravity = 18963;
    public static final int TabLayout_tabIconTint = 18964;
    public static final int TabLayout_tabIconTintMode = 18965;
    /**
     * tabIndicator and its six variants take 18966 to 18972... only through tabIndicatorHeight at
     * 18971; tabInlineLabel at 18972 follows because l sorts after n? No: In sorts after Ind
     * because l comes after d.
     */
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
    /**
     * tabPadding and its Bottom, End, Start and Top variants take 18976 to 18980, the bare name
     * first.
     */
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
     * TableView has thirteen es_ entries, 18986 to 18998. The three es_allow_click_inside entries
     * come first, ordered cell, column_header, row_header.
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
    /**
     * es_show_horizontal_separator (18996) and es_show_vertical_separator (18997) pair with
     * es_separator_color at 18994.
     */
    public static final int TableView_es_show_horizontal_separator = 18996;
    public static final int TableView_es_show_vertical_separator = 18997;
    public static final int TableView_es_unselected_color = 18998;
    /**
     * TextAppearance is a 16-field block, 18999 to 19014. Twelve android_ entries fill 18999 to
     * 19010, then fontFamily, fontVariationSettings, textAllCaps and textLocale fill 19011 to
     * 19014. android_fontFamily (18999) and fontFamily (19011) are twelve apart.
     */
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
    /**
     * The unprefixed fontFamily here (19011) differs from the FontFamilyFont entries, which name
     * font, not fontFamily.
     */
    public static final int TextAppearance_fontFamily = 19011;
    public static final int TextAppearance_fontVariationSettings = 19012;
    public static final int TextAppearance_textAllCaps = 19013;
    public static final int TextAppearance_textLocale = 19014;
    /**
     * TextInputEditText has a single entry at 19015, directly before the TextInputLayout block
     * begins.
     */
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 19015;
    /**
     * TextInputLayout is the largest block: 62 fields, 19016 to 19077. Three android_ entries come
     * first, then box, counter, endIcon, error, helper, hint, passwordToggle, placeholder, prefix,
     * shape, startIcon and suffix attributes in name order.
     */
    public static final int TextInputLayout_android_enabled = 19016;
    public static final int TextInputLayout_android_hint = 19017;
    public static final int TextInputLayout_android_textColorHint = 19018;
    /**
     * The box entries take eleven numbers, 19019 to 19029. The four corner radii run BottomEnd,
     * BottomStart, TopEnd, TopStart at 19022 to 19025.
     */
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
    /**
     * counterEnabled through counterTextColor take 19030 to 19035, with the two counterOverflow
     * entries between counterMaxLength and counterTextAppearance.
     */
    public static final int TextInputLayout_counterEnabled = 19030;
    public static final int TextInputLayout_counterMaxLength = 19031;
    public static final int TextInputLayout_counterOverflowTextAppearance = 19032;
    public static final int TextInputLayout_counterOverflowTextColor = 19033;
    public static final int TextInputLayout_counterTextAppearance = 19034;
    public static final int TextInputLayout_counterTextColor = 19035;
    /**
     * The endIcon attributes take 19036 to 19041. The startIcon set at 19070 to 19074 has the same
     * tails except Mode, which exists only for the end icon.
     */
    public static final int TextInputLayout_endIconCheckable = 19036;
    public static final int TextInputLayout_endIconContentDescription = 19037;
    public static final int TextInputLayout_endIconDrawable = 19038;
    public static final int TextInputLayout_endIconMode = 19039;
    public static final int TextInputLayout_endIconTint = 19040;
    public static final int TextInputLayout_endIconTintMode = 19041;
    /**
     * errorContentDescription through errorTextColor take 19042 to 19048. The error icon drawable,
     * tint and tint mode sit together at 19044 to 19046.
     */
    public static final int TextInputLayout_errorContentDescription = 19042;
    public static final int TextInputLayout_errorEnabled = 19043;
    public static final int TextInputLayout_errorIconDrawable = 19044;
    public static final int TextInputLayout_errorIconTint = 19045;
    public static final int TextInputLayout_errorIconTintMode = 19046;
    public static final int TextInputLayout_errorTextAppearance = 19047;
    public static final int TextInputLayout_errorTextColor = 19048;
    /**
     * The helper entries take 19049 to 19052 and the hint entries 19053 to 19056. hintTextColor
     * (19056) is separate from TextInputLayout_android_textColorHint (19018).
     */
    public static final int TextInputLayout_helperText = 19049;
    public static final int TextInputLayout_helperTextEnabled = 19050;
    public static final int TextInputLayout_helperTextTextAppearance = 19051;
    public static final int TextInputLayout_helperTextTextColor = 19052;
    public static final int TextInputLayout_hintAnimationEnabled = 19053;
    public static final int TextInputLayout_hintEnabled = 19054;
    public static final int TextInputLayout_hintTextAppearance = 19055;
    public static final int TextInputLayout_hintTextColor = 19056;
    /**
     * The five passwordToggle entries take 19057 to 19061. attr has the same five names at 806 to
     * 810, so each pair differs by 19057 − 806 = 18251.
     */
    public static final int TextInputLayout_passwordToggleContentDescription = 19057;
    public static final int TextInputLayout_passwordToggleDrawable = 19058;
    public static final int TextInputLayout_passwordToggleEnabled = 19059;
    public static final int TextInputLayout_passwordToggleTint = 19060;
    public static final int TextInputLayout_passwordToggleTintMode = 19061;
    /**
     * placeholderText, prefixText and suffixText each come with Appearance and Color variants:
     * 19062 to 19064, 19065 to 19067 and 19075 to 19077. attr has them at 818 to 820, 826 to 828
     * and 938 to 940.
     */
    public static final int TextInputLayout_placeholderText = 19062;
    public static final int TextInputLayout_placeholderTextAppearance = 19063;
    public static final int TextInputLayout_placeholderTextColor = 19064;
    public static final int TextInputLayout_prefixText = 19065;
    public static final int TextInputLayout_prefixTextAppearance = 19066;
    public static final int TextInputLayout_prefixTextColor = 19067;
    public static final int TextInputLayout_shapeAppearance = 19068;
    public static final int TextInputLayout_shapeAppearanceOverlay = 19069;
    /**
     * The five startIcon entries take 19070 to 19074. attr has them at 915 to 919, a difference of
     * 18155 for each pair.
     */
    public static final int TextInputLayout_startIconCheckable = 19070;
    public static final int TextInputLayout_startIconContentDescription = 19071;
    public static final int TextInputLayout_startIconDrawable = 19072;
    public static final int TextInputLayout_startIconTint = 19073;
    public static final int TextInputLayout_startIconTintMode = 19074;
    public static final int TextInputLayout_suffixText = 19075;
    public static final int TextInputLayout_suffixTextAppearance = 19076;
    public static final int TextInputLayout_suffixTextColor = 19077;
    /**
     * TextView has three Command entries and textChanged, 19078 to 19081. afterTextChangedCommand
     * and beforeTextChangedCommand sort ahead of onTextChangedCommand by their first letters.
     */
    public static final int TextView_afterTextChangedCommand = 19078;
    public static final int TextView_beforeTextChangedCommand = 19079;
    public static final int TextView_onTextChangedCommand = 19080;
    public static final int TextView_textChanged = 19081;
    /**
     * ThemeEnforcement has three entries, 19082 to 19084: android_textAppearance,
     * enforceMaterialTheme and enforceTextAppearance.
     */
    public static final int ThemeEnforcement_android_textAppearance = 19082;
    public static final int ThemeEnforcement_enforceMaterialTheme = 19083;
    public static final int ThemeEnforcement_enforceTextAppearance = 19084;
    /**
     * Toolbar is a 30-field block, 19085 to 19114. Two android_ entries come first, then
     * buttonGravity through titleTextColor.
     */
    public static final int Toolbar_android_gravity = 19085;
    public static final int Toolbar_android_minHeight = 19086;
    public static final int Toolbar_buttonGravity = 19087;
    public static final int Toolbar_collapseContentDescription = 19088;
    public static final int Toolbar_collapseIcon = 19089;
    /**
     * The contentInset entries take six numbers, 19090 to 19095. End and EndWithActions precede
     * Left, Right, Start and StartWithNavigation.
     */
    public static final int Toolbar_contentInsetEnd = 19090;
    public static final int Toolbar_contentInsetEndWithActions = 19091;
    public static final int Toolbar_contentInsetLeft = 19092;
    public static final int Toolbar_contentInsetRight = 19093;
    public static final int Toolbar_contentInsetStart = 19094;
    public static final int Toolbar_contentInsetStartWithNavigation = 19095;
    /**
     * logo (19096) precedes logoDescription (19097), and navigationContentDescription and
     * navigationIcon follow menu at 19100 and 19101.
     */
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
    /**
     * titleMargin, its four sides, and the plural titleMargins take 19107 to 19112. The plural
     * sorts last because the sides begin with upper-case letters, which sort before lower-case s.
     */
    public static final int Toolbar_titleMargin = 19107;
    public static final int Toolbar_titleMarginBottom = 19108;
    public static final int Toolbar_titleMarginEnd = 19109;
    public static final int Toolbar_titleMarginStart = 19110;
    public static final int Toolbar_titleMarginTop = 19111;
    public static final int Toolbar_titleMargins = 19112;
    public static final int Toolbar_titleTextAppearance = 19113;
    public static final int Toolbar_titleTextColor = 19114;
    /**
     * Tooltip has seven entries, 19115 to 19121: six android_ layout and text attributes, then
     * backgroundTint.
     */
    public static final int Tooltip_android_layout_margin = 19115;
    public static final int Tooltip_android_minHeight = 19116;
    public static final int Tooltip_android_minWidth = 19117;
    public static final int Tooltip_android_padding = 19118;
    public static final int Tooltip_android_text = 19119;
    public static final int Tooltip_android_textAppearance = 19120;
    public static final int Tooltip_backgroundTint = 19121;
    /**
     * View is an 11-field block, 19122 to 19132. android_theme (19123) and the unprefixed theme
     * (19132) are nine apart, so the prefix decides which of the two numbers is used.
     */
    public static final int View_android_focusable = 19122;
    public static final int View_android_theme = 19123;
    public static final int View_currentView = 19124;
    public static final int View_isThrottleFirst = 19125;
    /**
     * onClickCommand, onFocusChangeCommand, onLongClickCommand and onTouchCommand take 19126 to
     * 19129. attr has them at 775, 777, 781 and 790, not in one run, because other attr names sort
     * between them.
     */
    public static final int View_onClickCommand = 19126;
    public static final int View_onFocusChangeCommand = 19127;
    public static final int View_onLongClickCommand = 19128;
    public static final int View_onTouchCommand = 19129;
    /**
     * paddingEnd (19130) and paddingStart (19131) also exist in attr as 796 and 799.
     */
    public static final int View_paddingEnd = 19130;
    public static final int View_paddingStart = 19131;
    public static final int View_theme = 19132;
    /**
     * ViewBackgroundHelper has three entries, 19133 to 19135: android_background, backgroundTint
     * and backgroundTintMode.
     */
    public static final int ViewBackgroundHelper_android_background = 19133;
    public static final int ViewBackgroundHelper_backgroundTint = 19134;
    public static final int ViewBackgroundHelper_backgroundTintMode = 19135;
    /**
     * itemView exists under two owners, ViewGroup 19136 and ViewPager 19139.
     * ViewGroup_observableList (19137) matches attr.observableList 772 by name only.
     */
    public static final int ViewGroup_itemView = 19136;
    public static final int ViewGroup_observableList = 19137;
    /**
     * ViewPager has seven entries, 19138 to 19144: adapter, itemView, items, three page Command
     * entries and pageTitles. attr.pageTitles is 802.
     */
    public static final int ViewPager_adapter = 19138;
    public static final int ViewPager_itemView = 19139;
    public static final int ViewPager_items = 19140;
    public static final int ViewPager_onPageScrollStateChangedCommand = 19141;
    public static final int ViewPager_onPageScrolledCommand = 19142;
    public static final int ViewPager_onPageSelectedCommand = 19143;
    public static final int ViewPager_pageTitles = 19144;
    /**
     * ViewPager2 has one entry at 19145, and ViewStubCompat three android_ entries at 19146 to
     * 19148.
     */
    public static final int ViewPager2_android_orientation = 19145;
    public static final int ViewStubCompat_android_id = 19146;
    public static final int ViewStubCompat_android_inflatedId = 19147;
    public static final int ViewStubCompat_android_layout = 19148;
    /**
     * WebView_render (19149) is the last owner that starts with an upper-case letter. attr.render
     * is 846.
     */
    public static final int WebView_render = 19149;
    /**
     * The owners that start with a lower-case letter come after every capitalised one, as in plain
     * character order where upper-case letters precede lower-case. custom_relative_layout_header
     * holds four numbers, 19150 to 19153.
     */
    public static final int custom_relative_layout_header_cusLayoutTitleMarginStart = 19150;
    public static final int custom_relative_layout_header_cusLayoutTitleTextSize = 19151;
    public static final int custom_relative_layout_header_cusLayoutTtitle = 19152;
    public static final int custom_relative_layout_header_customTitleNoChoose = 19153;
    /**
     * es_klineNavButton has es_icon (19154) and es_title (19155).
     */
    public static final int es_klineNavButton_es_icon = 19154;
    public static final int es_klineNavButton_es_title = 19155;
    /**
     * The six pickerview_pickerview entries take the highest styleable numbers, 19156 to 19161.
     * attr has the same six tails at 811 to 816, a difference of 18345 for each pair.
     */
    public static final int pickerview_pickerview_dividerColor = 19156;
    public static final int pickerview_pickerview_gravity = 19157;
    public static final int pickerview_pickerview_lineSpacingMultiplier = 19158;
    public static final int pickerview_pickerview_textColorCenter = 19159;
    public static final int pickerview_pickerview_textColorOut = 19160;
    public static final int pickerview_pickerview_textSize = 19161;
    }

  /**
   * Style constants: 54 fields spanning 17069 to 17122. Values follow name order, but the fields
   * are not all written in that order: the two AlertDialog entries are written after
   * AppCompatTheme, yet they hold the two lowest numbers.
   */
  public static final class style {
    /**
     * AndroidThemeColorAccentYellow is written first but holds 17071, third in value.
     * AlertDialog_AppCompat (17069) and AlertDialog_AppCompat_Light (17070) rank below it by name.
     */
    public static final int AndroidThemeColorAccentYellow = 17071;
    /**
     * The five Animation entries take 17072 to 17076: three AppCompat ones and two
     * BottomSheetDialog ones.
     */
    public static final int Animation_AppCompat_Dialog = 17072;
    public static final int Animation_AppCompat_DropDownUp = 17073;
    public static final int Animation_AppCompat_Tooltip = 17074;
    public static final int Animation_Design_BottomSheetDialog = 17075;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 17076;
    /**
     * AppCompatTheme holds 17077, between the last Animation entry and Base_AlertDialog_AppCompat
     * at 17078.
     */
    public static final int AppCompatTheme = 17077;
    /**
     * Written here out of value order; AlertDialog_AppCompat_Light is the next number, 17070.
     */
    public static final int AlertDialog_AppCompat = 17069;
    public static final int AlertDialog_AppCompat_Light = 17070;
    /**
     * The Base entries begin at 17078 and run to the end of the class at 17122, 45 fields in all.
     * Base_AlertDialog_AppCompat and its Light form mirror the non-Base pair at 17069/17070.
     */
    public static final int Base_AlertDialog_AppCompat = 17078;
    public static final int Base_AlertDialog_AppCompat_Light = 17079;
    /**
     * The three Base_Animation entries take 17080 to 17082 and repeat the AppCompat tails of 17072
     * to 17074, ten numbers higher.
     */
    public static final int Base_Animation_AppCompat_Dialog = 17080;
    public static final int Base_Animation_AppCompat_DropDownUp = 17081;
    public static final int Base_Animation_AppCompat_Tooltip = 17082;
    public static final int Base_CardView = 17083;
    /**
     * Base_DialogWindowTitleBackground_AppCompat (17084) comes before
     * Base_DialogWindowTitle_AppCompat (17085). Compared character by character, upper-case B
     * sorts before the underscore, so the longer name takes the lower number.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 17084;
    public static final int Base_DialogWindowTitle_AppCompat = 17085;
    /**
     * The three Base_MaterialAlertDialog title styles take 17086 to 17088, ordered Icon, Panel,
     * Text.
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 17086;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 17087;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 17088;
    /**
     * Base_TextAppearance_AppCompat and its variants fill the rest of the class, 34 fields from
     * 17089 to 17122. The bare name comes first because it is the prefix of all the others.
     */
    public static final int Base_TextAppearance_AppCompat = 17089;
    public static final int Base_TextAppearance_AppCompat_Body1 = 17090;
    public static final int Base_TextAppearance_AppCompat_Body2 = 17091;
    public static final int Base_TextAppearance_AppCompat_Button = 17092;
    public static final int Base_TextAppearance_AppCompat_Caption = 17093;
    /**
     * Display1 to Display4 take 17094 to 17097. Headline follows at 17098 because H sorts after D.
     */
    public static final int Base_TextAppearance_AppCompat_Display1 = 17094;
    public static final int Base_TextAppearance_AppCompat_Display2 = 17095;
    public static final int Base_TextAppearance_AppCompat_Display3 = 17096;
    public static final int Base_TextAppearance_AppCompat_Display4 = 17097;
    public static final int Base_TextAppearance_AppCompat_Headline = 17098;
    public static final int Base_TextAppearance_AppCompat_Inverse = 17099;
    /**
     * Large (17100) precedes Large_Inverse (17101); the same bare-then-Inverse pairing holds for
     * Medium, Small, Subhead and Title.
     */
    public static final int Base_TextAppearance_AppCompat_Large = 17100;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 17101;
    /**
     * The two Light_Widget_PopupMenu entries, Large and Small, take 17102 and 17103. They sit
     * between Large_Inverse and Medium because Li sorts between La and M.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 17102;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 17103;
    public static final int Base_TextAppearance_AppCompat_Medium = 17104;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 17105;
    public static final int Base_TextAppearance_AppCompat_Menu = 17106;
    /**
     * SearchResult and its Subtitle and Title variants take 17107 to 17109.
     */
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
    /**
     * The Widget_ActionBar entries take 17117 to 17121: Menu, then Subtitle and Title each with an
     * Inverse form. Widget_ActionMode_Subtitle at 17122 is the highest style number.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 17117;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 17118;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 17119;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 17120;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 17121;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 17122;
  }

	/**
	 * String ids: 2109 fields in three numbering runs. daystar and dipper use 10881 to 11913 in
	 * hex. hs entries use 15897 to 16444 in decimal. The rest, from hs_n16 on, use 16445 to 16972
	 * in hex. Within each prefix the names are in text order, not numeric order, so daystar_3
	 * follows daystar_29593. Hex and decimal notation give ordinary int values; 0x2a81 and 10881
	 * are the same number.
	 */
	public static final class string {
		/**
		 * daystar_25104 opens the class at 0x2a81, which is 10881 in decimal. Each following
		 * daystar and dipper entry is one higher, up to 0x2e89 (11913) on dipper_60555.
		 */
		public static final int daystar_25104=0x00002a81;
		public static final int daystar_25105=0x00002a82;
		public static final int daystar_25201=0x00002a83;
		public static final int daystar_25202=0x00002a84;
		public static final int daystar_25203=0x00002a85;
		public static final int daystar_25204=0x00002a86;
		public static final int daystar_25205=0x00002a87;
		public static final int daystar_25206=0x00002a88;
		public static final int daystar_25207=0x00002a89;
		public static final int daystar_25301=0x00002a8a;
		public static final int daystar_25302=0x00002a8b;
		public static final int daystar_25303=0x00002a8c;
		public static final int daystar_25304=0x00002a8d;
		public static final int daystar_25305=0x00002a8e;
		public static final int daystar_25501=0x00002a8f;
		public static final int daystar_25502=0x00002a90;
		public static final int daystar_25503=0x00002a91;
		public static final int daystar_25504=0x00002a92;
		/**
		 * daystar_25601 at 0x2a93 (10899) is eighteen above daystar_25104. The suffix digits and
		 * the assigned number move independently, so a number cannot be worked out from a name.
		 */
		public static final int daystar_25601=0x00002a93;
		public static final int daystar_25602=0x00002a94;
		public static final int daystar_25603=0x00002a95;
		public static final int daystar_25604=0x00002a96;
		public static final int daystar_25701=0x00002a97;
		public static final int daystar_25702=0x00002a98;
		public static final int daystar_25703=0x00002a99;
		public static final int daystar_25704=0x00002a9a;
		public static final int daystar_25705=0x00002a9b;
		public static final int daystar_25801=0x00002a9c;
		public static final int daystar_25802=0x00002a9d;
		public static final int daystar_25803=0x00002a9e;
		public static final int daystar_25804=0x00002a9f;
		public static final int daystar_25901=0x00002aa0;
		public static final int daystar_25902=0x00002aa1;
		public static final int daystar_25903=0x00002aa2;
		public static final int daystar_25904=0x00002aa3;
		public static final int daystar_26001=0x00002aa4;
		public static final int daystar_26002=0x00002aa5;
		public static final int daystar_26003=0x00002aa6;
		public static final int daystar_26004=0x00002aa7;
		/**
		 * daystar_26101 (0x2aa8, 10920) is the only entry with the 261 stem; the next entry,
		 * daystar_26201, is simply the next number.
		 */
		public static final int daystar_26101=0x00002aa8;
		public static final int daystar_26201=0x00002aa9;
		public static final int daystar_26202=0x00002aaa;
		public static final int daystar_26203=0x00002aab;
		public static final int daystar_26204=0x00002aac;
		public static final int daystar_26301=0x00002aad;
		public static final int daystar_26401=0x00002aae;
		public static final int daystar_26402=0x00002aaf;
		public static final int daystar_26403=0x00002ab0;
		public static final int daystar_26404=0x00002ab1;
		public static final int daystar_26405=0x00002ab2;
		public static final int daystar_26501=0x00002ab3;
		public static final int daystar_26601=0x00002ab4;
		public static final int daystar_26701=0x00002ab5;
		public static final int daystar_26801=0x00002ab6;
		public static final int daystar_26901=0x00002ab7;
		public static final int daystar_27001=0x00002ab8;
		public static final int daystar_27101=0x00002ab9;
		public static final int daystar_27102=0x00002aba;
		public static final int daystar_27201=0x00002abb;
		public static final int daystar_27202=0x00002abc;
		public static final int daystar_27301=0x00002abd;
		public static final int daystar_27302=0x00002abe;
		public static final int daystar_27303=0x00002abf;
		public static final int daystar_27304=0x00002ac0;
		public static final int daystar_27401=0x00002ac1;
		public static final int daystar_27402=0x00002ac2;
		public static final int daystar_27403=0x00002ac3;
		public static final int daystar_27404=0x00002ac4;
		public static final int daystar_27501=0x00002ac5;
		public static final int daystar_27502=0x00002ac6;
		public static final int daystar_27601=0x00002ac7;
		public static final int daystar_27602=0x00002ac8;
		public static final int daystar_27603=0x00002ac9;
		public static final int daystar_27604=0x00002aca;
		public static final int daystar_27605=0x00002acb;
		public static final int daystar_27701=0x00002acc;
		public static final int daystar_27801=0x00002acd;
		public static final int daystar_27901=0x00002ace;
		public static final int daystar_27902=0x00002acf;
		public static final int daystar_27903=0x00002ad0;
		public static final int daystar_27904=0x00002ad1;
		public static final int daystar_27905=0x00002ad2;
		public static final int daystar_28001=0x00002ad3;
		public static final int daystar_28002=0x00002ad4;
		public static final int daystar_28003=0x00002ad5;
		public static final int daystar_28004=0x00002ad6;
		public static final int daystar_28005=0x00002ad7;
		public static final int daystar_28101=0x00002ad8;
		public static final int daystar_28102=0x00002ad9;
		public static final int daystar_28103=0x00002ada;
		public static final int daystar_28201=0x00002adb;
		public static final int daystar_28202=0x00002adc;
		public static final int daystar_28203=0x00002add;
		public static final int daystar_28204=0x00002ade;
		public static final int daystar_28205=0x00002adf;
		public static final int daystar_28206=0x00002ae0;
		public static final int daystar_28207=0x00002ae1;
		public static final int daystar_28208=0x00002ae2;
		public static final int daystar_28209=0x00002ae3;
		public static final int daystar_28210=0x00002ae4;
		public static final int daystar_28211=0x00002ae5;
		public static final int daystar_28301=0x00002ae6;
		public static final int daystar_28302=0x00002ae7;
		public static final int daystar_28303=0x00002ae8;
		public static final int daystar_28304=0x00002ae9;
		public static final int daystar_28305=0x00002aea;
		public static final int daystar_28306=0x00002aeb;
		public static final int daystar_28307=0x00002aec;
		public static final int daystar_28401=0x00002aed;
		public static final int daystar_28402=0x00002aee;
		public static final int daystar_28403=0x00002aef;
		public static final int daystar_28501=0x00002af0;
		public static final int daystar_28502=0x00002af1;
		public static final int daystar_28503=0x00002af2;
		public static final int daystar_28504=0x00002af3;
		public static final int daystar_28601=0x00002af4;
		public static final int daystar_28602=0x00002af5;
		public static final int daystar_28603=0x00002af6;
		public static final int daystar_28604=0x00002af7;
		public static final int daystar_28701=0x00002af8;
		public static final int daystar_28702=0x00002af9;
		public static final int daystar_28703=0x00002afa;
		public static final int daystar_28801=0x00002afb;
		public static final int daystar_28802=0x00002afc;
		public static final int daystar_28803=0x00002afd;
		public static final int daystar_28804=0x00002afe;
		public static final int daystar_28901=0x00002aff;
		public static final int daystar_28902=0x00002b00;
		public static final int daystar_28903=0x00002b01;
		public static final int daystar_28904=0x00002b02;
		public static final int daystar_29001=0x00002b03;
		public static final int daystar_29002=0x00002b04;
		public static final int daystar_29003=0x00002b05;
		public static final int daystar_29004=0x00002b06;
		public static final int daystar_29101=0x00002b07;
		public static final int daystar_29102=0x00002b08;
		public static final int daystar_29103=0x00002b09;
		public static final int daystar_29104=0x00002b0a;
		public static final int daystar_29201=0x00002b0b;
		public static final int daystar_29202=0x00002b0c;
		public static final int daystar_29203=0x00002b0d;
		public static final int daystar_29204=0x00002b0e;
		public static final int daystar_29205=0x00002b0f;
		public static final int daystar_29301=0x00002b10;
		public static final int daystar_29302=0x00002b11;
		public static final int daystar_29303=0x00002b12;
		public static final int daystar_29304=0x00002b13;
		public static final int daystar_29305=0x00002b14;
		public static final int daystar_29401=0x00002b15;
		public static final int daystar_29402=0x00002b16;
		public static final int daystar_29403=0x00002b17;
		public static final int daystar_29404=0x00002b18;
		/**
		 * daystar_29411 at 0x2b19 (11033) directly follows daystar_29404, because as text 29404
		 * sorts before 29411.
		 */
		public static final int daystar_29411=0x00002b19;
		public static final int daystar_29412=0x00002b1a;
		public static final int daystar_29413=0x00002b1b;
		public static final int daystar_29421=0x00002b1c;
		public static final int daystar_29422=0x00002b1d;
		public static final int daystar_29423=0x00002b1e;
		public static final int daystar_29431=0x00002b1f;
		public static final int daystar_29432=0x00002b20;
		public static final int daystar_29433=0x00002b21;
		public static final int daystar_29434=0x00002b22;
		public static final int daystar_29441=0x00002b23;
		public static final int daystar_29442=0x00002b24;
		public static final int daystar_29443=0x00002b25;
		public static final int daystar_29444=0x00002b26;
		public static final int daystar_29445=0x00002b27;
		public static final int daystar_29451=0x00002b28;
		public static final int daystar_29452=0x00002b29;
		public static final int daystar_29453=0x00002b2a;
		public static final int daystar_29454=0x00002b2b;
		public static final int daystar_29461=0x00002b2c;
		public static final int daystar_29462=0x00002b2d;
		public static final int daystar_29463=0x00002b2e;
		public static final int daystar_29464=0x00002b2f;
		public static final int daystar_29471=0x00002b30;
		public static final int daystar_29472=0x00002b31;
		public static final int daystar_29473=0x00002b32;
		public static final int daystar_29474=0x00002b33;
		public static final int daystar_29481=0x00002b34;
		public static final int daystar_29482=0x00002b35;
		public static final int daystar_29483=0x00002b36;
		public static final int daystar_29484=0x00002b37;
		public static final int daystar_29491=0x00002b38;
		public static final int daystar_29492=0x00002b39;
		public static final int daystar_29493=0x00002b3a;
		public static final int daystar_29494=0x00002b3b;
		public static final int daystar_29501=0x00002b3c;
		public static final int daystar_29502=0x00002b3d;
		public static final int daystar_29503=0x00002b3e;
		public static final int daystar_29511=0x00002b3f;
		public static final int daystar_29512=0x00002b40;
		public static final int daystar_29513=0x00002b41;
		public static final int daystar_29521=0x00002b42;
		public static final int daystar_29522=0x00002b43;
		public static final int daystar_29523=0x00002b44;
		public static final int daystar_29524=0x00002b45;
		public static final int daystar_29525=0x00002b46;
		public static final int daystar_29531=0x00002b47;
		public static final int daystar_29541=0x00002b48;
		public static final int daystar_29542=0x00002b49;
		public static final int daystar_29543=0x00002b4a;
		public static final int daystar_29551=0x00002b4b;
		public static final int daystar_29552=0x00002b4c;
		public static final int daystar_29553=0x00002b4d;
		public static final int daystar_29554=0x00002b4e;
		public static final int daystar_29561=0x00002b4f;
		public static final int daystar_29562=0x00002b50;
		public static final int daystar_29563=0x00002b51;
		public static final int daystar_29564=0x00002b52;
		public static final int daystar_29571=0x00002b53;
		public static final int daystar_29572=0x00002b54;
		public static final int daystar_29573=0x00002b55;
		public static final int daystar_29574=0x00002b56;
		public static final int daystar_29581=0x00002b57;
		public static final int daystar_29582=0x00002b58;
		public static final int daystar_29583=0x00002b59;
		public static final int daystar_29584=0x00002b5a;
		public static final int daystar_29591=0x00002b5b;
		public static final int daystar_29592=0x00002b5c;
		public static final int daystar_29593=0x00002b5d;
		/**
		 * daystar_3 holds 0x2b5e (11102), one above daystar_29593 at 0x2b5d. As text, 3 sorts
		 * after 29593 because its first digit, 3, beats the 2.
		 */
		public static final int daystar_3=0x00002b5e;
		/**
		 * daystar_4 (0x2b5f, 11103) comes before daystar_40001 (0x2b60), because a text that is a
		 * prefix of another sorts first.
		 */
		public static final int daystar_4=0x00002b5f;
		public static final int daystar_40001=0x00002b60;
		public static final int daystar_40002=0x00002b61;
		public static final int daystar_40003=0x00002b62;
		public static final int daystar_40004=0x00002b63;
		public static final int daystar_40005=0x00002b64;
		public static final int daystar_40101=0x00002b65;
		public static final int daystar_40102=0x00002b66;
		public static final int daystar_40103=0x00002b67;
		public static final int daystar_40104=0x00002b68;
		public static final int daystar_40105=0x00002b69;
		public static final int daystar_40201=0x00002b6a;
		public static final int daystar_40202=0x00002b6b;
		public static final int daystar_40203=0x00002b6c;
		public static final int daystar_40204=0x00002b6d;
		public static final int daystar_40205=0x00002b6e;
		public static final int daystar_40206=0x00002b6f;
		public static final int daystar_40207=0x00002b70;
		public static final int daystar_40301=0x00002b71;
		public static final int daystar_40401=0x00002b72;
		public static final int daystar_40402=0x00002b73;
		public static final int daystar_40403=0x00002b74;
		public static final int daystar_40404=0x00002b75;
		public static final int daystar_40501=0x00002b76;
		public static final int daystar_40502=0x00002b77;
		public static final int daystar_40503=0x00002b78;
		public static final int daystar_40504=0x00002b79;
		public static final int daystar_40601=0x00002b7a;
		public static final int daystar_40602=0x00002b7b;
		public static final int daystar_40603=0x00002b7c;
		public static final int daystar_40604=0x00002b7d;
		public static final int daystar_40701=0x00002b7e;
		public static final int daystar_40801=0x00002b7f;
		public static final int daystar_40802=0x00002b80;
		public static final int daystar_40803=0x00002b81;
		public static final int daystar_40901=0x00002b82;
		public static final int daystar_40902=0x00002b83;
		public static final int daystar_40903=0x00002b84;
		public static final int daystar_41001=0x00002b85;
		public static final int daystar_41002=0x00002b86;
		public static final int daystar_41003=0x00002b87;
		public static final int daystar_41201=0x00002b88;
		public static final int daystar_41202=0x00002b89;
		public static final int daystar_41203=0x00002b8a;
		public static final int daystar_41301=0x00002b8b;
		public static final int daystar_41302=0x00002b8c;
		public static final int daystar_41303=0x00002b8d;
		public static final int daystar_41401=0x00002b8e;
		public static final int daystar_41402=0x00002b8f;
		public static final int daystar_41403=0x00002b90;
		public static final int daystar_41404=0x00002b91;
		public static final int daystar_41501=0x00002b92;
		public static final int daystar_41502=0x00002b93;
		public static final int daystar_41503=0x00002b94;
		public static final int daystar_41504=0x00002b95;
		public static final int daystar_41601=0x00002b96;
		public static final int daystar_41602=0x00002b97;
		public static final int daystar_41603=0x00002b98;
		public static final int daystar_41604=0x00002b99;
		public static final int daystar_41605=0x00002b9a;
		public static final int daystar_41701=0x00002b9b;
		public static final int daystar_41702=0x00002b9c;
		public static final int daystar_41703=0x00002b9d;
		public static final int daystar_41704=0x00002b9e;
		public static final int daystar_41801=0x00002b9f;
		public static final int daystar_41802=0x00002ba0;
		public static final int daystar_41803=0x00002ba1;
		public static final int daystar_41804=0x00002ba2;
		public static final int daystar_41901=0x00002ba3;
		public static final int daystar_42001=0x00002ba4;
		public static final int daystar_42101=0x00002ba5;
		public static final int daystar_42102=0x00002ba6;
		public static final int daystar_42201=0x00002ba7;
		public static final int daystar_42301=0x00002ba8;
		public static final int daystar_42302=0x00002ba9;
		public static final int daystar_42303=0x00002baa;
		public static final int daystar_42304=0x00002bab;
		public static final int daystar_42401=0x00002bac;
		public static final int daystar_42402=0x00002bad;
		public static final int daystar_42403=0x00002bae;
		public static final int daystar_42501=0x00002baf;
		public static final int daystar_42601=0x00002bb0;
		public static final int daystar_42602=0x00002bb1;
		public static final int daystar_42603=0x00002bb2;
		public static final int daystar_42604=0x00002bb3;
		public static final int daystar_42605=0x00002bb4;
		public static final int daystar_42606=0x00002bb5;
		public static final int daystar_42701=0x00002bb6;
		public static final int daystar_42702=0x00002bb7;
		public static final int daystar_42703=0x00002bb8;
		public static final int daystar_42704=0x00002bb9;
		public static final int daystar_42705=0x00002bba;
		public static final int daystar_42706=0x00002bbb;
		public static final int daystar_42801=0x00002bbc;
		public static final int daystar_42802=0x00002bbd;
		public static final int daystar_42901=0x00002bbe;
		public static final int daystar_42902=0x00002bbf;
		public static final int daystar_42903=0x00002bc0;
		public static final int daystar_42904=0x00002bc1;
		public static final int daystar_43001=0x00002bc2;
		public static final int daystar_43002=0x00002bc3;
		public static final int daystar_43101=0x00002bc4;
		public static final int daystar_43201=0x00002bc5;
		public static final int daystar_43202=0x00002bc6;
		public static final int daystar_43203=0x00002bc7;
		public static final int daystar_43204=0x00002bc8;
		public static final int daystar_43301=0x00002bc9;
		public static final int daystar_43302=0x00002bca;
		public static final int daystar_43303=0x00002bcb;
		public static final int daystar_43304=0x00002bcc;
		public static final int daystar_43401=0x00002bcd;
		public static final int daystar_43402=0x00002bce;
		public static final int daystar_43403=0x00002bcf;
		public static final int daystar_43404=0x00002bd0;
		public static final int daystar_43501=0x00002bd1;
		public static final int daystar_43502=0x00002bd2;
		public static final int daystar_43601=0x00002bd3;
		public static final int daystar_43602=0x00002bd4;
		public static final int daystar_43701=0x00002bd5;
		public static final int daystar_43702=0x00002bd6;
		public static final int daystar_43703=0x00002bd7;
		public static final int daystar_43801=0x00002bd8;
		public static final int daystar_43802=0x00002bd9;
		public static final int daystar_43803=0x00002bda;
		public static final int daystar_43804=0x00002bdb;
		public static final int daystar_43901=0x00002bdc;
		public static final int daystar_44001=0x00002bdd;
		public static final int daystar_44002=0x00002bde;
		public static final int daystar_44003=0x00002bdf;
		public static final int daystar_44004=0x00002be0;
		public static final int daystar_44101=0x00002be1;
		public static final int daystar_44201=0x00002be2;
		public static final int daystar_44301=0x00002be3;
		public static final int daystar_44401=0x00002be4;
		public static final int daystar_44501=0x00002be5;
		/**
		 * daystar_446001 holds 0x2be6 (11238), between daystar_44501 (11237) and daystar_44602
		 * (11239). As text, 446001 beats 44501 on its third digit, 6 against 5, and loses to 44602
		 * on its fourth, 0 against 2.
		 */
		public static final int daystar_446001=0x00002be6;
		public static final int daystar_44602=0x00002be7;
		public static final int daystar_44603=0x00002be8;
		public static final int daystar_44604=0x00002be9;
		public static final int daystar_44701=0x00002bea;
		public static final int daystar_44702=0x00002beb;
		public static final int daystar_44703=0x00002bec;
		public static final int daystar_44704=0x00002bed;
		public static final int daystar_44801=0x00002bee;
		public static final int daystar_44802=0x00002bef;
		public static final int daystar_44803=0x00002bf0;
		public static final int daystar_44901=0x00002bf1;
		public static final int daystar_44902=0x00002bf2;
		public static final int daystar_44903=0x00002bf3;
		public static final int daystar_45001=0x00002bf4;
		public static final int daystar_45002=0x00002bf5;
		public static final int daystar_45003=0x00002bf6;
		public static final int daystar_45004=0x00002bf7;
		public static final int daystar_45101=0x00002bf8;
		public static final int daystar_45201=0x00002bf9;
		public static final int daystar_45301=0x00002bfa;
		public static final int daystar_45401=0x00002bfb;
		public static final int daystar_45501=0x00002bfc;
		public static final int daystar_45601=0x00002bfd;
		public static final int daystar_45602=0x00002bfe;
		public static final int daystar_45603=0x00002bff;
		public static final int daystar_45604=0x00002c00;
		public static final int daystar_45701=0x00002c01;
		public static final int daystar_45702=0x00002c02;
		public static final int daystar_45703=0x00002c03;
		public static final int daystar_45704=0x00002c04;
		public static final int daystar_45801=0x00002c05;
		/**
		 * daystar_5 (0x2c06, 11270) and daystar_6 (0x2c07, 11271) sit between daystar_45801 and
		 * daystar_60001 because of the same text ordering.
		 */
		public static final int daystar_5=0x00002c06;
		public static final int daystar_6=0x00002c07;
		/**
		 * daystar_60001 holds 0x2c08 (11272), while dipper_60001 holds 0x2e05 (11781). The same
		 * suffix under two prefixes gives two unrelated numbers.
		 */
		public static final int daystar_60001=0x00002c08;
		public static final int daystar_60002=0x00002c09;
		public static final int daystar_60003=0x00002c0a;
		public static final int daystar_60004=0x00002c0b;
		public static final int daystar_60005=0x00002c0c;
		public static final int daystar_60006=0x00002c0d;
		public static final int daystar_60007=0x00002c0e;
		public static final int daystar_60011=0x00002c0f;
		public static final int daystar_60021=0x00002c10;
		public static final int daystar_60022=0x00002c11;
		public static final int daystar_60023=0x00002c12;
		public static final int daystar_60024=0x00002c13;
		public static final int daystar_60031=0x00002c14;
		public static final int daystar_60032=0x00002c15;
		public static final int daystar_60033=0x00002c16;
		public static final int daystar_60034=0x00002c17;
		public static final int daystar_60035=0x00002c18;
		public static final int daystar_60036=0x00002c19;
		public static final int daystar_60037=0x00002c1a;
		public static final int daystar_60038=0x00002c1b;
		public static final int daystar_60039=0x00002c1c;
		public static final int daystar_60040=0x00002c1d;
		public static final int daystar_60051=0x00002c1e;
		public static final int daystar_60052=0x00002c1f;
		public static final int daystar_60053=0x00002c20;
		public static final int daystar_60061=0x00002c21;
		public static final int daystar_60062=0x00002c22;
		public static final int daystar_60063=0x00002c23;
		public static final int daystar_60064=0x00002c24;
		public static final int daystar_60071=0x00002c25;
		public static final int daystar_60072=0x00002c26;
		public static final int daystar_60081=0x00002c27;
		public static final int daystar_60082=0x00002c28;
		public static final int daystar_60091=0x00002c29;
		public static final int daystar_60092=0x00002c2a;
		public static final int daystar_60100=0x00002c2b;
		public static final int daystar_60101=0x00002c2c;
		public static final int daystar_60102=0x00002c2d;
		public static final int daystar_60103=0x00002c2e;
		public static final int daystar_60104=0x00002c2f;
		public static final int daystar_60105=0x00002c30;
		public static final int daystar_60106=0x00002c31;
		public static final int daystar_60107=0x00002c32;
		public static final int daystar_60108=0x00002c33;
		public static final int daystar_60109=0x00002c34;
		public static final int daystar_60110=0x00002c35;
		public static final int daystar_60111=0x00002c36;
		public static final int daystar_60112=0x00002c37;
		public static final int daystar_60113=0x00002c38;
		public static final int daystar_60114=0x00002c39;
		public static final int daystar_60115=0x00002c3a;
		public static final int daystar_60116=0x00002c3b;
		public static final int daystar_60117=0x00002c3c;
		public static final int daystar_60118=0x00002c3d;
		public static final int daystar_60119=0x00002c3e;
		public static final int daystar_60120=0x00002c3f;
		/**
		 * daystar_60503 at 0x2c40 (11328) comes right after daystar_60120 at 0x2c3f (11327). The
		 * jump in suffix from 60120 to 60503 does not skip any number.
		 */
		public static final int daystar_60503=0x00002c40;
		public static final int daystar_60504=0x00002c41;
		public static final int daystar_60505=0x00002c42;
		public static final int daystar_60506=0x00002c43;
		public static final int daystar_60511=0x00002c44;
		public static final int daystar_60512=0x00002c45;
		public static final int daystar_60513=0x00002c46;
		public static final int daystar_60514=0x00002c47;
		public static final int daystar_60515=0x00002c48;
		public static final int daystar_60521=0x00002c49;
		public static final int daystar_60522=0x00002c4a;
		public static final int daystar_60523=0x00002c4b;
		public static final int daystar_60524=0x00002c4c;
		public static final int daystar_60525=0x00002c4d;
		public static final int daystar_60526=0x00002c4e;
		public static final int daystar_60527=0x00002c4f;
		public static final int daystar_60528=0x00002c50;
		public static final int daystar_60529=0x00002c51;
		public static final int daystar_60530=0x00002c52;
		public static final int daystar_60531=0x00002c53;
		public static final int daystar_60532=0x00002c54;
		public static final int daystar_60533=0x00002c55;
		public static final int daystar_60534=0x00002c56;
		public static final int daystar_60535=0x00002c57;
		public static final int daystar_60541=0x00002c58;
		public static final int daystar_60542=0x00002c59;
		public static final int daystar_60551=0x00002c5a;
		public static final int daystar_60552=0x00002c5b;
		public static final int daystar_60553=0x00002c5c;
		public static final int daystar_60554=0x00002c5d;
		public static final int daystar_60555=0x00002c5e;
		public static final int daystar_60556=0x00002c5f;
		public static final int daystar_60557=0x00002c60;
		public static final int daystar_60558=0x00002c61;
		public static final int daystar_60561=0x00002c62;
		public static final int daystar_60562=0x00002c63;
		public static final int daystar_60563=0x00002c64;
		public static final int daystar_60571=0x00002c65;
		public static final int daystar_60572=0x00002c66;
		public static final int daystar_60573=0x00002c67;
		public static final int daystar_60574=0x00002c68;
		public static final int daystar_60575=0x00002c69;
		public static final int daystar_60581=0x00002c6a;
		public static final int daystar_60591=0x00002c6b;
		public static final int daystar_60601=0x00002c6c;
		public static final int daystar_60611=0x00002c6d;
		public static final int daystar_60612=0x00002c6e;
		public static final int daystar_60621=0x00002c6f;
		public static final int daystar_60622=0x00002c70;
		public static final int daystar_60623=0x00002c71;
		public static final int daystar_60631=0x00002c72;
		public static final int daystar_60632=0x00002c73;
		public static final int daystar_60641=0x00002c74;
		public static final int daystar_60642=0x00002c75;
		public static final int daystar_60643=0x00002c76;
		public static final int daystar_60644=0x00002c77;
		public static final int daystar_60645=0x00002c78;
		public static final int daystar_60651=0x00002c79;
		public static final int daystar_60652=0x00002c7a;
		public static final int daystar_60661=0x00002c7b;
		public static final int daystar_60662=0x00002c7c;
		public static final int daystar_60663=0x00002c7d;
		public static final int daystar_60664=0x00002c7e;
		public static final int daystar_60665=0x00002c7f;
		public static final int daystar_60666=0x00002c80;
		public static final int daystar_60671=0x00002c81;
		public static final int daystar_60672=0x00002c82;
		public static final int daystar_60673=0x00002c83;
		public static final int daystar_60674=0x00002c84;
		/**
		 * daystar_60675, at 0x2c85 (11397), is the last field before the doc block. daystar_60676
		 * below continues at 0x2c86, so that block sits inside an unbroken run of numbers and
		 * documents only the field right after it.
		 */
		public static final int daystar_60675=0x00002c85;

    /**
     * Integer ids of string resources.
     */
        public static final int daystar_60676=0x00002c86;
        /**
         * The deeper indentation from here on is layout only; these fields are still in the string
         * class, and daystar_60677 holds 0x2c87 (11399).
         */
        public static final int daystar_60677=0x00002c87;
        public static final int daystar_60681=0x00002c88;
        public static final int daystar_60682=0x00002c89;
        public static final int daystar_61001=0x00002c8a;
        public static final int daystar_61002=0x00002c8b;
        /**
         * daystar_7 holds 0x2c8c (11404), after daystar_61002 and before daystar_70101 under the
         * same text ordering.
         */
        public static final int daystar_7=0x00002c8c;
        public static final int daystar_70101=0x00002c8d;
        public static final int daystar_70102=0x00002c8e;
        public static final int daystar_70103=0x00002c8f;
        public static final int daystar_70201=0x00002c90;
        public static final int daystar_70202=0x00002c91;
        public static final int daystar_70203=0x00002c92;
        public static final int daystar_70301=0x00002c93;
        public static final int daystar_70302=0x00002c94;
        public static final int daystar_70303=0x00002c95;
        public static final int daystar_70401=0x00002c96;
        public static final int daystar_70402=0x00002c97;
        public static final int daystar_70403=0x00002c98;
        public static final int daystar_70501=0x00002c99;
        public static final int daystar_70502=0x00002c9a;
        public static final int daystar_70503=0x00002c9b;
        public static final int daystar_70601=0x00002c9c;
        public static final int daystar_70602=0x00002c9d;
        public static final int daystar_70603=0x00002c9e;
        public static final int daystar_70701=0x00002c9f;
        public static final int daystar_70702=0x00002ca0;
        public static final int daystar_70703=0x00002ca1;
        public static final int daystar_70801=0x00002ca2;
        public static final int daystar_70802=0x00002ca3;
        public static final int daystar_70803=0x00002ca4;
        public static final int daystar_70901=0x00002ca5;
        public static final int daystar_70902=0x00002ca6;
        public static final int daystar_70903=0x00002ca7;
        public static final int daystar_71001=0x00002ca8;
        public static final int daystar_71002=0x00002ca9;
        public static final int daystar_71003=0x00002caa;
        public static final int daystar_71101=0x00002cab;
        public static final int daystar_71102=0x00002cac;
        public static final int daystar_71103=0x00002cad;
        public static final int daystar_71201=0x00002cae;
        public static final int daystar_71202=0x00002caf;
        public static final int daystar_71203=0x00002cb0;
        public static final int daystar_71301=0x00002cb1;
        public static final int daystar_71302=0x00002cb2;
        public static final int daystar_71303=0x00002cb3;
        public static final int daystar_71401=0x00002cb4;
        public static final int daystar_71402=0x00002cb5;
        public static final int daystar_71403=0x00002cb6;
        public static final int daystar_71501=0x00002cb7;
        public static final int daystar_71502=0x00002cb8;
        public static final int daystar_71503=0x00002cb9;
        public static final int daystar_71601=0x00002cba;
        public static final int daystar_71602=0x00002cbb;
        public static final int daystar_71603=0x00002cbc;
        public static final int daystar_71701=0x00002cbd;
        public static final int daystar_71702=0x00002cbe;
        public static final int daystar_71703=0x00002cbf;
        public static final int daystar_71801=0x00002cc0;
        public static final int daystar_71802=0x00002cc1;
        public static final int daystar_71803=0x00002cc2;
        public static final int daystar_72001=0x00002cc3;
        public static final int daystar_72002=0x00002cc4;
        public static final int daystar_72101=0x00002cc5;
        public static final int daystar_72102=0x00002cc6;
        /**
         * daystar_8 holds 0x2cc7 (11463) and daystar_80001 follows at 11464.
         */
        public static final int daystar_8=0x00002cc7;
        public static final int daystar_80001=0x00002cc8;
        public static final int daystar_80002=0x00002cc9;
        public static final int daystar_80003=0x00002cca;
        public static final int daystar_80004=0x00002ccb;
        public static final int daystar_80005=0x00002ccc;
        public static final int daystar_81001=0x00002ccd;
        public static final int daystar_81002=0x00002cce;
        public static final int daystar_81003=0x00002ccf;
        public static final int daystar_81004=0x00002cd0;
        public static final int daystar_81005=0x00002cd1;
        public static final int daystar_81006=0x00002cd2;
        public static final int daystar_81007=0x00002cd3;
        public static final int daystar_81008=0x00002cd4;
        public static final int daystar_81009=0x00002cd5;
        public static final int daystar_81010=0x00002cd6;
        public static final int daystar_81011=0x00002cd7;
        public static final int daystar_82001=0x00002cd8;
        public static final int daystar_82002=0x00002cd9;
        public static final int daystar_82003=0x00002cda;
        public static final int daystar_82004=0x00002cdb;
        public static final int daystar_82005=0x00002cdc;
        public static final int daystar_82006=0x00002cdd;
        public static final int daystar_82007=0x00002cde;
        public static final int daystar_82008=0x00002cdf;
        public static final int daystar_82009=0x00002ce0;
        public static final int daystar_82010=0x00002ce1;
        public static final int daystar_82011=0x00002ce2;
        public static final int daystar_82012=0x00002ce3;
        public static final int daystar_82013=0x00002ce4;
        public static final int daystar_82014=0x00002ce5;
        public static final int daystar_82015=0x00002ce6;
        public static final int daystar_82016=0x00002ce7;
        public static final int daystar_82017=0x00002ce8;
        public static final int daystar_82018=0x00002ce9;
        public static final int daystar_82019=0x00002cea;
        public static final int daystar_82020=0x00002ceb;
        public static final int daystar_82021=0x00002cec;
        public static final int daystar_82022=0x00002ced;
        public static final int daystar_83001=0x00002cee;
        public static final int daystar_85001=0x00002cef;
        public static final int daystar_85002=0x00002cf0;
        public static final int daystar_85003=0x00002cf1;
        public static final int daystar_85004=0x00002cf2;
        public static final int daystar_85011=0x00002cf3;
        public static final int daystar_85012=0x00002cf4;
        public static final int daystar_85013=0x00002cf5;
        public static final int daystar_85014=0x00002cf6;
        public static final int daystar_85021=0x00002cf7;
        public static final int daystar_85022=0x00002cf8;
        public static final int daystar_85023=0x00002cf9;
        public static final int daystar_85024=0x00002cfa;
        public static final int daystar_85031=0x00002cfb;
        public static final int daystar_85032=0x00002cfc;
        public static final int daystar_85033=0x00002cfd;
        public static final int daystar_85034=0x00002cfe;
        public static final int daystar_85041=0x00002cff;
        public static final int daystar_85042=0x00002d00;
        public static final int daystar_85043=0x00002d01;
        public static final int daystar_85044=0x00002d02;
        public static final int daystar_85051=0x00002d03;
        public static final int daystar_85052=0x00002d04;
        public static final int daystar_85054=0x00002d05;
        /**
         * daystar_9 holds 0x2d06 (11526), after daystar_85054 and before daystar_90001.
         */
        public static final int daystar_9=0x00002d06;
        public static final int daystar_90001=0x00002d07;
        public static final int daystar_90002=0x00002d08;
        public static final int daystar_90003=0x00002d09;
        public static final int daystar_90004=0x00002d0a;
        public static final int daystar_90005=0x00002d0b;
        public static final int daystar_90006=0x00002d0c;
        public static final int daystar_90007=0x00002d0d;
        public static final int daystar_90008=0x00002d0e;
        public static final int daystar_90009=0x00002d0f;
        public static final int daystar_90010=0x00002d10;
        public static final int daystar_90011=0x00002d11;
        public static final int daystar_90012=0x00002d12;
        public static final int daystar_90013=0x00002d13;
        public static final int daystar_90014=0x00002d14;
        public static final int daystar_90015=0x00002d15;
        public static final int daystar_90016=0x00002d16;
        public static final int daystar_90017=0x00002d17;
        public static final int daystar_90018=0x00002d18;
        public static final int daystar_90019=0x00002d19;
        public static final int daystar_91001=0x00002d1a;
        public static final int daystar_91002=0x00002d1b;
        public static final int daystar_91003=0x00002d1c;
        public static final int daystar_91004=0x00002d1d;
        public static final int daystar_91005=0x00002d1e;
        public static final int daystar_91006=0x00002d1f;
        public static final int daystar_91007=0x00002d20;
        public static final int daystar_91008=0x00002d21;
        public static final int daystar_91009=0x00002d22;
        public static final int daystar_91010=0x00002d23;
        public static final int daystar_91011=0x00002d24;
        public static final int daystar_91012=0x00002d25;
        public static final int daystar_91013=0x00002d26;
        public static final int daystar_91014=0x00002d27;
        public static final int daystar_91015=0x00002d28;
        public static final int daystar_91016=0x00002d29;
        public static final int daystar_91017=0x00002d2a;
        public static final int daystar_91018=0x00002d2b;
        public static final int daystar_91019=0x00002d2c;
        public static final int daystar_91020=0x00002d2d;
        public static final int daystar_91021=0x00002d2e;
        public static final int daystar_91022=0x00002d2f;
        public static final int daystar_91023=0x00002d30;
        public static final int daystar_91024=0x00002d31;
        public static final int daystar_91025=0x00002d32;
        /**
         * daystar_990001 holds 0x2d33 (11571), hs_990001 holds 16332 and kst_990001 holds 0x41fa
         * (16890). Three prefixes with the same suffix give three separate ids; the prefix must
         * match the intended text.
         */
        public static final int daystar_990001=0x00002d33;
        public static final int daystar_990002=0x00002d34;
        public static final int daystar_990003=0x00002d35;
        public static final int daystar_990004=0x00002d36;
        public static final int daystar_990005=0x00002d37;
        public static final int daystar_990006=0x00002d38;
        public static final int daystar_990007=0x00002d39;
        public static final int daystar_990008=0x00002d3a;
        public static final int daystar_990009=0x00002d3b;
        public static final int daystar_990010=0x00002d3c;
        public static final int daystar_990011=0x00002d3d;
        public static final int daystar_990012=0x00002d3e;
        public static final int daystar_990013=0x00002d3f;
        public static final int daystar_990101=0x00002d40;
        public static final int daystar_990102=0x00002d41;
        public static final int daystar_990103=0x00002d42;
        public static final int daystar_990104=0x00002d43;
        public static final int daystar_990105=0x00002d44;
        public static final int daystar_990106=0x00002d45;
        public static final int daystar_990107=0x00002d46;
        public static final int daystar_990108=0x00002d47;
        public static final int daystar_990109=0x00002d48;
        public static final int daystar_990110=0x00002d49;
        public static final int daystar_990201=0x00002d4a;
        public static final int daystar_990202=0x00002d4b;
        public static final int daystar_990203=0x00002d4c;
        public static final int daystar_990204=0x00002d4d;
        public static final int daystar_990205=0x00002d4e;
        public static final int daystar_990206=0x00002d4f;
        public static final int daystar_990207=0x00002d50;
        public static final int daystar_990208=0x00002d51;
        public static final int daystar_990209=0x00002d52;
        public static final int daystar_990210=0x00002d53;
        public static final int daystar_990301=0x00002d54;
        public static final int daystar_990302=0x00002d55;
        public static final int daystar_990303=0x00002d56;
        public static final int daystar_990304=0x00002d57;
        public static final int daystar_990305=0x00002d58;
        public static final int daystar_990306=0x00002d59;
        public static final int daystar_990307=0x00002d5a;
        public static final int daystar_990308=0x00002d5b;
        public static final int daystar_990309=0x00002d5c;
        public static final int daystar_990310=0x00002d5d;
        public static final int daystar_990311=0x00002d5e;
        public static final int daystar_990312=0x00002d5f;
        public static final int daystar_990313=0x00002d60;
        public static final int daystar_990314=0x00002d61;
        /**
         * daystar_n1 holds 0x2d62 (11618). All n-suffixed daystar names come after the
         * digit-suffixed ones because letters sort after digits.
         */
        public static final int daystar_n1=0x00002d62;
        public static final int daystar_n10=0x00002d63;
        /**
         * daystar_n10000 (0x2d64) follows daystar_n10 (0x2d63) because n10 is its prefix.
         */
        public static final int daystar_n10000=0x00002d64;
        public static final int daystar_n10001=0x00002d65;
        public static final int daystar_n10002=0x00002d66;
        public static final int daystar_n10003=0x00002d67;
        public static final int daystar_n10004=0x00002d68;
        public static final int daystar_n10005=0x00002d69;
        public static final int daystar_n10006=0x00002d6a;
        public static final int daystar_n11=0x00002d6b;
        public static final int daystar_n12=0x00002d6c;
        public static final int daystar_n12001=0x00002d6d;
        public static final int daystar_n12003=0x00002d6e;
        public static final int daystar_n12004=0x00002d6f;
        public static final int daystar_n12005=0x00002d70;
        public static final int daystar_n12006=0x00002d71;
        public static final int daystar_n12007=0x00002d72;
        public static final int daystar_n12008=0x00002d73;
        public static final int daystar_n12009=0x00002d74;
        public static final int daystar_n12010=0x00002d75;
        public static final int daystar_n12011=0x00002d76;
        public static final int daystar_n12012=0x00002d77;
        public static final int daystar_n12013=0x00002d78;
        public static final int daystar_n12014=0x00002d79;
        public static final int daystar_n12015=0x00002d7a;
        public static final int daystar_n12016=0x00002d7b;
        public static final int daystar_n12017=0x00002d7c;
        public static final int daystar_n12021=0x00002d7d;
        public static final int daystar_n12022=0x00002d7e;
        public static final int daystar_n12023=0x00002d7f;
        public static final int daystar_n12024=0x00002d80;
        public static final int daystar_n12025=0x00002d81;
        public static final int daystar_n12035=0x00002d82;
        public static final int daystar_n12036=0x00002d83;
        public static final int daystar_n12041=0x00002d84;
        public static final int daystar_n12042=0x00002d85;
        public static final int daystar_n12043=0x00002d86;
        public static final int daystar_n12044=0x00002d87;
        public static final int daystar_n12045=0x00002d88;
        public static final int daystar_n12046=0x00002d89;
        public static final int daystar_n12047=0x00002d8a;
        public static final int daystar_n12048=0x00002d8b;
        public static final int daystar_n12049=0x00002d8c;
        public static final int daystar_n12050=0x00002d8d;
        public static final int daystar_n12051=0x00002d8e;
        public static final int daystar_n13=0x00002d8f;
        public static final int daystar_n14=0x00002d90;
        public static final int daystar_n15=0x00002d91;
        public static final int daystar_n16=0x00002d92;
        public static final int daystar_n17=0x00002d93;
        public static final int daystar_n18=0x00002d94;
        public static final int daystar_n19=0x00002d95;
        /**
         * daystar_n2 holds 0x2d96 (11670), after daystar_n19 and before daystar_n20.
         */
        public static final int daystar_n2=0x00002d96;
        public static final int daystar_n20=0x00002d97;
        public static final int daystar_n21=0x00002d98;
        public static final int daystar_n22=0x00002d99;
        public static final int daystar_n23=0x00002d9a;
        public static final int daystar_n24=0x00002d9b;
        public static final int daystar_n25=0x00002d9c;
        public static final int daystar_n26=0x00002d9d;
        public static final int daystar_n27=0x00002d9e;
        public static final int daystar_n28=0x00002d9f;
        public static final int daystar_n29=0x00002da0;
        public static final int daystar_n3=0x00002da1;
        public static final int daystar_n30=0x00002da2;
        public static final int daystar_n31=0x00002da3;
        public static final int daystar_n32=0x00002da4;
        public static final int daystar_n33=0x00002da5;
        public static final int daystar_n34=0x00002da6;
        public static final int daystar_n35=0x00002da7;
        public static final int daystar_n36=0x00002da8;
        public static final int daystar_n37=0x00002da9;
        public static final int daystar_n4=0x00002daa;
        public static final int daystar_n5=0x00002dab;
        public static final int daystar_n6=0x00002dac;
        public static final int daystar_n7=0x00002dad;
        public static final int daystar_n8=0x00002dae;
        /**
         * daystar_n9 ends the daystar prefix at 0x2daf (11695); dipper_0 continues at 0x2db0
         * (11696) with no gap.
         */
        public static final int daystar_n9=0x00002daf;
        /**
         * The dipper prefix holds 218 fields, from 0x2db0 (11696) to 0x2e89 (11913), again in text
         * order of the suffix.
         */
        public static final int dipper_0=0x00002db0;
        public static final int dipper_1=0x00002db1;
        /**
         * dipper_10 (0x2db2) comes before dipper_10001 (0x2db3), and dipper_11 only appears at
         * 0x2dd7 after every 10-prefixed suffix.
         */
        public static final int dipper_10=0x00002db2;
        public static final int dipper_10001=0x00002db3;
        public static final int dipper_10002=0x00002db4;
        public static final int dipper_10003=0x00002db5;
        public static final int dipper_10004=0x00002db6;
        public static final int dipper_10005=0x00002db7;
        public static final int dipper_10006=0x00002db8;
        public static final int dipper_10007=0x00002db9;
        public static final int dipper_10008=0x00002dba;
        public static final int dipper_10009=0x00002dbb;
        public static final int dipper_10010=0x00002dbc;
        public static final int dipper_10011=0x00002dbd;
        public static final int dipper_10012=0x00002dbe;
        public static final int dipper_10013=0x00002dbf;
        public static final int dipper_10014=0x00002dc0;
        public static final int dipper_10015=0x00002dc1;
        public static final int dipper_10016=0x00002dc2;
        public static final int dipper_10017=0x00002dc3;
        public static final int dipper_10018=0x00002dc4;
        public static final int dipper_10019=0x00002dc5;
        public static final int dipper_10020=0x00002dc6;
        public static final int dipper_10021=0x00002dc7;
        public static final int dipper_10022=0x00002dc8;
        public static final int dipper_10023=0x00002dc9;
        public static final int dipper_10050=0x00002dca;
        public static final int dipper_10052=0x00002dcb;
        public static final int dipper_10053=0x00002dcc;
        public static final int dipper_10054=0x00002dcd;
        public static final int dipper_10055=0x00002dce;
        public static final int dipper_10056=0x00002dcf;
        public static final int dipper_10057=0x00002dd0;
        public static final int dipper_10058=0x00002dd1;
        public static final int dipper_10059=0x00002dd2;
        public static final int dipper_10060=0x00002dd3;
        public static final int dipper_10061=0x00002dd4;
        public static final int dipper_10062=0x00002dd5;
        public static final int dipper_10101=0x00002dd6;
        public static final int dipper_11=0x00002dd7;
        public static final int dipper_11000=0x00002dd8;
        public static final int dipper_11001=0x00002dd9;
        public static final int dipper_11002=0x00002dda;
        public static final int dipper_11003=0x00002ddb;
        public static final int dipper_11004=0x00002ddc;
        public static final int dipper_11005=0x00002ddd;
        public static final int dipper_11006=0x00002dde;
        public static final int dipper_11007=0x00002ddf;
        public static final int dipper_11008=0x00002de0;
        public static final int dipper_11009=0x00002de1;
        public static final int dipper_11010=0x00002de2;
        public static final int dipper_11011=0x00002de3;
        public static final int dipper_11501=0x00002de4;
        public static final int dipper_11701=0x00002de5;
        public static final int dipper_11702=0x00002de6;
        public static final int dipper_11703=0x00002de7;
        public static final int dipper_11704=0x00002de8;
        /**
         * dipper_12 holds 0x2de9 (11753), followed by dipper_12001 to dipper_12003.
         */
        public static final int dipper_12=0x00002de9;
        public static final int dipper_12001=0x00002dea;
        public static final int dipper_12002=0x00002deb;
        public static final int dipper_12003=0x00002dec;
        public static final int dipper_13=0x00002ded;
        public static final int dipper_13001=0x00002dee;
        public static final int dipper_13002=0x00002def;
        public static final int dipper_14=0x00002df0;
        public static final int dipper_14001=0x00002df1;
        public static final int dipper_14002=0x00002df2;
        public static final int dipper_15=0x00002df3;
        public static final int dipper_15001=0x00002df4;
        public static final int dipper_15002=0x00002df5;
        public static final int dipper_15003=0x00002df6;
        public static final int dipper_15004=0x00002df7;
        public static final int dipper_15005=0x00002df8;
        public static final int dipper_15006=0x00002df9;
        public static final int dipper_16=0x00002dfa;
        /**
         * dipper_2 holds 0x2dfb (11771), between dipper_16 and dipper_20201.
         */
        public static final int dipper_2=0x00002dfb;
        public static final int dipper_20201=0x00002dfc;
        public static final int dipper_20701=0x00002dfd;
        public static final int dipper_22801=0x00002dfe;
        public static final int dipper_22901=0x00002dff;
        public static final int dipper_28901=0x00002e00;
        public static final int dipper_3=0x00002e01;
        public static final int dipper_4=0x00002e02;
        public static final int dipper_5=0x00002e03;
        public static final int dipper_6=0x00002e04;
        /**
         * dipper_60001 holds 0x2e05 (11781), compared with daystar_60001 at 11272; the 60000-range
         * suffixes recur under both prefixes with unrelated numbers.
         */
        public static final int dipper_60001=0x00002e05;
        public static final int dipper_60002=0x00002e06;
        public static final int dipper_60003=0x00002e07;
        public static final int dipper_60004=0x00002e08;
        public static final int dipper_60005=0x00002e09;
        public static final int dipper_60006=0x00002e0a;
        public static final int dipper_60007=0x00002e0b;
        public static final int dipper_60011=0x00002e0c;
        public static final int dipper_60012=0x00002e0d;
        public static final int dipper_60013=0x00002e0e;
        public static final int dipper_60014=0x00002e0f;
        public static final int dipper_60015=0x00002e10;
        public static final int dipper_60021=0x00002e11;
        public static final int dipper_60022=0x00002e12;
        public static final int dipper_60023=0x00002e13;
        public static final int dipper_60024=0x00002e14;
        public static final int dipper_60025=0x00002e15;
        public static final int dipper_60026=0x00002e16;
        public static final int dipper_60027=0x00002e17;
        public static final int dipper_60028=0x00002e18;
        public static final int dipper_60029=0x00002e19;
        public static final int dipper_60030=0x00002e1a;
        public static final int dipper_60031=0x00002e1b;
        public static final int dipper_60032=0x00002e1c;
        public static final int dipper_60033=0x00002e1d;
        public static final int dipper_60034=0x00002e1e;
        public static final int dipper_60035=0x00002e1f;
        public static final int dipper_60036=0x00002e20;
        public static final int dipper_60037=0x00002e21;
        public static final int dipper_60038=0x00002e22;
        public static final int dipper_60039=0x00002e23;
        public static final int dipper_60040=0x00002e24;
        public static final int dipper_60041=0x00002e25;
        public static final int dipper_60042=0x00002e26;
        public static final int dipper_60051=0x00002e27;
        public static final int dipper_60052=0x00002e28;
        public static final int dipper_60053=0x00002e29;
        public static final int dipper_60054=0x00002e2a;
        public static final int dipper_60055=0x00002e2b;
        public static final int dipper_60056=0x00002e2c;
        public static final int dipper_60057=0x00002e2d;
        public static final int dipper_60058=0x00002e2e;
        public static final int dipper_60061=0x00002e2f;
        public static final int dipper_60062=0x00002e30;
        public static final int dipper_60063=0x00002e31;
        public static final int dipper_60071=0x00002e32;
        public static final int dipper_60072=0x00002e33;
        public static final int dipper_60073=0x00002e34;
        public static final int dipper_60074=0x00002e35;
        public static final int dipper_60075=0x00002e36;
        public static final int dipper_60081=0x00002e37;
        public static final int dipper_60082=0x00002e38;
        public static final int dipper_60091=0x00002e39;
        public static final int dipper_60092=0x00002e3a;
        public static final int dipper_60100=0x00002e3b;
        public static final int dipper_60101=0x00002e3c;
        public static final int dipper_60102=0x00002e3d;
        public static final int dipper_60103=0x00002e3e;
        public static final int dipper_60104=0x00002e3f;
        public static final int dipper_60105=0x00002e40;
        public static final int dipper_60106=0x00002e41;
        public static final int dipper_60107=0x00002e42;
        public static final int dipper_60108=0x00002e43;
        public static final int dipper_60109=0x00002e44;
        public static final int dipper_60110=0x00002e45;
        public static final int dipper_60111=0x00002e46;
        public static final int dipper_60112=0x00002e47;
        public static final int dipper_60113=0x00002e48;
        public static final int dipper_60114=0x00002e49;
        public static final int dipper_60115=0x00002e4a;
        public static final int dipper_60116=0x00002e4b;
        public static final int dipper_60117=0x00002e4c;
        public static final int dipper_60118=0x00002e4d;
        public static final int dipper_60119=0x00002e4e;
        public static final int dipper_60120=0x00002e4f;
        public static final int dipper_60121=0x00002e50;
        public static final int dipper_60122=0x00002e51;
        public static final int dipper_60123=0x00002e52;
        public static final int dipper_60131=0x00002e53;
        public static final int dipper_60132=0x00002e54;
        public static final int dipper_60141=0x00002e55;
        public static final int dipper_60142=0x00002e56;
        public static final int dipper_60143=0x00002e57;
        public static final int dipper_60144=0x00002e58;
        public static final int dipper_60145=0x00002e59;
        public static final int dipper_60151=0x00002e5a;
        public static final int dipper_60152=0x00002e5b;
        public static final int dipper_60161=0x00002e5c;
        public static final int dipper_60162=0x00002e5d;
        public static final int dipper_60163=0x00002e5e;
        public static final int dipper_60164=0x00002e5f;
        public static final int dipper_60165=0x00002e60;
        public static final int dipper_60166=0x00002e61;
        public static final int dipper_60171=0x00002e62;
        public static final int dipper_60172=0x00002e63;
        public static final int dipper_60173=0x00002e64;
        public static final int dipper_60174=0x00002e65;
        public static final int dipper_60175=0x00002e66;
        public static final int dipper_60176=0x00002e67;
        public static final int dipper_60177=0x00002e68;
        public static final int dipper_60181=0x00002e69;
        public static final int dipper_60182=0x00002e6a;
        /**
         * dipper_60503 (0x2e6b) follows dipper_60182 (0x2e6a) directly, as the daystar run does at
         * the same suffix jump.
         */
        public static final int dipper_60503=0x00002e6b;
        public static final int dipper_60504=0x00002e6c;
        public static final int dipper_60505=0x00002e6d;
        public static final int dipper_60506=0x00002e6e;
        public static final int dipper_60511=0x00002e6f;
        public static final int dipper_60512=0x00002e70;
        public static final int dipper_60513=0x00002e71;
        public static final int dipper_60514=0x00002e72;
        public static final int dipper_60515=0x00002e73;
        public static final int dipper_60521=0x00002e74;
        public static final int dipper_60522=0x00002e75;
        public static final int dipper_60523=0x00002e76;
        public static final int dipper_60524=0x00002e77;
        public static final int dipper_60525=0x00002e78;
        public static final int dipper_60526=0x00002e79;
        public static final int dipper_60527=0x00002e7a;
        public static final int dipper_60528=0x00002e7b;
        public static final int dipper_60529=0x00002e7c;
        public static final int dipper_60530=0x00002e7d;
        public static final int dipper_60531=0x00002e7e;
        public static final int dipper_60532=0x00002e7f;
        public static final int dipper_60533=0x00002e80;
        public static final int dipper_60534=0x00002e81;
        public static final int dipper_60535=0x00002e82;
        public static final int dipper_60541=0x00002e83;
        public static final int dipper_60542=0x00002e84;
        public static final int dipper_60551=0x00002e85;
        public static final int dipper_60552=0x00002e86;
        public static final int dipper_60553=0x00002e87;
        public static final int dipper_60554=0x00002e88;
        /**
         * dipper_60555 holds 0x2e89 (11913), the end of the first numbering run. The next field
         * restarts at 15897, 3984 higher.
         */
        public static final int dipper_60555=0x00002e89;

        
        
        /**
         * The hs block is written in decimal, with two blank lines between fields. The blank lines
         * change nothing. Numbers rise by one per field from 15897 to 16444, 548 fields in all.
         */
        public final static int hs_200002 = 15897;
        
        
        public final static int hs_200004 = 15898;
        
        
        public final static int hs_200029 = 15899;
        
        
        public final static int hs_200040 = 15900;
        
        
        public final static int hs_200042 = 15901;
        
        
        public final static int hs_200044 = 15902;
        
        
        public final static int hs_200045 = 15903;
        
        
        public final static int hs_200049 = 15904;
        
        
        public final static int hs_200050 = 15905;
        
        
        public final static int hs_200055 = 15906;
        
        
        public final static int hs_200057 = 15907;
        
        
        public final static int hs_200059 = 15908;
        
        
        public final static int hs_200069 = 15909;
        
        
        public final static int hs_200084 = 15910;
        
        
        public final static int hs_200089 = 15911;
        
        
        public final static int hs_200094 = 15912;
        
        
        public final static int hs_200500 = 15913;
        
        
        public final static int hs_200502 = 15914;
        
        
        public final static int hs_200503 = 15915;
        
        
        public final static int hs_200505 = 15916;
        
        
        public final static int hs_200507 = 15917;
        
        
        public final static int hs_200557 = 15918;
        
        
        public final static int hs_202500 = 15919;
        
        
        public final static int hs_202501 = 15920;
        
        
        public final static int hs_202502 = 15921;
        
        
        public final static int hs_202522 = 15922;
        
        
        public final static int hs_202523 = 15923;
        
        
        /**
         * hs_21 holds 15924, right after hs_202523 at 15923. As text, 202523 sorts first because
         * its second digit, 0, is lower than the 1 of 21.
         */
        public final static int hs_21 = 15924;
        
        
        /**
         * hs_2106 and hs_2117 (15925, 15926) follow hs_21 because 21 is their prefix, and hs_22
         * comes next at 15927.
         */
        public final static int hs_2106 = 15925;
        
        
        public final static int hs_2117 = 15926;
        
        
        public final static int hs_22 = 15927;
        
        
        public final static int hs_23 = 15928;
        
        
        public final static int hs_24 = 15929;
        
        
        public final static int hs_25 = 15930;
        
        
        /**
         * hs_250006 (15931) follows hs_25 (15930), and the 25-prefixed suffixes run on up to
         * hs_254057 at 16026.
         */
        public final static int hs_250006 = 15931;
        
        
        public final static int hs_250012 = 15932;
        
        
        public final static int hs_250018 = 15933;
        
        
        public final static int hs_250022 = 15934;
        
        
        public final static int hs_250024 = 15935;
        
        
        public final static int hs_250028 = 15936;
        
        
        public final static int hs_250040 = 15937;
        
        
        public final static int hs_250046 = 15938;
        
        
        public final static int hs_250070 = 15939;
        
        
        public final static int hs_250076 = 15940;
        
        
        public final static int hs_250082 = 15941;
        
        
        public final static int hs_250088 = 15942;
        
        
        public final static int hs_250095 = 15943;
        
        
        public final static int hs_250138 = 15944;
        
        
        public final static int hs_250142 = 15945;
        
        
        public final static int hs_250143 = 15946;
        
        
        public final static int hs_250144 = 15947;
        
        
        public final static int hs_250148 = 15948;
        
        
        public final static int hs_250166 = 15949;
        
        
        public final static int hs_250310 = 15950;
        
        
        public final static int hs_250444 = 15951;
        
        
        public final static int hs_250445 = 15952;
        
        
        public final static int hs_250447 = 15953;
        
        
        public final static int hs_250449 = 15954;
        
        
        public final static int hs_250468 = 15955;
        
        
        public final static int hs_250470 = 15956;
        
        
        public final static int hs_250474 = 15957;
        
        
        public final static int hs_250511 = 15958;
        
        
        public final static int hs_250512 = 15959;
        
        
        public final static int hs_250516 = 15960;
        
        
        public final static int hs_250522 = 15961;
        
        
        public final static int hs_250527 = 15962;
        
        
        public final static int hs_250583 = 15963;
        
        
        public final static int hs_250585 = 15964;
        
        
        public final static int hs_251000 = 15965;
        
        
        public final static int hs_251003 = 15966;
        
        
        public final static int hs_251005 = 15967;
        
        
        public final static int hs_251006 = 15968;
        
        
        public final static int hs_251008 = 15969;
        
        
        public final static int hs_251010 = 15970;
        
        
        public final static int hs_251011 = 15971;
        
        
        public final static int hs_251013 = 15972;
        
        
        public final static int hs_251014 = 15973;
        
        
        public final static int hs_251015 = 15974;
        
        
        public final static int hs_251016 = 15975;
        
        
        public final static int hs_251017 = 15976;
        
        
        public final static int hs_251018 = 15977;
        
        
        public final static int hs_251019 = 15978;
        
        
        public final static int hs_251020 = 15979;
        
        
        public final static int hs_251021 = 15980;
        
        
        public final static int hs_251022 = 15981;
        
        
        public final static int hs_251023 = 15982;
        
        
        public final static int hs_251024 = 15983;
        
        
        public final static int hs_251025 = 15984;
        
        
        public final static int hs_251027 = 15985;
        
        
        public final static int hs_251028 = 15986;
        
        
        public final static int hs_251029 = 15987;
        
        
        public final static int hs_251030 = 15988;
        
        
        public final static int hs_251031 = 15989;
        
        
        public final static int hs_251032 = 15990;
        
        
        public final static int hs_251033 = 15991;
        
        
        public final static int hs_251035 = 15992;
        
        
        public final static int hs_251051 = 15993;
        
        
        public final static int hs_251057 = 15994;
        
        
        public final static int hs_251058 = 15995;
        
        
        public final static int hs_251131 = 15996;
        
        
        public final static int hs_251132 = 15997;
        
        
        public final static int hs_251133 = 15998;
        
        
        public final static int hs_251168 = 15999;
        
        
        public final static int hs_251176 = 16000;
        
        
        public final static int hs_251178 = 16001;
        
        
        public final static int hs_251182 = 16002;
        
        
        public final static int hs_251183 = 16003;
        
        
        public final static int hs_251192 = 16004;
        
        
        public final static int hs_251212 = 16005;
        
        
        public final static int hs_251213 = 16006;
        
        
        public final static int hs_251214 = 16007;
        
        
        public final static int hs_251215 = 16008;
        
        
        public final static int hs_251216 = 16009;
        
        
        public final static int hs_251217 = 16010;
        
        
        public final static int hs_251218 = 16011;
        
        
        public final static int hs_251221 = 16012;
        
        
        public final static int hs_251229 = 16013;
        
        
        public final static int hs_251231 = 16014;
        
        
        public final static int hs_251232 = 16015;
        
        
        public final static int hs_251233 = 16016;
        
        
        public final static int hs_251250 = 16017;
        
        
        public final static int hs_251261 = 16018;
        
        
        public final static int hs_251265 = 16019;
        
        
        public final static int hs_251286 = 16020;
        
        
        public final static int hs_252032 = 16021;
        
        
        public final static int hs_254011 = 16022;
        
        
        public final static int hs_254012 = 16023;
        
        
        public final static int hs_254051 = 16024;
        
        
        public final static int hs_254056 = 16025;
        
        
        public final static int hs_254057 = 16026;
        
        
        /**
         * hs_26 (16027) comes after hs_254057, because as text 26 beats 254057 on its second
         * digit.
         */
        public final static int hs_26 = 16027;
        
        
        public final static int hs_27 = 16028;
        
        
        public final static int hs_28 = 16029;
        
        
        public final static int hs_29 = 16030;
        
        
        /**
         * hs_3 holds 16031, between hs_29 at 16030 and hs_30 at 16032.
         */
        public final static int hs_3 = 16031;
        
        
        public final static int hs_30 = 16032;
        
        
        public final static int hs_302519 = 16033;
        
        
        public final static int hs_312954 = 16034;
        
        
        /**
         * hs_319502802 holds 16035, while kst_319502802 holds 0x4163 (16739). Both names use the
         * same digits under different prefixes, and their ids differ by 704.
         */
        public final static int hs_319502802 = 16035;
        
        
        public final static int hs_319503002 = 16036;
        
        
        public final static int hs_330011 = 16037;
        
        
        public final static int hs_331004 = 16038;
        
        
        public final static int hs_331005 = 16039;
        
        
        public final static int hs_331006 = 16040;
        
        
        public final static int hs_331007 = 16041;
        
        
        public final static int hs_331008 = 16042;
        
        
        public final static int hs_331010 = 16043;
        
        
        public final static int hs_331011 = 16044;
        
        
        public final static int hs_331012 = 16045;
        
        
        public final static int hs_331014 = 16046;
        
        
        public final static int hs_331021 = 16047;
        
        
        public final static int hs_331022 = 16048;
        
        
        public final static int hs_331028 = 16049;
        
        
        public final static int hs_331036 = 16050;
        
        
        public final static int hs_331037 = 16051;
        
        
        public final static int hs_331042 = 16052;
        
        
        public final static int hs_331048 = 16053;
        
        
        public final static int hs_331056 = 16054;
        
        
        public final static int hs_331058 = 16055;
        
        
        public final static int hs_331060 = 16056;
        
        
        public final static int hs_331061 = 16057;
        
        
        public final static int hs_331072 = 16058;
        
        
        public final static int hs_331073 = 16059;
        
        
        public final static int hs_331074 = 16060;
        
        
        public final static int hs_331075 = 16061;
        
        
        public final static int hs_331076 = 16062;
        
        
        public final static int hs_331077 = 16063;
        
        
        public final static int hs_331078 = 16064;
        
        
        public final static int hs_331079 = 16065;
        
        
        public final static int hs_331081 = 16066;
        
        
        public final static int hs_331084 = 16067;
        
        
        public final static int hs_331085 = 16068;
        
        
        public final static int hs_341083 = 16069;
        
        
        public final static int hs_341218 = 16070;
        
        
        public final static int hs_341220 = 16071;
        
        
        public final static int hs_341222 = 16072;
        
        
        public final static int hs_341224 = 16073;
        
        
        public final static int hs_348226 = 16074;
        
        
        public final static int hs_348232 = 16075;
        
        
        public final static int hs_349002 = 16076;
        
        
        public final static int hs_349004 = 16077;
        
        
        public final static int hs_349008 = 16078;
        
        
        public final static int hs_349009 = 16079;
        
        
        public final static int hs_349999 = 16080;
        
        
        public final static int hs_390101 = 16081;
        
        
        public final static int hs_390123 = 16082;
        
        
        public final static int hs_390125 = 16083;
        
        
        public final static int hs_390170 = 16084;
        
        
        public final static int hs_390293 = 16085;
        
        
        public final static int hs_390295 = 16086;
        
        
        /**
         * hs_4 (16087) and hs_5 (16088) sit between hs_390295 and hs_50006.
         */
        public final static int hs_4 = 16087;
        
        
        public final static int hs_5 = 16088;
        
        
        public final static int hs_50006 = 16089;
        
        
        public final static int hs_50412 = 16090;
        
        
        /**
         * hs_514000 through hs_514015 take fifteen consecutive numbers, 16091 to 16105.
         */
        public final static int hs_514000 = 16091;
        
        
        public final static int hs_514001 = 16092;
        
        
        public final static int hs_514002 = 16093;
        
        
        public final static int hs_514003 = 16094;
        
        
        public final static int hs_514004 = 16095;
        
        
        public final static int hs_514005 = 16096;
        
        
        public final static int hs_514007 = 16097;
        
        
        public final static int hs_514008 = 16098;
        
        
        public final static int hs_514009 = 16099;
        
        
        public final static int hs_514010 = 16100;
        
        
        public final static int hs_514011 = 16101;
        
        
        public final static int hs_514012 = 16102;
        
        
        public final static int hs_514013 = 16103;
        
        
        public final static int hs_514014 = 16104;
        
        
        public final static int hs_514015 = 16105;
        
        
        /**
         * hs_51406 (16106) sits between hs_514015 and hs_514100. As text it beats 514015 on its
         * fifth character, 6 against 1, and loses to 514100 on its fourth, 0 against 1.
         */
        public final static int hs_51406 = 16106;
        
        
        /**
         * The 5141xx group runs 16107 to 16118 for hs_514100 to hs_514111. The 5142xx, 5143xx,
         * 5144xx, 5145xx and 5146xx groups follow in the same pattern.
         */
        public final static int hs_514100 = 16107;
        
        
        public final static int hs_514101 = 16108;
        
        
        public final static int hs_514102 = 16109;
        
        
        public final static int hs_514103 = 16110;
        
        
        public final static int hs_514104 = 16111;
        
        
        public final static int hs_514105 = 16112;
        
        
        public final static int hs_514106 = 16113;
        
        
        public final static int hs_514107 = 16114;
        
        
        public final static int hs_514108 = 16115;
        
        
        public final static int hs_514109 = 16116;
        
        
        public final static int hs_514110 = 16117;
        
        
        public final static int hs_514111 = 16118;
        
        
        public final static int hs_514200 = 16119;
        
        
        public final static int hs_514201 = 16120;
        
        
        public final static int hs_514202 = 16121;
        
        
        public final static int hs_514203 = 16122;
        
        
        public final static int hs_514204 = 16123;
        
        
        public final static int hs_514205 = 16124;
        
        
        public final static int hs_514206 = 16125;
        
        
        public final static int hs_514207 = 16126;
        
        
        public final static int hs_514208 = 16127;
        
        
        public final static int hs_514300 = 16128;
        
        
        public final static int hs_514301 = 16129;
        
        
        public final static int hs_514302 = 16130;
        
        
        public final static int hs_514303 = 16131;
        
        
        public final static int hs_514304 = 16132;
        
        
        public final static int hs_514305 = 16133;
        
        
        public final static int hs_514306 = 16134;
        
        
        public final static int hs_514307 = 16135;
        
        
        public final static int hs_514308 = 16136;
        
        
        public final static int hs_514309 = 16137;
        
        
        public final static int hs_514310 = 16138;
        
        
        public final static int hs_514400 = 16139;
        
        
        public final static int hs_514401 = 16140;
        
        
        public final static int hs_514402 = 16141;
        
        
        public final static int hs_514403 = 16142;
        
        
        public final static int hs_514404 = 16143;
        
        
        public final static int hs_514405 = 16144;
        
        
        public final static int hs_514406 = 16145;
        
        
        public final static int hs_514407 = 16146;
        
        
        public final static int hs_514408 = 16147;
        
        
        public final static int hs_514409 = 16148;
        
        
        public final static int hs_514410 = 16149;
        
        
        public final static int hs_514411 = 16150;
        
        
        public final static int hs_514412 = 16151;
        
        
        public final static int hs_514413 = 16152;
        
        
        public final static int hs_514414 = 16153;
        
        
        public final static int hs_514415 = 16154;
        
        
        public final static int hs_514416 = 16155;
        
        
        public final static int hs_514417 = 16156;
        
        
        public final static int hs_514418 = 16157;
        
        
        public final static int hs_514419 = 16158;
        
        
        public final static int hs_514420 = 16159;
        
        
        public final static int hs_514421 = 16160;
        
        
        public final static int hs_514422 = 16161;
        
        
        public final static int hs_514423 = 16162;
        
        
        public final static int hs_514424 = 16163;
        
        
        public final static int hs_514425 = 16164;
        
        
        public final static int hs_514426 = 16165;
        
        
        public final static int hs_514427 = 16166;
        
        
        public final static int hs_514428 = 16167;
        
        
        public final static int hs_514429 = 16168;
        
        
        public final static int hs_514430 = 16169;
        
        
        public final static int hs_514431 = 16170;
        
        
        public final static int hs_514432 = 16171;
        
        
        public final static int hs_514433 = 16172;
        
        
        public final static int hs_514434 = 16173;
        
        
        public final static int hs_514435 = 16174;
        
        
        public final static int hs_514436 = 16175;
        
        
        public final static int hs_514437 = 16176;
        
        
        public final static int hs_514438 = 16177;
        
        
        public final static int hs_514439 = 16178;
        
        
        public final static int hs_514500 = 16179;
        
        
        public final static int hs_514501 = 16180;
        
        
        public final static int hs_514502 = 16181;
        
        
        public final static int hs_514503 = 16182;
        
        
        public final static int hs_514504 = 16183;
        
        
        public final static int hs_514505 = 16184;
        
        
        public final static int hs_514506 = 16185;
        
        
        public final static int hs_514507 = 16186;
        
        
        public final static int hs_514508 = 16187;
        
        
        public final static int hs_514509 = 16188;
        
        
        public final static int hs_514510 = 16189;
        
        
        public final static int hs_514511 = 16190;
        
        
        public final static int hs_514512 = 16191;
        
        
        public final static int hs_514513 = 16192;
        
        
        public final static int hs_514514 = 16193;
        
        
        public final static int hs_514515 = 16194;
        
        
        public final static int hs_514516 = 16195;
        
        
        public final static int hs_514517 = 16196;
        
        
        public final static int hs_514518 = 16197;
        
        
        /**
         * The 5146xx group is the longest of these runs, from hs_514600 at 16198 up to hs_514731
         * at 16325.
         */
        public final static int hs_514600 = 16198;
        
        
        public final static int hs_514601 = 16199;
        
        
        public final static int hs_514603 = 16200;
        
        
        public final static int hs_514604 = 16201;
        
        
        public final static int hs_514605 = 16202;
        
        
        public final static int hs_514606 = 16203;
        
        
        public final static int hs_514607 = 16204;
        
        
        public final static int hs_514608 = 16205;
        
        
        public final static int hs_514609 = 16206;
        
        
        public final static int hs_514610 = 16207;
        
        
        public final static int hs_514611 = 16208;
        
        
        public final static int hs_514612 = 16209;
        
        
        public final static int hs_514613 = 16210;
        
        
        public final static int hs_514614 = 16211;
        
        
        public final static int hs_514615 = 16212;
        
        
        public final static int hs_514616 = 16213;
        
        
        public final static int hs_514617 = 16214;
        
        
        public final static int hs_514618 = 16215;
        
        
        public final static int hs_514619 = 16216;
        
        
        public final static int hs_514620 = 16217;
        
        
        public final static int hs_514621 = 16218;
        
        
        public final static int hs_514622 = 16219;
        
        
        public final static int hs_514623 = 16220;
        
        
        public final static int hs_514624 = 16221;
        
        
        public final static int hs_514625 = 16222;
        
        
        public final static int hs_514626 = 16223;
        
        
        public final static int hs_514627 = 16224;
        
        
        public final static int hs_514628 = 16225;
        
        
        public final static int hs_514629 = 16226;
        
        
        public final static int hs_514630 = 16227;
        
        
        public final static int hs_514631 = 16228;
        
        
        public final static int hs_514632 = 16229;
        
        
        public final static int hs_514633 = 16230;
        
        
        public final static int hs_514634 = 16231;
        
        
        public final static int hs_514635 = 16232;
        
        
        public final static int hs_514636 = 16233;
        
        
        public final static int hs_514637 = 16234;
        
        
        public final static int hs_514638 = 16235;
        
        
        public final static int hs_514639 = 16236;
        
        
        public final static int hs_514640 = 16237;
        
        
        public final static int hs_514641 = 16238;
        
        
        public final static int hs_514642 = 16239;
        
        
        public final static int hs_514643 = 16240;
        
        
        public final static int hs_514644 = 16241;
        
        
        public final static int hs_514645 = 16242;
        
        
        public final static int hs_514647 = 16243;
        
        
        public final static int hs_514648 = 16244;
        
        
        public final static int hs_514649 = 16245;
        
        
        public final static int hs_514650 = 16246;
        
        
        public final static int hs_514651 = 16247;
        
        
        public final static int hs_514652 = 16248;
        
        
        public final static int hs_514653 = 16249;
        
        
        public final static int hs_514654 = 16250;
        
        
        public final static int hs_514655 = 16251;
        
        
        public final static int hs_514656 = 16252;
        
        
        public final static int hs_514657 = 16253;
        
        
        public final static int hs_514658 = 16254;
        
        
        public final static int hs_514659 = 16255;
        
        
        public final static int hs_514660 = 16256;
        
        
        public final static int hs_514661 = 16257;
        
        
        public final static int hs_514662 = 16258;
        
        
        public final static int hs_514663 = 16259;
        
        
        public final static int hs_514664 = 16260;
        
        
        public final static int hs_514665 = 16261;
        
        
        public final static int hs_514666 = 16262;
        
        
        public final static int hs_514667 = 16263;
        
        
        public final static int hs_514668 = 16264;
        
        
        public final static int hs_514670 = 16265;
        
        
        public final static int hs_514671 = 16266;
        
        
        public final static int hs_514672 = 16267;
        
        
        public final static int hs_514673 = 16268;
        
        
        public final static int hs_514674 = 16269;
        
        
        public final static int hs_514675 = 16270;
        
        
        public final static int hs_514676 = 16271;
        
        
        public final static int hs_514677 = 16272;
        
        
        public final static int hs_514678 = 16273;
        
        
        public final static int hs_514679 = 16274;
        
        
        public final static int hs_514680 = 16275;
        
        
        public final static int hs_514681 = 16276;
        
        
        public final static int hs_514682 = 16277;
        
        
        public final static int hs_514683 = 16278;
        
        
        public final static int hs_514684 = 16279;
        
        
        public final static int hs_514685 = 16280;
        
        
        public final static int hs_514686 = 16281;
        
        
        public final static int hs_514688 = 16282;
        
        
        public final static int hs_514689 = 16283;
        
        
        public final static int hs_514690 = 16284;
        
        
        public final static int hs_514691 = 16285;
        
        
        public final static int hs_514692 = 16286;
        
        
        public final static int hs_514693 = 16287;
        
        
        public final static int hs_514694 = 16288;
        
        
        public final static int hs_514695 = 16289;
        
        
        public final static int hs_514696 = 16290;
        
        
        public final static int hs_514697 = 16291;
        
        
        public final static int hs_514698 = 16292;
        
        
        public final static int hs_514699 = 16293;
        
        
        public final static int hs_514700 = 16294;
        
        
        public final static int hs_514701 = 16295;
        
        
        public final static int hs_514702 = 16296;
        
        
        public final static int hs_514703 = 16297;
        
        
        public final static int hs_514704 = 16298;
        
        
        public final static int hs_514705 = 16299;
        
        
        public final static int hs_514706 = 16300;
        
        
        public final static int hs_514707 = 16301;
        
        
        public final static int hs_514708 = 16302;
        
        
        public final static int hs_514709 = 16303;
        
        
        public final static int hs_514710 = 16304;
        
        
        public final static int hs_514711 = 16305;
        
        
        public final static int hs_514712 = 16306;
        
        
        public final static int hs_514713 = 16307;
        
        
        public final static int hs_514714 = 16308;
        
        
        public final static int hs_514715 = 16309;
        
        
        public final static int hs_514716 = 16310;
        
        
        public final static int hs_514717 = 16311;
        
        
        public final static int hs_514718 = 16312;
        
        
        public final static int hs_514719 = 16313;
        
        
        public final static int hs_514720 = 16314;
        
        
        public final static int hs_514721 = 16315;
        
        
        public final static int hs_514722 = 16316;
        
        
        public final static int hs_514723 = 16317;
        
        
        public final static int hs_514724 = 16318;
        
        
        public final static int hs_514725 = 16319;
        
        
        public final static int hs_514726 = 16320;
        
        
        public final static int hs_514727 = 16321;
        
        
        public final static int hs_514728 = 16322;
        
        
        public final static int hs_514729 = 16323;
        
        
        public final static int hs_514730 = 16324;
        
        
        public final static int hs_514731 = 16325;
        
        
        /**
         * hs_514755 (16326) and hs_514772 (16327) end the 514 suffixes, before hs_6 at 16328.
         */
        public final static int hs_514755 = 16326;
        
        
        public final static int hs_514772 = 16327;
        
        
        public final static int hs_6 = 16328;
        
        
        public final static int hs_7 = 16329;
        
        
        public final static int hs_8 = 16330;
        
        
        public final static int hs_9 = 16331;
        
        
        /**
         * hs_990001 (16332) begins the 99-prefixed suffixes, which end at hs_990314 (16378). The
         * same suffixes exist under daystar and kst with other numbers.
         */
        public final static int hs_990001 = 16332;
        
        
        public final static int hs_990002 = 16333;
        
        
        public final static int hs_990003 = 16334;
        
        
        public final static int hs_990004 = 16335;
        
        
        public final static int hs_990005 = 16336;
        
        
        public final static int hs_990006 = 16337;
        
        
        public final static int hs_990007 = 16338;
        
        
        public final static int hs_990008 = 16339;
        
        
        public final static int hs_990009 = 16340;
        
        
        public final static int hs_990010 = 16341;
        
        
        public final static int hs_990011 = 16342;
        
        
        public final static int hs_990012 = 16343;
        
        
        public final static int hs_990013 = 16344;
        
        
        public final static int hs_990101 = 16345;
        
        
        public final static int hs_990102 = 16346;
        
        
        public final static int hs_990103 = 16347;
        
        
        public final static int hs_990104 = 16348;
        
        
        public final static int hs_990105 = 16349;
        
        
        public final static int hs_990106 = 16350;
        
        
        public final static int hs_990107 = 16351;
        
        
        public final static int hs_990108 = 16352;
        
        
        public final static int hs_990109 = 16353;
        
        
        public final static int hs_990110 = 16354;
        
        
        public final static int hs_990201 = 16355;
        
        
        public final static int hs_990202 = 16356;
        
        
        public final static int hs_990203 = 16357;
        
        
        public final static int hs_990204 = 16358;
        
        
        public final static int hs_990205 = 16359;
        
        
        public final static int hs_990206 = 16360;
        
        
        public final static int hs_990207 = 16361;
        
        
        public final static int hs_990208 = 16362;
        
        
        public final static int hs_990209 = 16363;
        
        
        public final static int hs_990210 = 16364;
        
        
        public final static int hs_990301 = 16365;
        
        
        public final static int hs_990302 = 16366;
        
        
        public final static int hs_990303 = 16367;
        
        
        public final static int hs_990304 = 16368;
        
        
        public final static int hs_990305 = 16369;
        
        
        public final static int hs_990306 = 16370;
        
        
        public final static int hs_990307 = 16371;
        
        
        public final static int hs_990308 = 16372;
        
        
        public final static int hs_990309 = 16373;
        
        
        public final static int hs_990310 = 16374;
        
        
        public final static int hs_990311 = 16375;
        
        
        public final static int hs_990312 = 16376;
        
        
        public final static int hs_990313 = 16377;
        
        
        public final static int hs_990314 = 16378;
        
        
        /**
         * hs_n1 holds 16379. The n-suffixed hs names follow in text order, so hs_n10 and the
         * hs_n101 to hs_n109 run come before hs_n11 at 16390.
         */
        public final static int hs_n1 = 16379;
        
        
        public final static int hs_n10 = 16380;
        
        
        public final static int hs_n101 = 16381;
        
        
        public final static int hs_n102 = 16382;
        
        
        public final static int hs_n103 = 16383;
        
        
        /**
         * hs_n104 holds 16384, which is 0x4000. Nothing special happens at that value; the run
         * keeps rising by one.
         */
        public final static int hs_n104 = 16384;
        
        
        public final static int hs_n105 = 16385;
        
        
        public final static int hs_n106 = 16386;
        
        
        public final static int hs_n107 = 16387;
        
        
        public final static int hs_n108 = 16388;
        
        
        public final static int hs_n109 = 16389;
        
        
        public final static int hs_n11 = 16390;
        
        
        public final static int hs_n110 = 16391;
        
        
        public final static int hs_n111 = 16392;
        
        
        public final static int hs_n112 = 16393;
        
        
        public final static int hs_n113 = 16394;
        
        
        public final static int hs_n114 = 16395;
        
        
        public final static int hs_n115 = 16396;
        
        
        public final static int hs_n116 = 16397;
        
        
        public final static int hs_n117 = 16398;
        
        
        public final static int hs_n118 = 16399;
        
        
        public final static int hs_n119 = 16400;
        
        
        public final static int hs_n12 = 16401;
        
        
        public final static int hs_n120 = 16402;
        
        
        public final static int hs_n121 = 16403;
        
        
        public final static int hs_n122 = 16404;
        
        
        public final static int hs_n123 = 16405;
        
        
        public final static int hs_n124 = 16406;
        
        
        public final static int hs_n125 = 16407;
        
        
        public final static int hs_n126 = 16408;
        
        
        public final static int hs_n127 = 16409;
        
        
        public final static int hs_n128 = 16410;
        
        
        public final static int hs_n129 = 16411;
        
        
        public final static int hs_n13 = 16412;
        
        
        public final static int hs_n130 = 16413;
        
        
        public final static int hs_n131 = 16414;
        
        
        public final static int hs_n132 = 16415;
        
        
        public final static int hs_n133 = 16416;
        
        
        public final static int hs_n134 = 16417;
        
        
        public final static int hs_n135 = 16418;
        
        
        public final static int hs_n136 = 16419;
        
        
        public final static int hs_n137 = 16420;
        
        
        public final static int hs_n138 = 16421;
        
        
        public final static int hs_n139 = 16422;
        
        
        public final static int hs_n14 = 16423;
        
        
        public final static int hs_n140 = 16424;
        
        
        public final static int hs_n141 = 16425;
        
        
        public final static int hs_n142 = 16426;
        
        
        public final static int hs_n143 = 16427;
        
        
        public final static int hs_n144 = 16428;
        
        
        public final static int hs_n145 = 16429;
        
        
        public final static int hs_n146 = 16430;
        
        
        public final static int hs_n147 = 16431;
        
        
        public final static int hs_n148 = 16432;
        
        
        public final static int hs_n149 = 16433;
        
        
        public final static int hs_n15 = 16434;
        
        
        public final static int hs_n150 = 16435;
        
        
        public final static int hs_n151 = 16436;
        
        
        public final static int hs_n152 = 16437;
        
        
        public final static int hs_n153 = 16438;
        
        
        public final static int hs_n154 = 16439;
        
        
        public final static int hs_n155 = 16440;
        
        
        public final static int hs_n156 = 16441;
        
        
        public final static int hs_n157 = 16442;
        
        
        public final static int hs_n158 = 16443;
        
        
        /**
         * hs_n159 holds 16444, the last decimal-written field.
         */
        public final static int hs_n159 = 16444;
        

    /**
     * hs_n16 holds 0x403d, which is 16445, one above hs_n159. The change back to hex notation
     * keeps the run unbroken. As text, 16 sorts after 159 because 6 beats 5 on the second digit.
     */
    public static final int hs_n16=0x0000403d;
    public static final int hs_n160=0x0000403e;
    public static final int hs_n161=0x0000403f;
    public static final int hs_n162=0x00004040;
    public static final int hs_n163=0x00004041;
    public static final int hs_n164=0x00004042;
    public static final int hs_n165=0x00004043;
    public static final int hs_n166=0x00004044;
    public static final int hs_n167=0x00004045;
    public static final int hs_n168=0x00004046;
    public static final int hs_n169=0x00004047;
    public static final int hs_n17=0x00004048;
    public static final int hs_n170=0x00004049;
    public static final int hs_n171=0x0000404a;
    public static final int hs_n172=0x0000404b;
    public static final int hs_n173=0x0000404c;
    public static final int hs_n174=0x0000404d;
    public static final int hs_n175=0x0000404e;
    public static final int hs_n176=0x0000404f;
    public static final int hs_n177=0x00004050;
    public static final int hs_n178=0x00004051;
    public static final int hs_n179=0x00004052;
    public static final int hs_n18=0x00004053;
    public static final int hs_n180=0x00004054;
    public static final int hs_n181=0x00004055;
    public static final int hs_n182=0x00004056;
    public static final int hs_n183=0x00004057;
    public static final int hs_n184=0x00004058;
    public static final int hs_n185=0x00004059;
    public static final int hs_n19=0x0000405a;
    /**
     * hs_n2 holds 0x405b (16475), after hs_n19 and before hs_n20.
     */
    public static final int hs_n2=0x0000405b;
    public static final int hs_n20=0x0000405c;
    public static final int hs_n21=0x0000405d;
    public static final int hs_n22=0x0000405e;
    public static final int hs_n23=0x0000405f;
    public static final int hs_n24=0x00004060;
    public static final int hs_n25=0x00004061;
    public static final int hs_n26=0x00004062;
    public static final int hs_n27=0x00004063;
    public static final int hs_n28=0x00004064;
    public static final int hs_n29=0x00004065;
    public static final int hs_n3=0x00004066;
    public static final int hs_n30=0x00004067;
    public static final int hs_n31=0x00004068;
    public static final int hs_n32=0x00004069;
    public static final int hs_n33=0x0000406a;
    public static final int hs_n34=0x0000406b;
    public static final int hs_n35=0x0000406c;
    public static final int hs_n36=0x0000406d;
    public static final int hs_n37=0x0000406e;
    public static final int hs_n38=0x0000406f;
    public static final int hs_n39=0x00004070;
    public static final int hs_n4=0x00004071;
    public static final int hs_n40=0x00004072;
    public static final int hs_n41=0x00004073;
    public static final int hs_n42=0x00004074;
    public static final int hs_n43=0x00004075;
    public static final int hs_n44=0x00004076;
    public static final int hs_n45=0x00004077;
    public static final int hs_n46=0x00004078;
    public static final int hs_n47=0x00004079;
    public static final int hs_n48=0x0000407a;
    public static final int hs_n49=0x0000407b;
    public static final int hs_n5=0x0000407c;
    public static final int hs_n50=0x0000407d;
    public static final int hs_n51=0x0000407e;
    public static final int hs_n52=0x0000407f;
    public static final int hs_n53=0x00004080;
    public static final int hs_n54=0x00004081;
    public static final int hs_n55=0x00004082;
    public static final int hs_n56=0x00004083;
    public static final int hs_n57=0x00004084;
    public static final int hs_n58=0x00004085;
    /**
     * hs_n6 (0x4086, 16518) comes right after hs_n58 (0x4085) and before hs_n60.
     */
    public static final int hs_n6=0x00004086;
    public static final int hs_n60=0x00004087;
    public static final int hs_n61=0x00004088;
    public static final int hs_n62=0x00004089;
    public static final int hs_n63=0x0000408a;
    public static final int hs_n64=0x0000408b;
    public static final int hs_n7=0x0000408c;
    public static final int hs_n71=0x0000408d;
    public static final int hs_n8=0x0000408e;
    /**
     * hs_n9 ends the hs prefix at 0x408f (16527). icon_content_description continues at 0x4090
     * (16528).
     */
    public static final int hs_n9=0x0000408f;
    /**
     * icon_content_description and item_view_role_description (16528, 16529) sit between the hs
     * and kst prefixes because of text order: i comes after h and before k.
     */
    public static final int icon_content_description=0x00004090;
    public static final int item_view_role_description=0x00004091;
    /**
     * kst_0 holds 0x4092 (16530). The kst prefix runs to kst_n11 at 0x4229 (16937), 408 fields.
     */
    public static final int kst_0=0x00004092;
    public static final int kst_1=0x00004093;
    public static final int kst_10=0x00004094;
    /**
     * kst_100 (0x4095) follows kst_10 (0x4094) because 10 is its prefix, and kst_100001 to
     * kst_100005 follow it.
     */
    public static final int kst_100=0x00004095;
    public static final int kst_100001=0x00004096;
    public static final int kst_100002=0x00004097;
    public static final int kst_100003=0x00004098;
    public static final int kst_100004=0x00004099;
    public static final int kst_100005=0x0000409a;
    /**
     * kst_10005 holds 0x409b (16539), after kst_100005, because as text 100005 beats 10005 on its
     * fourth digit, 0 against 5.
     */
    public static final int kst_10005=0x0000409b;
    public static final int kst_101=0x0000409c;
    public static final int kst_101301=0x0000409d;
    public static final int kst_101302=0x0000409e;
    public static final int kst_101303=0x0000409f;
    public static final int kst_101304=0x000040a0;
    public static final int kst_101305=0x000040a1;
    public static final int kst_101306=0x000040a2;
    public static final int kst_101307=0x000040a3;
    public static final int kst_101308=0x000040a4;
    public static final int kst_101309=0x000040a5;
    public static final int kst_101310=0x000040a6;
    public static final int kst_101311=0x000040a7;
    public static final int kst_102101=0x000040a8;
    public static final int kst_102102=0x000040a9;
    public static final int kst_102103=0x000040aa;
    public static final int kst_102104=0x000040ab;
    public static final int kst_11=0x000040ac;
    public static final int kst_12=0x000040ad;
    public static final int kst_13=0x000040ae;
    public static final int kst_133=0x000040af;
    public static final int kst_134=0x000040b0;
    public static final int kst_135=0x000040b1;
    public static final int kst_136=0x000040b2;
    public static final int kst_137=0x000040b3;
    public static final int kst_138=0x000040b4;
    public static final int kst_139=0x000040b5;
    public static final int kst_14=0x000040b6;
    public static final int kst_141=0x000040b7;
    public static final int kst_142=0x000040b8;
    public static final int kst_143=0x000040b9;
    public static final int kst_144=0x000040ba;
    public static final int kst_15=0x000040bb;
    public static final int kst_16=0x000040bc;
    public static final int kst_17=0x000040bd;
    public static final int kst_18=0x000040be;
    public static final int kst_19=0x000040bf;
    public static final int kst_2=0x000040c0;
    public static final int kst_20=0x000040c1;
    public static final int kst_200=0x000040c2;
    public static final int kst_201=0x000040c3;
    public static final int kst_202=0x000040c4;
    public static final int kst_203=0x000040c5;
    public static final int kst_204=0x000040c6;
    public static final int kst_205=0x000040c7;
    public static final int kst_206=0x000040c8;
    public static final int kst_207=0x000040c9;
    public static final int kst_208=0x000040ca;
    public static final int kst_209=0x000040cb;
    public static final int kst_21=0x000040cc;
    public static final int kst_210=0x000040cd;
    public static final int kst_211=0x000040ce;
    public static final int kst_213=0x000040cf;
    public static final int kst_214=0x000040d0;
    public static final int kst_215=0x000040d1;
    public static final int kst_216=0x000040d2;
    public static final int kst_217=0x000040d3;
    public static final int kst_22=0x000040d4;
    public static final int kst_23=0x000040d5;
    public static final int kst_24=0x000040d6;
    public static final int kst_3=0x000040d7;
    public static final int kst_30002=0x000040d8;
    public static final int kst_30004=0x000040d9;
    public static final int kst_30006=0x000040da;
    public static final int kst_311000107=0x000040db;
    public static final int kst_311000515=0x000040dc;
    /**
     * kst_31100052 (0x40dd) sits between kst_311000515 and kst_311000711, because as text its
     * eighth digit, 2, falls between their 1 and 7.
     */
    public static final int kst_31100052=0x000040dd;
    public static final int kst_31100053=0x000040de;
    public static final int kst_311000711=0x000040df;
    public static final int kst_311000712=0x000040e0;
    public static final int kst_311000713=0x000040e1;
    public static final int kst_311000714=0x000040e2;
    public static final int kst_311000715=0x000040e3;
    public static final int kst_311000716=0x000040e4;
    public static final int kst_311000717=0x000040e5;
    public static final int kst_311000718=0x000040e6;
    public static final int kst_311000719=0x000040e7;
    public static final int kst_311000720=0x000040e8;
    public static final int kst_311000750=0x000040e9;
    public static final int kst_311000751=0x000040ea;
    public static final int kst_311000752=0x000040eb;
    public static final int kst_311000753=0x000040ec;
    public static final int kst_311000754=0x000040ed;
    public static final int kst_311000755=0x000040ee;
    public static final int kst_311000756=0x000040ef;
    public static final int kst_311000911=0x000040f0;
    public static final int kst_311000912=0x000040f1;
    public static final int kst_311000913=0x000040f2;
    public static final int kst_311000914=0x000040f3;
    public static final int kst_311000915=0x000040f4;
    public static final int kst_311000916=0x000040f5;
    public static final int kst_311000917=0x000040f6;
    public static final int kst_311000918=0x000040f7;
    public static final int kst_311000919=0x000040f8;
    public static final int kst_311000950=0x000040f9;
    public static final int kst_311000951=0x000040fa;
    public static final int kst_311000952=0x000040fb;
    public static final int kst_311000953=0x000040fc;
    public static final int kst_311001011=0x000040fd;
    public static final int kst_311001012=0x000040fe;
    public static final int kst_311001013=0x000040ff;
    public static final int kst_311001014=0x00004100;
    public static final int kst_311001015=0x00004101;
    public static final int kst_311001016=0x00004102;
    /**
     * kst_3110011 (0x4103) comes after kst_311001016 because its seventh digit, 1, beats that
     * entry's 0.
     */
    public static final int kst_3110011=0x00004103;
    public static final int kst_3110012=0x00004104;
    public static final int kst_3110013=0x00004105;
    public static final int kst_319500101=0x00004106;
    public static final int kst_319500201=0x00004107;
    public static final int kst_319500954=0x00004108;
    public static final int kst_319500955=0x00004109;
    public static final int kst_319501001=0x0000410a;
    public static final int kst_319501002=0x0000410b;
    public static final int kst_319501003=0x0000410c;
    public static final int kst_319501004=0x0000410d;
    public static final int kst_319501005=0x0000410e;
    public static final int kst_319501006=0x0000410f;
    public static final int kst_319501007=0x00004110;
    public static final int kst_319501008=0x00004111;
    public static final int kst_319501009=0x00004112;
    public static final int kst_319501010=0x00004113;
    public static final int kst_319501011=0x00004114;
    public static final int kst_319501012=0x00004115;
    public static final int kst_319501013=0x00004116;
    public static final int kst_319501014=0x00004117;
    public static final int kst_319501015=0x00004118;
    public static final int kst_319501016=0x00004119;
    public static final int kst_319501017=0x0000411a;
    public static final int kst_319501018=0x0000411b;
    public static final int kst_319501019=0x0000411c;
    public static final int kst_319501020=0x0000411d;
    public static final int kst_319501021=0x0000411e;
    public static final int kst_319501022=0x0000411f;
    public static final int kst_319501023=0x00004120;
    public static final int kst_319501024=0x00004121;
    public static final int kst_319501025=0x00004122;
    public static final int kst_319501026=0x00004123;
    public static final int kst_319501027=0x00004124;
    public static final int kst_319501101=0x00004125;
    public static final int kst_319501102=0x00004126;
    public static final int kst_319501103=0x00004127;
    public static final int kst_319501104=0x00004128;
    public static final int kst_319501105=0x00004129;
    public static final int kst_319501106=0x0000412a;
    public static final int kst_319501301=0x0000412b;
    public static final int kst_319501302=0x0000412c;
    public static final int kst_319501303=0x0000412d;
    public static final int kst_319501304=0x0000412e;
    public static final int kst_319501305=0x0000412f;
    public static final int kst_319501306=0x00004130;
    public static final int kst_319501307=0x00004131;
    public static final int kst_319501401=0x00004132;
    public static final int kst_319501402=0x00004133;
    public static final int kst_319501403=0x00004134;
    public static final int kst_319501404=0x00004135;
    public static final int kst_319501405=0x00004136;
    public static final int kst_319501501=0x00004137;
    public static final int kst_319501502=0x00004138;
    public static final int kst_319501503=0x00004139;
    public static final int kst_319501504=0x0000413a;
    public static final int kst_319501505=0x0000413b;
    public static final int kst_319501506=0x0000413c;
    public static final int kst_319501601=0x0000413d;
    public static final int kst_319501602=0x0000413e;
    public static final int kst_319501701=0x0000413f;
    public static final int kst_319501702=0x00004140;
    public static final int kst_319501703=0x00004141;
    public static final int kst_319501801=0x00004142;
    public static final int kst_319501802=0x00004143;
    public static final int kst_319501803=0x00004144;
    public static final int kst_319501804=0x00004145;
    public static final int kst_319501805=0x00004146;
    public static final int kst_319501806=0x00004147;
    public static final int kst_319501807=0x00004148;
    public static final int kst_319501808=0x00004149;
    public static final int kst_319501901=0x0000414a;
    public static final int kst_319501902=0x0000414b;
    public static final int kst_319502001=0x0000414c;
    public static final int kst_319502002=0x0000414d;
    public static final int kst_319502003=0x0000414e;
    public static final int kst_319502101=0x0000414f;
    public static final int kst_319502102=0x00004150;
    public static final int kst_319502103=0x00004151;
    public static final int kst_319502201=0x00004152;
    public static final int kst_319502202=0x00004153;
    public static final int kst_319502203=0x00004154;
    public static final int kst_319502301=0x00004155;
    public static final int kst_319502302=0x00004156;
    public static final int kst_319502303=0x00004157;
    public static final int kst_319502304=0x00004158;
    public static final int kst_319502305=0x00004159;
    public static final int kst_319502306=0x0000415a;
    public static final int kst_319502401=0x0000415b;
    public static final int kst_319502402=0x0000415c;
    public static final int kst_319502501=0x0000415d;
    public static final int kst_319502601=0x0000415e;
    public static final int kst_319502602=0x0000415f;
    public static final int kst_319502701=0x00004160;
    public static final int kst_319502702=0x00004161;
    public static final int kst_319502801=0x00004162;
    public static final int kst_319502802=0x00004163;
    public static final int kst_319502901=0x00004164;
    public static final int kst_319503001=0x00004165;
    public static final int kst_319503002=0x00004166;
    public static final int kst_319503003=0x00004167;
    public static final int kst_319503004=0x00004168;
    public static final int kst_319503101=0x00004169;
    public static final int kst_319503102=0x0000416a;
    public static final int kst_319503401=0x0000416b;
    public static final int kst_319503501=0x0000416c;
    public static final int kst_319503502=0x0000416d;
    public static final int kst_319503503=0x0000416e;
    public static final int kst_319503601=0x0000416f;
    public static final int kst_319503701=0x00004170;
    public static final int kst_319503801=0x00004171;
    public static final int kst_319503901=0x00004172;
    public static final int kst_319503902=0x00004173;
    public static final int kst_319504001=0x00004174;
    public static final int kst_319504101=0x00004175;
    public static final int kst_319504301=0x00004176;
    public static final int kst_319504302=0x00004177;
    public static final int kst_319504303=0x00004178;
    public static final int kst_319504407=0x00004179;
    /**
     * kst_320700500 (0x417a, 16762) is the last 3-prefixed kst entry before kst_4 at 0x417b.
     */
    public static final int kst_320700500=0x0000417a;
    public static final int kst_4=0x0000417b;
    public static final int kst_40012=0x0000417c;
    public static final int kst_40013=0x0000417d;
    public static final int kst_40014=0x0000417e;
    public static final int kst_40015=0x0000417f;
    public static final int kst_40016=0x00004180;
    public static final int kst_40017=0x00004181;
    public static final int kst_40019=0x00004182;
    public static final int kst_40020=0x00004183;
    public static final int kst_40021=0x00004184;
    public static final int kst_40022=0x00004185;
    public static final int kst_40023=0x00004186;
    public static final int kst_40024=0x00004187;
    public static final int kst_40025=0x00004188;
    public static final int kst_40026=0x00004189;
    public static final int kst_40037=0x0000418a;
    public static final int kst_40038=0x0000418b;
    public static final int kst_40039=0x0000418c;
    public static final int kst_40046=0x0000418d;
    public static final int kst_40047=0x0000418e;
    public static final int kst_40048=0x0000418f;
    public static final int kst_40049=0x00004190;
    public static final int kst_40050=0x00004191;
    public static final int kst_40051=0x00004192;
    public static final int kst_40058=0x00004193;
    public static final int kst_40070=0x00004194;
    public static final int kst_40071=0x00004195;
    public static final int kst_40073=0x00004196;
    public static final int kst_40074=0x00004197;
    public static final int kst_40075=0x00004198;
    public static final int kst_40076=0x00004199;
    public static final int kst_40095=0x0000419a;
    public static final int kst_40102=0x0000419b;
    public static final int kst_40103=0x0000419c;
    public static final int kst_40104=0x0000419d;
    public static final int kst_40105=0x0000419e;
    public static final int kst_40106=0x0000419f;
    public static final int kst_40107=0x000041a0;
    public static final int kst_40108=0x000041a1;
    public static final int kst_40109=0x000041a2;
    public static final int kst_40110=0x000041a3;
    public static final int kst_40111=0x000041a4;
    public static final int kst_40112=0x000041a5;
    public static final int kst_40113=0x000041a6;
    public static final int kst_40114=0x000041a7;
    public static final int kst_40115=0x000041a8;
    public static final int kst_40116=0x000041a9;
    public static final int kst_40117=0x000041aa;
    public static final int kst_40118=0x000041ab;
    public static final int kst_40119=0x000041ac;
    public static final int kst_40120=0x000041ad;
    public static final int kst_40121=0x000041ae;
    public static final int kst_40122=0x000041af;
    public static final int kst_40123=0x000041b0;
    public static final int kst_40124=0x000041b1;
    public static final int kst_40125=0x000041b2;
    public static final int kst_40126=0x000041b3;
    public static final int kst_40127=0x000041b4;
    public static final int kst_40128=0x000041b5;
    public static final int kst_40129=0x000041b6;
    public static final int kst_40130=0x000041b7;
    public static final int kst_40131=0x000041b8;
    public static final int kst_40132=0x000041b9;
    public static final int kst_40133=0x000041ba;
    public static final int kst_40134=0x000041bb;
    public static final int kst_40135=0x000041bc;
    public static final int kst_40136=0x000041bd;
    public static final int kst_40137=0x000041be;
    public static final int kst_40146=0x000041bf;
    public static final int kst_40147=0x000041c0;
    public static final int kst_40148=0x000041c1;
    public static final int kst_40149=0x000041c2;
    public static final int kst_40150=0x000041c3;
    public static final int kst_40151=0x000041c4;
    public static final int kst_40152=0x000041c5;
    public static final int kst_40153=0x000041c6;
    public static final int kst_40154=0x000041c7;
    public static final int kst_40177=0x000041c8;
    public static final int kst_40207=0x000041c9;
    public static final int kst_40208=0x000041ca;
    public static final int kst_40209=0x000041cb;
    public static final int kst_40210=0x000041cc;
    public static final int kst_40211=0x000041cd;
    public static final int kst_40231=0x000041ce;
    public static final int kst_40237=0x000041cf;
    public static final int kst_40240=0x000041d0;
    public static final int kst_40241=0x000041d1;
    public static final int kst_40242=0x000041d2;
    public static final int kst_40243=0x000041d3;
    public static final int kst_40244=0x000041d4;
    public static final int kst_40245=0x000041d5;
    public static final int kst_40301=0x000041d6;
    public static final int kst_40302=0x000041d7;
    public static final int kst_40303=0x000041d8;
    public static final int kst_40304=0x000041d9;
    public static final int kst_40305=0x000041da;
    public static final int kst_40409=0x000041db;
    public static final int kst_40410=0x000041dc;
    public static final int kst_40411=0x000041dd;
    public static final int kst_40413=0x000041de;
    public static final int kst_40414=0x000041df;
    public static final int kst_40415=0x000041e0;
    public static final int kst_40416=0x000041e1;
    public static final int kst_40417=0x000041e2;
    public static final int kst_40418=0x000041e3;
    public static final int kst_40419=0x000041e4;
    public static final int kst_40420=0x000041e5;
    public static final int kst_40421=0x000041e6;
    public static final int kst_40422=0x000041e7;
    public static final int kst_40423=0x000041e8;
    public static final int kst_40454=0x000041e9;
    public static final int kst_40461=0x000041ea;
    public static final int kst_40477=0x000041eb;
    public static final int kst_40557=0x000041ec;
    public static final int kst_40642=0x000041ed;
    public static final int kst_40673=0x000041ee;
    public static final int kst_40691=0x000041ef;
    public static final int kst_5=0x000041f0;
    public static final int kst_50002=0x000041f1;
    public static final int kst_50003=0x000041f2;
    /**
     * kst_57000108 holds 0x41f3 (16883), after kst_50003 and before kst_6.
     */
    public static final int kst_57000108=0x000041f3;
    public static final int kst_6=0x000041f4;
    public static final int kst_7=0x000041f5;
    public static final int kst_8=0x000041f6;
    /**
     * kst_85400200 and kst_85400201 (0x41f7, 0x41f8) come after kst_8 because 8 is their prefix.
     */
    public static final int kst_85400200=0x000041f7;
    public static final int kst_85400201=0x000041f8;
    public static final int kst_9=0x000041f9;
    /**
     * kst_990001 holds 0x41fa (16890). kst_990001 to kst_990314 repeat the suffixes of the daystar
     * and hs 99 groups under this prefix.
     */
    public static final int kst_990001=0x000041fa;
    public static final int kst_990002=0x000041fb;
    public static final int kst_990003=0x000041fc;
    public static final int kst_990004=0x000041fd;
    public static final int kst_990005=0x000041fe;
    public static final int kst_990006=0x000041ff;
    public static final int kst_990007=0x00004200;
    public static final int kst_990008=0x00004201;
    public static final int kst_990009=0x00004202;
    public static final int kst_990010=0x00004203;
    public static final int kst_990011=0x00004204;
    public static final int kst_990012=0x00004205;
    public static final int kst_990013=0x00004206;
    public static final int kst_990101=0x00004207;
    public static final int kst_990102=0x00004208;
    public static final int kst_990103=0x00004209;
    public static final int kst_990104=0x0000420a;
    public static final int kst_990105=0x0000420b;
    public static final int kst_990106=0x0000420c;
    public static final int kst_990107=0x0000420d;
    public static final int kst_990108=0x0000420e;
    public static final int kst_990109=0x0000420f;
    public static final int kst_990110=0x00004210;
    public static final int kst_990201=0x00004211;
    public static final int kst_990202=0x00004212;
    public static final int kst_990203=0x00004213;
    public static final int kst_990204=0x00004214;
    public static final int kst_990205=0x00004215;
    public static final int kst_990206=0x00004216;
    public static final int kst_990207=0x00004217;
    public static final int kst_990208=0x00004218;
    public static final int kst_990209=0x00004219;
    public static final int kst_990210=0x0000421a;
    public static final int kst_990301=0x0000421b;
    public static final int kst_990302=0x0000421c;
    public static final int kst_990303=0x0000421d;
    public static final int kst_990304=0x0000421e;
    public static final int kst_990305=0x0000421f;
    public static final int kst_990306=0x00004220;
    public static final int kst_990307=0x00004221;
    public static final int kst_990308=0x00004222;
    public static final int kst_990309=0x00004223;
    public static final int kst_990310=0x00004224;
    public static final int kst_990311=0x00004225;
    public static final int kst_990312=0x00004226;
    public static final int kst_990313=0x00004227;
    public static final int kst_990314=0x00004228;
    /**
     * kst_n11 is the only n-suffixed kst entry, at 0x4229 (16937).
     */
    public static final int kst_n11=0x00004229;
    /**
     * material_slider_range_end (0x422a) precedes material_slider_range_start (0x422b) by name.
     * The order says nothing about which end of a range each describes.
     */
    public static final int material_slider_range_end=0x0000422a;
    public static final int material_slider_range_start=0x0000422b;
    /**
     * The md_ strings take 0x422c to 0x4233 (16940 to 16947): seven labels and a storage
     * permission error.
     */
    public static final int md_back_label=0x0000422c;
    public static final int md_cancel_label=0x0000422d;
    public static final int md_choose_label=0x0000422e;
    public static final int md_custom_label=0x0000422f;
    public static final int md_done_label=0x00004230;
    public static final int md_error_label=0x00004231;
    public static final int md_presets_label=0x00004232;
    public static final int md_storage_perm_error=0x00004233;
    /**
     * mon holds 0x4234 (16948). It sorts after md_storage_perm_error because o follows d, and
     * before mtrl_ because o precedes t.
     */
    public static final int mon=0x00004234;
    /**
     * The mtrl_ strings run from 0x4235 (16949) to 0x424c (16972), the highest string id.
     */
    public static final int mtrl_badge_numberless_content_description=0x00004235;
    public static final int mtrl_chip_close_icon_content_description=0x00004236;
    public static final int mtrl_exceed_max_badge_number_content_description=0x00004237;
    public static final int mtrl_exceed_max_badge_number_suffix=0x00004238;
    /**
     * mtrl_picker entries begin at 0x4239 with the two a11y month-navigation strings and continue
     * to mtrl_picker_range_header_unselected at 0x424c.
     */
    public static final int mtrl_picker_a11y_next_month=0x00004239;
    public static final int mtrl_picker_a11y_prev_month=0x0000423a;
    public static final int mtrl_picker_announce_current_selection=0x0000423b;
    public static final int mtrl_picker_cancel=0x0000423c;
    public static final int mtrl_picker_confirm=0x0000423d;
    public static final int mtrl_picker_date_header_selected=0x0000423e;
    public static final int mtrl_picker_date_header_title=0x0000423f;
    public static final int mtrl_picker_date_header_unselected=0x00004240;
    public static final int mtrl_picker_day_of_week_column_header=0x00004241;
    public static final int mtrl_picker_invalid_format=0x00004242;
    public static final int mtrl_picker_invalid_format_example=0x00004243;
    public static final int mtrl_picker_invalid_format_use=0x00004244;
    public static final int mtrl_picker_invalid_range=0x00004245;
    public static final int mtrl_picker_navigate_to_year_description=0x00004246;
    public static final int mtrl_picker_out_of_range=0x00004247;
    /**
     * The four range_header entries (0x4248 to 0x424b) cover only-end, only-start, selected and
     * title. range_header_unselected at 0x424c is the last string field.
     */
    public static final int mtrl_picker_range_header_only_end_selected=0x00004248;
    public static final int mtrl_picker_range_header_only_start_selected=0x00004249;
    public static final int mtrl_picker_range_header_selected=0x0000424a;
    public static final int mtrl_picker_range_header_title=0x0000424b;
    public static final int mtrl_picker_range_header_unselected=0x0000424c;
	}

    /**
     * Layout ids: 218 fields from 0x2342 (9026) to 0x241b (9243), one number each, in name order.
     */
    public static final class layout {
        /**
         * The es_kline layouts take sixteen numbers, 0x2342 to 0x2351 (9026 to 9041).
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
         * es_kline_view (0x234c) comes before es_kline_view_bottom and the other view_ variants
         * because it is their prefix.
         */
        public static final int es_kline_view = 0x234c;
        public static final int es_kline_view_bottom = 0x234d;
        public static final int es_kline_view_peroid = 0x234e;
        public static final int es_kline_view_peroid_tab = 0x234f;
        public static final int es_kline_view_toolbar = 0x2350;
        public static final int es_kline_view_toolbar_full = 0x2351;
        /**
         * The two es_land layouts (0x2352, 0x2353) follow the kline group, with
         * es_linearlayout_es_date_keyboard_dialog and es_loading_ovelay after them.
         */
        public static final int es_land_choose_contract_item = 0x2352;
        public static final int es_land_chosen_contract_popupwindow = 0x2353;
        public static final int es_linearlayout_es_date_keyboard_dialog = 0x2354;
        public static final int es_loading_ovelay = 0x2355;
        /**
         * The es_login layouts take nine numbers, 0x2356 to 0x235e (9046 to 9054).
         */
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
        /**
         * The three es_multi layouts take 0x2360 to 0x2362.
         */
        public static final int es_multi_contract_view_layout = 0x2360;
        public static final int es_multi_select_left_popup_window = 0x2361;
        public static final int es_multi_select_right_popup_window = 0x2362;
        public static final int es_navigation_item_view = 0x2363;
        public static final int es_new_custom_list_dialog = 0x2364;
        /**
         * The four es_news layouts take 0x2365 to 0x2368 (9061 to 9064).
         */
        public static final int es_news_fragment_detail = 0x2365;
        public static final int es_news_item = 0x2366;
        public static final int es_news_item_foot = 0x2367;
        public static final int es_news_search_item = 0x2368;
        /**
         * The four es_normal layouts take 0x2369 to 0x236c.
         */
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
        /**
         * es_position_expire_remind_activity and es_position_expire_remind_dialog (0x2375, 0x2376)
         * differ only in their last word.
         */
        public static final int es_position_expire_remind_activity = 0x2375;
        public static final int es_position_expire_remind_dialog = 0x2376;
        public static final int es_price_warn_triggered_item_layout = 0x2377;
        public static final int es_price_warn_wait_trigger_item_layout = 0x2378;
        public static final int es_price_warning_notice_dialog = 0x2379;
        /**
         * The es_quote layouts take thirteen numbers, 0x237a to 0x2386 (9082 to 9094).
         */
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
        /**
         * The es_stop layouts take 0x2391 to 0x2393. es_strategy_stop_loss_open_adapter follows at
         * 0x2394.
         */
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
        /**
         * The es_trade layouts take 28 numbers, 0x239b to 0x23b6 (9115 to 9142), including the
         * es_trade_login group.
         */
        public static final int es_trade_care_mode_account_popupwindow = 0x239b;
        public static final int es_trade_cover_dialog = 0x239c;
        public static final int es_trade_dialog_content_view = 0x239d;
        public static final int es_trade_etf_view = 0x239e;
        public static final int es_trade_item_trade_money_detail_list = 0x239f;
        public static final int es_trade_lock_unlock_dialog = 0x23a0;
        /**
         * The es_trade_login layouts take fourteen numbers, 0x23a1 to 0x23ae (9121 to 9134).
         */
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
        /**
         * es_trade_panel_view holds 0x23b0 (9136). The styleable EsTradePanelView entries at 18512
         * to 18520 are separate constants in another nested class.
         */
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
        /**
         * The es_view layouts take seven numbers, 0x23bc to 0x23c2 (9148 to 9154).
         */
        public static final int es_view_notification_net_state = 0x23bc;
        public static final int es_view_notification_orderback = 0x23bd;
        public static final int es_view_param_setting = 0x23be;
        public static final int es_view_param_setting_item_1 = 0x23bf;
        public static final int es_view_param_setting_item_2 = 0x23c0;
        public static final int es_view_trade_change_order_dialog_content = 0x23c1;
        public static final int es_view_trade_money_info_bar = 0x23c2;
        /**
         * The md_ layouts take 25 numbers, 0x23c3 to 0x23db (9155 to 9179), with md_dialog_ and
         * md_stub_ as the main groups.
         */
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
        /**
         * The md_stub layouts take 0x23d3 to 0x23db. md_stub_titleframe precedes
         * md_stub_titleframe_lesspadding because it is its prefix.
         */
        public static final int md_stub_actionbuttons = 0x23d3;
        public static final int md_stub_colorchooser_custom = 0x23d4;
        public static final int md_stub_colorchooser_grid = 0x23d5;
        public static final int md_stub_inputpref = 0x23d6;
        public static final int md_stub_progress = 0x23d7;
        public static final int md_stub_progress_indeterminate = 0x23d8;
        public static final int md_stub_progress_indeterminate_horizontal = 0x23d9;
        public static final int md_stub_titleframe = 0x23da;
        public static final int md_stub_titleframe_lesspadding = 0x23db;
        /**
         * The mtrl_ layouts take 28 numbers, 0x23dc to 0x23f7 (9180 to 9207).
         */
        public static final int mtrl_alert_dialog = 0x23dc;
        public static final int mtrl_alert_dialog_actions = 0x23dd;
        public static final int mtrl_alert_dialog_title = 0x23de;
        public static final int mtrl_alert_select_dialog_item = 0x23df;
        public static final int mtrl_alert_select_dialog_multichoice = 0x23e0;
        public static final int mtrl_alert_select_dialog_singlechoice = 0x23e1;
        /**
         * The mtrl_calendar layouts take ten numbers, 0x23e2 to 0x23eb.
         */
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
        /**
         * The mtrl_picker layouts take ten numbers, 0x23ee to 0x23f7.
         */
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
        /**
         * The notification layouts take fifteen numbers, 0x23f8 to 0x2406 (9208 to 9222).
         */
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
        /**
         * The three select_dialog layouts take 0x2407 to 0x2409. srll_foot and srll_head follow at
         * 0x240a and 0x240b.
         */
        public static final int select_dialog_item_material = 0x2407;
        public static final int select_dialog_multichoice_material = 0x2408;
        public static final int select_dialog_singlechoice_material = 0x2409;
        public static final int srll_foot = 0x240a;
        public static final int srll_head = 0x240b;
        public static final int support_simple_spinner_dropdown_item = 0x240c;
        /**
         * The test_ layouts take nine numbers, 0x240d to 0x2415 (9229 to 9237).
         */
        public static final int test_action_chip = 0x240d;
        public static final int test_chip_zero_corner_radius = 0x240e;
        public static final int test_design_checkbox = 0x240f;
        public static final int test_design_radiobutton = 0x2410;
        public static final int test_reflow_chipgroup = 0x2411;
        public static final int test_toolbar = 0x2412;
        public static final int test_toolbar_custom_background = 0x2413;
        public static final int test_toolbar_elevation = 0x2414;
        public static final int test_toolbar_surface = 0x2415;
        /**
         * The five text_view layouts take 0x2416 to 0x241a. text_view_with comes before
         * text_view_without because the space of names beginning with_ sorts before without.
         */
        public static final int text_view_with_line_height_from_appearance = 0x2416;
        public static final int text_view_with_line_height_from_layout = 0x2417;
        public static final int text_view_with_line_height_from_style = 0x2418;
        public static final int text_view_with_theme_line_height = 0x2419;
        public static final int text_view_without_line_height = 0x241a;
        /**
         * tooltip holds 0x241b (9243), the highest layout id. The anim entries tooltip_enter and
         * tooltip_exit, at 58 and 59, are unrelated constants.
         */
        public static final int tooltip = 0x241b;
    }

    /**
     * Integer resource ids: 41 fields from 0x21da (8666) to 0x2202 (8706), in name order.
     */
    public static final class integer {
        /**
         * abc_config_activityDefaultDur (0x21da) precedes abc_config_activityShortDur (0x21db)
         * because D sorts before S.
         */
        public static final int abc_config_activityDefaultDur = 0x21da;
        public static final int abc_config_activityShortDur = 0x21db;
        public static final int app_bar_elevation_anim_duration = 0x21dc;
        public static final int bottom_sheet_slide_duration = 0x21dd;
        public static final int cancel_button_image_alpha = 0x21de;
        public static final int config_tooltipAnimTime = 0x21df;
        public static final int design_snackbar_text_max_lines = 0x21e0;
        public static final int design_tab_indicator_anim_duration_ms = 0x21e1;
        /**
         * The es_ integers take twenty numbers, 0x21e2 to 0x21f5 (8674 to 8693).
         */
        public static final int es_animation_default_duration = 0x21e2;
        public static final int es_animation_kline_view_duration = 0x21e3;
        public static final int es_default_item_cache_size = 0x21e4;
        public static final int es_quote_list_change_text_scale = 0x21e5;
        public static final int es_quote_list_except_name_total = 0x21e6;
        public static final int es_quote_list_name_text_scale = 0x21e7;
        public static final int es_quote_list_num_text_percentage = 0x21e8;
        public static final int es_quote_list_num_text_scale = 0x21e9;
        public static final int es_quote_list_position_text_scale = 0x21ea;
        /**
         * Several es_quote entries come in pairs with an _integer partner at the next number, for
         * example es_quote_option_list_lastprice_scale 0x21eb and its _integer form 0x21ec.
         */
        public static final int es_quote_option_list_lastprice_scale = 0x21eb;
        public static final int es_quote_option_list_lastprice_scale_integer = 0x21ec;
        public static final int es_quote_option_list_name_num_scale = 0x21ed;
        public static final int es_quote_option_list_name_num_scale_integer = 0x21ee;
        public static final int es_quote_option_list_strike_scale = 0x21ef;
        public static final int es_quote_option_list_strike_scale_integer = 0x21f0;
        public static final int es_quote_quote_list_change_text_scale_integer = 0x21f1;
        public static final int es_quote_quote_list_name_text_scale_integer = 0x21f2;
        public static final int es_quote_quote_list_num_text_percentage_integer = 0x21f3;
        public static final int es_quote_quote_list_num_text_scale_integer = 0x21f4;
        public static final int es_quote_quote_list_position_text_scale_integer = 0x21f5;
        /**
         * hide_password_duration (0x21f6, 8694) and show_password_duration (0x2201, 8705) are
         * eleven apart because the ten mtrl_ entries sort between them.
         */
        public static final int hide_password_duration = 0x21f6;
        /**
         * The ten mtrl_ integers take 0x21f7 to 0x2200 (8695 to 8704).
         */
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
         * status_bar_notification_info_maxnum holds 0x2202 (8706), the highest integer id.
         */
        public static final int status_bar_notification_info_maxnum = 0x2202;
    }

    /**
     * View ids: 144 fields from 0x15ba (5562) to 0x1649 (5705). Names written in capitals come
     * first, because upper-case letters sort before lower-case ones.
     */
    public static final class id {
        /**
         * ALT, BOTTOM_END, BOTTOM_START and the four BaseQuickAdapter entries take 0x15ba to
         * 0x15c0. BaseQuickAdapter follows BOTTOM because lower-case a sorts after upper-case O.
         */
        public static final int ALT = 0x15ba;
        public static final int BOTTOM_END = 0x15bb;
        public static final int BOTTOM_START = 0x15bc;
        public static final int BaseQuickAdapter_databinding_support = 0x15bd;
        public static final int BaseQuickAdapter_dragging_support = 0x15be;
        public static final int BaseQuickAdapter_swiping_support = 0x15bf;
        public static final int BaseQuickAdapter_viewholder_support = 0x15c0;
        /**
         * CTRL, FUNCTION, META, SHIFT and SYM take 0x15c1 to 0x15c5. TOP_END and TOP_START follow
         * at 0x15c6 and 0x15c7.
         */
        public static final int CTRL = 0x15c1;
        public static final int FUNCTION = 0x15c2;
        public static final int META = 0x15c3;
        public static final int SHIFT = 0x15c4;
        public static final int SYM = 0x15c5;
        public static final int TOP_END = 0x15c6;
        public static final int TOP_START = 0x15c7;
        /**
         * accessibility_action_clickable_span holds 0x15c8 (5576), just before the 32 custom
         * action ids.
         */
        public static final int accessibility_action_clickable_span = 0x15c8;
        /**
         * The 32 accessibility_custom_action ids take 0x15c9 to 0x15e8 (5577 to 5608), in text
         * order of their index. For example, _10 holds 5579 while _2 holds 0x15d5 (5589), so an
         * index cannot be turned into an id by arithmetic.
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
         * accessibility_custom_action_2 holds 0x15d5 (5589), after _19 and before _20.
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
        /**
         * accessibility_custom_action_3 holds 0x15e0 (5600), and _30 and _31 follow it before _4.
         */
        public static final int accessibility_custom_action_3 = 0x15e0;
        public static final int accessibility_custom_action_30 = 0x15e1;
        public static final int accessibility_custom_action_31 = 0x15e2;
        public static final int accessibility_custom_action_4 = 0x15e3;
        public static final int accessibility_custom_action_5 = 0x15e4;
        public static final int accessibility_custom_action_6 = 0x15e5;
        public static final int accessibility_custom_action_7 = 0x15e6;
        public static final int accessibility_custom_action_8 = 0x15e7;
        public static final int accessibility_custom_action_9 = 0x15e8;
        /**
         * The five account ids take 0x15e9 to 0x15ed (5609 to 5613).
         */
        public static final int account_bottom_line = 0x15e9;
        public static final int account_expend = 0x15ea;
        public static final int account_select_edit = 0x15eb;
        public static final int account_select_ll = 0x15ec;
        public static final int account_top_line = 0x15ed;
        /**
         * action0 (0x15ee, 5614) comes before action_bar because the digit 0 sorts before the
         * underscore.
         */
        public static final int action0 = 0x15ee;
        /**
         * The action_ ids take 0x15ef to 0x15ff. actions follows at 0x1600 (5632) because s sorts
         * after the underscore.
         */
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
        public static final int actions = 0x1600;
        /**
         * activity_analysis_toolbar and activity_chooser_view_content take 0x1601 and 0x1602.
         */
        public static final int activity_analysis_toolbar = 0x1601;
        public static final int activity_chooser_view_content = 0x1602;
        /**
         * The activity_edda ids take 51 numbers, 0x1603 to 0x1635 (5635 to 5685).
         */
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
        /**
         * The activity_edda_bank_record ids take four numbers, 0x161c to 0x161f; the _toolbar
         * entry follows at 0x1620.
         */
        public static final int activity_edda_bank_record_recycler = 0x161c;
        public static final int activity_edda_bank_record_scroll = 0x161d;
        public static final int activity_edda_bank_record_split = 0x161e;
        public static final int activity_edda_bank_record_title = 0x161f;
        public static final int activity_edda_bank_record_toolbar = 0x1620;
        /**
         * The activity_edda_currency ids run from 0x1624 to 0x162d; the _limit and _read_agreement
         * groups follow.
         */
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
         * The activity_es_about ids take twenty numbers, 0x1636 to 0x1649 (5686 to 5705), ending
         * with activity_es_about_tv_cloud_address as the highest id.
         */
        public static final int activity_es_about_feedback_ntext = 0x1636;
        public static final int activity_es_about_ftv_app_name = 0x1637;
        public static final int activity_es_about_iv_logo = 0x1638;
        public static final int activity_es_about_ll_version_code = 0x1639;
        public static final int activity_es_about_qq_ntext = 0x163a;
        /**
         * The activity_es_about_rl entries take 0x163b to 0x1647 (5691 to 5703), from
         * rl_cloud_address to rl_weixin.
         */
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

    /**
     * Animation ids start at 1 and run to 59, one per field, written in decimal. The array class
     * continues at 60.
     */
    public static final class anim {
        /**
         * The twelve abc_ animations take 1 to 12. abc_popup_enter (4) and popup_enter (56) are
         * different constants, as are abc_tooltip_enter (11) and tooltip_enter (58).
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
        /**
         * The six btn_checkbox animations take 13 to 18, and the six btn_radio animations take 19
         * to 24.
         */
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
        /**
         * decelerate_cubic holds 25, between the btn_ group and the design_ group.
         */
        public static final int decelerate_cubic=25;
        /**
         * The four design_ animations take 26 to 29.
         */
        public static final int design_bottom_sheet_slide_in=26;
        public static final int design_bottom_sheet_slide_out=27;
        public static final int design_snackbar_in=28;
        public static final int design_snackbar_out=29;
        /**
         * The spaces around the equals sign in es_dialog_date_picker_in and _out are layout only;
         * the values 30 and 31 continue the run.
         */
        public static final int es_dialog_date_picker_in = 30;
        public static final int es_dialog_date_picker_out = 31;
        public static final int es_dialog_enter_anim=32;
        public static final int es_dialog_exit_anim=33;
        /**
         * The es_kline_view slide animations take 34 to 41. Every in entry is four below its out
         * partner: slide_in_bottom 34 against slide_out_bottom 38.
         */
        public static final int es_kline_view_slide_in_bottom=34;
        public static final int es_kline_view_slide_in_left=35;
        public static final int es_kline_view_slide_in_right=36;
        public static final int es_kline_view_slide_in_top=37;
        public static final int es_kline_view_slide_out_bottom=38;
        public static final int es_kline_view_slide_out_left=39;
        public static final int es_kline_view_slide_out_right=40;
        public static final int es_kline_view_slide_out_top=41;
        /**
         * es_pop_hidden_anim (42) precedes es_pop_show_anim (43), and es_view_alpha_dismiss (44)
         * precedes es_view_alpha_show (45), by name.
         */
        public static final int es_pop_hidden_anim=42;
        public static final int es_pop_show_anim=43;
        public static final int es_view_alpha_dismiss=44;
        public static final int es_view_alpha_show=45;
        /**
         * The seven fragment_ animations take 46 to 52.
         */
        public static final int fragment_close_enter=46;
        public static final int fragment_close_exit=47;
        public static final int fragment_fade_enter=48;
        public static final int fragment_fade_exit=49;
        public static final int fragment_fast_out_extra_slow_in=50;
        public static final int fragment_open_enter=51;
        public static final int fragment_open_exit=52;
        /**
         * The mtrl_ animations take 53 to 55, popup_enter and popup_exit 56 and 57, and
         * tooltip_enter and tooltip_exit 58 and 59.
         */
        public static final int mtrl_bottom_sheet_slide_in=53;
        public static final int mtrl_bottom_sheet_slide_out=54;
        public static final int mtrl_card_lowers_interpolator=55;
        public static final int popup_enter=56;
        public static final int popup_exit=57;
        public static final int tooltip_enter=58;
        public static final int tooltip_exit=59;
    }

    /**
     * Array ids continue from the anim numbering: 37 fields from 60 to 96, in name order.
     */
    public static final class array {
        /**
         * branch_integer_array (60) precedes branch_string_array (61). trunk_integer_array and
         * trunk_string_array at 93 and 94 follow the same integer-before-string order.
         */
        public static final int branch_integer_array=60;
        public static final int branch_string_array=61;
        /**
         * The es_ arrays take 23 numbers, 62 to 84: cloud arbitrage, conditional, edda, quotation
         * headers, price warn, risk position, settings and stop_lp entries.
         */
        public static final int es_cloud_arbitrage_triggered_order_right_title_name=62;
        public static final int es_cloud_arbitrage_triggered_sort_title_name=63;
        public static final int es_cloud_arbitrage_wait_trigger_order_right_title_name=64;
        public static final int es_cloud_arbitrage_wait_trigger_sort_title_name=65;
        /**
         * The es_conditional arrays take 66 to 71. The history variant sorts ahead of the plain
         * triggered ones because h comes before t.
         */
        public static final int es_conditional_history_triggered_order_right_title_name=66;
        public static final int es_conditional_history_triggered_sort_title_name=67;
        public static final int es_conditional_triggered_order_right_title_name=68;
        public static final int es_conditional_triggered_sort_title_name=69;
        public static final int es_conditional_wait_trigger_order_right_title_name=70;
        public static final int es_conditional_wait_trigger_sort_title_name=71;
        public static final int es_edda_cash_record_list_title_name=72;
        public static final int es_edda_reply_record_list_title_name=73;
        /**
         * es_futures_quotation_header (74), es_index_quotation_header (75) and
         * es_spread_quotation_header (80) are not adjacent, because other es_ names sort between
         * them.
         */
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
        /**
         * in_colors_light holds 85. The lunar, month, solar, festival, trunk, week and year_view
         * arrays then fill 86 to 96.
         */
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
        /**
         * year_view_week_string_array holds 96, the highest array id, one above week_string_array.
         */
        public static final int year_view_week_string_array=96;
    }

    /**
     * Attribute ids from 718 to 1111, 394 fields in name order. Many names match the attribute
     * tails in styleable, but the two sets of numbers are unrelated, so a styleable field cannot
     * be replaced by its attr namesake.
     */
    public static final class attr {
        /**
         * The twenty md_ attributes take 718 to 737. md_reduce_padding_no_title_no_buttons is 733
         * here and 18655 as the MDRootLayout styleable entry.
         */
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
        /**
         * measureWithLargestChild (738) follows md_widget_color because, after m, the letter e
         * sorts after d.
         */
        public static final int measureWithLargestChild=738;
        public static final int menu=739;
        /**
         * minTextSize (740) precedes minTouchTargetSize (741), and min_select_range (742) follows
         * because the underscore sorts after upper-case letters.
         */
        public static final int minTextSize=740;
        public static final int minTouchTargetSize=741;
        public static final int min_select_range=742;
        public static final int min_year=743;
        public static final int min_year_day=744;
        public static final int min_year_month=745;
        /**
         * The four month_view attributes take 746 to 749. The bare month_view comes first as the
         * prefix of the others.
         */
        public static final int month_view=746;
        public static final int month_view_auto_select_day=747;
        public static final int month_view_scrollable=748;
        public static final int month_view_show_mode=749;
        /**
         * The thirteen mpb_ attributes take 750 to 762. The styleable MaterialProgressBar entries
         * with the same names are each 17971 higher.
         */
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
        /**
         * navigationContentDescription and navigationIcon (764, 765) share names with Toolbar
         * entries at 19100 and 19101.
         */
        public static final int navigationContentDescription=764;
        public static final int navigationIcon=765;
        public static final int navigationMode=766;
        public static final int navigationViewStyle=767;
        public static final int newVol=768;
        public static final int number=769;
        public static final int numberPaddingStart=770;
        public static final int numericModifiers=771;
        public static final int observableList=772;
        /**
         * onCheckedChangeCommand (773) and onCheckedChangedCommand (774) are two separate
         * constants one letter apart.
         */
        public static final int onCheckedChangeCommand=773;
        public static final int onCheckedChangedCommand=774;
        /**
         * The on-prefixed Command attributes run from onClickCommand at 775 to onTouchCommand at
         * 790, with onLoadMoreCommand (780) and onScrollStateChangedCommand (787) among them.
         */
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
        /**
         * other_month_lunar_text_color (791) and other_month_text_color (792) are ordered by the
         * word after month_: lunar before text.
         */
        public static final int other_month_lunar_text_color=791;
        public static final int other_month_text_color=792;
        public static final int overlapAnchor=793;
        /**
         * The padding attributes take 794 to 800. Bottom, End, Left, Right and Start variants are
         * mixed by name, so paddingTopNoTitle ends the group at 800.
         */
        public static final int paddingBottomNoButtons=794;
        public static final int paddingBottomSystemWindowInsets=795;
        public static final int paddingEnd=796;
        public static final int paddingLeftSystemWindowInsets=797;
        public static final int paddingRightSystemWindowInsets=798;
        public static final int paddingStart=799;
        public static final int paddingTopNoTitle=800;
        /**
         * pageSize (801) precedes pageTitles (802) because S sorts before T.
         */
        public static final int pageSize=801;
        public static final int pageTitles = 802;
        public static final int panelBackground=803;
        public static final int panelMenuListTheme=804;
        public static final int panelMenuListWidth=805;
        /**
         * The five passwordToggle attributes take 806 to 810. Their TextInputLayout styleable
         * forms are each 18251 higher.
         */
        public static final int passwordToggleContentDescription=806;
        public static final int passwordToggleDrawable=807;
        public static final int passwordToggleEnabled=808;
        public static final int passwordToggleTint=809;
        public static final int passwordToggleTintMode=810;
        /**
         * The six pickerview attributes take 811 to 816. The spaces around the equals sign are
         * layout only, and the styleable pickerview_pickerview forms are each 18345 higher.
         */
        public static final int pickerview_dividerColor = 811;
        public static final int pickerview_gravity = 812;
        public static final int pickerview_lineSpacingMultiplier = 813;
        public static final int pickerview_textColorCenter = 814;
        public static final int pickerview_textColorOut = 815;
        public static final int pickerview_textSize = 816;
        /**
         * placeholderRes (817) is ImageView's attribute. placeholderText and its Appearance and
         * Color variants (818 to 820) match TextInputLayout entries.
         */
        public static final int placeholderRes=817;
        public static final int placeholderText=818;
        public static final int placeholderTextAppearance=819;
        public static final int placeholderTextColor=820;
        public static final int popupMenuBackground=821;
        public static final int popupMenuStyle=822;
        public static final int popupTheme=823;
        public static final int popupWindowStyle=824;
        /**
         * precision (825) sits between popupWindowStyle and prefixText because pre sorts after
         * pop.
         */
        public static final int precision=825;
        public static final int prefixText=826;
        public static final int prefixTextAppearance=827;
        public static final int prefixTextColor=828;
        public static final int preserveIconSpacing=829;
        public static final int pressedTranslationZ=830;
        /**
         * price (831) has styleable forms EsTradeButtonPrimal_price 18510 and, as a prefix, the
         * buyPrice, lastPrice and sellPrice panel entries.
         */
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
         * rifhtFirstIcon, rightSecondIcon and rightThirdIcon take 852 to 854. Each name is used
         * exactly as written, so a reference must match this spelling.
         */
        public static final int rifhtFirstIcon=852;
        public static final int rightSecondIcon=853;
        public static final int rightThirdIcon=854;
        public static final int ringWidth=855;
        public static final int rippleColor=856;
        /**
         * The five scheme_ attributes take 857 to 861, ordered lunar, month, text, text_color,
         * theme.
         */
        public static final int scheme_lunar_text_color=857;
        public static final int scheme_month_text_color=858;
        public static final int scheme_text=859;
        public static final int scheme_text_color=860;
        public static final int scheme_theme_color=861;
        public static final int scrimAnimationDuration=862;
        public static final int scrimBackground=863;
        public static final int scrimVisibleHeightTrigger=864;
        /**
         * scroll_first_delay, scroll_interval and scroll_mode take 865 to 867, after the scrim
         * attributes because o follows i.
         */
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
        /**
         * selectedNumberTitle (875), selectedTextColor (876) and selectedTextSize (877) come
         * before selected_lunar_text_color (878), because upper-case letters sort before the
         * underscore.
         */
        public static final int selectedNumberTitle=875;
        public static final int selectedTextColor = 876;
        public static final int selectedTextSize = 877;
        public static final int selected_lunar_text_color=878;
        public static final int selected_text_color=879;
        public static final int selected_theme_color=880;
        public static final int selectionRequired=881;
        /**
         * sellPrice (882) and sellPriceColor (883) match the EsTradePanelView styleable entries at
         * 18519 and 18520.
         */
        public static final int sellPrice=882;
        public static final int sellPriceColor=883;
        /**
         * shapeAppearance, its three component variants and shapeAppearanceOverlay take 884 to
         * 888; Overlay sorts between Medium and Small.
         */
        public static final int shapeAppearance=884;
        public static final int shapeAppearanceLargeComponent=885;
        public static final int shapeAppearanceMediumComponent=886;
        public static final int shapeAppearanceOverlay=887;
        public static final int shapeAppearanceSmallComponent=888;
        public static final int showAsAction=889;
        /**
         * showDivider, showDividerHorizontal, showDividerVertical and showDividers take 890 to
         * 893. The plural comes last because s sorts after upper-case H and V.
         */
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
        /**
         * The five startIcon attributes take 915 to 919. TextInputLayout's styleable forms are
         * each 18155 higher.
         */
        public static final int startIconCheckable=915;
        public static final int startIconContentDescription=916;
        public static final int startIconDrawable=917;
        public static final int startIconTint=918;
        public static final int startIconTintMode=919;
        public static final int startYear=920;
        /**
         * The six state_ attributes take 921 to 926: above_anchor, collapsed, collapsible,
         * dragged, liftable, lifted.
         */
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
        /**
         * The tab attributes take 948 to 973. tabStyle (970) has no TabLayout styleable form, so
         * the difference between the two lists is 18013 before it and 18012 after it.
         */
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
        /**
         * The textAppearance attributes take 975 to 996. Headline1 to Headline6 fill 979 to 984.
         */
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
        /**
         * The spaces around the equals sign in textColorGrey and textColorGreyShader are layout
         * only; 999 and 1000 continue the run.
         */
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
        /**
         * thumbColor, thumbElevation and thumbRadius (1013 to 1015) match the Slider styleable
         * entries at 18876 to 18878.
         */
        public static final int thumbColor = 1013;
        public static final int thumbElevation=1014;
        public static final int thumbRadius=1015;
        public static final int thumbTextPadding=1016;
        public static final int thumbTint=1017;
        public static final int thumbTintMode=1018;
        /**
         * tickColor and its Active and Inactive forms take 1019 to 1021. tickDensity, tickMark,
         * tickMarkTint, tickMarkTintMode and tickWidth follow up to 1026.
         */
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
        /**
         * title (1029) comes first among the title attributes because it is their common prefix.
         * The margin group follows at 1031 to 1036.
         */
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
        /**
         * trackColor, trackColorActive, trackColorInactive and trackHeight (1048 to 1051) match
         * Slider's 18882 to 18885.
         */
        public static final int trackColor=1048;
        public static final int trackColorActive=1049;
        public static final int trackColorInactive=1050;
        public static final int trackHeight=1051;
        public static final int trackTint=1052;
        public static final int trackTintMode=1053;
        public static final int transitionShapeAppearance=1054;
        public static final int ttcIndex=1055;
        /**
         * unprogresColor holds 1056, the only attribute beginning with u-n. Like every name here
         * it is used exactly as written.
         */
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
        /**
         * The ten week_ attributes take 1066 to 1075. week_background comes before
         * week_bar_height, and week_view before week_view_scrollable, by prefix.
         */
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
        /**
         * The five wheel attributes take 1076 to 1080. Their EsWheelPicker styleable forms sit at
         * 18534 to 18538.
         */
        public static final int wheelCurtain = 1076;
        public static final int wheelCurtainBorder = 1077;
        public static final int wheelCurtainBorderColor = 1078;
        public static final int wheelCurtainColor = 1079;
        public static final int wheelCyclic = 1080;
        /**
         * The ten window attributes take 1081 to 1090: three ActionBar or ActionMode overlays,
         * four fixed sizes, two minimum widths and windowNoTitle.
         */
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
        /**
         * yearSelectedStyle, yearStyle and yearTodayStyle (1091 to 1093) come before the year_view
         * attributes, because upper-case letters sort before the underscore.
         */
        public static final int yearSelectedStyle=1091;
        public static final int yearStyle=1092;
        public static final int yearTodayStyle=1093;
        /**
         * The seventeen year_view attributes take 1094 to 1110, from year_view to
         * year_view_week_text_size.
         */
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
         * zoomInSelectedItem holds 1111, the highest attr id. The styleable EsDatePicker and
         * EsWheelPicker forms of the same tail are 18509 and 18539.
         */
        public static final int zoomInSelectedItem=1111;
    }
}
