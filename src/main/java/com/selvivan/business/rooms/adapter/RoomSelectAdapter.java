/*
 * Binds each room row of a room-selection list, showing that room's adult and child counts with
 * plus and minus buttons, and keeps the list footer's hint texts in step with all rooms. convert
 * looks up the footer TextViews once, fills the row, then wires each button to a handler that
 * changes the RoomSelectBean in place, rewrites the shown count and recomputes the button states.
 * Both button-state methods end in updateFooterTips, which scans every bean in mData, so the
 * footer reflects all rooms after every bind or click. The four tip fields are shared by all rows
 * and are dereferenced by updateFooterTips, so the footer must already hold their views when a row
 * is bound.
 */
package com.selvivan.business.rooms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.List;

/**
 * 房间选择-成人儿童房间数量选择
 */
public class RoomSelectAdapter extends BaseQuickAdapter<RoomSelectBean, BaseViewHolder> {

    /**
     * Footer hint views, looked up from the footer layout on the first bind and then reused for
     * every row.
     */
    public TextView adultLimitTip, childTip, childAdultTip, totalLimitTip;
    /**
     * Used twice: as the cap on adults plus children in one room for enabling the plus buttons,
     * and as an adults-only threshold for the adult-limit tip.
     */
    public final int maxOccupancy;                 // 最大人数
    public final boolean adultLimitEnabled;        // 是否启用成人限制
    public final boolean totalLimitEnabled;        // 是否启用总入住人数限制

    /**
     * 构造函数，传递初始布局、房间数据和控制条件
     */
    public RoomSelectAdapter(@Nullable List<RoomSelectBean> rooms, int maxOccupancy, boolean enableAdultCheck, boolean enableTotalCheck) {
        super(R.layout.item_room_layout, rooms);
        this.maxOccupancy = maxOccupancy;
        this.adultLimitEnabled = enableAdultCheck;
        this.totalLimitEnabled = enableTotalCheck;
    }

    /**
     * 更新成人按钮状态
     */
    public final void updateAdultButtons(int adult, int child, View btnPlusAdult, View btnMinusAdult, View btnPlusChild) {
        // At or above maxOccupancy both plus buttons are disabled; e.g. maxOccupancy 4 with 3
        // adults and 1 child gives total 4, so neither adults nor children can be added.
        int total = adult + child;

        if (total >= maxOccupancy) {
            // 达到最大入住人数,禁用增加按钮,如果成人大于1则启用减少按钮
            btnPlusAdult.setEnabled(false);
            // Minus-adult is enabled only above one adult, so the button keeps at least one adult
            // in a room.
            btnMinusAdult.setEnabled(adult > 1);
            // 禁用增加儿童按钮
            btnPlusChild.setEnabled(false);
        } else {
            // 未达到最大入住人数,启用增加按钮
            btnPlusAdult.setEnabled(true);
            // 如果成人大于1则启用减少按钮
            btnMinusAdult.setEnabled(adult > 1);
            // 启用增加儿童按钮
            btnPlusChild.setEnabled(true);
        }
        // Footer tips depend on every room, so they are refreshed after any row's button state
        // changes.
        updateFooterTips();
    }


