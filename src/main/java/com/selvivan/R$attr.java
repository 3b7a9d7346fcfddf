/*
 * Provides int IDs for attribute resources, which layouts, styles and themes set by name and which
 * code can look up by ID, for example through a TypedArray or Theme.resolveAttribute. Every value
 * shares the upper half 0x7f04, and the values rise as the names sort in character-code order,
 * with uppercase letters before '_' and '_' before lowercase. Runs of names with a common prefix
 * mostly take consecutive IDs, with gaps between unrelated names.
 */
package com.selvivan;

public final class R$attr {
  /**
   * The pair takes adjacent IDs, 0x7f040036 and 0x7f040037, ordered by the characters after the
   * shared 'anim' prefix, 'A' before 'D'.
   */
  public static final int animAlphaStart=0x7f040036;
  
  public static final int animDuration=0x7f040037;
  
  /**
   * The twelve arc_ IDs run without a gap from 0x7f040041 to 0x7f04004c; arc_height (0x7f040044)
   * and arc_width (0x7f04004c) are separate attributes, each looked up on its own.
   */
  public static final int arc_angle=0x7f040041;
  
  public static final int arc_end_text=0x7f040042;
  
  public static final int arc_finished_color=0x7f040043;
  
  public static final int arc_height=0x7f040044;
  
  public static final int arc_margin_top=0x7f040045;
  
  public static final int arc_max=0x7f040046;
  
  public static final int arc_progress=0x7f040047;
  
  public static final int arc_start_text=0x7f040048;
  
  public static final int arc_stroke_width=0x7f040049;
  
  public static final int arc_top_text=0x7f04004a;
  
  public static final int arc_unfinished_color=0x7f04004b;
  
  public static final int arc_width=0x7f04004c;
  
  /**
   * The nineteen banner_ IDs are not contiguous: they run 0x7f040080, 0x7f040081, resume at
   * 0x7f040090, and later skip from 0x7f04009f to 0x7f0400a5, so a range check between the first
   * and last banner_ value would not pick out just this group.
   */
  public static final int banner_contentBottomMargin=0x7f040080;
  
  public static final int banner_indicatorGravity=0x7f040081;
  
  public static final int banner_isNeedShowIndicatorOnOnlyOnePage=0x7f040090;
  
  public static final int banner_isNumberIndicator=0x7f040091;
  
  public static final int banner_numberIndicatorBackground=0x7f040093;
  
  public static final int banner_numberIndicatorTextColor=0x7f040094;
  
  public static final int banner_numberIndicatorTextSize=0x7f040095;
  
  public static final int banner_pageChangeDuration=0x7f040097;
  
  public static final int banner_placeholderDrawable=0x7f040098;
  
  public static final int banner_pointAutoPlayAble=0x7f040099;
  
  public static final int banner_pointAutoPlayInterval=0x7f04009a;
  
  public static final int banner_pointContainerBackground=0x7f04009b;
  
  public static final int banner_pointContainerLeftRightPadding=0x7f04009c;
  
  public static final int banner_pointDrawable=0x7f04009d;
  
  public static final int banner_pointLeftRightMargin=0x7f04009e;
  
  public static final int banner_pointTopBottomMargin=0x7f04009f;
  
  public static final int banner_tipTextColor=0x7f0400a5;
  
  public static final int banner_tipTextSize=0x7f0400a6;
  
  public static final int banner_transitionEffect=0x7f0400a7;
  
  /**
   * The 24 bgatitlebar_ IDs run without a gap from 0x7f0400ba to 0x7f0400d1. Sorting is by exact
   * characters, so bgatitlebar_titleTextleftAndRightMargin comes last, after titleTextSize,
   * because 'l' follows 'S'.
   */
  public static final int bgatitlebar_isLeftTextBold=0x7f0400ba;
  
  public static final int bgatitlebar_isRightTextBold=0x7f0400bb;
  
