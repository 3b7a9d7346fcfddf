/*
 * Binds AskedMapActivity's close icon, map and four text views by resource id with ButterKnife
 * helpers. The close icon is connected to changeTab through a debouncing click listener. unbind
 * undoes this by nulling the fields and removing the listener.
 */
package com.selvivan.business.hotel.askedmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selvivan.R;

public class AskedMapActivity_ViewBinding implements Unbinder {
    public AskedMapActivity target;

    public View cardCloseView;

    @UiThread
    public AskedMapActivity_ViewBinding(final AskedMapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and the description
        // string is included in that error.
        view = Utils.findRequiredView(source, R.id.iv_card_close, "field 'mIvCardClose' and method 'changeTab'");
        target.mIvCardClose = Utils.castView(view, R.id.iv_card_close, "field 'mIvCardClose'", ImageView.class);
        // The reference is kept so that unbind can remove the click listener.
        cardCloseView = view;
        // The debouncing listener ignores a second click that comes before the first has finished
        // dispatching, so changeTab cannot run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeTab(v);
            }
        });
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mTvAskedNameLocal = Utils.findRequiredViewAsType(source, R.id.tv_asked_name_local, "field 'mTvAskedNameLocal'", TextView.class);
        target.mTvAskedName = Utils.findRequiredViewAsType(source, R.id.tv_asked_name, "field 'mTvAskedName'", TextView.class);
        target.mTvAskedAddressLocal = Utils.findRequiredViewAsType(source, R.id.tv_asked_address_local, "field 'mTvAskedAddressLocal'", TextView.class);
        target.mTvAskedAddress = Utils.findRequiredViewAsType(source, R.id.tv_asked_address, "field 'mTvAskedAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskedMapActivity target = this.target;
        // A second unbind call fails here because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated call is rejected even if a
        // later step throws.
        this.target = null;

        target.mIvCardClose = null;
        target.mMapView = null;
        target.mTvAskedNameLocal = null;
        target.mTvAskedName = null;
        target.mTvAskedAddressLocal = null;
        target.mTvAskedAddress = null;

        cardCloseView.setOnClickListener(null);
        cardCloseView = null;
    }
}
