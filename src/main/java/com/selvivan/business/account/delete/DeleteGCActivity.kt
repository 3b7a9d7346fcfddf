/*
 * Drives the account-deletion status screen. Loading starts in initData, and the result arrives in
 * onDeleteGcLoaded, which saves the request id and shows either the uncommitted group or the
 * committed group. From the uncommitted view, "delete now" passes the saved id on and opens the
 * reason screen with request code 1801. A successful return from that screen reloads the state.
 * prepareRequest and finishedRequest show and hide a loading dialog around each request.
 */
package com.selvivan.business.account.delete

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import butterknife.BindView
import butterknife.OnClick
import com.selvivan.R
import app.analytics.AccountTracking
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.view.BGATitleBar
import deletegc.DeleteGcPresenter
import deletegc.DeleteGcView

class DeleteGCActivity : BaseMvpActivity(), DeleteGcView {

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.group_uncommitted)
    lateinit var mGroupUncommitted: Group

    @BindView(R.id.group_committed)
    lateinit var mGroupCommitted: Group

    @BindView(R.id.tv_delete_explain)
    lateinit var mTvDeleteExplain: TextView

    @BindView(R.id.tv_submitted_explain)
    lateinit var mTvSubmittedExplain: TextView

    override fun initToolbar() {
        setContentView(R.layout.activity_gc_delete_query)
    }

    override fun initData() {
        // An empty map sends no query parameters, and the result comes back through
        // onDeleteGcLoaded.
        presenter.loadDeleteGc(emptyMap())
    }

    override fun initEvent() {
        mTitleBar.setDelegate(object : BGATitleBar.Delegate() {
            override fun onClickLeftCtv() {
                // Going through the back dispatcher means any registered back callbacks still run.
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    @OnClick(
        R.id.btn_reserve,
        R.id.btn_delete_now
    )
    fun clickView(view: View) {
        when (view.id) {
            R.id.btn_delete_now -> {
                // The event is sticky so DeleteReasonActivity can receive requestId after it
                // starts. requestId is still null if the load has not finished.
                EventBusUtils.postSticky(DeleteReasonEvent(requestId))
                // This request code must match the check in onActivityResult.
                startPageForResult(DeleteReasonActivity::class.java, 1801)
            }
            R.id.btn_reserve -> {
                // The screen closes first, and the hesitation event is recorded after that.
                finish()
                AccountTracking.trackDeleteAccountHesitate()
            }
        }
    }

    override fun prepareRequest(isShowLoading: Boolean) {
        // isShowLoading is ignored, so the dialog appears for every request.
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Set only by onDeleteGcLoaded and read when the delete button is tapped.
     */
    private var requestId: String? = null

    override fun onDeleteGcLoaded(requestId: String?, data: DeleteGcData) {
        this.requestId = requestId
        // Any other processState, including null, falls through to the committed view.
        if("UNCOMMITTED" == data.processState) {
            mGroupUncommitted.visibility = View.VISIBLE
            mGroupCommitted.visibility = View.GONE
            mTvDeleteExplain.text = data.notes.orEmpty()
            AccountTracking.trackDeleteAccountPage()
        } else {
            showPendingTips(data.pendingProcessTips)
        }

    }

    /**
     * Hides the uncommitted group and shows the submitted group with tips, or empty text when tips
     * is null.
     */
    private fun showPendingTips(tips: String?) {
        mGroupUncommitted.visibility = View.GONE
        mGroupCommitted.visibility = View.VISIBLE
        mTvSubmittedExplain.text = tips.orEmpty()
        AccountTracking.trackDeleteAccountSuccessPage()
    }

    override fun onDeleteGcSubmitted(data: DeleteGcData) {

    }

    /**
     * Created during construction, so it exists before initData runs, and createPresenter returns
     * this same instance.
     */
    val presenter = DeleteGcPresenter(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled returns and other request codes leave the displayed state unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == 1801) {
            // 提交申请后刷新状态
            if(this::mTvSubmittedExplain.isInitialized) {
                // Reloads only once the bound views exist, so onDeleteGcLoaded never touches an
                // uninitialized lateinit.
                initData()
            }
        }
    }
}