  public static final int bgatitlebar_isShowLine=0x7f0400bc;
  
  public static final int bgatitlebar_isTitleTextBold=0x7f0400bd;
  
  public static final int bgatitlebar_leftAndRightPadding=0x7f0400be;
  
  public static final int bgatitlebar_leftAndRightTextColor=0x7f0400bf;
  
  public static final int bgatitlebar_leftAndRightTextSize=0x7f0400c0;
  
  public static final int bgatitlebar_leftDrawable=0x7f0400c1;
  
  public static final int bgatitlebar_leftDrawablePadding=0x7f0400c2;
  
  public static final int bgatitlebar_leftMaxWidth=0x7f0400c3;
  
  public static final int bgatitlebar_leftText=0x7f0400c4;
  
  public static final int bgatitlebar_rightDrawable=0x7f0400c5;
  
  public static final int bgatitlebar_rightDrawablePadding=0x7f0400c6;
  
  public static final int bgatitlebar_rightMaxWidth=0x7f0400c7;
  
  public static final int bgatitlebar_rightSecondaryDrawable=0x7f0400c8;
  
  public static final int bgatitlebar_rightSecondaryText=0x7f0400c9;
  
  public static final int bgatitlebar_rightText=0x7f0400ca;
  
  public static final int bgatitlebar_titleDrawable=0x7f0400cb;
  
  public static final int bgatitlebar_titleDrawablePadding=0x7f0400cc;
  
  public static final int bgatitlebar_titleMaxWidth=0x7f0400cd;
  
  public static final int bgatitlebar_titleText=0x7f0400ce;
  
  public static final int bgatitlebar_titleTextColor=0x7f0400cf;
  
  public static final int bgatitlebar_titleTextSize=0x7f0400d0;
  
  public static final int bgatitlebar_titleTextleftAndRightMargin=0x7f0400d1;
  
  /**
   * This clickable is an attribute of this package, 0x7f04013a, distinct from the platform's
   * android.R.attr.clickable, which has its own ID.
   */
  public static final int clickable=0x7f04013a;
  
  public static final int collapseIndicator=0x7f040149;
  
  /**
   * The seventeen cpd_ IDs fill 0x7f0401c6 to 0x7f0401d6 with no gap; cpd_inStepPercent precedes
   * cpd_initialAngle because 'S' sorts before 'i' after the common 'cpd_in'.
   */
  public static final int cpd_inAnimDuration=0x7f0401c6;
  
  public static final int cpd_inStepColors=0x7f0401c7;
  
  public static final int cpd_inStepPercent=0x7f0401c8;
  
  public static final int cpd_initialAngle=0x7f0401c9;
  
  public static final int cpd_keepDuration=0x7f0401ca;
  
  public static final int cpd_maxSweepAngle=0x7f0401cb;
  
  public static final int cpd_minSweepAngle=0x7f0401cc;
  
  public static final int cpd_outAnimDuration=0x7f0401cd;
  
  public static final int cpd_padding=0x7f0401ce;
  
  public static final int cpd_reverse=0x7f0401cf;
  
  public static final int cpd_rotateDuration=0x7f0401d0;
  
  public static final int cpd_strokeColor=0x7f0401d1;
  
  public static final int cpd_strokeColors=0x7f0401d2;
  
  public static final int cpd_strokeSecondaryColor=0x7f0401d3;
  
  public static final int cpd_strokeSize=0x7f0401d4;
  
  public static final int cpd_transformDuration=0x7f0401d5;
  
  public static final int cpd_transformInterpolator=0x7f0401d6;
  
  public static final int dsv_orientation=0x7f040215;
  
  /**
   * ev_line_color (0x7f040235) and tv_line_color (0x7f0406c3) are different attributes, as are
   * line_margin_start and ev_line_margin_start, so a value set under one name is not found by a
   * lookup of the other.
   */
  public static final int ev_line_color=0x7f040235;
  
