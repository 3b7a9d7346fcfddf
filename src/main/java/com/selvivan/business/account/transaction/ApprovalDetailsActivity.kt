/*
 * Shows one approval record, which either arrives whole in the launching Intent or is fetched by
 * asking the presenter to query it by record id. Both paths end in bindData, which fills in the
 * status, transaction id, venue and times and tints the container by result. A null record or a
 * non-zero reply status shows the error page instead. recordId and resultStatus are the shared
 * state: the action button reads resultStatus to choose between a cancel confirmation and
 * finishing, and the confirmation sends recordId.
 */
package com.selvivan.business.account.transaction

import com.selvivan.R
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.approval.ApprovalDetailsMvpView
import app.approval.ApprovalDetailsPresenter
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.view.BGATitleBar

@Route(path = "/business/RedeemAuthRequest")
class ApprovalDetailsActivity : BaseMvpActivity(), ApprovalDetailsMvpView {
    /**
     * Built with this activity as its view and returned by createPresenter, so queryRecord and
     * confirm go to that same instance.
     */
    private val detailsPresenter = ApprovalDetailsPresenter(this)

    override fun createPresenter(): IPresenter<*> {
        return detailsPresenter
    }

    @BindView(R.id.title)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.ll_container)
    lateinit var mLlContainer: LinearLayout

    @BindView(R.id.tv_status)
    lateinit var mTvStatus: TextView

    @BindView(R.id.tv_id)
    lateinit var mTvId: TextView

    @BindView(R.id.ll_content)
    lateinit var mLlContent: LinearLayout

    @BindView(R.id.tv_hotel)
    lateinit var mTvHotel: TextView

    @BindView(R.id.tv_restaurant)
    lateinit var mTvRestaurant: TextView

    @BindView(R.id.tv_start)
    lateinit var mTvStart: TextView

    @BindView(R.id.tv_end)
    lateinit var mTvEnd: TextView

    @BindView(R.id.btn_approval)
    lateinit var mBtnApproval: Button

    @BindView(R.id.ll_error_page)
    lateinit var mLlErrorPage: LinearLayout

    @BindView(R.id.btn_retry)
    lateinit var mBtnRetry: Button

    /**
     * Filled under the route key recordId when injection runs. handleIntent and bindData overwrite
     * it, and it is the id sent by both the query and the cancel request.
     */
    @Autowired(name = "recordId")
    @JvmField
    var recordId: String? = null

    /**
     * The last bound result. bindData sets it before calling getStatusText, which reads it, as
     * clickView also does.
     */
    var resultStatus: String? = null

    override fun initToolbar() {
        setContentView(R.layout.approval_details_layout)
    }

    override fun initData() {
        handleIntent(intent)
    }

    override fun initEvent() {
        mTitleBar.setDelegate(object : BGATitleBar.Delegate() {
            override fun onClickLeftCtv() {
                onBackPressed()
            }
        })
    }

    /**
     * When the activity is reused, the new Intent goes through the same handling, so a new record
     * replaces the one shown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A missing extra casts to null, which falls through to a query by the plain recordId
        // string extra.
        val approvalData: ApprovalData? = intent?.getSerializableExtra("approvalData") as ApprovalData?
        if (approvalData == null) {
            recordId = intent?.getStringExtra("recordId")
            //request
            requestDetails()
        } else {
            recordId = approvalData.recordId
            bindData(approvalData)
        }
    }

    fun bindData(data: ApprovalData) {
        // Hiding the error page first means a successful retry after a failed query brings the
        // content back.
        showErrorPage(false)

        recordId = data.recordId
        resultStatus = data.result
        mTvStatus.text = data.resultMessage
        mTvId.text = formatLabel(R.string.str_txn_id, data.traceId)
        mLlContainer.setBackgroundColor(getStatusColor(data.result))
        // A pending record puts a description built from the hotel and outlet names in the hotel
        // row, hides the restaurant row and makes the button cancel. Any other result shows
        // labelled hotel and restaurant rows, and the button only finishes.
        if ("PENDING" == data.result) {
            mTvHotel.text =
                String.format(getString(R.string.status_pending_description), data.hotelName, data.outletName)
            mTvRestaurant.visibility = View.GONE
            mBtnApproval.text = getString(R.string.cancel_txn)
        } else {
            mTvHotel.text = formatLabel(R.string.hotel, data.hotelName)
            mTvRestaurant.visibility = View.VISIBLE
            mTvRestaurant.text = formatLabel(R.string.restaurant, data.outletName)
            mBtnApproval.text = getString(R.string.txn_details)
        }
        mTvStart.text = formatDateLabel(R.string.str_txn_start_time, data.startDate, data.zone)
        // Must follow the resultStatus assignment above, because getStatusText switches on that
        // field rather than on data.result.
        mTvEnd.text = getStatusText(data)
    }

    private fun showErrorPage(isError: Boolean) {
        mLlErrorPage.visibility = if (isError) View.VISIBLE else View.GONE
        mLlContent.visibility = if (isError) View.GONE else View.VISIBLE
    }

    @OnClick(R.id.btn_approval, R.id.btn_retry)
    fun clickView(view: View) {
        when (view.id) {
            R.id.btn_approval -> {
                if ("PENDING" == resultStatus) {
                    // Checking isShowing stops repeated taps from showing the same dialog again
                    // while it is open.
                    if (!confirmDialog.isShowing) {
                        confirmDialog.show()
                    }
                } else {
                    finish()
                }
            }

            R.id.btn_retry -> requestDetails()
        }
    }

    /**
     * Built on first use from the UI thread. Touches outside do not dismiss it, so only its
     * buttons close it.
     */
    private val confirmDialog by lazy(LazyThreadSafetyMode.NONE) {
        val dialog = MessageDialog(
            this, null, getString(R.string.authorization_quit_confirm),
            getString(R.string.authorization_quit_cancel),
            getString(R.string.authorization_quit_tip)
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setListener(object : MessageDialog.ButtonListener() {
            override fun onConfirm() {
                // recordId is read when the user confirms, not when the dialog is built, so a
                // record bound later through onNewIntent is the one cancelled.
                detailsPresenter.confirm(mapOf("recordId" to recordId, "bizType" to "USER_AUTHORIZATION"))
            }
        })
        dialog
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun showApprovalData(data: ApprovalData?) {
        if (data == null) {
            showErrorPage(true)
        } else {
            bindData(data)
        }
    }

    override fun showRecord(msg: String?) {
        val detailsBean =
            JsonUtils.fromJson<ApprovalDetailsBean>(msg, ApprovalDetailsBean::class.java)
        // Elvis binds tighter than ==, so a null bean or null status counts as 0. In that branch a
        // null data binds nothing and leaves the current views as they are.
        if (detailsBean?.status ?: 0 == 0) {
            detailsBean?.data?.let { bindData(it) }
        } else {
            showErrorPage(true)
        }
    }

    /**
     * Shows the loading dialog whatever the flag is; finishedRequest dismisses it.
     */
    override fun prepareRequest(setLoadingViewStatus: Boolean) {
        showLoadingDialog()
    }


    private fun requestDetails() {
        detailsPresenter.queryRecord(mapOf("recordId" to recordId))
    }


    private fun getStatusColor(status: String?): Int {
        return when (status) {
            "PENDING" -> resources.getColor(R.color.pending_status)
            "SUCCESS" -> resources.getColor(R.color.success_status)
            "FAILURE" -> resources.getColor(R.color.fail_status)
            else -> {
                Color.TRANSPARENT
            }
        }
    }

    /**
     * PENDING shows the expiry date and zone through the status_pending format, SUCCESS shows the
     * authorization time, and FAILURE labels the expiry date as the expired time. Any other status
     * leaves the row empty.
     */
    private fun getStatusText(approvalData: ApprovalData): String {
        return when (resultStatus) {
            "PENDING" -> String.format(
                getString(R.string.status_pending),
                approvalData.expiryDate,
                approvalData.zone
            )

            "SUCCESS" -> formatDateLabel(
                R.string.str_txn_authorization_time,
                approvalData.authorizationTime,
                approvalData.zone
            )

            "FAILURE" -> formatDateLabel(
                R.string.str_txn_expired_time,
                approvalData.expiryDate,
                approvalData.zone
            )

            else -> {
                ""
            }
        }
    }

    private fun formatLabel(@StringRes label: Int, value: String?): String {
        // For example, a label "Hotel" with value "Sea View" gives "Hotel: Sea View", and a null
        // value prints as "null".
        return String.format("%s: %s", getString(label), value)
    }

    private fun formatDateLabel(@StringRes label: Int, date: String?, zone: String?): String {
        // For example, a label "Start", time "10:00" and zone "UTC+8" give "Start: 10:00 UTC+8".
        return String.format("%s: %s %s", getString(label), date, zone)
    }
}
