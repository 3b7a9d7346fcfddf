/*
 * Maps each of the app's style resources to an int identifier, one static constant per style, for
 * code that passes a style resource ID to Android APIs such as dialog or theme constructors. The
 * class is final, has no instance members and is only read for its constants. Every field is a
 * static final int with a constant initializer, so Java copies the value into each class that
 * reads it, and a changed value reaches a caller only after that caller is compiled again.
 */
package com.selvivan;

public final class R$style {
  /**
   * Each value must equal the ID that the packaged resource table gives this style; a value that
   * differs makes a lookup resolve to another style or fail.
   */
  public static final int Anim_trans = 2131951618;
  
  /**
   * An underscore stands for a dot in the resource name, so this constant names the style
   * Anim_trans.Transparent. By Android's naming rule that style inherits from Anim_trans unless it
   * sets its own parent.
   */
  public static final int Anim_trans_Transparent = 2131951619;
  
  /**
   * Values increase down the file but skip numbers, so a gap after a constant does not mean the
   * next integer is free; a new style's ID must match what the resource table assigns.
   */
  public static final int AppTheme = 2131951631;
  
  public static final int BaseButton = 2131951908;
  
  public static final int BlurTheme = 2131951909;
  
  public static final int Button = 2131951910;
  
  public static final int CalendarCell = 2131951911;
  
  /**
   * The same underscore-for-dot rule applies here: the resource is CalendarCell.DayHeader.
   */
  public static final int CalendarCell_DayHeader = 2131951912;
  
  public static final int CalendarDate = 2131951913;
  
  public static final int CalendarPrice = 2131951916;
  
  public static final int CircleImageView = 2131951920;
  
  public static final int CustomPopWindowStyle = 2131951921;
  
  /**
   * The Dark and Light progress constants come in pairs, a Drawable style and a View style for
   * each of Buffer, Color, Determinate and plain linear progress, which gives eight Dark and eight
   * Light constants.
   */
  public static final int DarkBufferLinearProgressDrawable = 2131951922;
  
  public static final int DarkBufferLinearProgressView = 2131951923;
  
  public static final int DarkColorLinearProgressDrawable = 2131951924;
  
  public static final int DarkColorLinearProgressView = 2131951925;
  
  public static final int DarkDeterminateLinearProgressDrawable = 2131951926;
  
  public static final int DarkDeterminateLinearProgressView = 2131951927;
  
  public static final int DarkLinearProgressDrawable = 2131951928;
  
  public static final int DarkLinearProgressView = 2131951929;
  
  public static final int ElementTransitionTheme = 2131951934;
  
  public static final int FillInvoiceKey = 2131951967;
  
  public static final int FillInvoiceValue = 2131951968;
  
  public static final int FullScreen_dialog = 2131951969;
  
  public static final int GoldBgBlackTvButton = 2131951970;
  
  public static final int GoldBgBlackTvNoMarginButton = 2131951971;
  
  public static final int HDTabText = 2131951972;
  
  public static final int HomeAppBarLayout = 2131951973;
  
  public static final int HotelDetailLineStyle = 2131951974;
  
  public static final int HotelPhaseLineStyle = 2131951975;
  
  public static final int InvoiceDetailKey = 2131951976;
  
  public static final int InvoiceDetailValue = 2131951977;
  
  public static final int InvoiceEmailEdittext = 2131951978;
  
  public static final int InvoiceFillRadioButton = 2131951979;
  
  public static final int InvoiceKey = 2131951980;
  
  public static final int InvoiceLinearLayout = 2131951981;
  
  public static final int InvoiceSubmitSuccessButton = 2131951982;
  
  public static final int InvoiceValue = 2131951983;
  
  public static final int JPushTheme = 2131951984;
  
  public static final int KioskButtonStyle = 2131951985;
  
  public static final int LayerDialog = 2131951986;
  
  public static final int LetterIndexTextViewStyle = 2131951987;
  
  public static final int LevelUpDialog = 2131951988;
  
  public static final int LightBufferLinearProgressDrawable = 2131951989;
  
  public static final int LightBufferLinearProgressView = 2131951990;
  
