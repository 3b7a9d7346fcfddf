/*
 * Shows the user's nominee list and works in one of two modes, picked by whether the sticky
 * FamilyListEvent carried data: a list mode for managing nominees and a select mode that returns
 * one chosen nominee or the user. Clicks and dialogs call NomineePresenter, and its results come
 * back through the NomineeView callbacks here, which fill the adapter, enable or disable the add
 * button and show outcome dialogs. A successful update posts FamilyNotifyEvent, which this screen
 * also receives and answers by fetching the list again. Going to editing or to the select-mode
 * list first runs VerifyManager.verifyInitiative, and every verification outcome continues the
 * same way.
 */
package com.selvivan.business.account.family.list

import app.analytics.FamilyMembershipTracking
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvivan.R
import com.selvivan.business.account.family.add.NomineeAddActivity
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.business.account.family.edit.NomineeEditActivity
import com.selvivan.business.account.family.edit.NomineeEditEvent
import com.selvivan.business.account.family.list.event.FamilyListEvent
import com.selvivan.business.account.family.list.event.FamilySelectEvent
import com.selvivan.business.account.verify.VerifyManager
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.view.BGATitleBar
import org.greenrobot.eventbus.Subscribe
import family.FamilyNotifyEvent
import invite.InviteChannelDialog
import app.nominee2.NomineePresenter
import app.nominee2.NomineeView
import app.nominee2.formatLabel
import app.nominee2.maskLastFour
import org.greenrobot.eventbus.ThreadMode
import dialog.TipsDialog

@Route(path = "/business/SelectNomineeList")
class FamilyListActivity : BaseMvpActivity(), NomineeView {