  public static final int ev_line_height=0x7f040236;
  
  public static final int ev_line_margin_end=0x7f040237;
  
  public static final int ev_line_margin_start=0x7f040238;
  
  /**
   * The exp-prefixed names run from 0x7f040239 to 0x7f040241, skipping only 0x7f04023c;
   * uppercase-first ordering puts expWithParentScroll before expandCollapseToggleId, since 'W'
   * sorts before 'a'.
   */
  public static final int expDuration=0x7f040239;
  
  public static final int expExpandScrollTogether=0x7f04023a;
  
  public static final int expWithParentScroll=0x7f04023b;
  
  public static final int expandCollapseToggleId=0x7f04023d;
  
  public static final int expandIndicator=0x7f04023e;
  
  public static final int expandToggleOnTextClick=0x7f04023f;
  
  public static final int expandToggleType=0x7f040240;
  
  public static final int expandableTextId=0x7f040241;
  
  /**
   * hide_parent_count at 0x7f0402b1 is separate from the hl_ run that starts five IDs later at
   * 0x7f0402b6.
   */
  public static final int hide_parent_count=0x7f0402b1;
  
  /**
   * The 31 hl_ IDs form one unbroken run, 0x7f0402b6 to 0x7f0402d4. Because '_' sorts after
   * uppercase, hl_textColor (0x7f0402d2) and hl_textColor_true (0x7f0402d3) come before
   * hl_text_true (0x7f0402d4).
   */
  public static final int hl_angle=0x7f0402b6;
  
  public static final int hl_bindTextView=0x7f0402b7;
  
  public static final int hl_centerColor=0x7f0402b8;
  
  public static final int hl_cornerRadius=0x7f0402b9;
  
  /**
   * The four hl_cornerRadius_ variants take 0x7f0402ba through 0x7f0402bd, each a separate ID from
   * the bare hl_cornerRadius at 0x7f0402b9.
   */
  public static final int hl_cornerRadius_leftBottom=0x7f0402ba;
  
  public static final int hl_cornerRadius_leftTop=0x7f0402bb;
  
  public static final int hl_cornerRadius_rightBottom=0x7f0402bc;
  
  public static final int hl_cornerRadius_rightTop=0x7f0402bd;
  
  public static final int hl_endColor=0x7f0402be;
  
  public static final int hl_layoutBackground=0x7f0402bf;
  
  public static final int hl_layoutBackground_clickFalse=0x7f0402c0;
  
  public static final int hl_layoutBackground_true=0x7f0402c1;
  
  public static final int hl_shadowColor=0x7f0402c2;
  
  /**
   * hl_shadowHidden and its four suffixed forms take 0x7f0402c3 through 0x7f0402c7, the bare name
   * first because a name that is a prefix of another sorts ahead of it.
   */
  public static final int hl_shadowHidden=0x7f0402c3;
  
  public static final int hl_shadowHiddenBottom=0x7f0402c4;
  
  public static final int hl_shadowHiddenLeft=0x7f0402c5;
  
  public static final int hl_shadowHiddenRight=0x7f0402c6;
  
  public static final int hl_shadowHiddenTop=0x7f0402c7;
  
  public static final int hl_shadowLimit=0x7f0402c8;
  
  public static final int hl_shadowOffsetX=0x7f0402c9;
  
  public static final int hl_shadowOffsetY=0x7f0402ca;
  
  public static final int hl_shadowSymmetry=0x7f0402cb;
  
  public static final int hl_shapeMode=0x7f0402cc;
  
  public static final int hl_startColor=0x7f0402cd;
  
  public static final int hl_strokeColor=0x7f0402ce;
  
  public static final int hl_strokeColor_true=0x7f0402cf;
  
  public static final int hl_strokeWith=0x7f0402d0;
  
  public static final int hl_text=0x7f0402d1;
  
  public static final int hl_textColor=0x7f0402d2;
  
