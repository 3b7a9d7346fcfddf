/*
 * Presents a bottom sheet with a wheel picker of corporate special codes and cancel and confirm
 * buttons. Callers fill the wheel with setSpecialCodes, re-apply it with refreshWheelData, and
 * register an OnWheelPositionListener. Confirm passes the position on only when it is a valid
 * index into the picker's data, and it does not close the sheet itself.
 */
package com.selvivan.framework.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.analytics.CorporateInfoAnalytics;
import app.config.AppConfig;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.specialcode.CorporateBean;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import java.util.List;

public class CorporateEmailDialog extends BottomSheetDialog {
    /**
     * notified with the selected wheel position
     */
    public OnWheelPositionListener positionListener;

    /**
     * main capability component on this page
     */
    public WheelPicker wheelPicker;

    public CorporateEmailDialog(@NonNull Context context) {
        super(context);
        // The transparent status bar is applied only after AppConfig has loaded.
        if (AppConfig.loaded) {
            WindowUtils.setTransparentStatusBar(getWindow());
        }
        // Must come before setupViews, because the findViewById calls look inside this layout.
        setContentView(R.layout.dialog_corporate_routing_code);

        setupViews();
    }

    private void setupViews() {
        wheelPicker = findViewById(R.id.wheelView);
        wheelPicker.setItemTextSize(DensityUtils.spToPx(16));
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        cancel.setOnClickListener(v -> onCancelClick(v));
        confirm.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public final void onConfirmClick(View v) {
        int position = wheelPicker.getCurrentItemPosition();
        // An empty list fails this check even at position 0; the analytics event fires whether or
        // not a listener is set.
        if (wheelPicker.isSelectable() && position >= 0 && position < wheelPicker.getData().size()) {
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
            CorporateInfoAnalytics.trackAccountButton();
        }
    }

    public void refreshWheelData() {
        if (wheelPicker == null) {
            return;
        }
        // Sets the same list again so the wheel picks up changes that setSpecialCodes made in
        // place.
        wheelPicker.setData(wheelPicker.getData());
    }

    public void setSpecialCodes(List<CorporateBean.CorporateSpecialCode> specialCodeList) {
        if (wheelPicker == null) {
            return;
        }
        // The list is changed in place without calling setData, so refreshWheelData should follow.
        // specialCodeList must not be null.
        wheelPicker.getData().clear();
        for (CorporateBean.CorporateSpecialCode specialCode : specialCodeList) {
            wheelPicker.getData().add(specialCode.getSpecialCode());
        }
    }

    /**
     * the interface for wheel position selected
     */
    public interface OnWheelPositionListener {
        void onPositionSelected(int position);
    }

    public void setOnWheelPositionListener(OnWheelPositionListener listener) {
        this.positionListener = listener;
    }

}
