/*
 * Bottom sheet that lets the user toggle any number of sub-items of one VoucherSubTabInfo and then
 * confirm. bindData works on a JSON copy of the info, so item clicks change only that copy.
 * Confirm hands the copy to the listener, closes the sheet and reports the tab code and sub type
 * to VoucherListTracker. bindData must run before confirm, since the report reads the stored copy.
 */
package com.selvivan.framework.widget.voucherfilterdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.voucher.list.bean.SubDataItem;
import com.selvivan.business.voucher.list.bean.VoucherSubTabInfo;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.util.JsonUtils;

import app.config.AppConfig;
import listener.OnConfirmListener;

import app.analytics.VoucherListTracker;

public class VoucherFilterDialog extends BottomSheetDialog {

    public TextView titleView;
    public VoucherFilterAdapter adapter;

    public OnConfirmListener confirmListener;
    public VoucherSubTabInfo subTabInfo;
    public String tabCode;

    public VoucherFilterDialog(@NonNull Context context) {
        super(context);

        if (AppConfig.debugMode) {
            WindowUtils.configureWindow(getWindow());
        }

        setContentView(R.layout.dialog_voucher_filter);
        initViews(context);
    }

    public final void initViews(@NonNull Context context) {
        ImageView ivClose = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        RecyclerView rv = findViewById(R.id.rv);

        // Rows run left to right and start at the left edge.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rv.setLayoutManager(manager);
        adapter = new VoucherFilterAdapter();
        rv.setAdapter(adapter);

        ivClose.setOnClickListener(this::onCancelClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        adapter.setOnItemClickListener(VoucherFilterDialog::onItemClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm(subTabInfo);
        }
        dismiss();

        VoucherListTracker.trackVoucherFilter(tabCode, subTabInfo.getSubType());
    }

    /**
     * Toggles only the clicked item, so several items can be selected at once, and redraws that
     * single row.
     */
    public static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SubDataItem item = (SubDataItem) adapter.getItem(position);
        if (item == null) return;

        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);
    }

    public void bindData(@NonNull VoucherSubTabInfo subTabInfo, String tabCode) {
        // A round trip through JSON, keeping null fields, detaches the dialog's copy from the
        // caller's object; if parsing yields null, the earlier data stays bound.
        String s = JsonUtils.toJsonWithNulls(subTabInfo);
        this.subTabInfo = JsonUtils.fromJson(s, VoucherSubTabInfo.class);
        if (this.subTabInfo == null) return;
        this.tabCode = tabCode;
        titleView.setText(this.subTabInfo.getSubName());
        // The adapter gets the copy's own list, so toggles in onItemClick land on the object later
        // passed to the listener.
        adapter.setNewData(this.subTabInfo.getSubDataList());
    }

    public void setOnClickConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }
}