  public static final int hl_textColor_true=0x7f0402d3;
  
  public static final int hl_text_true=0x7f0402d4;
  
  /**
   * From input_type to item_margin_top the IDs are scattered between 0x7f0402f6 and 0x7f040321,
   * with itemName (0x7f04030b) ahead of item_margin_bottom (0x7f040320) because 'N' sorts before
   * '_'.
   */
  public static final int input_type=0x7f0402f6;
  
  public static final int int_min_age=0x7f0402f8;
  
  public static final int int_want_age=0x7f0402f9;
  
  public static final int isOpen=0x7f0402ff;
  
  public static final int itemDesc=0x7f040302;
  
  public static final int itemName=0x7f04030b;
  
  public static final int item_margin_bottom=0x7f040320;
  
  public static final int item_margin_top=0x7f040321;
  
  public static final int line_margin_end=0x7f040389;
  
  public static final int line_margin_start=0x7f04038a;
  
  /**
   * The fourteen lpd_ IDs run unbroken from 0x7f0403b4 to 0x7f0403c1; lpd_ shares suffixes with
   * cpd_, yet lpd_strokeColor (0x7f0403ba) and cpd_strokeColor (0x7f0401d1) are distinct IDs.
   */
  public static final int lpd_inAnimDuration=0x7f0403b4;
  
  public static final int lpd_keepDuration=0x7f0403b5;
  
  public static final int lpd_maxLineWidth=0x7f0403b6;
  
  public static final int lpd_minLineWidth=0x7f0403b7;
  
  public static final int lpd_outAnimDuration=0x7f0403b8;
  
  public static final int lpd_reverse=0x7f0403b9;
  
  public static final int lpd_strokeColor=0x7f0403ba;
  
  public static final int lpd_strokeColors=0x7f0403bb;
  
  public static final int lpd_strokeSecondaryColor=0x7f0403bc;
  
  public static final int lpd_strokeSize=0x7f0403bd;
  
  public static final int lpd_transformDuration=0x7f0403be;
  
  public static final int lpd_transformInterpolator=0x7f0403bf;
  
  public static final int lpd_travelDuration=0x7f0403c0;
  
  public static final int lpd_verticalAlign=0x7f0403c1;
  
  /**
   * maxCollapsedLines (0x7f0403f9) sorts before max_length (0x7f040401) because 'C' comes before
   * '_'; the three max_ names then follow on consecutive IDs.
   */
  public static final int maxCollapsedLines=0x7f0403f9;
  
  public static final int max_length=0x7f040401;
  
  public static final int max_lines=0x7f040402;
  
  public static final int max_select=0x7f040403;
  
  public static final int menuitemview_icon=0x7f040408;
  
  public static final int menuitemview_text=0x7f040409;
  
  public static final int minTextSize=0x7f040413;
  
  /**
   * The nine camel-case mv attributes take 0x7f04044b to 0x7f040453, and the six mv_ attributes
   * continue straight on from 0x7f040454, since every uppercase letter sorts before '_'.
   */
  public static final int mvAnimDuration=0x7f04044b;
  
  public static final int mvDirection=0x7f04044c;
  
  public static final int mvFont=0x7f04044d;
  
  public static final int mvGravity=0x7f04044e;
  
  public static final int mvInterval=0x7f04044f;
  
  public static final int mvSingleLine=0x7f040450;
  
  public static final int mvStopCircle=0x7f040451;
  
  public static final int mvTextColor=0x7f040452;
  
  public static final int mvTextSize=0x7f040453;
  
  /**
   * mvTextColor (0x7f040452) and mv_strokeColor (0x7f040458) look alike but belong to the two
   * separate runs.
   */
  public static final int mv_backgroundColor=0x7f040454;
  
  public static final int mv_cornerRadius=0x7f040455;
  
  public static final int mv_isRadiusHalfHeight=0x7f040456;
  
