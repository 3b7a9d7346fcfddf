package uicommon

import com.selvivan.framework.util.DensityUtils

/**
 * Sizes shared by screens: the side of a voucher's QR code image, in pixels.
 */
object AppConstants {
    val qrCodeSize: Int
        get() = DensityUtils.dp2px(180f)
}
