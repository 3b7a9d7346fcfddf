/*
 * Connects AskedBDMapActivity's fields to the views in its layout and sends clicks on the close
 * icon to changeTab. The constructor looks up each required view by id and casts it to its field's
 * type. unbind undoes this by nulling every field and detaching the click listener, and it can run
 * only once.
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

import com.baidu.mapapi.map.MapView;
import com.selvivan.R;

public class AskedBDMapActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind call is detected.
     */
    public AskedBDMapActivity target;

    /**
     * Kept so that unbind can remove the click listener set on the close icon.
     */
    public View changeTabView;

    @UiThread
    public AskedBDMapActivity_ViewBinding(final AskedBDMapActivity target, View source) {
        this.target = target;

        target.mClAbm = Utils.findRequiredView(source,R.id.cl_abm, "field 'mClAbm'");
        // A single lookup serves both the ImageView field and the click handler, so the same view
        // is cast, stored in changeTabView and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_card_close, "field 'mIvCardClose' and method 'changeTab'");
        target.mIvCardClose = Utils.castView(view, R.id.iv_card_close, "field 'mIvCardClose'", ImageView.class);
        changeTabView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before it calls
        // doClick, so a double tap does not run changeTab twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeTab(clickedView);
            }
        });
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.mTvAskedNameLocal = Utils.findRequiredViewAsType(source, R.id.tv_asked_name_local, "field 'mTvAskedNameLocal'", TextView.class);
        target.mTvAskedName = Utils.findRequiredViewAsType(source, R.id.tv_asked_name, "field 'mTvAskedName'", TextView.class);
        target.mTvAskedAddressLocal = Utils.findRequiredViewAsType(source, R.id.tv_asked_address_local, "field 'mTvAskedAddressLocal'", TextView.class);
        target.mTvAskedAddress = Utils.findRequiredViewAsType(source, R.id.tv_asked_address, "field 'mTvAskedAddress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AskedBDMapActivity target = this.target;
        if (target == null){
            // A second unbind throws instead of quietly doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClAbm = null;
        target.mIvCardClose = null;
        target.mMapView = null;
        target.mTvAskedNameLocal = null;
        target.mTvAskedName = null;
        target.mTvAskedAddressLocal = null;
        target.mTvAskedAddress = null;

        changeTabView.setOnClickListener(null);
        changeTabView = null;
    }
}
