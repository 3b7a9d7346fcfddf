/*
 * Binds AboutUI's view fields to views found under the given source view and routes clicks on the
 * icon and the feedback row to AboutUI.onClick. unbind reverses this once and refuses any later
 * call.
 */
package com.selvivan.business.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.selvivan.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.RImageView;

public class AboutUI_ViewBinding implements Unbinder {
    public AboutUI target;
    public View iconView;
    public View feedbackView;

    @UiThread
    public AboutUI_ViewBinding(final AboutUI target, View source) {
        this.target = target;

        // A missing ID or a view of another type makes these lookups throw, so the layout must
        // contain each bound ID with a matching view class.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        View view2131362706 = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'");
        target.mIcon = Utils.castView(view2131362706, R.id.icon, "field 'mIcon'", RImageView.class);
        this.iconView = view2131362706;
        // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
        // post, so taps that come that close together do not all reach the seven-tap counter.
        view2131362706.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view2131363469 = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
        this.feedbackView = view2131363469;
        view2131363469.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUI target = this.target;
        // A second unbind throws here instead of running the clears again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the fields and listeners drops the references between the views, this
            // binding and the activity.
            this.target = null;
            target.mTitlebar = null;
            target.tvVersion = null;
            target.mIcon = null;
            this.iconView.setOnClickListener(null);
            this.iconView = null;
            this.feedbackView.setOnClickListener(null);
            this.feedbackView = null;
        }
    }
}
