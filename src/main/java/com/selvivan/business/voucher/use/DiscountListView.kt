/*
 * Shows discount vouchers in two tabs, usable and not usable, where each tab is a ViewPager page
 * holding its own RecyclerView and DiscountListRvAdapter, and sends the chosen voucher to React
 * Native as a "topSelected" event. The init block inflates everything, but both lists stay empty
 * and pageType stays null until bindSummary is called. pageType then decides the title, whether
 * the apply button and divider show, whether usable items can be toggled, and whether each
 * requestLayout also posts a forced re-measure. Tapping a usable item toggles it and clears the
 * other selected item, and the apply button serializes the selected item to JSON.
 */
package com.selvivan.business.voucher.use

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.android.material.tabs.TabLayout
import com.selvivan.R
import com.selvivan.business.voucher.use.adapter.DiscountListRvAdapter
import com.selvivan.business.voucher.use.adapter.DiscountListVpAdapter
import com.selvivan.framework.util.JsonUtils
import booking.BookingType
import com.alibaba.android.arouter.launcher.ARouter

class DiscountListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var titleText: TextView
    private lateinit var tabLayoutDl: TabLayout
    private lateinit var viewPagerDl: ViewPager
    private lateinit var availableAdapter: DiscountListRvAdapter
    private lateinit var notAvailableAdapter: DiscountListRvAdapter
    private lateinit var availableEmptyText: TextView
    private lateinit var notAvailableEmptyText: TextView
    private lateinit var applyButton: View
    private lateinit var dividerLine: View

    /**
     * Null until bindSummary runs; while null the apply button stays hidden and requestLayout
     * posts no extra layout pass.
     */
    private var pageType: BookingType? = null

    init {
        // initViews must run first, because the listeners use tabLayoutDl, applyButton and
        // availableAdapter, which are lateinit and would throw if read before initViews assigns
        // them.
        initViews(context)
        initTabListeners()
    }

    private fun initTabListeners() {
        tabLayoutDl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only the first tab, the usable list, can show the apply button, and only when
                // its adapter holds entries; updateApplyVisibility also requires HOTEL_BOOKING.
                val hasItems = if (tab?.position == 0) {
                    availableAdapter.data.isNotEmpty()
                } else {
                    false
                }
                updateApplyVisibility(hasItems)
                (tab?.customView as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        applyButton.setOnClickListener { onApplyClick(it) }
    }

    private fun onApplyClick(view: View) {
        // Header entries are filtered out, so only a voucher can be picked; with none selected a
        // bare Any() is sent, so the event still fires.
        val selected: Any = availableAdapter.data
            .filterIsInstance<Discount3Item>()
            .find { it.selected } ?: Any()

        // The JSON goes under the key seletcItem, and the event reaches JS only when the context
        // is a ThemedReactContext; otherwise the safe calls make the click do nothing.
        val params = Arguments.createMap().apply {
            putString("seletcItem", JsonUtils.toJson2(selected))
        }

        (context as? ThemedReactContext)
            ?.getJSModule(RCTEventEmitter::class.java)
            ?.receiveEvent(id, "topSelected", params)
    }

    private fun initViews(context: Context) {
        // Tabs are built before the pages, and creating the pages is what assigns both adapters
        // and empty-text views.
        inflate(context, R.layout.layout_discount_list, this)

        tabLayoutDl = findViewById(R.id.tabLayoutDl)
        viewPagerDl = findViewById(R.id.viewPagerDl)

        // 初始化Tab
        val availableTab = tabLayoutDl.newTab()
            .setCustomView(R.layout.layout_tab_dl)
            .setText(String.format(context.getString(R.string.business_vp_dis_tab1), 0))

        val notAvailableTab = tabLayoutDl.newTab()
            .setCustomView(R.layout.layout_tab_dl)
            .setText(String.format(context.getString(R.string.business_vp_dis_tab2), 0))

        // 添加Tab
        tabLayoutDl.addTab(availableTab)
        tabLayoutDl.addTab(notAvailableTab)
        (availableTab.customView as? TextView)?.run {
            // The custom view does not take the TabLayout's colors, so they are copied; the first
            // tab starts bold because adding the first tab selects it, so it starts in the bold
            // selected style.
            setTextColor(tabLayoutDl.tabTextColors)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        (notAvailableTab.customView as? TextView)?.run {
            setTextColor(tabLayoutDl.tabTextColors)
        }

        // 设置ViewPager
        val pages = listOf(
            createAvailableView(),
            createNotAvailableView()
        )
        viewPagerDl.adapter = DiscountListVpAdapter(pages)
        // These two listeners keep the swiped page and the selected tab in step in both
        // directions.
        viewPagerDl.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayoutDl))
        tabLayoutDl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPagerDl))

        titleText = findViewById(R.id.tvTitle)
        applyButton = findViewById(R.id.applyButton)
        dividerLine = findViewById(R.id.viewDivider)
    }

    fun updateApplyVisibility(shouldShow: Boolean) {
        // Button and divider always change together and show only for HOTEL_BOOKING when
        // shouldShow is true.
        if (shouldShow && BookingType.HOTEL_BOOKING == pageType) {
            applyButton.visibility = View.VISIBLE
            dividerLine.visibility = View.VISIBLE
        } else {
            applyButton.visibility = View.GONE
            dividerLine.visibility = View.GONE
        }
    }

    fun createAvailableView(): View {
        // Inflated without a parent, then returned for DiscountListVpAdapter to use as the first
        // page.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_business_discount_list, null
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        availableEmptyText = view.findViewById(R.id.emptyText)

        availableAdapter = DiscountListRvAdapter().apply {
            recyclerView.adapter = this
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        availableAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = availableAdapter.data[position] as? Discount3Item ?: return@setOnItemChildClickListener

            when (view.id) {
                R.id.itemContainer -> {
                    // On HOTEL_DETAIL the usable list is read-only.
                    if (pageType == BookingType.HOTEL_DETAIL) return@setOnItemChildClickListener
                    // Example: index 2 is selected and index 4 is tapped, so index 4 turns on,
                    // index 2 turns off and is recorded, and both rows are redrawn; tapping index
                    // 4 again turns it off and leaves nothing selected.
                    var selectedPosition = -1
                    availableAdapter.data.forEachIndexed { index, item ->
                        if (item is Discount3Item) {
                            if (index == position) {
                                item.selected = !item.selected
                            } else if (item.selected) {
                                item.selected = false
                                selectedPosition = index
                            }
                        }
                    }
                    if (selectedPosition >= 0) {
                        availableAdapter.notifyItemChanged(selectedPosition)
                    }
                    availableAdapter.notifyItemChanged(position)
                }

                R.id.btnUseNow -> {
                    // Opens the detail page for this voucher's orderId, with noShowButton set to
                    // true.
                    ARouter
                        .getInstance()
                        .build("/business/FreeVoucherDetail")
                        .withString("orderId", item.orderId)
                        .withBoolean("noShowButton", true)
                        .navigation()
                }
            }
        }

        return view
    }

    fun createNotAvailableView(): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_business_discount_list, null
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        notAvailableEmptyText = view.findViewById(R.id.emptyText)

        notAvailableAdapter = DiscountListRvAdapter().apply {
            recyclerView.adapter = this
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Any child click in this list opens the voucher detail, whichever child view was tapped.
        notAvailableAdapter.setOnItemChildClickListener { _, _, position ->
            val item = notAvailableAdapter.data[position] as? Discount3Item ?: return@setOnItemChildClickListener

            ARouter
                .getInstance()
                .build("/business/FreeVoucherDetail")
                .withString("orderId", item.orderId)
                .withBoolean("noShowButton", true)
                .navigation()
        }

        return view
    }

    fun bindSummary(data: DiscountVoucherSummary?, page: BookingType) {
        // Null data leaves the previous lists, title and pageType unchanged.
        if (data == null) return
        this.pageType = page
        val isHotelBooking = BookingType.HOTEL_BOOKING == pageType
        if (isHotelBooking) {
            titleText.setText(R.string.business_voucher_title_tip)
        } else {
            titleText.setText(R.string.business_voucher_title)
        }

        // The Elvis operator binds tighter than &&, so this is true only for a hotel booking with
        // a non-empty usable list.
        val showApplyButton = isHotelBooking && data.availableList?.isNotEmpty() ?: false
        updateApplyVisibility(showApplyButton)

        (tabLayoutDl.getTabAt(0)?.customView as? TextView)?.let {
            it.text = String.format(
                context.getString(R.string.business_vp_dis_tab1),
                 data.availableList?.size ?: 0
            )
        }

        (tabLayoutDl.getTabAt(1)?.customView as? TextView)?.let {
            it.text = String.format(
                context.getString(R.string.business_vp_dis_tab2),
                data.unAvailableList?.size ?: 0
            )
        }
        // Selecting tab 0 runs the tab listener, which reads availableAdapter.data while it still
        // holds the previous entries, so the next line applies the computed visibility again.
        tabLayoutDl.getTabAt(0)?.select()
        updateApplyVisibility(showApplyButton)

        // Each adapter receives the page type together with a flag marking it as the usable list
        // or the unusable list.
        availableAdapter.setDisplayMode(pageType, true);
        notAvailableAdapter.setDisplayMode(pageType, false);

        if (data.availableList?.isNotEmpty() == true) {
            availableEmptyText.visibility = GONE
            if(isHotelBooking){
                data.availableList?.forEach{
                    // For a hotel booking, the selection is restored by matching selectedVoucherID
                    // against orderId, and a null id leaves every voucher unselected.
                    it.selected = if(data.selectedVoucherID != null) (data.selectedVoucherID == it.orderId) else false
                }
                availableAdapter.setNewData(data.availableList)
            }else{
                // Other pages get header rows and have the first voucher preselected. Example:
                // with defaultSelectionText set, the list becomes head, v0, then size is 2 so
                // otherSelectionText goes in before v1. Without defaultSelectionText, size first
                // reaches 2 after v1, so that header lands before v2.
                val multiItemList = mutableListOf<MultiItemEntity>()
                if (!data.defaultSelectionText.isNullOrEmpty()) {
                    multiItemList.add(DiscountHead(data.defaultSelectionText))
                }
                data.availableList?.forEachIndexed { index, discountItem ->
                    discountItem.selected = index == 0
                    if (multiItemList.size == 2) {
                        multiItemList.add(DiscountHead(data.otherSelectionText))
                    }
                    multiItemList.add(discountItem)
                }
                availableAdapter.setNewData(multiItemList)
            }
        } else {
            availableEmptyText.visibility = VISIBLE
            // Passing null clears the rows so the empty text stands alone.
            availableAdapter.setNewData(null)
        }

        if(data.unAvailableList?.isNotEmpty() == true){
            notAvailableEmptyText.visibility = GONE
            notAvailableAdapter.setNewData(data.unAvailableList)
        }else{
            notAvailableEmptyText.visibility = VISIBLE
            notAvailableAdapter.setNewData(null)
        }
    }

    /**
     * For a hotel booking, every layout request also queues layoutRunnable to run after the
     * current pass.
     */
    override fun requestLayout() {
        super.requestLayout()
        if (BookingType.HOTEL_BOOKING == pageType) {
            post(layoutRunnable)
        }
    }

    // Forces a fresh measure and layout pass on this view, its children and the nested ViewPager
    private val layoutRunnable = object : Runnable {
        override fun run() {
            // Reuses its current measured size as EXACTLY, so its own size stays the same while
            // the layout runs again.
            measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each direct child is measured to the parent's full size and keeps its current
                // left and top.
                child.measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
                )
                child.layout(
                    child.left,
                    child.top,
                    child.left + child.measuredWidth,
                    child.top + child.measuredHeight
                )
                if(child is ViewGroup){
                    // Only the child's direct children are searched, and the first ViewPager found
                    // is used; a pager nested deeper is not found.
                    val viewPager = child.let {
                        var vp: ViewPager? = null
                        for (j in 0 until it.childCount) {
                            val cv = it.getChildAt(j)
                            if (cv is ViewPager) {
                                vp = cv
                                break
                            }
                        }
                        vp
                    }
                    viewPager?.let { vp ->
                        if(vp.childCount <= 0){
                            viewPagerDl.currentItem = 0
                            post(this)
                            return@let
                        }
                        // 设置ViewPager的尺寸
                        vp.measure(
                            MeasureSpec.makeMeasureSpec(vp.measuredWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(vp.measuredHeight, MeasureSpec.EXACTLY)
                        )

                        // 更新ViewPager的布局
                        val vpLeft = vp.left
                        val vpTop = vp.top
                        val vpRight = vpLeft + vp.measuredWidth
                        val vpBottom = vpTop + vp.measuredHeight
                        vp.layout(vpLeft, vpTop, vpRight, vpBottom)
                    }
                }
            }
        }
    }
}