    @BindView(R.id.market_title_bar) lateinit var mTitleBar: BGATitleBar
    @BindView(R.id.fl_add) lateinit var mBtnFamilyAdd: Button
    @BindView(R.id.rv_list) lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.tv_family_empty) lateinit var mTvFamilyEmpty: TextView

    /**
     * Header built by ensureHeaderView for list mode; the select-mode header in initView is a
     * separate local view and never stored here.
     */
    private var headerView: View? = null
    /**
     * Set by onConfigLoaded and passed to NomineeAddActivity as "add_max"; it stays 0 until config
     * arrives.
     */
    private var maxAddCount = 0
    private lateinit var adapter: FamilyListAdapter

    /**
     * Set for one second after each add-button tap so a double tap does not start verification or
     * the add screen twice.
     */
    private var clickLocked = false

    /**
     * Parsed once from the select request's JSON and read from UI callbacks only, so no locking is
     * used; it holds the ids already chosen, with "self" standing for the user, and the user as
     * member.
     */
    private val selectedBeanLazy = lazy(LazyThreadSafetyMode.NONE) {
        JsonUtils.fromJson(event?.data, NomineeSelectedBean::class.java)
    }
    /**
     * Created once and reused; handleItemChildClick replaces its button listener on every tap so
     * confirming deletes the nominee that was tapped last.
     */
    private val deleteDialogLazy = lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, null, getString(R.string.family_delete), getString(R.string.base_cancel), getString(R.string.family_content_delete))
    }
    private val notifyDialogLazy = lazy(LazyThreadSafetyMode.NONE) { InviteChannelDialog(this) }
    private val limitDialogLazy = lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, getString(R.string.family_send_invite), null, getString(R.string.base_sure), getString(R.string.family_send_contains_credit_card), true)
    }
    /**
     * Closing the success notice fetches the list again, so a sent invite is reflected in the
     * list.
     */
    private val noticeDialogLazy = lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, getString(R.string.family_send_send), getString(R.string.base_ok), null, getString(R.string.family_send_success), true).apply {
            setOnDismissListener { refreshList() }
        }
    }

    /**
     * Both bypass and result open the select-mode list, whatever result code verification returns.
     */
    private val fetchListener = object : VerifyManager.VerifyResultAdapter() {
        override fun onBypass(data: String) = startSelfForSelect()
        override fun onResult(result: Int, validateCode: String?, validateId: String?) = startSelfForSelect()
    }

    private val editListener = object : VerifyManager.VerifyResultAdapter() {
        override fun onBypass(data: String) = openNomineeEdit()
        override fun onResult(result: Int, validateCode: String?, validateId: String?) = openNomineeEdit()
    }

    private val presenter = NomineePresenter(this)

    override fun createPresenter(): IPresenter<*> = presenter

    /**
     * Sticky, so a FamilyListEvent posted before this screen subscribed is still delivered; its
     * data decides select mode for initView, initEvent, clickView and onNomineesFetched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(event: FamilyListEvent) {
        this.event = event
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_family_list)
    }

    override fun initData() {
        refreshList()
    }

    override fun initView() {
        // Select mode is on when the event carries non-empty data; a missing event or empty data
        // means list mode.
        val isSelectMode = !event?.data.isNullOrEmpty()
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = FamilyListAdapter(isSelectMode)

        if (isSelectMode) {
            mTitleBar.setTitleText(R.string.select)
            val headerView = layoutInflater.inflate(R.layout.item_brazil_header, null)
            val cb = headerView.findViewById<CheckBox>(R.id.item_header_cb)!!
            val tvNote = headerView.findViewById<TextView>(R.id.item_header_tv_note)!!
            // If the user is already among the selected entries, the header is dimmed and
            // pre-checked, and onSelfClick ignores taps on it.
            if (selectedBeanLazy.value.selected?.contains("self") == true) {
                cb.alpha = 0.5f
                tvNote.setTextColor(ContextCompat.getColor(this, R.color.grayed_out_color))
                cb.isChecked = true
            } else {
                cb.alpha = 1f
                tvNote.setTextColor(ContextCompat.getColor(this, R.color.color_111111))
            }
            tvNote.text = selectedBeanLazy.value.member?.name
            headerView.findViewById<View>(R.id.item_header_layout)!!.setOnClickListener { onSelfClick(it) }
            adapter.addHeaderView(headerView)
            mTvFamilyEmpty.setText(R.string.family_search_nominees)
            mBtnFamilyAdd.setText(R.string.family_nominee_select)
            mBtnFamilyAdd.isEnabled = true

            FamilyMembershipTracking.trackRedeemForPageView()
        } else {
            FamilyMembershipTracking.trackFamilyMembershipListView()
        }
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = layoutManager
    }

    /**
     * Item clicks are registered only in select mode, so in list mode a row reacts only to its
     * child views.
     */
    override fun initEvent() {
        mTitleBar.setTitleBarListener(object : BGATitleBar.TitleBarListener2() {
            override fun onLeftClick() = onBackPressed()
        })
        adapter.setOnItemChildClickListener { a, v, p -> handleItemChildClick(a, v, p) }
        if (!event?.data.isNullOrEmpty()) {
            adapter.setOnItemClickListener { a, v, p -> handleItemClick(a, v, p) }
        }
    }

    @OnClick(R.id.fl_add)
    fun clickView(view: View) {
        if (view.id == R.id.fl_add) {
            // Ignore repeated taps for one second
            if (clickLocked) return
            clickLocked = true
            mBtnFamilyAdd.postDelayed({ clickLocked = false }, 1000L)
            // In select mode the button opens the nominee list for picking after verification
            // instead of the add screen.
            if (!event?.data.isNullOrEmpty()) {
                VerifyManager.getInstance().verifyInitiative("fetchNominees(query)", 1, fetchListener)
                FamilyMembershipTracking.trackEditListClick()
                return
            }
            val intent = Intent(this, NomineeAddActivity::class.java)
            intent.putExtra("add_max", maxAddCount)
            startActivity(intent)
            FamilyMembershipTracking.trackAddNomineeClick()
        }
    }

    private fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Casts the bound adapter's row; position is a data index here, not counting the header.
        val bean = this.adapter.data[position] as FamilyData
        when (view.id) {
            R.id.view_card_border -> {
                TipsDialog(this).setCancelableOutside(false).setContent(bean.iconTips ?: "").show()
                FamilyMembershipTracking.trackStatusInfoClick()
            }
            R.id.ll_family_delete -> {
                // The shown check stops a second listener and show call while the dialog is
                // already up.
                if (!deleteDialogLazy.value.isShowing) {
                    deleteDialogLazy.value.setButtonListener(object : MessageDialog.ButtonListener() {
                        override fun onConfirm() {
                            // The delete request is sent with status "DEL"; a "SUCCESS" reply ends
                            // in a list refresh through onNomineesUpdated.
                            presenter.updateNominees(mapOf("status" to "DEL", "nomineesId" to bean.nomineesId))
                        }
                    })
                    deleteDialogLazy.value.show()
                    FamilyMembershipTracking.trackDeleteClick()
                }
            }
            R.id.ll_family_edit -> {
                // The row is posted as a sticky event before verification so it is already waiting
                // when NomineeEditActivity starts.
                EventBusUtils.postSticky(NomineeEditEvent(JsonUtils.gson().toJson(bean)))
                VerifyManager.getInstance().verifyInitiative("gcNomineesService.updateGCNominees(gcNomineesQuery)", 1, editListener)
            }
            R.id.ll_family_add_phone -> {
                // Despite its name, the value is true only when the nominee has no phone and no
                // email, so there is no channel to invite on and the limit dialog is shown
                // instead.
                val hasEmail = bean.phone == null && bean.email.isNullOrEmpty()
                if (hasEmail) {
                    if (!limitDialogLazy.value.isShowing) {
                        limitDialogLazy.value.show()
                    }
                    return
                }
                if (!notifyDialogLazy.value.isShowing) {
                    // Listeners are registered again each time so SMS or email goes to the nominee
                    // tapped now.
                    notifyDialogLazy.value.registerListener {
                        onSms { sendSmsNotify(bean) }
                        onEmail { sendEmailNotify(bean) }
                    }
                    notifyDialogLazy.value.setEmail(bean.email)
                        .setPhone(bean.phone?.areaCode, bean.phone?.number ?: null).show()
                    FamilyMembershipTracking.trackInviteClick()
                }
            }
            R.id.tv_family_member_number_open -> {
                // The icon shows the state after the tap: when the number is visible now (eyeOpen
                // true), the closed-eye icon and the masked number are shown.
                val eyeIcon = ContextCompat.getDrawable(this, if (bean.eyeOpen) R.drawable.ic_eye_closed else R.drawable.ic_eye_open)
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                eyeIcon?.setBounds(0, 0, eyeIcon.minimumWidth, eyeIcon.minimumHeight)
                if (view is TextView) {
                    view.setCompoundDrawables(null, null, eyeIcon, null)
                    if (bean.eyeOpen) {
                        view.text = formatLabel(getString(R.string.family_idNo_colon), maskLastFour(bean.nomineeMemberNo))
                    } else {
                        view.text = formatLabel(getString(R.string.family_idNo_colon), bean.nomineeMemberNo ?: "")
                    }
                }
                // The flag flips after the text update, so the tracked value is the new visibility
                // state.
                bean.eyeOpen = !bean.eyeOpen
                FamilyMembershipTracking.trackShowIdToggle(bean.eyeOpen)
            }
        }
    }

    private fun sendSmsNotify(bean: FamilyData) {
        presenter.registerNotify(mapOf("nomineeId" to bean.nomineesId, "notifyType" to "Sms"))
        FamilyMembershipTracking.trackSendInviteClick()
    }

    private fun sendEmailNotify(bean: FamilyData) {
        presenter.registerNotify(mapOf("nomineeId" to bean.nomineesId, "notifyType" to "Email"))
        FamilyMembershipTracking.trackSendInviteClick()
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = this.adapter.data[position] as FamilyData
        // Rows already selected or marked unselectable are checked in onNomineesFetched, so they
        // can't be picked again.
        if (bean.isChecked) return
        // Any missing ID number, first name, last name or relationship blocks selection;
        // confirming the dialog opens the select-mode list, where nominees can be edited.
        val missingInfo = bean.nomineeMemberNo.isNullOrEmpty()
                || bean.firstName.isNullOrEmpty()
                || bean.lastName.isNullOrEmpty()
                || bean.relationship.isNullOrEmpty()
        if (missingInfo) {
            val dialog = MessageDialog(this, null, getString(R.string.family_update_nominee), getString(R.string.base_cancel), getString(R.string.family_complete_nominee_info))
            dialog.setButtonListener(object : MessageDialog.ButtonListener() {
                override fun onConfirm() = startSelfForSelect()
            })
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            return
        }
        // getViewByPosition counts header rows, so the data index is offset; with one header, data
        // row 2 is at adapter position 3.
        val itemView = this.adapter.getViewByPosition(mRecyclerView, position + this.adapter.headerLayoutCount, R.id.ckb_selected)
        (itemView as CheckBox).isChecked = true
        selectItem(bean)
        FamilyMembershipTracking.trackNomineeRedeemClick()
    }

    private fun onSelfClick(view: View) {
        // Does nothing when the user is already selected; otherwise returns the member object,
        // which may be null.
        if (selectedBeanLazy.value.selected?.contains("self") == true) return
        selectItem(selectedBeanLazy.value.member)
    }

    override fun onConfigLoaded(data: FamilyConfigData) {
        // The header with limits is only added when there is at least one nominee.
        if (!adapter.data.isEmpty()) {
            ensureHeaderView()
            val tvEditInfo = headerView!!.findViewById<TextView>(R.id.tv_navigate_for_more)!!
            tvEditInfo.visibility = View.VISIBLE
            tvEditInfo.text = String.format(getString(R.string.family_nominee_text), data.nomineeAddMaxCount, data.dayOfFrozen)
        }
        // Example: max 5 and 2 added give 3 remaining; per-profile limit 4 with 3 listed gives 1,
        // so maxAddCount is 1 and the button is enabled. A zero or negative result disables it.
        val remaining = data.nomineeAddMaxCount - data.nomineeAddCount
        val maxPerProfile = data.nomineeMaxCountPerProfile
        maxAddCount = minOf(remaining, maxPerProfile - adapter.data.size)
        mBtnFamilyAdd.isEnabled = maxAddCount > 0
    }

    override fun onNomineesUpdated(data: NomineeStatusData) {
        // Success posts FamilyNotifyEvent(true), which onNotifyEvent here turns into a list fetch;
        // any other code shows the server's error message.
        if ("SUCCESS" == data.statusCode) {
            EventBusUtils.post(FamilyNotifyEvent(true))
            return
        } else {
            MessageDialog(this, null, getString(R.string.base_ok), null, data.errorMessage).show()
        }
    }

    private fun ensureHeaderView() {
        // Adds the header at most once, then scrolls to the top so it is visible.
        if (headerView == null) {
            headerView = layoutInflater.inflate(R.layout.headerview_family_list, null)
            adapter.addHeaderView(headerView)
            mRecyclerView.scrollToPosition(0)
        }
    }

    private fun startSelfForSelect() {
        // Removing the sticky request first keeps the new instance's handleEvent from receiving
        // it, so that instance is not handed this selection request.
        EventBusUtils.removeStickyEvent(FamilyListEvent::class.java)
        val intent = Intent(this, FamilyListActivity::class.java)
        intent.putExtra("from_select", true)
        startActivity(intent)
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onNomineesFetched(data: List<FamilyData>?) {
        val isSelectMode = !event?.data.isNullOrEmpty()
        // A null or empty result clears the adapter and shows the empty text instead of the list.
        if (data.isNullOrEmpty()) {
            adapter.setNewData(null)
            mRecyclerView.visibility = View.GONE
            mTvFamilyEmpty.visibility = View.VISIBLE
        } else {
            if (isSelectMode) {
                // Already selected or unselectable nominees are shown as checked
                for (item in data) {
                    item.isChecked = selectedBeanLazy.value.selected?.contains(item.nomineesId) == true || !item.selectable
                }
            }
            adapter.setNewData(data)
            mRecyclerView.visibility = View.VISIBLE
            mTvFamilyEmpty.visibility = View.GONE
        }
        mBtnFamilyAdd.visibility = View.VISIBLE
        // Limits and the add count are fetched only in list mode; select mode keeps the add button
        // enabled from initView.
        if (!isSelectMode) {
            presenter.fetchConfig()
        }
    }

    override fun onRegisterNotified(data: NomineeStatusData) {
        // The invite dialog is closed before any outcome dialog so the two never stack.
        val dialog = notifyDialogLazy.value
        if (dialog.isShowing) dialog.dismiss()
        when (data.statusCode) {
            "SUCCESS" -> {
                if (!noticeDialogLazy.value.isShowing) {
                    noticeDialogLazy.value.show()
                }
            }
            "MAX_TIME" -> {
                MessageDialog(this, getString(R.string.base_invite_dialog_title), getString(R.string.base_ok), null, data.errorMessage, true).show()
            }
            else -> {
                MessageDialog(this, getString(R.string.base_invite_dialog_title), getString(R.string.base_ok), null, getString(R.string.base_error_message), true).show()
            }
        }
    }

    override fun onConfigFailed() {
        // Without config the header is still added, but its limit text is never filled in.
        if (!adapter.data.isEmpty()) {
            ensureHeaderView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyEvent(notifyEvent: FamilyNotifyEvent?) {
        if (notifyEvent != null && notifyEvent.isRefresh) {
            refreshList()
        }
    }

    /**
     * A loading dialog is shown for every request, whatever showLoading says.
     */
    override fun prepareRequest(showLoading: Boolean) = showLoadingDialog()

    override fun finishedRequest() = dismissLoadingDialog()

    /**
     * The chosen entry is handed back twice, as the activity result extra "select_item" and as a
     * FamilySelectEvent, both with the same JSON, before the screen closes.
     */
    private fun selectItem(bean: FamilyData?) {
        val intent = Intent()
        val json = JsonUtils.gson().toJson(bean)
        intent.putExtra("select_item", json)
        setResult(Activity.RESULT_OK, intent)
        EventBusUtils.post(FamilySelectEvent(json))
        finish()
    }

    private fun openNomineeEdit() {
        val intent = Intent(this, NomineeEditActivity::class.java)
        // Forwards this screen's own "from_select" extra, which is true only when it was opened by
        // startSelfForSelect.
        intent.putExtra("from_select", getIntent().getBooleanExtra("from_select", false))
        startActivity(intent)
        FamilyMembershipTracking.trackEditClick()
    }

    /**
     * The presenter's result comes back through onNomineesFetched.
     */
    private fun refreshList() {
        presenter.fetchNominees(true)
    }
}
