package discount;

import com.selvivan.framework.mvp.BasePresenter;

import periphery.PeripheryMapView;

/**
 * Presenter of the discount page (business/second/DiscountPageFragment). Its view declares nothing to show and
 * the tree names no service for the page, so a load has nothing to fetch.
 */
public class DiscountPagePresenter extends BasePresenter<PeripheryMapView> {

    public DiscountPagePresenter(PeripheryMapView view) {
        super(view);
    }

    public void initData() {
    }
}
