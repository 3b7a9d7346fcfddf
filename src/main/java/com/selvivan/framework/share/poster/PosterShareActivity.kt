/*
 * Shows a share screen for a poster built from a ShareInfo passed in the intent, picking one of
 * two layouts by matching posterType against fixed strings: a hotel layout for coupon and meeting
 * posters, and a DLP layout for the two DLP types. initView binds the texts for the chosen layout,
 * then asks SharePresenter to load the poster image. The public methods take the QR code and image
 * bitmaps and hand the filled layout to the presenter through bindPosterView. showPosterBitmap
 * then swaps that layout for the finished bitmap in a card. Save and share buttons delegate to the
 * presenter, with storage permission handled through EasyPermissions.
 */
package com.selvivan.framework.share.poster

import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import butterknife.BindView

import com.selvivan.R
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.share.ShareInfo
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.LastLineVisibleTextView
import com.selvivan.framework.view.posterlabelview.PosterLabelView
import com.selvivan.framework.widget.shadow.ShadowLayout

import app.analytics.ShareTracker

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import pub.devrel.easypermissions.AfterPermissionGranted

import share.SharePresenter

/**
 * Views are bound by ButterKnife from activity_poster_share, which initToolbar sets as the content
 * view. mShareInfo and posterType are set in initView and read by most methods after it.
 */
class PosterShareActivity : BaseMvpActivity(), EasyPermissions.PermissionCallbacks {

    @BindView(R.id.titleBar)
    lateinit var title_bar: BGATitleBar

    @BindView(R.id.tv_poster_share_wechat)
    lateinit var tv_poster_share_wechat: TextView

    @BindView(R.id.tv_poster_share_moments)
    lateinit var tv_poster_share_moments: TextView

    @BindView(R.id.tv_poster_share_save)
    lateinit var tv_poster_share_save: TextView

    @BindView(R.id.tv_poster_cancel)
    lateinit var tv_cancel: TextView

    @BindView(R.id.tv_poster_wc_tips)
    lateinit var tv_poster_wc_tips: TextView

    @BindView(R.id.tv_selling_price)
    lateinit var tv_selling_price: TextView

    @BindView(R.id.tv_virtual_price)
    lateinit var tv_virtual_price: TextView

    @BindView(R.id.tv_poster_meet_price)
    lateinit var tv_poster_meet_price: TextView

    @BindView(R.id.v_base_line)
    lateinit var v_base_line: View

    @BindView(R.id.ll_qr_code)
    lateinit var ll_qr_code: LinearLayout

    @BindView(R.id.tv_hotel_name)
    lateinit var tv_hotel_name: TextView

    @BindView(R.id.iv_logo)
    lateinit var iv_logo: ImageView

    @BindView(R.id.iv_poster)
    lateinit var iv_poster: ImageView

    @BindView(R.id.ll_hotel_poster)
    lateinit var ll_hotel_poster: ConstraintLayout

    @BindView(R.id.tv_sale_banner)
    lateinit var tv_sale_banner: TextView

    @BindView(R.id.tv_hotel_poster_title)
    lateinit var tv_hotel_poster_title: TextView

    @BindView(R.id.cl_poster_hotel_price)
    lateinit var cl_poster_hotel_price: ConstraintLayout

    @BindView(R.id.ctl_hotel_info)
    lateinit var ctl_hotel_info: ConstraintLayout

    @BindView(R.id.cl_dlp_poster)
    lateinit var cl_dlp_poster: ConstraintLayout

    @BindView(R.id.tv_dlp_poster_title)
    lateinit var tv_dlp_poster_title: TextView

    @BindView(R.id.tv_dlp_poster_desc)
    lateinit var tv_dlp_poster_desc: LastLineVisibleTextView

    @BindView(R.id.iv_hotel_poster_image)
    lateinit var iv_hotel_poster_image: ImageView

    @BindView(R.id.iv_dlp_poster_image)
    lateinit var iv_dlp_poster_image: ImageView

    @BindView(R.id.iv_hotel_poster_qr_code)
    lateinit var iv_hotel_poster_qr_code: ImageView

    @BindView(R.id.iv_dlp_poster_qr_code)
    lateinit var iv_dlp_poster_qr_code: ImageView

    @BindView(R.id.fl_dlp_poster_image)
    lateinit var fl_dlp_poster_image: android.widget.FrameLayout

    @BindView(R.id.rcv_hotel_labels)
    lateinit var rcv_hotel_labels: PosterLabelView

    @BindView(R.id.cv_poster)
    lateinit var cv_poster: CardView

    @BindView(R.id.ll_poster_share)
    lateinit var ll_poster_share: ShadowLayout

    /**
     * Set only in initView, so any method reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mShareInfo: ShareInfo
    /**
     * Compared against four literal strings; a value outside them matches neither isCouponType nor
     * isDlpType, so no poster layout is shown or bound.
     */
    private var posterType: String? = null

    /**
     * Created on first access without synchronization, so it should only be touched from the main
     * thread; createPresenter returns this same instance.
     */
    val sharePresenter: SharePresenter by lazy(LazyThreadSafetyMode.NONE) {
        SharePresenter(this)
    }