  public static final int mv_isWidthHeightEqual=0x7f040457;
  
  public static final int mv_strokeColor=0x7f040458;
  
  public static final int mv_strokeWidth=0x7f040459;
  
  /**
   * The six oakSvg IDs, 0x7f040467 to 0x7f04046c, are consecutive; oakSvgTraceTime precedes
   * oakSvgTraceTimePerGlyph because a name that is a prefix of another sorts first.
   */
  public static final int oakSvgFillStart=0x7f040467;
  
  public static final int oakSvgFillTime=0x7f040468;
  
  public static final int oakSvgImageSizeX=0x7f040469;
  
  public static final int oakSvgImageSizeY=0x7f04046a;
  
  public static final int oakSvgTraceTime=0x7f04046b;
  
  public static final int oakSvgTraceTimePerGlyph=0x7f04046c;
  
  public static final int precision=0x7f0404a1;
  
  /**
   * The nineteen ptr IDs run unbroken from 0x7f0404ae to 0x7f0404c0, with ptrDrawable at
   * 0x7f0404b0 directly before its Bottom, End, Start and Top forms.
   */
  public static final int ptrAdapterViewBackground=0x7f0404ae;
  
  public static final int ptrAnimationStyle=0x7f0404af;
  
  public static final int ptrDrawable=0x7f0404b0;
  
  public static final int ptrDrawableBottom=0x7f0404b1;
  
  public static final int ptrDrawableEnd=0x7f0404b2;
  
  public static final int ptrDrawableStart=0x7f0404b3;
  
  public static final int ptrDrawableTop=0x7f0404b4;
  
  public static final int ptrHeaderBackground=0x7f0404b5;
  
  public static final int ptrHeaderSubTextColor=0x7f0404b6;
  
  public static final int ptrHeaderTextAppearance=0x7f0404b7;
  
  public static final int ptrHeaderTextColor=0x7f0404b8;
  
  public static final int ptrListViewExtrasEnabled=0x7f0404b9;
  
  public static final int ptrMode=0x7f0404ba;
  
  public static final int ptrOverScroll=0x7f0404bb;
  
  public static final int ptrRefreshableViewBackground=0x7f0404bc;
  
  public static final int ptrRotateDrawableWhilePulling=0x7f0404bd;
  
  public static final int ptrScrollingWhileRefreshingEnabled=0x7f0404be;
  
  public static final int ptrShowIndicator=0x7f0404bf;
  
  public static final int ptrSubHeaderTextAppearance=0x7f0404c0;
  
  /**
   * The seven pv_ IDs pick up at 0x7f0404c1, right after ptrSubHeaderTextAppearance, and end at
   * 0x7f0404c7; pv_progress (0x7f0404c4) and pv_secondaryProgress (0x7f0404c7) are independent
   * attributes.
   */
  public static final int pv_autostart=0x7f0404c1;
  
  public static final int pv_circular=0x7f0404c2;
  
  public static final int pv_progresColor=0x7f0404c3;
  
  public static final int pv_progress=0x7f0404c4;
  
  public static final int pv_progressMode=0x7f0404c5;
  
  public static final int pv_progressStyle=0x7f0404c6;
  
  public static final int pv_secondaryProgress=0x7f0404c7;
  
  /**
   * The six r_ IDs run 0x7f0404ce to 0x7f0404d3 and sort before the rd_ pair at 0x7f0404d9 and
   * 0x7f0404da, as '_' comes before 'd'.
   */
  public static final int r_border_color=0x7f0404ce;
  
  public static final int r_border_width=0x7f0404cf;
  
  public static final int r_press_alpha=0x7f0404d0;
  
  public static final int r_press_color=0x7f0404d1;
  
  public static final int r_radius=0x7f0404d2;
  
  public static final int r_shape_type=0x7f0404d3;
  
  public static final int rd_enable=0x7f0404d9;
  
  public static final int rd_style=0x7f0404da;
  
