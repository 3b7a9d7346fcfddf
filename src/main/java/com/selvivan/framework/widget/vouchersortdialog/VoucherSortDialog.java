/*
 * Bottom sheet for picking exactly one sort option from a VoucherSubTabInfo. bindData binds a JSON
 * copy and selects the first option when none is selected, and each click moves the selection to
 * the clicked row. Confirm passes the copy to the listener, reports the chosen sort to
 * VoucherListTracker, then closes the sheet.
 */
package com.selvivan.framework.widget.vouchersortdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.voucher.list.bean.SubDataItem;
import com.selvivan.business.voucher.list.bean.VoucherSubTabInfo;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;

import app.config.AppConfig;
import listener.OnConfirmListener;

import java.util.List;

import app.analytics.VoucherListTracker;

public class VoucherSortDialog extends BottomSheetDialog {

    public TextView titleView;
    public VoucherSortAdapter adapter;

    public OnConfirmListener confirmListener;
    public VoucherSubTabInfo subTabInfo;

    public VoucherSortDialog(@NonNull Context context) {
        super(context);

        if (AppConfig.debugMode) {
            WindowUtils.configureWindow(getWindow());
        }

        setContentView(R.layout.dialog_voucher_sort);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        titleView = findViewById(R.id.tv_title);
        ImageView btnCancel = findViewById(R.id.iv_close);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        RecyclerView rv = findViewById(R.id.rv_sort);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        adapter = new VoucherSortAdapter();
        rv.setAdapter(adapter);

        btnCancel.setOnClickListener(this::onCancelClick);
        adapter.setOnItemClickListener(VoucherSortDialog::onItemClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Rewrites every item's flag so only the clicked position is selected, then redraws the whole
     * list, since the previously selected row may be anywhere. A null item stops the loop, leaving
     * later items as they were.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<SubDataItem> data = adapter.getData();
        if (CollectionUtils.isEmpty(data)) return;
        for (int i = 0; i < data.size(); i++) {
            SubDataItem item = (SubDataItem) adapter.getItem(i);
            if (item == null) return;
            item.setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    public final void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm(subTabInfo);
        }
        // Reported before dismiss, from the same copy the listener received.
        reportSortChange();
        dismiss();
    }

    public void bindData(@NonNull VoucherSubTabInfo subTabInfo) {
        String s = JsonUtils.toJsonWithNulls(subTabInfo);
        // The JSON round trip, keeping nulls, means selection changes touch only the copy; a null
        // result leaves the earlier data bound.
        this.subTabInfo = JsonUtils.fromJson(s, VoucherSubTabInfo.class);
        if (this.subTabInfo == null) return;
        titleView.setText(this.subTabInfo.getSubName());
        List<SubDataItem> subTagDataList = this.subTabInfo.getSubDataList();
        if (CollectionUtils.isEmpty(subTagDataList)) return;

        // If no item is selected, the first one becomes the default unless it is null. Example:
        // flags false,false,false become true,false,false, while false,true stays as is.
        boolean hasSelect = false;
        for (SubDataItem item : subTagDataList) {
            if (item != null && item.isSelected()) {
                hasSelect = true;
                break;
            }
        }
        SubDataItem subDataItem = subTagDataList.get(0);
        if (subDataItem != null && !hasSelect) {
            subDataItem.setSelected(true);
        }
        // The adapter holds the copy's list, so onItemClick changes the same items that
        // reportSortChange later reads.
        adapter.setNewData(subTagDataList);
    }

    /**
     * 上报排序切换点击
     */
    public final void reportSortChange() {
        // Takes the code of the first selected item and compares it case-insensitively. A code
        // such as "sort_by_create_date" triggers the receive-time event, while any other code, or
        // no selection, reports nothing.
        if (subTabInfo == null) return;
        List<SubDataItem> subDataList = subTabInfo.getSubDataList();
        if (CollectionUtils.isEmpty(subDataList)) return;
        String selectCode = null;
        for (SubDataItem item : subDataList) {
            if (item == null || !item.isSelected()) continue;
            selectCode = item.getCode();
            break;
        }
        // 接收时间排序
        if ("SORT_BY_CREATE_DATE".equalsIgnoreCase(selectCode)) {
            VoucherListTracker.trackReceiveTimeSortClick();
        }
        // 失效日期排序
        else if ("SORT_BY_EXPIRE_DATE".equalsIgnoreCase(selectCode)) {
            VoucherListTracker.trackValidPeriodSortClick();
        }
    }

    public void setOnClickConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }
}
