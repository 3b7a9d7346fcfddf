/*
 * Shows the discount page and asks its presenter to initialise data on first load, and again
 * whenever the fragment becomes visible, either by being unhidden or by resuming while not hidden.
 */
package com.selvivan.business.second;

import android.view.LayoutInflater;
import android.view.View;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpFragment;

import discount.DiscountPagePresenter;

import periphery.PeripheryMapView;

public class DiscountPageFragment extends BaseMvpFragment implements PeripheryMapView {

    public DiscountPagePresenter presenter = null;
    /**
     * Starts true, so onResume skips reloading until onHiddenChanged has reported the fragment as
     * shown.
     */
    public boolean hidden = true;

    @Override
    public DiscountPagePresenter createPresenter() {
        presenter = new DiscountPagePresenter(this);
        return presenter;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discount_page, null, false);
    }

    @Override
    public void loadData() {
        presenter.initData();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        hidden = isHidden;
        if (!isHidden) {
            presenter.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            presenter.initData();
        }
    }
}
