/*
 * Base for bottom-sheet dialogs whose subclasses build content in initContent and then views in
 * initView, both called from the constructor. On every start the sheet is forced open and made
 * non-draggable, and the Material sheet container gets a transparent background so the subclass
 * layout's own shape shows.
 */
package com.selvivan.framework.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;
import com.selvivan.framework.util.WindowUtils;

import app.config.AppConfig;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {


    public View bottomSheetView;
    public Callback2 callback;

    /**
     * Both abstract hooks run inside this constructor, before subclass field initialisers, so
     * subclass fields are not yet set there.
     */
    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
        if (AppConfig.debugMode) {
            WindowUtils.applyWindowStyle(getWindow());
        }
        initContent(context);
        initView();
    }

    public abstract void initView();


    public abstract void initContent(Context context);


    public BaseBottomSheetDialog setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setDraggable(false);
        if (bottomSheetView == null) {
            // Looked up once by the Material library's design_bottom_sheet id and cached for later
            // starts.
            bottomSheetView = getDelegate().findViewById(R.id.design_bottom_sheet);
        }
        if (bottomSheetView != null) {
            bottomSheetView.setBackgroundResource(com.selvivan.R.color.transparent);
        }
    }

    public interface Callback2 {
        void onCallback();
    }
}
