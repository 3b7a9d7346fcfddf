/*
 * Shows one free or chargeable voucher, looked up by the orderId taken from the routing intent.
 * The presenter loads the voucher and calls back showVoucherData, which fills a header view built
 * in initView from its first certificate and gives the cleaned content items to the adapter as
 * rows below that header. Pull-to-refresh and network changes request the same load again, and
 * onLoadFinished stops both spinners. A refund goes from the confirm dialog to
 * presenter.refundVoucher, then to showRefundResult, whose confirm button reloads the voucher so
 * the page shows its new state.
 */
package com.selvivan.business.free

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import app.core.business.free.FreeVoucherPresenter
import app.core.business.free.FreeVoucherView
import app.core.framework.stats.event.AnalyticsTracker
import app.core.framework.util.ContentTextUtils
import app.core.framework.util.MessageDialog
import app.core.framework.util.QrCodeUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.selvivan.R
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.view.BGATitleBar

@Route(path = "/business/FreeVoucherDetail")
class FreeVoucherActivity : BaseMvpActivity(), FreeVoucherView {

    /**
     * Stays null if the intent has no "orderId" extra, and is passed unchanged to every presenter
     * call.
     */
    @JvmField
    @Autowired(name = "orderId")
    var orderId: String? = null
    @BindView(R.id.recyclerViewContainerFreeVoucher)
    lateinit var mRecyclerViewFree: RecyclerView
    @BindView(R.id.swipeRefreshContainerFreeVoucher)
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.titleBarContainerFreeVoucher)
    lateinit var mTitleBar: BGATitleBar

    private lateinit var mAdapter: FreeVoucherAdapter

    /**
     * These header views are not bound by annotation because they live in header_freevoucher,
     * which is inflated separately; initView assigns them all before any data is shown.
     */
    private lateinit var mClFreeStatusBg: ConstraintLayout
    private lateinit var mTvFreeStatus: TextView
    private lateinit var mTvFreeRefundStatus: TextView
    private lateinit var mTvFreeRefundTips: TextView
    private lateinit var mCvFreeMoney: View
    private lateinit var mTvFreeMoney: TextView
    private lateinit var mBtnFreeRefund: Button
    private lateinit var mTvFreeName: TextView
    private lateinit var mTvFreeHotel: TextView
    private lateinit var mTvFreeDate: TextView
    private lateinit var mTvFreeConvertCode: TextView
    private lateinit var mTvFreeCode: TextView
    private lateinit var mLlFreeCodeStart: View
    private lateinit var mTvFreeRelation: TextView
    private lateinit var mLLFreeRelationStart: View
    private lateinit var mIvFreeQR: ImageView
    private lateinit var mCvFreeBarCode: View


    /**
     * Built with this activity as its view, so results come back through showVoucherData,
     * showRefundResult and onLoadFinished.
     */
    private val presenter = FreeVoucherPresenter(this)

    /**
     * True until the first voucher view is tracked, so the tracking event fires at most once per
     * activity instance even across reloads.
     */
    private var analyticsSent = true
    /**
     * Built on first access and then reused, so the isShowing check in the click handler stops a
     * second copy of the same dialog from stacking.
     */
    private val refundDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, null, getString(R.string.refund_message), getString(R.string.cancel_operation)
                , getString(R.string.number_confirm)).apply {
            this.onConfirmListener = object : MessageDialog.OnConfirmListener {
                override fun onConfirm() {
                    this@FreeVoucherActivity.getVoucherPresenter().refundVoucher(this@FreeVoucherActivity.orderId)
                }
            }
        }
    }
    private val errorDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, null, getString(R.string.booking_failed_title), null, null)
    }

    override fun getPresenter(): IPresenter<*> {
        return this.presenter
    }

    override fun setupContentView() {
        super.setupContentView()
        setContentView(R.layout.activity_freevoucher)
        // Fills orderId from the intent extra; loadData and the refresh handler read that field,
        // so injection must come before them.
        ARouter.getInstance().inject(this)
    }

    override fun bindListeners() {
        super.bindListeners()
        mTitleBar.setLeftClickListener {
            this.onBackPressed()
        }
        mSwipeRefreshLayout.setOnRefreshListener {
            this.getVoucherPresenter().loadVoucher(this.orderId)
        }
        // mBtnFreeRefund lives in the header inflated by initView, so this line needs initView to
        // have assigned it already.
        mBtnFreeRefund.setOnClickListener {
            AnalyticsTracker.trackRefundClick()
            // Tracking happens on every click, even when the dialog is already open and is not
            // shown again.
            if (!refundDialog.isShowing) {
                refundDialog.show()
            }

        }
    }

    override fun initView() {
        super.initView()
        val headerView = layoutInflater.inflate(R.layout.header_freevoucher, null)
        mIvFreeQR = headerView.findViewById(R.id.iv_free_qr)
        mClFreeStatusBg = headerView.findViewById(R.id.cl_free_status_bg)
        mTvFreeStatus = headerView.findViewById(R.id.tv_free_status)
        mTvFreeRefundStatus = headerView.findViewById(R.id.tv_free_refund_status)
        mTvFreeRefundTips = headerView.findViewById(R.id.tv_free_refund_tips)
        mCvFreeMoney = headerView.findViewById(R.id.cv_free_money)
        mTvFreeMoney = headerView.findViewById(R.id.tv_free_money)
        mBtnFreeRefund = headerView.findViewById<Button>(R.id.btn_free_refund)
        mTvFreeName = headerView.findViewById<TextView>(R.id.tv_free_name)
        mTvFreeHotel = headerView.findViewById<TextView>(R.id.tv_free_hotel)
        mTvFreeDate = headerView.findViewById(R.id.tv_free_date)
        mTvFreeCode = headerView.findViewById(R.id.tv_free_code)
        mLlFreeCodeStart = headerView.findViewById(R.id.ll_free_code)
        mTvFreeRelation = headerView.findViewById(R.id.tv_free_relation)
        mLLFreeRelationStart = headerView.findViewById(R.id.ll_free_relation)
        mCvFreeBarCode = headerView.findViewById(R.id.cv_free_bar_code)
        mTvFreeConvertCode = headerView.findViewById(R.id.tv_free_convert_code)


        mSwipeRefreshLayout.setColorSchemeResources(R.color.green)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        this.mRecyclerViewFree.layoutManager = layoutManager
        mAdapter = FreeVoucherAdapter()
        mAdapter.addHeaderView(headerView)
        mRecyclerViewFree.adapter = mAdapter
    }

    override fun loadData() {
        super.loadData()
        this.presenter.loadVoucher(this.orderId)
    }

    /**
     * Called after loads from both the first load and pull-to-refresh, so it clears the progress
     * dialog and the refresh indicator together.
     */
    override fun onLoadFinished() {
        dismissProgress()
        mSwipeRefreshLayout.isRefreshing = false
    }

    override fun onNetworkStateChanged(avaliable: Boolean) {
        // Reloads on every notification, whether available is true or false.
        this.reloadData()
    }

    fun getVoucherPresenter(): FreeVoucherPresenter {
        return this.presenter
    }

    override fun showVoucherData(data: Data) {
        // Any status other than exactly "SUCCESS" shows tipMessage and leaves the current page as
        // it is; if the error dialog is already open, its message is not replaced.
        if (data.statusCode != "SUCCESS") {
            if (!this.errorDialog.isShowing) {
                this.errorDialog.message = data.tipMessage
                this.errorDialog.show()
            }
            return
        }
        // Only the first certificate is shown; a null or empty list changes nothing, so the list
        // keeps its earlier visibility and content.
        data.certificates?.firstOrNull()?.let {
            val certificate = it
            mRecyclerViewFree.visibility = View.VISIBLE
            mTitleBar.title = data.dealName
            mTvFreeName.text = data.dealName
            mTvFreeStatus.text = data.dealStatusText
            mTvFreeRefundStatus.text = data.refundStatusText

            if (data.tips != null) {
                mTvFreeRefundTips.text = data.tips
                mTvFreeRefundTips.visibility = View.VISIBLE
            } else {
                mTvFreeRefundTips.visibility = View.GONE
            }

            // Only a dealStatus of exactly "VALID" gets green; any other value, including null,
            // gets the red-named color.
            mClFreeStatusBg.setBackgroundColor(ContextCompat.getColor(
                    this, if ("VALID" == data.dealStatus) R.color.green else R.color.gray_dealstatus_red_one))
            // Price
            if ("CHARGEABLE" == data.dealType) {
                mCvFreeMoney.visibility = View.VISIBLE

                val orderPrice = data.orderPrice
                // Missing parts become empty strings, e.g. a null currency with an amount of 10
                // shows " 10".
                mTvFreeMoney.text = "${orderPrice?.currency ?: ""} ${orderPrice?.amount ?: ""}"
                // The refund button is toggled only for chargeable deals; for other deal types its
                // visibility is left unchanged.
                mBtnFreeRefund.visibility = if (certificate.showRefund) View.VISIBLE else View.GONE
            } else {
                mCvFreeMoney.visibility = View.GONE
            }

            certificate.applicableHotelInfos?.let {
                // An empty hotel list leaves the hotel text and the analytics flag as they were.
                if (!it.isEmpty()) {
                    mTvFreeHotel.text = it[0].hotelName
                    if (analyticsSent) {
                        AnalyticsTracker.trackVoucherView(data.dealCode,
                                data.dealType, data.nameId, it[0].hotelCode, data.orderId,
                                certificate.voucherTypeEn, it[0].hotelBrand, it[0].hotelNameEn)
                        analyticsSent = false
                    }
                }
            }
            // The relation label and value are shown only for a non-null, non-empty relationId.
            if (certificate.relationId?.isNotEmpty() == true) {
                mLLFreeRelationStart.visibility = View.VISIBLE
                mTvFreeRelation.visibility = View.VISIBLE
                mTvFreeRelation.text = certificate.relationId
            } else {
                mLLFreeRelationStart.visibility = View.GONE
                mTvFreeRelation.visibility = View.GONE
            }
            // A null code list leaves all code views unchanged; an empty one hides the bar-code
            // card, the code text and its label.
            certificate.certCodes?.let {
                if (it.isEmpty()) {
                    mCvFreeBarCode.visibility = View.GONE
                    mTvFreeCode.visibility = View.GONE
                    mLlFreeCodeStart.visibility = View.GONE
                } else {
                    val code = it[0]

                    // showQRCodeConfig chooses between the QR card and the plain code text;
                    // showQRCode only changes how the QR card looks, e.g. false gives alpha 0.1
                    // and gray, struck-through code text.
                    if(data.showQRCodeConfig){
                        mCvFreeBarCode.visibility = View.VISIBLE
                        mTvFreeCode.visibility = View.GONE
                        mLlFreeCodeStart.visibility = View.GONE
                        if (data.showQRCode) {
                            mIvFreeQR.alpha = 1.0f
                            // Clears only the strike-through bit and keeps the other paint flags;
                            // this undoes an earlier showQRCode=false render on reload.
                            mTvFreeConvertCode.paintFlags = mTvFreeConvertCode.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                            mTvFreeConvertCode.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
                        } else {
                            mIvFreeQR.alpha = 0.1f
                            mTvFreeConvertCode.paintFlags = mTvFreeConvertCode.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                            mTvFreeConvertCode.setTextColor(ContextCompat.getColor(this, R.color.gray));
                        }
                        // Posted rather than run now, so the bitmap is drawn later at the
                        // ImageView's width and height as they are at that point; the task also
                        // sets the code text.
                        mIvFreeQR.post(QrRenderTask(code, this, data, certificate))

                    }else{
                        mCvFreeBarCode.visibility = View.GONE
                        mTvFreeCode.visibility = View.VISIBLE
                        mLlFreeCodeStart.visibility = View.VISIBLE
                        mTvFreeCode.text = code
                    }


                }
            }
            // Joins the two parts of validDate with a dash, e.g. parts "A" and "B" give "A-B".
            mTvFreeDate.text = certificate.validDate.run {
                "${component1()}-${component2()}"
            }
            // The contents of all metadata entries are joined into one list in order before
            // filtering.
            certificate.dealMetadataInfos?.let { info ->
                val contents = mutableListOf<Content>()
                info.forEach {
                    contents.addAll(it.contents)
                }
                val contentList = mutableListOf<Content>()
                contents.forEach {
                    // Removes newlines from the item itself, so the adapter later gets the changed
                    // text.
                    it.contentText = it.contentText?.replace("[\\n]".toRegex(), "")
                    val text = ContentTextUtils.clean(it.contentText);
                    // An item is kept if it has a title or if its cleaned text is non-empty; the
                    // cleaned text is used only for this check and is not stored.
                    if((it.contentTitle?.isNotEmpty() == true) || (text?.isNotEmpty() == true)){
                        contentList.add(it)
                    }
                }
                mAdapter.setNewData(contentList)

            }
        }
    }

    override fun showRefundResult(data: RefundData) {
        // A new dialog is built for each result; a null message is shown as empty text.
        val refundResultDialog = MessageDialog(this, null, data.message ?: "", null, getString(R.string.number_confirm))
        refundResultDialog.onConfirmListener = object : MessageDialog.OnConfirmListener {
            override fun onConfirm() {
                // Confirming reloads the voucher so status and refund views show the result of the
                // refund.
                this@FreeVoucherActivity.getVoucherPresenter().loadVoucher(this@FreeVoucherActivity.orderId)
            }

        }
        refundResultDialog.show()
    }

    /**
     * Reads and writes the activity's private header views directly, so it must run on the UI
     * thread after initView has assigned them.
     */
    class QrRenderTask(
            val code: String,
            val activity: FreeVoucherActivity, details:Data, val certificate:Certificate
    ) : Runnable {
        override fun run() {
            // The QR payload is the verification type and the code joined by a colon, e.g. type T
            // and code 123 encode "T:123".
            activity.mIvFreeQR.setImageBitmap(QrCodeUtils.createBitmap("${certificate.certificateVerificationType}:$code",
                    activity.mIvFreeQR.width, activity.mIvFreeQR.height))
            activity.mTvFreeConvertCode.text = code

        }
    }
}
