/*
 * Shows the success screen after a voucher or hotel invoice (fapiao) is submitted, with the case
 * chosen by the isHotelFapiao extra. initView copies intent extras into fields and fills the
 * views. initEvent wires the two buttons, whose targets and tracking depend on those fields, and
 * initData logs a page view. The system back key and the back-to-list button both go through
 * navigateBack.
 */
package com.selvivan.business.invoice.submit

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.hotel.checkin.FastCheckInActivity
import com.selvivan.business.invoice.direct.detail.InvoiceDirectDetailActivity
import com.selvivan.business.main.MainActivity
import com.selvivan.business.voucher.free.FreeVoucherActivity
import com.selvivan.framework.base.BaseActivity
import com.selvivan.framework.util.AppActivityManager
import app.invoice2.InvoiceDetailLauncher
import app.analytics.FapiaoTracker
import java.math.BigDecimal

/**
 * 代金券发票提交成功、传统酒店发票提交成功
 */

@Route(path = "/business/faPiaoSuccess")
class InvoiceSubmitActivity : BaseActivity() {
    @BindView(R.id.mTvInvoicePrice)
    lateinit  var mTvInvoicePrice: TextView

    @BindView(R.id.mTvIsKindTips)
    lateinit  var mTvIsKindTips: TextView

    @BindView(R.id.mTvEInvoiceTip)
    lateinit  var mTvEInvoiceTip: TextView

    @BindView(R.id.mBtnCheckInvoiceDetail)
    lateinit  var mBtnCheckInvoiceDetail: Button

    @BindView(R.id.mBtnBackToVouchers)
    lateinit  var mBtnBackToVouchers: Button

    private var isCrossVoucher: Boolean = false
    private var orderId: String? = null
    private var dealCode: String? = null
    private var hotelCodes: String? = null
    private var isHotelFapiao = false
    /**
     * Order id as text for the hotel screens, which may come from either a String or a Double
     * extra under the same key.
     */
    private var orderIdStr: String? = null
    override fun initToolbar() {
        setContentView(R.layout.activity_invoice_submit)
    }

    override fun initView() {
        super.initView()
        isCrossVoucher = intent.getBooleanExtra("isCrossVoucher", false)
        orderId = intent.getStringExtra("orderId")
        dealCode = intent.getStringExtra("dealCode")
        hotelCodes = intent.getStringExtra("hotelCodes")
        isHotelFapiao = intent.getBooleanExtra("isHotelFapiao", false)
        orderIdStr = intent.getStringExtra("orderId")
        when {
            // With no usable String extra, falls back to a Double under "orderId". A value of 0.0
            // becomes an empty string; otherwise BigDecimal avoids scientific notation, so 1.0E10
            // becomes "10000000000".
            orderIdStr == null || orderIdStr.isNullOrEmpty() -> intent.getDoubleExtra("orderId", 0.0).run {
                orderIdStr = if (this == 0.0) ""
                else BigDecimal(this.toString()).toPlainString()
            }
        }
        mTvInvoicePrice.text = intent.getStringExtra("invoicePrice")
        // The e-invoice tip is shown only for cross vouchers.
        mTvEInvoiceTip.visibility = if (isCrossVoucher) View.VISIBLE else View.GONE
        if (isHotelFapiao) {
            // Tips arrive as a serializable list and are joined one per line; a missing or
            // differently typed extra leaves the text null.
            mTvIsKindTips.text =
                (intent.getSerializableExtra("tips") as? ArrayList<String>)?.joinToString("\n")
            mBtnBackToVouchers.setText(R.string.back_hotel)
        } else {
            mBtnBackToVouchers.setText(R.string.back_to_vouchers)
        }

    }

    override fun initEvent() {
        mBtnCheckInvoiceDetail.setOnClickListener {
            // The hotel detail page gets orderIdStr. The voucher path reads its ids from the
            // intent at click time and is the only path that is tracked.
            if (isHotelFapiao) {
                Intent(this, InvoiceDirectDetailActivity::class.java).run {
                    putExtra("orderId", orderIdStr)
                    startActivity(this)
                }
            } else {
                InvoiceDetailLauncher.startInvoiceDetail(
                    activity = this,
                    orderIds = intent.getStringArrayListExtra("orderIds"),
                    couponFaPiaoId = intent.getStringExtra("couponFaPiaoId"),
                    isCrossVoucher = isCrossVoucher,
                    orderId = orderId,
                    dealCode = dealCode,
                    hotelCodes = hotelCodes
                )
                trackEvent("click_ViewFapiao")
            }
            finish()
        }
        mBtnBackToVouchers.setOnClickListener {
            navigateBack()
        }
    }

    /**
     * Returns to the originating page only while an instance is still registered with
     * AppActivityManager and not destroyed; otherwise it opens MainActivity.
     */
    private fun navigateBack() {
        if (isHotelFapiao) {
            val hotelActivity = AppActivityManager.getInstance()
                .getActivityByClass(FastCheckInActivity::class.java)

            if (hotelActivity != null && !hotelActivity.isDestroyed) {
                val intent = Intent(this, FastCheckInActivity::class.java)
                // The check-in page is reopened with the same order id.
                intent.putExtra("orderId", orderIdStr)
                startActivity(intent)
            } else {
                startPage(MainActivity::class.java)
            }
        } else {
            val voucherActivity = AppActivityManager.getInstance().getActivityByClass(FreeVoucherActivity::class.java)
            if (voucherActivity != null && !voucherActivity.isDestroyed) {
                startPage(FreeVoucherActivity::class.java)
            } else {
                startPage(MainActivity::class.java)
            }
            // Only the voucher path records this tracking event.
            trackEvent("click_BackToVoucherList")
        }
    }

    override fun onBackPressed() {
        // The default back handling runs before navigateBack opens a destination page.
        super.onBackPressed()
        navigateBack()
    }

    /**
     * Picks the tracking call by isHotelFapiao, which stays false until initView reads it, so this
     * must run after initView.
     */
    override fun initData() {
        if (isHotelFapiao) {
            FapiaoTracker.trackRoomFapiaoSubmitted()
        } else {
            FapiaoTracker.trackFapiaoPageView("Voucher:FapiaoInfoSubmitted", orderId, dealCode, hotelCodes)
        }
    }

    /**
     * Sends a named action with the voucher order context.
     */
    private fun trackEvent(eventAction: String) {
        FapiaoTracker.trackFapiaoInfoSubmitted(eventAction, orderId, dealCode, hotelCodes)
    }

}
