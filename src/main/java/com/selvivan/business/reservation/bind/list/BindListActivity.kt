/*
 * Lists reservation orders found for binding to an account and lets the user pick and submit them.
 * Results come either from a sticky BindSearchEvent that handleEvent stores or from a query that
 * requestBindInfoFromIntent builds from intent extras. Either way showBindSearchResult fills
 * BindListAdapter, which sits between a description header and a terms footer. Checkbox clicks
 * keep the select-all box and the submit button in step with the rows. Submitting sends the
 * checked profile ids through BindOrderPresenter, whose reply reaches showBindOrder and one of two
 * dialogs. The go_login extra decides whether leaving the screen opens login instead.
 */
package com.selvivan.business.reservation.bind.list

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.main.MainActivity
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.business.reservation.bind.model.AccountOrder
import com.selvivan.business.reservation.bind.model.BindSearchBean
import com.selvivan.business.reservation.bind.model.BindSearchEvent
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.DensityUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.view.BGATitleBar
import app.core.AccountManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.route2.RouteNavigator
import app.analytics.ReservationBindTracking
import reservation.bindorder.BindOrderPresenter
import reservation.bindorder.BindOrderView
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/business/OrderBindList")
class BindListActivity : BaseMvpActivity(), BindOrderView {

    /**
     * Header row built in code by initView and added to the adapter; its text is set by
     * showBindSearchResult, and tapping it opens the contact-us page.
     */
    lateinit var mTvHeadDesc: TextView
    /**
     * Terms checkbox inside the inflated footer; submit is refused until it is checked.
     */
    lateinit var mCbBindLaw: CheckBox
    lateinit var mTvBindLawWarning: TextView
    /**
     * Created in initView, so every click handler and result callback depends on initView having
     * run first.
     */
    lateinit var mAdapter: BindListAdapter

    @BindView(R.id.btn_bind_auto_ok)
    lateinit var mBtnBindAutoOk: View
    @BindView(R.id.btn_bind_submit)
    lateinit var mBtnBindSubmit: Button
    @BindView(R.id.cb_bind_all)
    lateinit var mCbBindAll: CheckBox
    @BindView(R.id.cl_bind_operation)
    lateinit var mClBindOperation: View
    @BindView(R.id.fl_bind_skip)
    lateinit var mFlBindSkip: View
    @BindView(R.id.recycler_view_bind)
    lateinit var mRecyclerViewBind: RecyclerView
    @BindView(R.id.tb_bind_list)
    lateinit var mTbBindList: BGATitleBar
    @BindView(R.id.tv_bind_all)
    lateinit var mTvBindAll: TextView

    val mPresenter = BindOrderPresenter(this)

