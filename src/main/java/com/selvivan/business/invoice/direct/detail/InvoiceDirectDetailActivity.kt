/*
 * Shows the invoice details of one order. After the layout is set, ARouter injection supplies
 * orderId, initData asks InvoiceDetailPresenter to load it, and onDetailLoaded renders the result
 * as either an empty-state message or the detail list. prepareRequest and finishedRequest wrap the
 * request with a loading dialog. A new intent reuses the activity, swaps in its orderId and loads
 * again, and the modify link opens RnInvoiceDirectFillActivity for the same order with editFapiao
 * set.
 */
package com.selvivan.business.invoice.direct.detail

import app.analytics.FapiaoTracker
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.invoice.direct.fill.RnInvoiceDirectFillActivity
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.view.BGATitleBar
import invoice.detail.DetailView
import invoice.detail.InvoiceDetailPresenter

@Route(path = "/business/hotelFaPiaoDetail")
class InvoiceDirectDetailActivity : BaseMvpActivity(), DetailView {
    @BindView(R.id.titleBarIdd)
    lateinit var mTitleBarIdd: BGATitleBar

    @BindView(R.id.tvIddEmpty)
    lateinit var mTvIddEmpty: TextView

    @BindView(R.id.llIdd)
    lateinit var mLLIdd: View

    @BindView(R.id.tvIddType)
    lateinit var mTvIddType: TextView

    @JvmField
    @BindView(R.id.tvIddTypeTitle)
    var mTvIddTypeTitle: TextView? = null

    @BindView(R.id.tvIddName)
    lateinit var mTvIddName: TextView

    @JvmField
    @BindView(R.id.tvIddNameTitle)
    var mTvIddNameTitle: TextView? = null

    @BindView(R.id.tvIddTaxId)
    lateinit var mTvIddTaxId: TextView

    @BindView(R.id.clIddTaxIdTitle)
    lateinit var mClIddTaxIdTitle: View

    @BindView(R.id.tvIddStatus)
    lateinit var mTvIddStatus: TextView

    @JvmField
    @BindView(R.id.tvIddStatusTitle)
    var mTvIddStatusTitle: TextView? = null

    @BindView(R.id.tvIddEmail)
    lateinit var mTvIddEmail: TextView

    @JvmField
    @BindView(R.id.tvIddEmailTitle)
    var mTvIddEmailTitle: TextView? = null

    @BindView(R.id.tvIddTips)
    lateinit var mTvIddTips: TextView

    @BindView(R.id.tvIddModify)
    lateinit var mTvIddModify: TextView

    @BindView(R.id.tvIddSpecialNote)
    lateinit var mTvIddSpecialNote: TextView

    /**
     * Null until injection fills it; a null id is still put into the request map as the value.
     */
    @JvmField
    @Autowired(name = "orderId")
    var orderId: String? = null

    /**
     * Built once with this activity as its view; createPresenter returns this same instance
     * instead of making a new one.
     */
    private val presenter = InvoiceDetailPresenter(this)
    override fun createPresenter(): IPresenter<*>? {
        return presenter
    }

    override fun initToolbar() {
        setContentView(R.layout.mvp_activity_invoice_detail_direct)
        // Runs the generated syringe, which fills orderId from the "orderId" extra.
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        // The detail list stays hidden until onDetailLoaded chooses between it and the empty-state
        // text.
        mLLIdd.visibility = View.GONE
    }

    @OnClick(R.id.tvIddModify)
    fun clickView(view: View) {
        when (view.id) {
            R.id.tvIddModify -> {
                val intent = Intent(this, RnInvoiceDirectFillActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("editFapiao", true)
                startActivity(intent)
            }
        }
    }


    override fun initData() {
        presenter.loadDetail(mapOf("orderId" to orderId))
        //埋点
        FapiaoTracker.trackViewRoomFapiao()
    }

    override fun initEvent() {
        mTitleBarIdd.leftCtv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps the previous id when the new intent has no "orderId" extra, then reloads, which
        // also records the view event again.
        orderId = intent.getStringExtra("orderId") ?: orderId
        initData()
    }

    override fun prepareRequest(isLoadCache: Boolean) {
        // Only requests with isLoadCache true show the loading dialog, while finishedRequest
        // dismisses it in every case.
        if (isLoadCache) {
            showLoadingDialog()
        }
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun onDetailLoaded(iddData: IddData) {
        // Statuses are compared as exact strings, so a null status matches neither and falls
        // through to the detail list.
        val isNoFapiaoAmount: Boolean = "NO_FAPIAO_AMOUNT" == iddData.faPiaoStatus
        val isPaperFapiaoIssued: Boolean = "PAPER_FAPIAO_ISSUED" == iddData.faPiaoStatus
        if (isNoFapiaoAmount || isPaperFapiaoIssued) {
            mLLIdd.visibility = View.GONE
            mTvIddEmpty.visibility = View.VISIBLE
            // Here the tips are joined with no separator, so ["A", "B"] shows as "AB"; the detail
            // list below joins them with line breaks. Null tips leave the text null.
            mTvIddEmpty.text = iddData.tips?.joinToString(separator = "")
            val drawableLeft: Drawable? = ContextCompat.getDrawable(
                this,
                if ("NO_FAPIAO_AMOUNT" == iddData.faPiaoStatus) R.drawable.ic_fapiao_empty else R.drawable.ic_paper_fapiao_issued
            )
            drawableLeft?.let {
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size, and the icon goes in the top slot.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                mTvIddEmpty.setCompoundDrawables(null, it, null, null)
            }
            return
        }
        mLLIdd.visibility = View.VISIBLE
        mTvIddEmpty.visibility = View.GONE
        // The match is case-sensitive, so "general" or a null category shows the VAT label.
        mTvIddType.text = getString(
            if ("General".equals(
                    iddData.fapiaoCategory,
                    false
                )
            ) R.string.invoice_general_invoice else R.string.invoice_vat_invoice
        )
        mTvIddName.text = iddData.name
        // A null or empty tax id hides the whole tax-id row instead of showing a blank value.
        if (iddData.taxIdentificationNo.isNullOrEmpty()) {
            mClIddTaxIdTitle.visibility = View.GONE
        } else {
            mTvIddTaxId.text = iddData.taxIdentificationNo
            mClIddTaxIdTitle.visibility = View.VISIBLE
        }
        mTvIddStatus.text = iddData.faPiaoStatusText
        mTvIddEmail.text = iddData.email
        mTvIddTips.text = iddData.tips?.joinToString(separator = "\n")

        //根据数据判断是否可以修改
        mTvIddModify.visibility = if (iddData.canModify == true) View.VISIBLE else View.GONE

        // A null special request shows "-"; a null canModify hides the modify link, the same as
        // false.
        mTvIddSpecialNote.text = iddData.specialRequest ?: "-"
    }
}