  /**
   * shape, show_bottom_line, show_head, show_head_text and sizeToFit are single attributes spread
   * from 0x7f040519 to 0x7f04054d; show_head_text takes the ID right after show_head.
   */
  public static final int shape=0x7f040519;
  
  public static final int show_bottom_line=0x7f040533;
  
  public static final int show_head=0x7f040536;
  
  public static final int show_head_text=0x7f040537;
  
  public static final int sizeToFit=0x7f04054d;
  
  /**
   * The three stf attributes hold consecutive IDs 0x7f0405b7 to 0x7f0405b9.
   */
  public static final int stfAnimationEnabled=0x7f0405b7;
  
  public static final int stfInAnimation=0x7f0405b8;
  
  public static final int stfOutAnimation=0x7f0405b9;
  
  public static final int tag_gravity=0x7f0405f1;
  
  /**
   * Like any attribute ID, themeColor can be resolved against the current theme through
   * Theme.resolveAttribute.
   */
  public static final int themeColor=0x7f040638;
  
  /**
   * The 36 tl_ IDs fill 0x7f040666 to 0x7f040689 without a gap; tl_textUnselectColor (0x7f040685)
   * precedes tl_textsize (0x7f040686) because uppercase 'U' sorts before lowercase 's'.
   */
  public static final int tl_bar_color=0x7f040666;
  
  public static final int tl_bar_stroke_color=0x7f040667;
  
  public static final int tl_bar_stroke_width=0x7f040668;
  
  public static final int tl_divider_color=0x7f040669;
  
  public static final int tl_divider_padding=0x7f04066a;
  
  public static final int tl_divider_width=0x7f04066b;
  
  public static final int tl_iconGravity=0x7f04066c;
  
  public static final int tl_iconHeight=0x7f04066d;
  
  public static final int tl_iconMargin=0x7f04066e;
  
  public static final int tl_iconVisible=0x7f04066f;
  
  public static final int tl_iconWidth=0x7f040670;
  
  /**
   * The tl_indicator_ names alone take fourteen IDs, 0x7f040671 to 0x7f04067e.
   */
  public static final int tl_indicator_anim_duration=0x7f040671;
  
  public static final int tl_indicator_anim_enable=0x7f040672;
  
  public static final int tl_indicator_bounce_enable=0x7f040673;
  
  public static final int tl_indicator_color=0x7f040674;
  
  public static final int tl_indicator_corner_radius=0x7f040675;
  
  public static final int tl_indicator_gravity=0x7f040676;
  
  public static final int tl_indicator_height=0x7f040677;
  
  public static final int tl_indicator_margin_bottom=0x7f040678;
  
  public static final int tl_indicator_margin_left=0x7f040679;
  
  public static final int tl_indicator_margin_right=0x7f04067a;
  
  public static final int tl_indicator_margin_top=0x7f04067b;
  
  public static final int tl_indicator_style=0x7f04067c;
  
  public static final int tl_indicator_width=0x7f04067d;
  
  public static final int tl_indicator_width_equal_title=0x7f04067e;
  
  public static final int tl_tab_padding=0x7f04067f;
  
  public static final int tl_tab_space_equal=0x7f040680;
  
  public static final int tl_tab_width=0x7f040681;
  
  public static final int tl_textAllCaps=0x7f040682;
  
  public static final int tl_textBold=0x7f040683;
  
  public static final int tl_textSelectColor=0x7f040684;
  
  public static final int tl_textUnselectColor=0x7f040685;
  
  public static final int tl_textsize=0x7f040686;
  
  public static final int tl_underline_color=0x7f040687;
  
  public static final int tl_underline_gravity=0x7f040688;
  
  public static final int tl_underline_height=0x7f040689;
  
