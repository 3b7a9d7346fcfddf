/*
 * Butter Knife binding for CurtainDetailFragment. The constructor finds each view in the inflated
 * layout, stores it in the fragment's fields, and wires the four curtain buttons to onBtnClick;
 * unbind reverses all of it. The button views are also held in this object, so unbind can detach
 * their listeners after the fragment's fields are cleared.
 */
package com.selvivan.business.smart.telvario;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvivan.R;

public class CurtainDetailFragment_ViewBinding implements Unbinder {
    public CurtainDetailFragment target;
    /**
     * Button views are held here so unbind can remove their click listeners after the fragment's
     * own fields are set to null.
     */
    public View ibOpenView;
    public View ibCloseView;
    public View ibOpenSheerView;
    public View ibCloseSheerView;

    /**
     * Must run on the UI thread. Each lookup is required, and the description string names the
     * field and method for the error raised when the view is missing.
     */
    @UiThread
    public CurtainDetailFragment_ViewBinding(CurtainDetailFragment target, View source) {
        this.target = target;
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_curtain_image, "field 'mImageView'", ImageView.class);
        target.mSheerAnimationViewOpen = Utils.findRequiredViewAsType(source, R.id.sheer_animation_view_open, "field 'mSheerAnimationViewOpen'", LottieAnimationView.class);
        target.mSheerAnimationViewClose = Utils.findRequiredViewAsType(source, R.id.sheer_animation_view_close, "field 'mSheerAnimationViewClose'", LottieAnimationView.class);
        target.mAnimationViewOpen = Utils.findRequiredViewAsType(source, R.id.animation_view_open, "field 'mAnimationViewOpen'", LottieAnimationView.class);
        target.mAnimationViewClose = Utils.findRequiredViewAsType(source, R.id.animation_view_close, "field 'mAnimationViewClose'", LottieAnimationView.class);
        target.mCurtainContainer = Utils.findRequiredViewAsType(source, R.id.curtain_container, "field 'mCurtainContainer'", ConstraintLayout.class);
        // Each button view is fetched once, cast into the fragment's field, kept here for unbind,
        // and given a debouncing listener. The listener forwards the clicked view to onBtnClick,
        // whose id selects the action.
        View view = Utils.findRequiredView(source, R.id.ib_open, "field 'mIbOpen' and method 'onBtnClick'");
        target.mIbOpen = Utils.castView(view, R.id.ib_open, "field 'mIbOpen'", ImageButton.class);
        this.ibOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // Same pattern for the close button; the local view variable is reused for each button.
        view = Utils.findRequiredView(source, R.id.ib_close, "field 'mIbClose' and method 'onBtnClick'");
        target.mIbClose = Utils.castView(view, R.id.ib_close, "field 'mIbClose'", ImageButton.class);
        this.ibCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.mSheerCurtainContainer = Utils.findRequiredViewAsType(source, R.id.sheer_curtain_container, "field 'mSheerCurtainContainer'", ConstraintLayout.class);
        // The sheer buttons are wired like the main ones and reach the same onBtnClick, which
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ib_open_sheer, "field 'mIbOpenSheer' and method 'onBtnClick'");
        target.mIbOpenSheer = Utils.castView(view, R.id.ib_open_sheer, "field 'mIbOpenSheer'", ImageButton.class);
        this.ibOpenSheerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_close_sheer, "field 'mIbCloseSheer' and method 'onBtnClick'");
        target.mIbCloseSheer = Utils.castView(view, R.id.ib_close_sheer, "field 'mIbCloseSheer'", ImageButton.class);
        this.ibCloseSheerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    /**
     * Clears target first, so a second call throws instead of running again. It then sets every
     * bound field to null and removes each button's listener, so the views stop referring back to
     * the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        CurtainDetailFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImageView = null;
        target.mSheerAnimationViewOpen = null;
        target.mSheerAnimationViewClose = null;
        target.mAnimationViewOpen = null;
        target.mAnimationViewClose = null;
        target.mCurtainContainer = null;
        target.mIbOpen = null;
        target.mIbClose = null;
        target.mSheerCurtainContainer = null;
        target.mIbOpenSheer = null;
        target.mIbCloseSheer = null;
        // Each listener is removed before its stored view is dropped; after this, every held
        // button view is null.
        this.ibOpenView.setOnClickListener(null);
        this.ibOpenView = null;
        this.ibCloseView.setOnClickListener(null);
        this.ibCloseView = null;
        this.ibOpenSheerView.setOnClickListener(null);
        this.ibOpenSheerView = null;
        this.ibCloseSheerView.setOnClickListener(null);
        this.ibCloseSheerView = null;
    }
}