    override fun createPresenter(): IPresenter<*> {
        return sharePresenter
    }

    override fun initView() {
        // The intent must carry a ShareInfo under SHARE_INFO; a missing extra makes this non-null
        // cast throw.
        val info = intent.getSerializableExtra("SHARE_INFO") as ShareInfo
        mShareInfo = info
        posterType = info.posterType
        if (StringFormatUtils.isBlank(posterType)) {
            finish()
        }
        showPosterLayout()
        if (isCouponType()) {
            bindHotelPoster()
        } else if (isDlpType()) {
            bindDlpTexts()
        }
        // Only "Meeting Detail" gets the meeting title; both DLP types and "Coupon Detail" get the
        // hotel title.
        val res = if (posterType == "Meeting Detail") {
            R.string.poster_meeting_title
        } else {
            R.string.poster_hotel_title
        }
        title_bar.setTitleText(res)
        // Load the poster image once the title bar has been laid out
        title_bar.post {
            sharePresenter.loadPosterImage(mShareInfo.imgUrl)
        }
    }

    private fun bindDlpTexts() {
        // Only WebsiteDLP fills the headline texts and shows the base line; VoucherDLP keeps
        // whatever the layout defines.
        if (posterType == "WebsiteDLP") {
            v_base_line?.visibility = View.VISIBLE
            tv_dlp_poster_title?.text = mShareInfo.upperHeadLine
            tv_dlp_poster_desc?.text = mShareInfo.lowerHeadLine
        }
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_poster_share)
    }

    private fun isCouponType(): Boolean {
        return posterType == "Coupon Detail" || posterType == "Meeting Detail"
    }

    private fun isDlpType(): Boolean {
        return posterType == "WebsiteDLP" || posterType == "VoucherDLP"
    }

    private fun bindHotelPoster() {
        // The test is true only for a non-null empty banner, so a null banner takes the else
        // branch and is shown with null text.
        if (mShareInfo.saleBanner?.isEmpty() == true) {
            tv_sale_banner?.visibility = View.GONE
        } else {
            tv_sale_banner?.visibility = View.VISIBLE
            tv_sale_banner?.text = mShareInfo.saleBanner
        }
        val hotelNames = mShareInfo.hotelNames
        if (posterType == "Coupon Detail") {
            tv_hotel_poster_title?.text = mShareInfo.title
            // No names gives null text, ["A"] gives "A", and three names give poster_hotels_count
            // formatted with 3.
            this.tv_hotel_name?.text = when {
                hotelNames.isNullOrEmpty() -> null
                hotelNames.size == 1 -> hotelNames[0]
                else -> getString(R.string.poster_hotels_count, hotelNames.size)
            }
            tv_selling_price?.text = mShareInfo.sellingPrice
            cl_poster_hotel_price?.visibility = View.VISIBLE
            tv_poster_meet_price?.visibility = View.GONE
        } else {
            // The meeting title is split on newlines: for "Summit\nRoom B" with hotelNames ["H1"],
            // the title becomes "Summit" and the hotel name "H1\nRoom B"; lines after the second
            // are ignored.
            val splits = mShareInfo.title?.split("\n")
            if (!splits.isNullOrEmpty()) {
                tv_hotel_poster_title?.text = splits[0]
            }
            if (splits == null || splits.size < 2) {
                if (!hotelNames.isNullOrEmpty()) {
                    tv_hotel_name?.text = hotelNames[0]
                }
            } else {
                if (!hotelNames.isNullOrEmpty()) {
                    tv_hotel_name?.text = String.format("%s\n%s", hotelNames[0], splits[1])
                } else {
                    tv_hotel_name?.text = splits[1]
                }
            }
            // Meetings show the price in a single text and hide the price block used by coupons.
            tv_poster_meet_price?.text = mShareInfo.sellingPrice
            cl_poster_hotel_price?.visibility = View.GONE
            tv_poster_meet_price?.visibility = View.VISIBLE

            // The meeting layout enlarges the QR code to an 84dp square and moves it and the tips
            // text; reassigning layoutParams makes the views lay out again with the new sizes.
            val qrLayoutParams = iv_hotel_poster_qr_code.layoutParams as ConstraintLayout.LayoutParams
            qrLayoutParams.width = DensityUtils.dp2px(84f)
            qrLayoutParams.height = qrLayoutParams.width
            qrLayoutParams.topMargin = DensityUtils.dp2px(28f)
            qrLayoutParams.marginEnd = DensityUtils.dp2px(17f)
            iv_hotel_poster_qr_code.layoutParams = qrLayoutParams

            val tipsLayoutParams = tv_poster_wc_tips.layoutParams as ConstraintLayout.LayoutParams
            tipsLayoutParams.bottomMargin = DensityUtils.dp2px(22f)
            tv_poster_wc_tips.layoutParams = tipsLayoutParams
        }
        tv_virtual_price?.text = mShareInfo.virtualPrice
        // Assigning flags replaces all existing paint flags, leaving only strike-through and
        // anti-aliasing on the virtual price.
        tv_virtual_price?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        rcv_hotel_labels?.setLabels(mShareInfo.specialLabelList)
    }

    /**
     * Mirrors showPosterLayout and is called once the final poster bitmap replaces the live
     * layout.
     */
    private fun hidePosterLayout() {
        if (isCouponType()) {
            ll_hotel_poster?.visibility = View.GONE
        } else if (isDlpType()) {
            cl_dlp_poster?.visibility = View.GONE
        }
    }

    private fun showPosterLayout() {
        if (isCouponType()) {
            ll_hotel_poster?.visibility = View.VISIBLE
        } else if (isDlpType()) {
            cl_dlp_poster?.visibility = View.VISIBLE
        }
    }

    /**
     * Meeting posters encode wechatQRCode and ignore the view size; other types encode
     * posterQrCodeLink, with null treated as "", at the QR view's current width. That width is 0
     * for unknown types or before the view is laid out.
     */
    fun generateQrCode() {
        if (posterType == "Meeting Detail") {
            sharePresenter.encodeWechatQrCode(mShareInfo.wechatQRCode)
        } else {
            val width = if (isCouponType()) {
                iv_hotel_poster_qr_code.width
            } else if (isDlpType()) {
                iv_dlp_poster_qr_code.width
            } else {
                0
            }
            sharePresenter.encodeQrCode(mShareInfo.posterQrCodeLink ?: "", width)
        }
    }

    /**
     * A null bitmap keeps the existing QR image but still passes the layout to bindPosterView, so
     * binding happens either way; unknown types do nothing.
     */
    fun setQrCodeBitmap(bitmap: Bitmap?) {
        if (isCouponType()) {
            if (bitmap != null) {
                iv_hotel_poster_qr_code.setImageBitmap(bitmap)
            }
            sharePresenter.bindPosterView(ll_hotel_poster)
        } else if (isDlpType()) {
            if (bitmap != null) {
                iv_dlp_poster_qr_code.setImageBitmap(bitmap)
            }
            sharePresenter.bindPosterView(cl_dlp_poster)
        }
    }

    /**
     * Passing null clears the image in the chosen layout, since ImageView.setImageBitmap(null)
     * removes the drawable.
     */
    fun setPosterBitmap(bitmap: Bitmap?) {
        if (isCouponType()) {
            iv_hotel_poster_image.setImageBitmap(bitmap)
        } else if (isDlpType()) {
            iv_dlp_poster_image.setImageBitmap(bitmap)
        }
    }

    override fun initEvent() {
        // The back button and cancel both just close the activity.
        title_bar.leftCtv.setOnClickListener {
            finish()
        }
        tv_poster_share_save.setOnClickListener {
            sharePresenter.savePoster(mShareInfo)
        }
        tv_poster_share_wechat.setOnClickListener {
            sharePresenter.shareWechat(posterType, mShareInfo)
        }
        tv_poster_share_moments.setOnClickListener {
            sharePresenter.shareMoments(mShareInfo)
        }
        tv_cancel.setOnClickListener {
            finish()
        }
        // Returning true consumes the long press so no click follows it.
        iv_poster.setOnLongClickListener {
            sharePresenter.onPosterLongPress()
            true
        }
    }

    fun showPosterBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves the live poster layout visible and skips tracking.
        bitmap ?: return
        hidePosterLayout()
        cv_poster.visibility = View.VISIBLE
        val layoutParams = cv_poster.layoutParams
        // A bitmap shorter than the view keeps its own size; otherwise it is scaled to the view's
        // height, e.g. view height 1000 and bitmap 800x1600 give ratio 0.625 and a 500x1000 card.
        if (iv_poster.height > bitmap.height) {
            layoutParams.width = bitmap.width
            layoutParams.height = bitmap.height
        } else {
            val ratio = iv_poster.height * 1.0f / bitmap.height
            layoutParams.width = (bitmap.width * ratio).toInt()
            layoutParams.height = (bitmap.height * ratio).toInt()
        }
        cv_poster.layoutParams = layoutParams
        iv_poster.setImageBitmap(bitmap)
        // The page view is tracked only after a non-null poster bitmap has been shown.
        ShareTracker.trackPosterPageView(mShareInfo)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when a permission was denied with "don't ask again"; an
        // ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(
                this,
                perms
            )
        ) {
            AppSettingsDialog.Builder(this)
                .setTitle(getString(R.string.storage_permission_title))
                .setRationale(getString(R.string.common_dialog_cancel))
                .setPositiveButton(getString(R.string.permission_go_settings))
                .build().show()
        }
    }

    @AfterPermissionGranted(666)
    fun requestStoragePermission() {
        // On Android 13 and later the write-storage check is skipped and the presenter is told to
        // proceed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sharePresenter.onStoragePermissionGranted()
            return
        }
        val permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (EasyPermissions.hasPermissions(this, permission)) {
            sharePresenter.onStoragePermissionGranted()
        } else {
            val params = arrayOf(permission)
            // Request code 666 matches the @AfterPermissionGranted value, so the result comes back to
            // this method's flow.
            ActivityCompat.requestPermissions(this, params, 666)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Passing results to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the annotated method; without it none of them run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