    /**
     * Created on first use with LazyThreadSafetyMode.NONE, so it has no locking and may only be
     * touched from the UI thread.
     */
    val mSuccessDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) { createSuccessDialog() }

    val mFailureDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) { createFailureDialog() }

    /**
     * Fetched only on the first tap of the header, not when the screen opens.
     */
    private val mContactUsBean: MoreHtmlBean by lazy(LazyThreadSafetyMode.NONE) { StaticDataManager.getHtml5UrlDict() }

    @OnClick(R.id.tv_bind_all, R.id.fl_bind_skip, R.id.btn_bind_submit, R.id.btn_bind_auto_ok)
    fun clickView(view: View) {
        when (view.id) {
            R.id.btn_bind_auto_ok -> navigateToLogin()
            R.id.btn_bind_submit -> {
                // Item type 0 rows are account orders; collect the profile ids of the checked ones
                val profileIds = mAdapter.data.filter {
                    it.itemType == 0 && (it as AccountOrder).isChecked
                }.map { (it as AccountOrder).profileId }
                if (mCbBindLaw.isChecked) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the terms warning is hidden when
                    // the box is checked and shown otherwise.
                    mTvBindLawWarning.visibility = 8
                    mPresenter.requestMergeOrder(mapOf("profileIds" to profileIds))
                    ReservationBindTracking.trackBindingSubmitClick()
                } else {
                    mTvBindLawWarning.visibility = 0
                    // itemCount includes the header and footer, so the last position is the footer
                    // that holds the warning.
                    mRecyclerViewBind.smoothScrollToPosition(mAdapter.itemCount - 1)
                }
            }
            R.id.fl_bind_skip -> {
                navigateToLogin()
                ReservationBindTracking.trackBindingSkipClick()
            }
            R.id.tv_bind_all -> {
                // Flips select-all and copies the new state to every type 0 row and to the submit
                // button, so unchecking it also disables submit.
                mCbBindAll.isChecked = !mCbBindAll.isChecked
                mBtnBindSubmit.isEnabled = mCbBindAll.isChecked
                for (item in mAdapter.data) {
                    if (item.itemType == 0) {
                        (item as AccountOrder).isChecked = mCbBindAll.isChecked
                    }
                }
                // Data indices are offset by the header count; with one header, data rows 0 to 4
                // are adapter positions 1 to 5.
                mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount, mAdapter.data.size)
            }
        }
    }

    private fun createSuccessDialog(): MessageDialog {
        // Not cancelable by back or outside touch, so confirming is the only way on: to login when
        // go_login is set, otherwise to MainActivity.
        val messageDialog = MessageDialog(this, null, getString(R.string.bind_orders_none), null, null)
        messageDialog.setCanceledOnTouchOutside(false)
        messageDialog.setCancelable(false)
        messageDialog.setListener(object : MessageDialog.ButtonListener() {
            override fun onConfirm() {
                if (intent.getBooleanExtra("go_login", false)) {
                    navigateToLogin()
                } else {
                    startPage(MainActivity::class.java)
                }
            }
        })
        return messageDialog
    }

    private fun createFailureDialog(): MessageDialog {
        // Unlike the success dialog, this one can be dismissed; confirming only navigates when
        // go_login is set.
        val messageDialog = MessageDialog(this, null, getString(R.string.bind_orders_none), null, null)
        messageDialog.setListener(object : MessageDialog.ButtonListener() {
            override fun onConfirm() {
                if (intent.getBooleanExtra("go_login", false)) {
                    navigateToLogin()
                }
            }
        })
        return messageDialog
    }

    private fun navigateToLogin() {
        // Passes through the voucher_push flag this screen was started with, defaulting to false.
        ARouter.getInstance().build("/business/login")
            .withBoolean("voucher_push", intent.getBooleanExtra("voucher_push", false))
            .navigation()
    }

    override fun createPresenter(): IPresenter<*> {
        return mPresenter
    }

    override fun initData() {
        // Reads the event stored by handleEvent; when none has arrived by this point, it falls
        // back to a query built from the intent.
        val data = event?.getData()
        // A sticky search event already carries the result; otherwise query with the intent's criteria
        if (!data.isNullOrEmpty()) {
            // showBindSearchResult parses and renders the response.
            showBindSearchResult(data)
        } else {
            requestBindInfoFromIntent()
        }
    }

    fun requestBindInfoFromIntent() {
        // An absent or unrecognised type sends no request, so the list stays empty; missing extras
        // go into the map as null values.
        when (intent.getStringExtra("type")) {
            "HOTEL_CODE" -> mPresenter.requestBindOrderQuery(
                mutableMapOf(
                    "type" to "HOTEL_CODE",
                    "hotelCode" to intent.getStringExtra("hotelCode")
                )
            )
            "ORDER_INFO" -> mPresenter.requestBindOrderQuery(
                mutableMapOf(
                    "type" to "ORDER_INFO",
                    "hotelCode" to intent.getStringExtra("hotelCode"),
                    "checkInDate" to intent.getStringExtra("checkInDate"),
                    "checkOutDate" to intent.getStringExtra("checkOutDate")
                )
            )
            "CONFIRMATION_NO" -> mPresenter.requestBindOrderQuery(
                mutableMapOf(
                    "type" to "CONFIRMATION_NO",
                    "confirmationNo" to intent.getStringExtra("confirmationNo")
                )
            )
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(event: BindSearchEvent) {
        // Sticky, so an event posted before this screen registered is still delivered here.
        this.event = event
    }

    override fun initView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        mAdapter = BindListAdapter(null)
        val headDesc = TextView(this)
        headDesc.setPadding(DensityUtils.dp2px(15.0f), DensityUtils.dp2px(12.0f), DensityUtils.dp2px(15.0f), DensityUtils.dp2px(12.0f))
        headDesc.textSize = 14.0f
        headDesc.setTextColor(ContextCompat.getColor(this, R.color.app_text_small))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        headDesc.layoutParams = LinearLayout.LayoutParams(-1, -2)
        mTvHeadDesc = headDesc
        mAdapter.addHeaderView(mTvHeadDesc)
        val footer = layoutInflater.inflate(R.layout.footer_bind_list, null)
        mCbBindLaw = footer.findViewById(R.id.cb_bind_law)
        mTvBindLawWarning = footer.findViewById(R.id.tv_bind_law_warning)
        // Tapping anywhere on the footer toggles the terms box; the warning is hidden once it is
        // checked but is not shown again on uncheck.
        footer.setOnClickListener {
            mCbBindLaw.isChecked = !mCbBindLaw.isChecked
            if (mCbBindLaw.isChecked) {
                mTvBindLawWarning.visibility = 8
            }
        }
        mAdapter.addFooterView(footer)
        mRecyclerViewBind.adapter = mAdapter
        mRecyclerViewBind.layoutManager = manager
        // With go_login the skip button is visible (0); otherwise it is INVISIBLE (4) and keeps
        // its space. The page-view event tracked depends on the same flags.
        if (intent.getBooleanExtra("go_login", false)) {
            mFlBindSkip.visibility = 0
            if (intent.getBooleanExtra("auto_bind", false)) {
                ReservationBindTracking.trackAutoBindingResultPage()
            } else {
                ReservationBindTracking.trackBindingReservationPage()
            }
        } else {
            mFlBindSkip.visibility = 4
            ReservationBindTracking.trackFindReservationBindPage()
        }
    }

    override fun initEvent() {
        // Back from the title bar goes through onBackPressed, so it follows the same go_login
        // routing.
        mTbBindList.leftCtv.setOnClickListener { onBackPressed() }
        mTvHeadDesc.setOnClickListener {
            val accountLevel = AccountManager.getInstance().getAccountLevel()
            // The account level is appended as a type query; for example, level 2 gives a URL
            // ending in ?type=2.
            val s = if (LocaleUtils.isLocaleOverrideEnabled()) {
                mContactUsBean.getAPP_CONTACT_US_HW() + String.format("?type=%s", accountLevel)
            } else {
                mContactUsBean.getAPP_CONTACT_US() + String.format("?type=%s", accountLevel)
            }
            RouteNavigator.openScheme(s)
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val entity = mAdapter.data[position]
            if (entity.itemType == 0) {
                val account = entity as AccountOrder
                val cb = mAdapter.getViewByPosition(mRecyclerViewBind, position + mAdapter.headerLayoutCount, R.id.tv_account_check) as CheckBox
                cb.isChecked = !cb.isChecked
                account.isChecked = cb.isChecked
                // After each toggle, every row is rescanned: submit is enabled if any type 0 row
                // is checked, and select-all is checked only if none is unchecked. With no such
                // rows, select-all stays checked and submit is disabled.
                var canBind = false
                var isAllChecked = true
                for (item in mAdapter.data) {
                    if (item.itemType == 0) {
                        val checked = (item as AccountOrder).isChecked
                        if (checked && !canBind) {
                            canBind = true
                        }
                        if (!checked && isAllChecked) {
                            isAllChecked = false
                        }
                    }
                }
                mCbBindAll.isChecked = isAllChecked
                mBtnBindSubmit.isEnabled = canBind
            }
        }
    }

    override fun prepareRequest(showLoading: Boolean) {
        // Called by the presenter around each request, paired with finishedRequest.
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun showBindSearchResult(data: String?) {
        // Unparsable data returns at once, and a non-zero or missing status or null data changes
        // nothing on screen.
        val receive = JsonUtils.fromJson(data, BindSearchBean::class.java) ?: return
        val result = receive.data
        val statusCode = receive.status
        if (statusCode != null && statusCode == 0 && result != null) {
            mAdapter.data.clear()
            val profileOrders = result.profileOrders
            var visibility = 8
            var count: Int
            // Non-empty profileOrders shows the already-found state: the confirm button is shown,
            // the operation bar is hidden, the terms footer is removed, and only the orders are
            // listed.
            if (!profileOrders.isNullOrEmpty()) {
                val orderStatusCount = result.orderStatusCount
                // The status-count wording is used only when orderStatusCount is above zero; a
                // missing orderCount prints as empty.
                val desc = if (orderStatusCount != null && orderStatusCount > 0) {
                    String.format(getString(R.string.bind_orders_found_status), result.orderCount ?: "", result.orderStatusCount)
                } else {
                    String.format(getString(R.string.bind_orders_found), result.orderCount ?: "")
                }
                mBtnBindAutoOk.visibility = 0
                mClBindOperation.visibility = 4
                mAdapter.footerLayout.visibility = 8
                count = 0
                for (profileOrder in profileOrders) {
                    val orders = profileOrder.orders
                    if (!orders.isNullOrEmpty()) {
                        mAdapter.data.addAll(orders)
                        // count counts groups that contributed orders, not orders; groups with no
                        // orders are skipped.
                        count++
                    }
                }
                val builder = SpannableStringBuilder(desc)
                val resultSubmit = getString(R.string.bind_orders_submit)
                // If the submit phrase appears in the description, it is underlined. For example,
                // a 6-character phrase found at index 10 gets a span from 10 to 16, end exclusive.
                val index = desc.indexOf(resultSubmit)
                if (index < 0) {
                    mTvHeadDesc.text = desc
                } else {
                    // Underline the submit hint inside the description
                    builder.setSpan(UnderlineSpan(), index, resultSubmit.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mTvHeadDesc.text = builder
                }
                mTvHeadDesc.visibility = 0
            } else {
                // Otherwise the selection state is shown: the operation bar and terms footer
                // appear, and each non-empty account group is listed as its own row followed by
                // its orders.
                val headDesc = result.selectReservationTips
                mBtnBindAutoOk.visibility = 4
                mClBindOperation.visibility = 0
                mAdapter.footerLayout.visibility = 0
                val accountOrders = result.accountOrders
                count = 0
                if (accountOrders != null) {
                    for (accountOrder in accountOrders) {
                        val orders = accountOrder.orders
                        if (!orders.isNullOrEmpty()) {
                            mAdapter.data.add(accountOrder)
                            mAdapter.data.addAll(orders)
                            count++
                        }
                    }
                }
                if (!headDesc.isNullOrEmpty()) {
                    mTvHeadDesc.text = headDesc
                    mTvHeadDesc.visibility = 0
                } else {
                    mTvHeadDesc.visibility = 8
                }
            }
            // Hands the same list back to the adapter so it redraws with the rows just added.
            mAdapter.setNewData(mAdapter.data)
            // "Select all" is only offered when more than one group is listed
            if (count > 1) {
                visibility = 0
            }
            mCbBindAll.visibility = visibility
            mTvBindAll.visibility = visibility
        }
    }

    override fun showBindOrder(data: BindOrderData) {
        if ("SUCCESS" == data.statusCode) {
            // Clears the terms box after a successful bind, and the check against isShowing keeps
            // repeated replies from opening the dialog twice.
            mCbBindLaw.isChecked = false
            if (!mSuccessDialog.isShowing) {
                mSuccessDialog.setContentText(getString(R.string.bind_orders_success)).show()
            }
        } else if (!mFailureDialog.isShowing) {
            // The failure text comes from the server's popupMessage rather than a local string.
            mFailureDialog.setContentText(data.popupMessage).show()
        }
    }

    override fun isEventBusEnabled(): Boolean {
        // Needed so that handleEvent receives the sticky BindSearchEvent.
        return true
    }

    override fun onBackPressed() {
        // When this screen was reached on the way to login, back continues to login instead of
        // closing it.
        if (intent.getBooleanExtra("go_login", false)) {
            navigateToLogin()
        } else {
            super.onBackPressed()
        }
    }

    override fun initContentView() {
        setContentView(R.layout.activity_bind_list)
    }
}
