/*
 * Renders a mixed RecyclerView list of section headings and discount cards. onCreateDefViewHolder
 * creates each card holder once and gives it a nested label list with its own
 * DiscountLabelRvAdapter. convert then sends each entity, by itemType, to bindHeadItem or
 * bindDiscountItem. The page type and select flag set through setDisplayMode decide how the card
 * checkbox is drawn. Taps on the detail icon and the check area reach the base adapter's child
 * click listener.
 */
package com.selvivan.business.voucher.use.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import booking.BookingType
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.selvivan.R
import com.selvivan.business.voucher.use.Discount3Item
import com.selvivan.business.voucher.use.DiscountHead
import com.selvivan.framework.util.DateUtils
import uicommon.UiDimens
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

class DiscountListRvAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Parses validStartDate and validEndDate as year-month-day strings before they are
     * reformatted; this one instance is shared by every bind.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Null until setDisplayMode runs; any value other than HOTEL_DETAIL, null included, takes the
     * general checkbox branch.
     */
    private var pageType: BookingType? = null
    /**
     * When false, every card shows the grey checkbox whatever item.selected holds.
     */
    private var selectMode = false

    init {
        // 100: section head, 200: discount item
        addItemType(100, R.layout.voucher_itm_discount3);
        addItemType(200, R.layout.itm_discount3_group_1);
    }

    /**
     * Entities with any type other than 100 or 200 are left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            100 -> bindHeadItem(helper, item);
            200 -> bindDiscountItem(helper, item);
        }
    }

    private fun bindDiscountItem(holder: BaseViewHolder, entity: MultiItemEntity) {

        // Only adapter position 0 gets the twentyDp top margin. Other positions are reset to 0
        // because recycled views keep the margin from an earlier bind.
        holder.itemView.layoutParams.let {
            val layoutParam = it as RecyclerView.LayoutParams

            if (holder.adapterPosition == 0) {
                layoutParam.topMargin = UiDimens.twentyDp
            } else {
                layoutParam.topMargin = 0;
            }
        }


        // Throws ClassCastException if an entity of type 200 is not a Discount3Item.
        var item = entity as Discount3Item


        // The label adapter was attached in onCreateDefViewHolder; setNewData replaces its whole
        // list on each bind.
        val rvLabelList = holder.getView<RecyclerView>(R.id.rv_label_list);
        (rvLabelList.adapter as DiscountLabelRvAdapter).run {
            this.setNewData(item.dealLabelList)
        }

        val ivPic = holder.getView<ImageView>(R.id.item_discount_small_image)
        // The image is hidden for a null or empty dealImage. skipMemoryCache makes Glide bypass
        // its in-memory cache on every load.
        if (null == item.dealImage || item.dealImage.isEmpty()) {
            ivPic.visibility = View.GONE
        } else {
            ivPic.visibility = View.VISIBLE
            Glide.with(mContext).load(item.dealImage).skipMemoryCache(true).into(ivPic)
        }

        val ivClassMark = holder.getView<ImageView>(R.id.tv_offer_class)
        if (item.businessClass.isNullOrEmpty()) {
            ivClassMark.visibility = View.GONE
        } else {
            // The match ignores case, so "spa" and "SPA" pick the same icon; any other non-empty
            // class falls to the default icon.
            val hotelRawImgResId: Int = when (item.businessClass.uppercase()) {
                "F&B" -> R.drawable.sl_biz_voucher_type_container_raw_icon_dining
                "HEALTH" -> R.drawable.sl_biz_voucher_type_container_raw_icon_allied_health
                "HOSPITALITY" -> R.drawable.sl_biz_voucher_type_container_raw_icon_stay_cation
                "SPA" -> R.drawable.sl_biz_voucher_type_container_raw_icon_spa
                "WELLNESS" -> R.drawable.sl_biz_voucher_type_container_raw_icon_wellness
                else -> R.drawable.sl_biz_voucher_type_container_default_icon
            }

            ivClassMark.setImageResource(hotelRawImgResId)
            ivClassMark.visibility = View.VISIBLE

        }


        holder.getView<TextView>(R.id.item_discount_small_title).text =
            item.briefName;

        val condition = holder.getView<TextView>(R.id.item_discount_small_condition)
        if (item.awardGetCondition.isNullOrEmpty()) {
            condition.visibility = View.GONE;
        } else {
            // For example, a condition "Min spend" is shown as "[Min spend]".
            condition.text = "[" + item.awardGetCondition + "]"
            condition.visibility = View.VISIBLE;
        }


        holder.getView<TextView>(R.id.item_discount_small_valid_date_hotel).run {
            // Each date is parsed with dateFormat and reformatted as day-month-year. A null result
            // becomes an empty string, so with both dates missing the text is the label followed
            // by ": - ".
            val startDate = DateUtils.formatDayMonthYear(
                DateUtils.parseDateIfNotEmpty(
                    item.validStartDate,
                    dateFormat
                )
            ) ?: ""
            val endDate = DateUtils.formatDayMonthYear(
                DateUtils.parseDateIfNotEmpty(
                    item.validEndDate,
                    dateFormat
                )
            ) ?: ""
            var info = String.format(
                "%s: %s - %s",
                mContext.getString(R.string.sl_biz_voucher_directory_label_valid),
                startDate,
                endDate
            )
            // When present, the applicable hotel is shown on a second line under the validity
            // range.
            if (!item.applicableHotel.isNullOrEmpty()) {
                info += "\n" + item.applicableHotel;
            }
            text = info;

        }

        val unAvailableContainer = holder.getView<View>(R.id.fl_unavailable)
        // Several reasons are joined one per line into tv_unavailable_reason.
        if (item.unAvailableReasons.isNullOrEmpty()) {
            unAvailableContainer.visibility = View.GONE

        } else {
            unAvailableContainer.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_unavailable_reason).text = item.unAvailableReasons.joinToString("\n");
        }

        val cbCheck = holder.getView<View>(R.id.iv_checkbox);

        // On hotel detail in select mode, only selected cards show the green box and the others
        // hide it. Outside select mode, both page types show a grey box.
        if (pageType == BookingType.HOTEL_DETAIL) {
            if (selectMode) {
                if (item.selected) {
                    cbCheck.setBackgroundResource(R.drawable.bg_rounded_square_icon_status_green);
                    cbCheck.visibility = View.VISIBLE
                } else {
                    cbCheck.visibility = View.GONE
                }

            } else {
                cbCheck.setBackgroundResource(R.drawable.bg_rounded_square_icon_status_grey);
                cbCheck.visibility = View.VISIBLE
            }
        } else {
            // On other page types in select mode, the box is always visible and switches between
            // the selected and default check icons.
            if (selectMode) {
                cbCheck.setBackgroundResource(if (item.selected) R.drawable.sl_biz_voucher_packages_redeem_voucher_account_check_item_checked_icon_status_selected else R.drawable.sl_biz_voucher_packages_redeem_voucher_account_check_item_checked_icon_status_default);
                cbCheck.visibility = View.VISIBLE
            } else {
                cbCheck.setBackgroundResource(R.drawable.bg_rounded_square_icon_status_grey);
                cbCheck.visibility = View.VISIBLE
            }
        }

        // Clicks on these two child views go to the child click listener with the row position,
        // which identifies the tapped Discount3Item.
        holder.addOnClickListener(R.id.iv_detail, R.id.fl_check_area)
    }

    /**
     * Assumes the head layout's root is a TextView; it shows DiscountHead.name and follows the
     * same first-row margin rule as the cards.
     */
    private fun bindHeadItem(holder: BaseViewHolder, entity: MultiItemEntity) {
        var item = entity as DiscountHead
        with(holder.itemView as TextView) {
            this.text = item.name
            layoutParams.let {
                val layoutParam = it as RecyclerView.LayoutParams

                if (holder.adapterPosition == 0) {
                    layoutParam.topMargin = UiDimens.twentyDp
                } else {
                    layoutParam.topMargin = 0;
                }
            }
        }
    }


    /**
     * Runs once per created holder, so the label list's layout manager and adapter are set here
     * rather than on every bind.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder = super.onCreateDefViewHolder(parent, viewType)

        if (200 == viewType) {
            //tag List
            var labelRecyclerView = holder.getView<RecyclerView>(R.id.rv_label_list)
            // Labels flow along a row and wrap onto a new line when they run out of width.
            val labelLayoutManager = FlexboxLayoutManager(mContext);
            labelLayoutManager.flexDirection = FlexDirection.ROW
            labelLayoutManager.flexWrap = FlexWrap.WRAP
            labelRecyclerView.layoutManager = labelLayoutManager;
            labelRecyclerView.adapter = DiscountLabelRvAdapter();
        }

        return holder;
    }

    /**
     * Only stores the values; rows already on screen keep their old checkbox styling until they
     * are rebound.
     */
    fun setDisplayMode(bookingType: BookingType?, selectMode: Boolean) {
        this.pageType = bookingType;
        this.selectMode = selectMode;
    }

}
