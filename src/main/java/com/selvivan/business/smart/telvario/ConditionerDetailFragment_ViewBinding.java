/*
 * Connects a ConditionerDetailFragment to its inflated layout. The constructor finds each required
 * view by ID in the source view and casts it into the matching fragment field. The five control
 * buttons also get click listeners that forward to onBtnClick, where the view ID selects the
 * action. The fields must exist before the fragment's initData or click handling touches them.
 * unbind clears the fields and listeners and can run only once, after the constructor.
 */
package com.selvivan.business.smart.telvario;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class ConditionerDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. A null value means the bindings are already gone.
     */
    public ConditionerDetailFragment target;
    /**
     * Button references kept separately from the fragment's fields, so unbind can still remove
     * their listeners after those fields are nulled.
     */
    public View viewBtnAdd;
    public View viewBtnReduce;
    public View viewBtnSwitch;
    public View viewBtnMode;
    public View viewBtnSpeed;

    @UiThread
    public ConditionerDetailFragment_ViewBinding(final ConditionerDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field and method when the ID is
        // missing, so the layout must contain every one of these views.
        View view = Utils.findRequiredView(source, R.id.btn_a_1, "field 'mBtnAdd' and method 'onBtnClick'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_a_1, "field 'mBtnAdd'", ImageButton.class);
        viewBtnAdd = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, which keeps
        // one burst of taps from sending several commands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five buttons call the same onBtnClick, which switches on v's ID. The ID
                // passed here must match one of its cases, or the click does nothing.
                target.onBtnClick(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btn_r_1, "field 'mBtnReduce' and method 'onBtnClick'");
        target.mBtnReduce = Utils.castView(view1, R.id.btn_r_1, "field 'mBtnReduce'", ImageButton.class);
        viewBtnReduce = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // Display-only views are looked up directly as their typed fields, because they need no
        // listener.
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature_adssd, "field 'mTvTemperature'", TextView.class);
        target.mIvModeIcon = Utils.findRequiredViewAsType(source, R.id.iv_mode_icon_adssd, "field 'mIvModeIcon'", ImageView.class);
        target.mTvModeName = Utils.findRequiredViewAsType(source, R.id.tv_mode_name_adssd, "field 'mTvModeName'", TextView.class);
        target.mIvWindSpeed = Utils.findRequiredViewAsType(source, R.id.iv_wind_speed_icon_adssd, "field 'mIvWindSpeed'", ImageView.class);
        target.mTvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_adssd, "field 'mTvWindSpeed'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_switch_1, "field 'mBtnSwitch' and method 'onBtnClick'");
        target.mBtnSwitch = Utils.castView(view2, R.id.btn_switch_1, "field 'mBtnSwitch'", ImageButton.class);
        viewBtnSwitch = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_m_1, "field 'mBtnMode' and method 'onBtnClick'");
        target.mBtnMode = Utils.castView(view3, R.id.btn_m_1, "field 'mBtnMode'", ImageButton.class);
        viewBtnMode = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_s_1, "field 'mBtnSpeed' and method 'onBtnClick'");
        target.mBtnSpeed = Utils.castView(view4, R.id.btn_s_1, "field 'mBtnSpeed'", ImageButton.class);
        viewBtnSpeed = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // The two hint labels are bound last, but refreshModeAndSpeedViews toggles them together
        // with the mode and speed buttons.
        target.mTvModeTip = Utils.findRequiredViewAsType(source, R.id.tv_m_ac_adsd, "field 'mTvModeTip'", TextView.class);
        target.mTvSpeedTip = Utils.findRequiredViewAsType(source, R.id.tv_s_ac_adsd, "field 'mTvSpeedTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionerDetailFragment target = this.target;
        // A second call to unbind throws rather than failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call is rejected by the check
        // above.
        this.target = null;

        target.mBtnAdd = null;
        target.mBtnReduce = null;
        target.mTvTemperature = null;
        target.mIvModeIcon = null;
        target.mTvModeName = null;
        target.mIvWindSpeed = null;
        target.mTvWindSpeed = null;
        target.mBtnSwitch = null;
        target.mBtnMode = null;
        target.mBtnSpeed = null;
        target.mTvModeTip = null;
        target.mTvSpeedTip = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures the fragment.
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewBtnReduce.setOnClickListener(null);
        viewBtnReduce = null;
        viewBtnSwitch.setOnClickListener(null);
        viewBtnSwitch = null;
        viewBtnMode.setOnClickListener(null);
        viewBtnMode = null;
        viewBtnSpeed.setOnClickListener(null);
        viewBtnSpeed = null;
    }
}