    /**
     * 更新儿童按钮状态
     */
    public final void updateChildButtons(int adult, int child, View btnPlusChild, View btnMinusChild, View btnPlusAdult) {
        // Mirrors updateAdultButtons, but the adult minus button is not passed in, so its state
        // stays as updateAdultButtons last set it.
        int total = adult + child;

        if (total >= maxOccupancy) {
            // 达到最大入住人数,禁用增加按钮,如果有儿童则启用减少按钮
            btnPlusChild.setEnabled(false);
            // Minus-child is enabled only when the room has a child, which keeps the count from
            // going below zero through the button.
            btnMinusChild.setEnabled(child > 0);
            // 禁用增加成人按钮
            btnPlusAdult.setEnabled(false);
        } else {
            // 未达到最大入住人数,启用增加按钮,如果有儿童则启用减少按钮
            btnPlusChild.setEnabled(true);
            btnMinusChild.setEnabled(child > 0);
            // 启用增加成人按钮
            btnPlusAdult.setEnabled(true);
        }
        updateFooterTips();
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RoomSelectBean itemBean) {

        // 初始化footer提示信息
        if (adultLimitTip == null || childTip == null || childAdultTip == null || totalLimitTip == null) {
            if (getFooterLayout() != null) {
                adultLimitTip = getFooterLayout().findViewById(R.id.tv_person_limit);
                childTip = getFooterLayout().findViewById(R.id.tv_children_limit);
                childAdultTip = getFooterLayout().findViewById(R.id.tv_child_adult);
                totalLimitTip = getFooterLayout().findViewById(R.id.tv_room_limit);
            }
        }

        // getAdapterPosition counts header rows, so subtracting them gives the room's index in
        // mData; e.g. one header and adapter position 1 gives index 0, the first room, whose
        // delete button is hidden.
        int position = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();

        // 显示或隐藏“删除房间”按钮,第一项不显示
        baseViewHolder.setVisible(R.id.tv_delete_room, position != 0);

        TextView tvRoomTitle = baseViewHolder.getView(R.id.tv_room_title);
        // Rooms are numbered from 1 in the title, so index 0 shows the room label followed by 1.
        tvRoomTitle.setText(mContext.getString(R.string.room) + " " + (position + 1));

        // 获取成人和儿童增减按钮及显示数量的控件
        View btnPlusAdult = baseViewHolder.getView(R.id.btn_plus_adult);
        View btnMinusAdult = baseViewHolder.getView(R.id.btn_minus_adult);
        TextView tvAdultNum = baseViewHolder.getView(R.id.tv_adult_num);
        View btnPlusChild = baseViewHolder.getView(R.id.btn_plus_child);
        View btnMinusChild = baseViewHolder.getView(R.id.btn_minus_child);
        TextView tvChildNum = baseViewHolder.getView(R.id.tv_child_num);

        // 设置当前数值
        tvAdultNum.setText(String.valueOf(itemBean.getAdultNum()));
        tvChildNum.setText(String.valueOf(itemBean.getChildNum()));

        // 初始化并更新按钮状态
        updateAdultButtons(itemBean.getAdultNum(), itemBean.getChildNum(), btnPlusAdult, btnMinusAdult, btnPlusChild);
        // Both updates run because each sets only part of the four buttons, and the later child
        // update also decides the adult plus button's final state.
        updateChildButtons(itemBean.getAdultNum(), itemBean.getChildNum(), btnPlusChild, btnMinusChild, btnPlusAdult);

        // 点击成人加
        btnPlusAdult.setOnClickListener(v -> increaseAdult(itemBean,
                tvAdultNum,
                btnPlusAdult,
                btnMinusAdult,
                btnPlusChild,
                v));

        // 点击成人减
        btnMinusAdult.setOnClickListener(v -> decreaseAdult(itemBean,
                tvAdultNum,
                btnPlusAdult,
                btnMinusAdult,
                btnPlusChild,
                v));

        // 点击儿童加
        btnPlusChild.setOnClickListener(v -> increaseChild(itemBean,
                tvChildNum,
                btnPlusChild,
                btnMinusChild,
                btnPlusAdult,
                v));

        // 点击儿童减
        btnMinusChild.setOnClickListener(v -> decreaseChild(itemBean,
                tvChildNum,
                btnPlusChild,
                btnMinusChild,
                btnPlusAdult,
                v));

        // 绑定删除按钮点击事件
        baseViewHolder.addOnClickListener(R.id.tv_delete_room);
    }

