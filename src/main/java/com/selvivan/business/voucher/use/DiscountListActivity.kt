/*
 * Lets the user pick at most one discount voucher for a booking and returns that pick to the
 * caller as an activity result. A sticky EventBus event carries JSON. handleEvent turns it into
 * one flat row list of headings, usable vouchers, an empty-usable placeholder and unusable
 * vouchers. initView then shows either the list or the empty text and hands the list object to
 * DiscountListAdapter. Rows appear only if handleEvent runs before initView, because handleEvent
 * swaps in a new list and does not refresh the adapter. Row taps move the single selection kept in
 * selectedPosition, and the apply button serialises the checked voucher into the result Intent.
 */
package com.selvivan.business.voucher.use

import android.content.Intent
import androidx.annotation.Keep
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selvivan.R
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.view.BGATitleBar
import discountlist.DiscountListPresenter
import discountlist.DiscountListView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Opened through ARouter by this path.
 */
@Route(path = "/business/DiscountVoucherList")
class DiscountListActivity : BaseMvpActivity(), DiscountListView {
    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.recycler)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.discount_empty)
    lateinit var mDiscountEmpty: TextView

    /**
     * Wrapper of the apply button; initView hides it whenever the row list is empty.
     */
    @BindView(R.id.btn_apply)
    lateinit var mApplyBtnContainer: FrameLayout

    private lateinit var mAdapter: DiscountListAdapter

    /**
     * Rows in display order: built by handleEvent, passed to the adapter by showDiscountList, and
     * indexed by selectedPosition when applying.
     */
    private var mDiscountDataList: ArrayList<MultiItemEntity> = ArrayList()

    /**
     * Index of the selected voucher row, or -1 for none. A tap can uncheck that row while the
     * index stays set, which is why clickView also tests isChecked.
     */
    private var selectedPosition = -1

    private val mPresenter: DiscountListPresenter = DiscountListPresenter(this)

    private fun onBackClick(v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Only enabled DiscountBody rows react; headings and the placeholder are ignored. Positions
     * are offset by headerLayoutCount for notifyItemChanged. Example: with row 2 selected, tapping
     * row 3 unchecks 2, checks 3 and sets selectedPosition to 3. Tapping row 3 again only unchecks
     * it.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.data[position]
        if (item is DiscountBody) {
            val discountBody: DiscountBody = item
            if (discountBody.isEnabled) {
                if (selectedPosition == position) {
                    // 包含selected位置item，选中或者取消选中
                    discountBody.isChecked = !discountBody.isChecked
                    mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
                } else {
                    // 不包含，取消选中，设置选中
                    if (selectedPosition != -1) {
                        // Relies on selectedPosition always pointing at a DiscountBody row;
                        // otherwise this cast throws.
                        val selectedItem: DiscountBody = mAdapter.data[selectedPosition] as DiscountBody
                        selectedItem.isChecked = false
                        // 刷新旧位置
                        mAdapter.notifyItemChanged(selectedPosition + mAdapter.headerLayoutCount)
                    }
                    discountBody.isChecked = true
                    selectedPosition = position
                    // 刷新新选中位置
                    mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
                }
            }
        }
    }

    /**
     * Only the detail button is registered for child clicks by the adapter. It opens the detail
     * route for the row's itemOrderId, with noShowButton set to true.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: MultiItemEntity = mAdapter.data[position]
        when (view.id) {
            R.id.discount_item_voucher_detail_btn -> if (item is DiscountBody) {
                val discountBody: DiscountBody = item
                // 查看详情
                ARouter.getInstance()
                    .build("/business/FreeVoucherDetail")
                    .withString(
                        "orderId",
                        discountBody.itemOrderId
                    )
                    .withBoolean(
                        "noShowButton",
                        true
                    ).navigation()
            }
        }
    }

    override fun showDiscountList() {
        mAdapter.setNewData(mDiscountDataList)
    }

    /**
     * mAdapter is created in initView, so initView must run before this.
     */
    override fun initListener() {
        mTitleBar.leftCtv.setOnClickListener { v: View -> onBackClick(v) }
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mAdapter = DiscountListAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = layoutManager
        // mDiscountDataList is filled in handleEvent; without a booking's event it stays empty. An
        // empty list hides the apply button and shows the empty text.
        if (mDiscountDataList.isEmpty()) {
            mApplyBtnContainer.visibility = View.GONE
            mDiscountEmpty.visibility = View.VISIBLE
        } else {
            mApplyBtnContainer.visibility = View.VISIBLE
            mDiscountEmpty.visibility = View.GONE
        }
        showDiscountList()
    }

    override fun initContentView() {
        setContentView(R.layout.activity_discount_list)
    }

    /**
     * Always returns a JSON array of zero or one voucher. Example: selectedPosition 2 with that
     * row still checked gives a one-element array. No selection, or an unchecked row, gives an
     * empty array.
     */
    @OnClick(R.id.btn_apply_inner)
    fun clickView(v: View) {
        when (v.id) {
            R.id.btn_apply_inner -> {
                val intent = Intent()
                val wrapper: MutableList<DiscountBody> = ArrayList()
                if (selectedPosition != -1) {
                    val selectedItem: DiscountBody = mDiscountDataList[selectedPosition] as DiscountBody
                    if (selectedItem.isChecked) {
                        wrapper.add(selectedItem)
                    }
                }
                intent.putExtra("selectedItem", JsonUtils.toJson(
                    wrapper
                ))
                // -1 is Activity.RESULT_OK, so the caller reads the extra even when the array is
                // empty.
                setResult(-1, intent)
                finish()
            }
        }
    }

    /**
     * Turned on because handleEvent subscribes to DiscountListEvent.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun createPresenter(): IPresenter<*> {
        return mPresenter
    }

    /**
     * The booking's vouchers as this screen reads them: the usable ones, the others with their
     * reasons, and the one chosen before.
     */
    @Keep
    data class DiscountVoucherSummary(
        val availableList: List<Available>?,
        val unAvailableList: List<UnAvailable>?,
        val selectedVoucherID: String?
    )

    /**
     * Being sticky, the last posted event is delivered on registration even if it was posted
     * before this screen opened. If the JSON is null or unparseable, or if both lists are null or
     * empty, the rows stay empty. Example: usable A1 and A2 with A2 preselected, plus unusable U1,
     * gives [head, A1, A2, head, U1] with selectedPosition 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleEvent(event: DiscountListEvent?) {
        /**
         * A new list per event, so an earlier event's rows are dropped.
         */
        mDiscountDataList = ArrayList()
        val discountVoucherSummary: DiscountVoucherSummary? = JsonUtils.fromJson(
            event?.responseData,
            DiscountVoucherSummary::class.java
        )
        if (discountVoucherSummary == null) {
            return
        }
        val availableList: List<Available>? = discountVoucherSummary.availableList
        val unAvailableList: List<UnAvailable>? = discountVoucherSummary.unAvailableList
        if (availableList.isNullOrEmpty() && unAvailableList.isNullOrEmpty()) {
            return
        }
        mDiscountDataList.add(DiscountHead(resources.getString(R.string.discount_list_head_available)))
        // 可用优惠券
        if (discountVoucherSummary.availableList.isNullOrEmpty()) {
            mDiscountDataList.add(DiscountUsableEmpty(resources.getString(R.string.discount_list_usable_empty)))
        } else {
            for (item: Available in discountVoucherSummary.availableList) {
                item.isChecked = (item.orderId == discountVoucherSummary.selectedVoucherID)
                item.isEnabled = true
                if (item.isChecked) {
                    // The list size before this add is the index this row will get.
                    selectedPosition = mDiscountDataList.size
                }
                item.name = item.briefName
                // itemOrderId is what the detail button sends as orderId.
                item.itemOrderId = item.orderId
                mDiscountDataList.add(item)
            }
        }
        // 不可用优惠券
        if (!discountVoucherSummary.unAvailableList.isNullOrEmpty()) {
            mDiscountDataList.add(DiscountHead(resources.getString(R.string.discount_list_head_un_available)))
            for (item: UnAvailable in discountVoucherSummary.unAvailableList) {
                item.name = item.briefName
                item.itemOrderId = item.orderId
                mDiscountDataList.add(item)
            }
        }

    }
}
