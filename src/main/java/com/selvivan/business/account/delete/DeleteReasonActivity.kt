/*
 * Shows the account-deletion reason screen. initData parses the JSON from a sticky
 * DeleteReasonEvent into a list made of a title row and the top-level reasons. Picking a top-level
 * reason swaps in its child reasons below a second title row. firstChildIndex marks where that
 * child section starts and is shared by the click handler, uncheckRange and removeChildRange. The
 * confirm button sends the checked codes through DeleteAccountPresenter. A COMMITTED result, or a
 * state other than UNCOMMITTED on load, ends in a tips dialog that closes the screen with
 * RESULT_OK.
 */
package com.selvivan.business.account.delete

import app.analytics.AccountTracking
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selvivan.R
import com.selvivan.business.account.delete.adapter.DeleteReasonAdapter
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.view.BGATitleBar
import deleteaccount.DeleteAccountPresenter
import deleteaccount.DeleteAccountView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeleteReasonActivity : BaseMvpActivity(), DeleteAccountView {

    @BindView(R.id.titleBar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.recyclerViewDr)
    lateinit var mRecyclerViewDr: RecyclerView

    @BindView(R.id.btnDrSure)
    lateinit var mBtnDrSure: Button

    private lateinit var mAdapter: DeleteReasonAdapter

    // 列表头部的提示文字
    private lateinit var mTvDrWarning: TextView

    // 未选择子理由时显示的提示
    private lateinit var mTvFdrFoot: TextView

    /**
     * Index in mAdapter.data where the child section (divider title plus children) begins. It
     * equals the title row plus the top-level reasons, e.g. 4 for three reasons, and stays -1 when
     * no list is loaded.
     */
    private var firstChildIndex = -1 // 记录第一个子理由项索引

    /**
     * The same instance is returned by createPresenter, so the framework and submitCheckedReasons
     * share one presenter.
     */
    private val deleteAccountPresenter = DeleteAccountPresenter(this)

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun prepareRequest(showLoading: Boolean) {
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun onSubmitMessage(message: String?, data: DeleteGcData) {
    }

    /**
     * Codes come from every checked reason, parent and child alike, in list order, so parent A
     * with child A2 gives "A-A2".
     */
    override fun onSubmitResult(data: DeleteGcData) {
        if ("COMMITTED" == data.processState) {

            val checkedReasonCodes: MutableList<String> = ArrayList()
            for (i in 0 until mAdapter.data.size) {
                val parentItem = mAdapter.data[i]
                if (parentItem is DeleteReasonBean && parentItem.isChecked) {
                    parentItem.code?.let { checkedReasonCodes.add(it) }
                }
            }
            AccountTracking.trackTerminationSubmit(checkedReasonCodes.joinToString("-"))

            showApplyTipsDialog(data)
        }
    }

    /**
     * Sticky delivery hands over the last posted DeleteReasonEvent when this activity registers,
     * and initData later reads it from event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(event: DeleteReasonEvent) {
        this.event = event
    }

    override fun initToolbar() {
        setContentView(R.layout.act_delete_reason)
    }


    override fun createPresenter(): IPresenter<*> {
        return deleteAccountPresenter
    }

    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mAdapter = DeleteReasonAdapter()
        mRecyclerViewDr.apply {
            adapter = mAdapter
            layoutManager = linearLayoutManager
        }

        // Adding header and footer views shifts every adapter position by headerLayoutCount
        // relative to mAdapter.data, which is why each notify call adds it.
        val inflateView = layoutInflater.inflate(R.layout.item_dr_header, null)
        mTvDrWarning = inflateView.findViewById(R.id.warningText)
        mAdapter.addHeaderView(inflateView)

        // This footer hint is shown by submitCheckedReasons when a required child reason is
        // missing, and hidden once a child is clicked.
        mTvFdrFoot = layoutInflater.inflate(R.layout.item_dr_footer, null) as TextView
        mAdapter.addFooterView(mTvFdrFoot)

        AccountTracking.trackDeleteReasonPage()
    }



    override fun initData() {
        val data = event.data
        // An empty payload, a parse result of null or a status other than 0 leaves the screen as
        // the layout sets it.
        if (data.isNullOrEmpty()) return
        val reasonSelect = JsonUtils.fromJson(event.data, DeleteGcBean::class.java)
        reasonSelect?:return
        if (reasonSelect.status == 0){
            reasonSelect.data?.let {
                // Only UNCOMMITTED fills the list. Any other state goes straight to the tips
                // dialog, which finishes the screen.
                if ("UNCOMMITTED" == it.processState){
                    mRecyclerViewDr.visibility = View.VISIBLE
                    mBtnDrSure.visibility = View.VISIBLE
                    mTvDrWarning.setText(it.deleteAccountRemindTips)
                    it.deleteAccountReasonResponses?.let { responses ->
                        if (responses.isNotEmpty()){
                            val addPartList = ArrayList<MultiItemEntity>()
                            val header = DeleteReasonHeadBean(getString(R.string.delete_dr_title_1))
                            addPartList.add(header)
                            addPartList.addAll(responses)
                            // For three top-level reasons the list is [title, r1, r2, r3], so
                            // children will start at index 4.
                            firstChildIndex = addPartList.size
                            mAdapter.setNewData(addPartList)
                        }
                    }
                } else showApplyTipsDialog(it)
            }
        }
    }

    private fun showApplyTipsDialog(deleteGcData:DeleteGcData) {
        val deleteTipsDialog = MessageDialog(
            this,
            null,
            getString(R.string.delete_tips_title),
            null,
            deleteGcData.applySuccessTips ?: "",
        )
        // Every dismissal reports RESULT_OK and finishes, so the screen closes once the tips are
        // acknowledged.
        deleteTipsDialog.setOnDismissListener { setResult(Activity.RESULT_OK); finish()}
        deleteTipsDialog.setCanceledOnTouchOutside(false)
        deleteTipsDialog.show()
    }


    override fun initEvent() {
        mTitleBar.setTitleBarListener(object : BGATitleBar.TitleBarListener2() {
            override fun onClickLeft() {
                onBackPressedDispatcher.onBackPressed()
            }
        })

        mAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val items = mAdapter.data
            // position is used as an index into mAdapter.data, and headerLayoutCount is added only
            // when notifying the adapter.
            val item = items[position]
            // 只处理理由项（类型 200）
            if (item.itemType == 200) {
                val parentItem = item as DeleteReasonBean
                // Re-clicking a checked item does nothing, so the child section is not rebuilt.
                if (parentItem.isChecked) return@setOnItemClickListener

                // Indexes before firstChildIndex are the title row and the top-level reasons, and
                // the uncheck range starts at 1 to skip that title.
                if (position < firstChildIndex) {
                    // 点击了一级理由：取消其它一级理由的选中，移除已有的子理由，再添加该理由的子理由
                    uncheckRange(1 until firstChildIndex, items)
                    removeChildRange(items)

                    // 动态添加子项（带分割线标题）
                    val childItem = parentItem.childItem
                    if (!childItem.isNullOrEmpty()) {
                        val oldSize = items.size
                        val divider = DeleteReasonHeadBean(getString(R.string.delete_dr_title_2))
                        items.add(divider)
                        // These are the same objects as parentItem.childItem. Resetting them
                        // clears an earlier pick, and the checks set on them later are what
                        // submitCheckedReasons sees through childItem.
                        childItem.forEach { it.isChecked = false }
                        items.addAll(childItem)
                        // The count is the children plus the divider. For example, two children
                        // grow the list from 4 to 7, inserting 3 rows at firstChildIndex.
                        mAdapter.notifyItemRangeInserted(firstChildIndex + mAdapter.headerLayoutCount, items.size - oldSize)
                    }
                } else {
                    // 点击了子理由：隐藏 footer 提示，并取消其它子理由的选中
                    mTvFdrFoot.visibility = View.GONE
                    // Starts one past firstChildIndex to skip the divider title.
                    uncheckRange(firstChildIndex + 1 until mAdapter.data.size, items)
                }

                // 更新当前点击项选中状态
                parentItem.isChecked = true
                mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
                // Any pick enables confirm. Whether a required child was chosen is checked only at
                // submit.
                mBtnDrSure.isEnabled = true
            }
        }
    }

    /** 取消选中范围内的所有项 */
    private fun uncheckRange(range: IntRange, list: List<MultiItemEntity>) {
        range.forEach { idx ->
            (list[idx] as? DeleteReasonBean)?.let {
                if (it.isChecked) {
                    it.isChecked = false
                    // Only items whose state flips are redrawn.
                    mAdapter.notifyItemChanged(idx + mAdapter.headerLayoutCount)
                }
            }
        }
    }

    /** 从指定位置开始，移除所有子理由项 */
    private fun removeChildRange(list: MutableList<MultiItemEntity>) {
        // Does nothing when no child section exists, i.e. when the size equals firstChildIndex.
        if (list.size > firstChildIndex) {
            // subList is a view, so clearing it removes the rows from mAdapter.data itself.
            val rangeList = list.subList(firstChildIndex, list.size)
            val removeCount = rangeList.size
            rangeList.clear()
            mAdapter.notifyItemRangeRemoved(firstChildIndex + mAdapter.headerLayoutCount, removeCount)
        }
    }

    @OnClick(R.id.btnDrSure)
    fun clickView(view: View) {
        when (view.id) {
            R.id.btnDrSure -> {
                submitCheckedReasons()
            }
        }
    }


    /** 校验子理由是否已选择，并提交选中的理由 */
    private fun submitCheckedReasons() {

        val checkedReasonCodes: MutableList<String> = ArrayList()
        val items = mAdapter.data
        items.forEach { item ->
            if (item is DeleteReasonBean && item.isChecked) {
                val children = item.childItem
                // A checked reason with children needs one checked child. Otherwise the footer
                // hint appears and nothing is sent. A checked child with no childItem of its own
                // passes, so parent and child codes both land in the list.
                if (children.isNullOrEmpty() || children.any { it.isChecked }) {
                    item.code?.let { checkedReasonCodes.add(it) }
                } else {
                    mTvFdrFoot.visibility = View.VISIBLE
                    return
                }
            }
        }
        val reasonList = checkedReasonCodes.joinToString(separator = "-")
        deleteAccountPresenter.submitDeleteReason(mapOf("logoutCauseCode" to reasonList))
    }


}