  /**
   * The eighteen tsquare_ IDs run unbroken from 0x7f0406af to 0x7f0406c0, and the seven
   * tsquare_state_ names among them take 0x7f0406b8 to 0x7f0406be.
   */
  public static final int tsquare_dayBackground=0x7f0406af;
  
  public static final int tsquare_dayTextColor=0x7f0406b0;
  
  public static final int tsquare_displayHeader=0x7f0406b1;
  
  public static final int tsquare_dividerColor=0x7f0406b2;
  
  public static final int tsquare_headerTextColor=0x7f0406b3;
  
  public static final int tsquare_priceTextColor=0x7f0406b4;
  
  public static final int tsquare_selected_text_first=0x7f0406b5;
  
  public static final int tsquare_selected_text_last=0x7f0406b6;
  
  public static final int tsquare_selected_text_middle=0x7f0406b7;
  
  public static final int tsquare_state_current_month=0x7f0406b8;
  
  public static final int tsquare_state_highlighted=0x7f0406b9;
  
  public static final int tsquare_state_range_first=0x7f0406ba;
  
  public static final int tsquare_state_range_last=0x7f0406bb;
  
  public static final int tsquare_state_range_middle=0x7f0406bc;
  
  public static final int tsquare_state_selectable=0x7f0406bd;
  
  public static final int tsquare_state_today=0x7f0406be;
  
  public static final int tsquare_text_price_min=0x7f0406bf;
  
  public static final int tsquare_titleTextColor=0x7f0406c0;
  
  /**
   * The six tv_ IDs span 0x7f0406c2 to 0x7f0406c7; tv_line_height (0x7f0406c4) and
   * tv_line_height_position (0x7f0406c5) are separate attributes, the shorter name first.
   */
  public static final int tv_fontFamily=0x7f0406c2;
  
  public static final int tv_line_color=0x7f0406c3;
  
  public static final int tv_line_height=0x7f0406c4;
  
  public static final int tv_line_height_position=0x7f0406c5;
  
  public static final int tv_line_margin_text=0x7f0406c6;
  
  public static final int tv_line_separate=0x7f0406c7;
  
  /**
   * v_styleId (0x7f0406cf) stands alone between the tv_ and wheel_ runs.
   */
  public static final int v_styleId=0x7f0406cf;
  
  /**
   * The twenty wheel_ IDs run unbroken from 0x7f0406e3 to 0x7f0406f6; wheel_curtain,
   * wheel_indicator and wheel_maximum_width_text each sit directly before their longer suffixed
   * forms.
   */
  public static final int wheel_atmospheric=0x7f0406e3;
  
  public static final int wheel_curtain=0x7f0406e4;
  
  public static final int wheel_curtain_color=0x7f0406e5;
  
  public static final int wheel_curved=0x7f0406e6;
  
  public static final int wheel_cyclic=0x7f0406e7;
  
  public static final int wheel_data=0x7f0406e8;
  
  public static final int wheel_font_path=0x7f0406e9;
  
  public static final int wheel_indicator=0x7f0406ea;
  
  public static final int wheel_indicator_color=0x7f0406eb;
  
  public static final int wheel_indicator_size=0x7f0406ec;
  
  public static final int wheel_item_align=0x7f0406ed;
  
  public static final int wheel_item_space=0x7f0406ee;
  
  public static final int wheel_item_text_color=0x7f0406ef;
  
  public static final int wheel_item_text_size=0x7f0406f0;
  
  public static final int wheel_maximum_width_text=0x7f0406f1;
  
  public static final int wheel_maximum_width_text_position=0x7f0406f2;
  
  public static final int wheel_same_width=0x7f0406f3;
  
  public static final int wheel_selected_item_position=0x7f0406f4;
  
  public static final int wheel_selected_item_text_color=0x7f0406f5;
  
  /**
   * wheel_visible_item_count closes the class at 0x7f0406f6, the highest ID here, one above
   * wheel_selected_item_text_color.
   */
  public static final int wheel_visible_item_count=0x7f0406f6;
}
