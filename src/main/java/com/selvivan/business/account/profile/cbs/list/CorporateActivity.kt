/*
 * Shows the user's corporate email list and routes each row action. initData asks the presenter
 * for the list, and the presenter answers through showCorporateList, which switches between the
 * empty view and the RecyclerView. Bind, extend and reactive open CbsEmailActivity with a type
 * extra, and a successful CbsEmailEvent on the event bus requests the list again. Delete goes
 * through a confirm dialog whose callback sends a DELETE query, and showEmailData reloads the list
 * when the result code is SUCCESS.
 */
package com.selvivan.business.account.profile.cbs.list

import com.selvivan.R
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import app.analytics.CorporateInfoAnalytics
import app.profile.corporate.CorporateEmailPresenter
import app.profile.corporate.CorporateEmailView
import cbs.CbsEmailEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.business.account.profile.cbs.bind.CbsEmailActivity
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.BGATitleBar
import org.greenrobot.eventbus.Subscribe

@Route(path = "/business/CorporateList")
class CorporateActivity : BaseMvpActivity(), CorporateEmailView {

    /**
     * Created with this activity as its view and returned from createPresenter, so the base class
     * works with the same instance whose callbacks land here.
     */
    private val presenter: CorporateEmailPresenter = CorporateEmailPresenter(this)
    /**
     * Lazy without locking; it is built on the first delete tap, read only inside the row click
     * listener, and reused, with its listener swapped for each row.
     */
    private val deleteDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) { createDeleteDialog() }

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.btn_corporate_add)
    lateinit var mBtnCorporateAdd: View
    @BindView(R.id.tvCorporateEmpty)
    lateinit var mTvCorporateEmpty: View
    @BindView(R.id.toolBar)
    lateinit var mTitleBar: BGATitleBar

    /**
     * Assigned in initView and read in initEvent, so initView must run first or the lateinit
     * access throws.
     */
    private lateinit var adapter: CorporateAdapter

    /**
     * Holds the row's email captured at tap time; the DELETE query uses that address, and its
     * answer comes back through showEmailData.
     */
    private class DeleteConfirmCallback(
        private val activity: CorporateActivity,
        private val email: CorporateEmail
    ) : MessageDialog.ButtonListener() {

        override fun onConfirm() {
            activity.presenter.sendQuery(mapOf(
                "type" to "DELETE",
                "email" to email.email
            ))
        }
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_corporate)
    }

    override fun createPresenter(): IPresenter<*> = presenter

    /**
     * The type names the action (BIND, EXTEND or REACTIVE here); email stays null for BIND, so a
     * null extra is put.
     */
    fun openCbsEmail(type: String, email: String? = null) {
        val i = Intent(this, CbsEmailActivity::class.java)
        i.putExtra("type", type)
        i.putExtra("email", email)
        startActivity(i)
    }

    @OnClick(R.id.btn_corporate_add)
    fun clickView(view: View) {
        // Only the add button is bound here, so the when has a single branch.
        when (view.id) {
            R.id.btn_corporate_add -> openCbsEmail("BIND")
        }
    }

    override fun initData() {
        presenter.refreshCorporateList()
        CorporateInfoAnalytics.trackCorInfoPage()
    }

    override fun initEvent() {
        mTitleBar.leftCtv.setOnClickListener {
            onBackPressed()
        }

        // Child clicks come from the views the adapter registers with addOnClickListener; position
        // indexes the adapter's current data.
        adapter.setOnItemChildClickListener { _, view, position ->
            val email = adapter.data[position]
            when (view.id) {
                R.id.tvExtend -> openCbsEmail("EXTEND", email.email)
                R.id.tvReactive -> openCbsEmail("REACTIVE", email.email)
                R.id.tvDelete -> {
                    // While the dialog is open the listener is not replaced, so a second tap
                    // cannot retarget a pending confirm to another row.
                    if (!deleteDialog.isShowing) {
                        deleteDialog.setListener(DeleteConfirmCallback(this, email))
                        deleteDialog.show()
                    }
                }
            }
        }
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        adapter = CorporateAdapter()
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = layoutManager
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Delivered only because isEventBusEnabled returns true; a null or unsuccessful event changes
     * nothing.
     */
    @Subscribe
    fun onEvent(event: CbsEmailEvent?) {
        if (event != null && event.success)
            presenter.refreshCorporateList()
    }

    override fun prepareRequest(loading: Boolean) {
        showLoadingDialog()
    }

    /**
     * A failed request closes the screen instead of leaving an empty or stale list.
     */
    override fun onRequestFailed() {
        onBackPressed()
    }

    override fun showEmailData(data: CbsEmailData) {
        // Only an exact "SUCCESS" code reloads; any other code, null included, shows the message,
        // or an empty toast when the message is null.
        if ("SUCCESS" == data.resultCode) {
            presenter.refreshCorporateList()
        } else {
            ToastUtils.showShort(data.resultMessage ?: "")
        }
    }

    override fun showCorporateList(data: CorporateListData) {
        dismissLoadingDialog()
        // Null and empty lists both show the empty view; the adapter is not updated then, so it
        // keeps its earlier rows while hidden.
        if (data.corporateEmailList.isNullOrEmpty()) {
            mTvCorporateEmpty.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
        } else {
            mTvCorporateEmpty.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            adapter.setNewData(data.corporateEmailList)
        }
    }

    /**
     * All text comes from string resources; the trailing true is passed straight through to
     * MessageDialog.
     */
    private fun createDeleteDialog(): MessageDialog = MessageDialog(
        this, getString(R.string.corporate_delete_title),
        getString(R.string.delete),
        getString(R.string.cancel), getString(R.string.corporate_delete_message),
        true)
}
