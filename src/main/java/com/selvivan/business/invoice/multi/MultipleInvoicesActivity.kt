/*
 * Hosts a two-page pager for one trade's invoices: page 0 applies for invoices and page 1 lists
 * past records. initBundle restores both fragments from saved state or creates new ones. initView
 * then gives them arguments from the launching intent and links the tabs to the pager. initData
 * asks the presenter for the trade's invoice data, and showMultipleInvoices passes the result to
 * the apply page. Page changes and EventBus events trigger reloads, while openInvoiceDetail and
 * openInvoiceFill start the next screens with extras forwarded from this activity's intent.
 */
package com.selvivan.business.invoice.multi

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.selvivan.R
import com.selvivan.business.invoice.multi.adapter.MultipleInvoicesVpAdapter
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.business.invoice.multi.fragment.InvoicesApplyFragment
import com.selvivan.business.invoice.multi.fragment.InvoicesRecordFragment
import com.selvivan.business.voucher.free.OrderPrice
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.view.BGATitleBar
import invoice2.InvoicePresenter
import invoice2.InvoiceView
import app.invoice2.InvoiceDetailLauncher
import app.invoice2.InvoiceOptions
import app.invoice.fill.InvoiceApplyEvent
import app.invoice.fill.InvoiceFillNavigator
import org.greenrobot.eventbus.Subscribe

