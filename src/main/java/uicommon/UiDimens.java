package uicommon;

import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.ScreenUtils;

public class UiDimens {
    /**
     * Every value is computed once, when the class first loads. Later screen or density changes
     * are not picked up.
     */
    public static final int screenWidth = ScreenUtils.getScreenWidthCompat();
    public static final int screenHeight = ScreenUtils.getScreenHeightCompat();

    /**
     * Converts dp to pixels for the current density. For example, 8 dp at density 2 is 16 px.
     */
    public static final int oneDp = DensityUtils.dpToPx(1.0F);
    public static final int twoDp = DensityUtils.dpToPx(2.0F);
    public static final int threeDp = DensityUtils.dpToPx(3.0F);
    public static final int fiveDp = DensityUtils.dpToPx(5.0F);
    public static final int sevenDp = DensityUtils.dpToPx(7.0F);
    public static final int eightDp = DensityUtils.dpToPx(8.0F);
    public static final int tenDp = DensityUtils.dpToPx(10.0F);
    public static final int thirteenDp = DensityUtils.dpToPx(13.0F);
    public static final int fourteenDp = DensityUtils.dpToPx(14.0F);
    public static final int fifteenDp = DensityUtils.dpToPx(15.0F);
    public static final int sixteenDp = DensityUtils.dpToPx(16.0F);
    public static final int twentyDp = DensityUtils.dpToPx(20.0F);
    public static final int twentyFourDp = DensityUtils.dpToPx(24.0F);
    public static final int twentyFiveDp = DensityUtils.dpToPx(25.0F);
    public static final int twentySixDp = DensityUtils.dpToPx(26.0F);

    public static final int dp105 = DensityUtils.dpToPx(105.0F);
    public static final int dp120 = DensityUtils.dpToPx(120.0F);
    public static final int dp160 = DensityUtils.dpToPx(160.0F);
    public static final int dp293 = DensityUtils.dpToPx(293.0F);

    /** Bottom margin of the chat-bot float on the check-in page, clear of its bottom bar. */
    public static final int chatBotMargin = dp160;
    /** Inner padding of a stage icon on the check-in progress line. */
    public static final int iconPadding = sevenDp;
    /** The step that spacings are counted in (one dp). */
    public static final int spacingUnit = oneDp;

}