    /**
     * 点击成人加的具体处理逻辑
     */
    public final void increaseAdult(RoomSelectBean itemBean, TextView tvAdultNum,
                               View btnPlusAdult, View btnMinusAdult, View btnPlusChild, View view) {
        // The bean in mData is changed in place, so the new count is kept when the row is rebound;
        // the upper cap comes from the plus button being disabled at maxOccupancy, not from a
        // check here.
        itemBean.setAdultNum(itemBean.getAdultNum() + 1);
        tvAdultNum.setText(String.valueOf(itemBean.getAdultNum()));
        updateAdultButtons(itemBean.getAdultNum(), itemBean.getChildNum(), btnPlusAdult, btnMinusAdult, btnPlusChild);
    }

    /**
     * 点击成人减的具体处理逻辑
     */
    public final void decreaseAdult(RoomSelectBean itemBean, TextView tvAdultNum,
                               View btnPlusAdult, View btnMinusAdult, View btnPlusChild, View view) {
        // The lower bound comes from the button state: minus-adult is disabled at one adult.
        itemBean.setAdultNum(itemBean.getAdultNum() - 1);
        tvAdultNum.setText(String.valueOf(itemBean.getAdultNum()));
        updateAdultButtons(itemBean.getAdultNum(), itemBean.getChildNum(), btnPlusAdult, btnMinusAdult, btnPlusChild);
    }

    /**
     * 点击儿童加的具体处理逻辑
     */
    public final void increaseChild(RoomSelectBean itemBean, TextView tvChildNum,
                               View btnPlusChild, View btnMinusChild, View btnPlusAdult, View view) {
        // Same pattern as the adult handlers, but it recomputes through updateChildButtons so the
        // child minus button reflects the new count.
        itemBean.setChildNum(itemBean.getChildNum() + 1);
        tvChildNum.setText(String.valueOf(itemBean.getChildNum()));
        updateChildButtons(itemBean.getAdultNum(), itemBean.getChildNum(), btnPlusChild, btnMinusChild, btnPlusAdult);
    }

    /**
     * 点击儿童减的具体处理逻辑
     */
    public final void decreaseChild(RoomSelectBean itemBean, TextView tvChildNum,
                               View btnPlusChild, View btnMinusChild, View btnPlusAdult, View view) {
        // Minus-child is disabled at zero children, which bounds this decrement.
        itemBean.setChildNum(itemBean.getChildNum() - 1);
        tvChildNum.setText(String.valueOf(itemBean.getChildNum()));
        updateChildButtons(itemBean.getAdultNum(), itemBean.getChildNum(), btnPlusChild, btnMinusChild, btnPlusAdult);
    }

    /**
     * 更新底部提示信息的显示逻辑
     */
    public final void updateFooterTips() {

        // Each flag turns true if any room meets its condition; with an empty mData all stay false
        // and all four tips are hidden.
        boolean showTotalLimit = false;
        boolean showAdultLimit = false;
        boolean showChildren = false;
        boolean showChildAdult = false;

        for (RoomSelectBean room : mData) {
            // 检查总入住人数限制
            if (totalLimitEnabled && (room.getAdultNum() + room.getChildNum()) >= 3) {
                showTotalLimit = true;
            }

            // 检查成人数量限制
            if (adultLimitEnabled && room.getAdultNum() >= maxOccupancy) {
                showAdultLimit = true;
            }

            // 检查儿童相关限制
            if (room.getChildNum() >= 1) {
                if (room.getAdultNum() >= 2) {
                    showChildAdult = true;
                    showChildren = true;
                } else {
                    showChildren = true;
                }
            }
        }

        // 控制提示信息的显示
        adultLimitTip.setVisibility(showAdultLimit ? View.VISIBLE : View.GONE);
        // The children and total tips also stay hidden when their trimmed text is blank, so a
        // footer row with no text is not shown.
        String childText = childTip.getText().toString().trim();
        childTip.setVisibility(showChildren && !StringFormatUtils.isBlank(childText) ? View.VISIBLE : View.GONE);
        childAdultTip.setVisibility(showChildAdult ? View.VISIBLE : View.GONE);
        String totalText = totalLimitTip.getText().toString().trim();
        totalLimitTip.setVisibility((showTotalLimit && !StringFormatUtils.isBlank(totalText)) ? View.VISIBLE : View.GONE);
    }

}