  public static final int LightColorLinearProgressDrawable = 2131951991;
  
  public static final int LightColorLinearProgressView = 2131951992;
  
  public static final int LightDeterminateLinearProgressDrawable = 2131951993;
  
  public static final int LightDeterminateLinearProgressView = 2131951994;
  
  public static final int LightLinearProgressDrawable = 2131951995;
  
  public static final int LightLinearProgressView = 2131951996;
  
  public static final int LineStyle = 2131951997;
  
  public static final int LineStyleF4f0ee = 2131951998;
  
  public static final int Loding_Progress_Style = 2131951999;
  
  public static final int LoginTabText = 2131952000;
  
  public static final int MatchMatch = 2131952003;
  
  /**
   * Material and the constants below it form a dotted hierarchy. For instance,
   * Material_Widget_ProgressView_Linear_Buffer names Material.Widget.ProgressView.Linear.Buffer,
   * one level under Material_Widget_ProgressView_Linear.
   */
  public static final int Material = 2131952004;
  
  public static final int Material_Drawable = 2131952005;
  
  /**
   * The Drawable branch has circular and linear styles with Determinate, Buffer and Query
   * variants, and the ProgressView branch further down mirrors it name for name.
   */
  public static final int Material_Drawable_CircularProgress = 2131952006;
  
  public static final int Material_Drawable_CircularProgress_Determinate = 2131952007;
  
  public static final int Material_Drawable_LinearProgress = 2131952008;
  
  public static final int Material_Drawable_LinearProgress_Buffer = 2131952009;
  
  public static final int Material_Drawable_LinearProgress_Determinate = 2131952010;
  
  public static final int Material_Drawable_LinearProgress_Query = 2131952011;
  
  public static final int Material_Widget = 2131952012;
  
  public static final int Material_Widget_ProgressView = 2131952013;
  
  public static final int Material_Widget_ProgressView_Circular = 2131952014;
  
  public static final int Material_Widget_ProgressView_Circular_Determinate = 2131952015;
  
  public static final int Material_Widget_ProgressView_Linear = 2131952016;
  
  public static final int Material_Widget_ProgressView_Linear_Buffer = 2131952017;
  
  public static final int Material_Widget_ProgressView_Linear_Determinate = 2131952018;
  
  public static final int Material_Widget_ProgressView_Linear_Query = 2131952019;
  
  public static final int MyBottomSheetDialog = 2131952072;
  
  public static final int MyDialogStyle = 2131952073;
  
  public static final int MyTabLayoutStyle = 2131952074;
  
  public static final int MyTabText = 2131952075;
  
  /**
   * MyTablayoutstyle differs from MyTabLayoutStyle only in letter case, but the two constants hold
   * different IDs, so they refer to separate styles.
   */
  public static final int MyTablayoutstyle = 2131952076;
  
  public static final int NoTitleTranslucentTheme = 2131952078;
  
  public static final int OnOffText = 2131952079;
  
  public static final int ProgressBarLoading = 2131952094;
  
  public static final int RNStyle = 2131952098;
  
  public static final int SimpleTextDialog = 2131952178;
  
  public static final int SplashStyle = 2131952182;
  
  public static final int TextViewErrorStyle = 2131952308;
  
  public static final int TitleBar = 2131952539;
  
  public static final int TransactionTabTextSelected = 2131952540;
  
  public static final int TransactionTabTextUnSelected = 2131952541;
  
  public static final int Transparent_Style = 2131952542;
  
  public static final int circleDialog = 2131952933;
  
  public static final int homeBottomLineaLayout = 2131952946;
  
  public static final int hotel_detail_head_tip = 2131952947;
  
  public static final int telmerexLayerDialog = 2131952948;
  
  public static final int reactNativeEeditStyle = 2131952949;
  
  public static final int style_detail_common = 2131952951;
  
  public static final int style_detail_item = 2131952952;
  
  public static final int style_detail_price_earn = 2131952953;
  
  public static final int style_detail_price_tag = 2131952954;
  
  public static final int taroEditStyle = 2131952955;
}