class MultipleInvoicesActivity : BaseMvpActivity(), InvoiceView {

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.tab_layout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.view_pager)
    lateinit var mViewPager: ViewPager

    /**
     * Kept across recreation: initBundle restores it or creates it, and onSaveInstanceState stores
     * it again once it is added.
     */
    private var applyFragment: InvoicesApplyFragment? = null
    private var recordFragment: InvoicesRecordFragment? = null
    /**
     * Built eagerly with this view. createPresenter returns this same instance, so the base class
     * and requestTradeData share one presenter.
     */
    private val presenter: InvoicePresenter = InvoicePresenter(this)

    override fun createPresenter() = presenter

    override fun initData() {
        // Loads the trade's invoice data as soon as the screen initialises.
        requestTradeData()
    }

    override fun initEvent() {
        mTitleBar.leftCtv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // A page listener separate from the tab-sync one added in initView. This one reloads
        // whichever page becomes selected.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                // Index 1 is the records page, matching the list order given to the adapter in
                // initView; every other index reloads the apply page.
                if (position == 1) {
                    recordFragment?.autoRefresh()
                } else {
                    applyFragment?.autoRefresh()
                }
            }
        })
    }

    /**
     * Pairs with prepareRequest and closes the loading dialog once a request ends.
     */
    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun initView() {
        val applyTab = mTabLayout.newTab().setCustomView(R.layout.tab_layout_custom).setText(R.string.text_apply_for_invoice)
        val recordTab = mTabLayout.newTab().setCustomView(R.layout.tab_layout_custom).setText(R.string.text_invoice_records)
        mTabLayout.addTab(applyTab)
        mTabLayout.addTab(recordTab)

        // Both pages get tradeId; the voucher name, classification type and cross-voucher flag go
        // only to the apply page.
        val tradeId = intent.getStringExtra("tradeId")
        applyFragment?.arguments = Bundle().apply {
            putString("tradeId", tradeId)
            putString("voucher_name", intent.getStringExtra("voucher_name"))
            putString("classificationType", intent.getStringExtra("classificationType"))
            // A missing isCrossVoucher extra becomes false.
            putBoolean("isCrossVoucher", intent.getBooleanExtra("isCrossVoucher", false))
        }
        recordFragment?.arguments = Bundle().apply {
            putString("tradeId", tradeId)
        }

        // The list order fixes the pages: the apply fragment is page 0 and the records fragment is
        // page 1. The !! needs initBundle to have set both fields first.
        mViewPager.adapter = MultipleInvoicesVpAdapter(
            supportFragmentManager,
            listOf(applyFragment!!, recordFragment!!)
        )
        // Together these two listeners keep tab and page in step both ways, so selecting tab 1
        // elsewhere also moves the pager.
        mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))
        mTabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(mViewPager))
    }

    override fun isEventBusEnabled() = true

    override fun showMultipleInvoices(bean: MultipleInvoicesData?) {
        applyFragment?.bindInvoiceData(bean)
        // Nothing left to apply for: switch to the records tab
        if (bean?.orderForFaPiaoInfos.isNullOrEmpty()) {
            mTabLayout.getTabAt(1)?.select()
        }
    }

    override fun initBundle(bundle: Bundle?) {
        // The bundle is non-null only on recreation. Fragments are looked up under the same
        // simple-name keys that onSaveInstanceState writes.
        if (bundle != null) {
            applyFragment = supportFragmentManager.getFragment(
                bundle,
                InvoicesApplyFragment::class.java.simpleName
            ) as InvoicesApplyFragment?
            recordFragment = supportFragmentManager.getFragment(
                bundle,
                InvoicesRecordFragment::class.java.simpleName
            ) as InvoicesRecordFragment?
        }
        // New instances are used on a first start or when a fragment was not saved.
        if (applyFragment == null) {
            applyFragment = InvoicesApplyFragment()
        }
        if (recordFragment == null) {
            recordFragment = InvoicesRecordFragment()
        }
    }

    /**
     * Opens the detail screen for the given order ids, passing title as couponFaPiaoId. The order,
     * deal and hotel values come from this activity's intent.
     */
    fun openInvoiceDetail(list: ArrayList<String>?, title: String?) {
        InvoiceDetailLauncher.startInvoiceDetail(
            this,
            orderIds = list,
            couponFaPiaoId = title,
            isCrossVoucher = intent.getBooleanExtra("isCrossVoucher", false),
            orderId = intent.getStringExtra("orderId"),
            dealCode = intent.getStringExtra("dealCode"),
            hotelCodes = intent.getStringExtra("hotelCodes")
        )
    }

    /**
     * Opens the fill screen tagged as coming from "applyList", passing title as invoicePrice
     * together with the chosen price and the intent's extras.
     */
    fun openInvoiceFill(orderIds: ArrayList<String>, title: String?, faPiaPrice: OrderPrice) {
        InvoiceFillNavigator.start(
            this,
            fillFrom = "applyList",
            orderIds = orderIds,
            invoicePrice = title,
            isCrossVoucher = intent.getBooleanExtra("isCrossVoucher", false),
            orderId = intent.getStringExtra("orderId"),
            dealCode = intent.getStringExtra("dealCode"),
            hotelCodes = intent.getStringExtra("hotelCodes"),
            classificationType = intent.getStringExtra("classificationType"),
            faPiaPrice = faPiaPrice
        )
    }

    @Subscribe
    fun onEvent(event: InvoiceApplyEvent) {
        // Reloads trade data only when the event asks for it.
        if (event.shouldRefresh()) {
            requestTradeData()
        }
    }

    @Subscribe
    fun onEvent(event: InvoiceOptions) {
        // Either flag being set is enough to refresh the records page.
        if (event.enabled || event.selected) {
            recordFragment?.autoRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        applyFragment?.let {
            // Only added fragments are stored, because putFragment requires the fragment to belong
            // to this fragment manager.
            if (it.isAdded) {
                supportFragmentManager.putFragment(
                    outState,
                    InvoicesApplyFragment::class.java.simpleName,
                    it
                )
            }
        }
        recordFragment?.let {
            if (it.isAdded) {
                supportFragmentManager.putFragment(
                    outState,
                    InvoicesRecordFragment::class.java.simpleName,
                    it
                )
            }
        }
        // super runs after both fragment references are written, so they are saved in the same
        // bundle.
        super.onSaveInstanceState(outState)
    }

    fun requestTradeData() {
        // The query is keyed by the tradeId extra, which is null if the intent lacks it.
        presenter.queryInvoices(mapOf("tradeId" to intent.getStringExtra("tradeId")))
    }

    override fun prepareRequest(isShowDialog: Boolean) {
        // The dialog is shown only when the caller asks for it; finishedRequest dismisses it
        // either way.
        if (isShowDialog) {
            showLoadingDialog()
        }
    }

    override fun initToolbar() {
        // The title bar, tab layout and pager bound above are ids in this layout.
        setContentView(R.layout.activity_multiple_invoices)
    }

}
