/*
 * Connects one view to four request sources: a recommendation repository, a banner loader, an
 * order-detail model, and a fast check-out model that is built on first use. The request methods
 * only pass their arguments on to these sources. The overridden callback methods pass results to
 * mView, and each one does nothing while mView is null. Each source is given this presenter as its
 * view or callback, and addSubscriptionWrapper sends their Observables to BasePresenter for
 * subscription.
 */
package ixnetix;

import androidx.annotation.NonNull;

import com.selvivan.business.hotel.model.FastCheckOutModel;
import com.selvivan.business.hotel.model.OrderDetailModel;
import com.selvivan.business.hotel.model.OrderView;
import com.selvivan.framework.boutique.BoutiqueBanners;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.recommend.RecommendItems;

import java.util.HashMap;
import java.util.List;

import boutique.banner.BoutiqueBannerCallback;
import boutique.banner.BoutiqueBannerLoader;

import rx.Observable;

import app.recommend.RecommendCallback;
import app.recommend.RecommendRepository;

public class IxneTixPresenter extends BasePresenter<IxneTixView> implements OrderView, RecommendCallback, BoutiqueBannerCallback {
    /**
     * Both helpers are built during field initialisation with this presenter as their callback, so
     * they exist before the constructor body runs.
     */
    public final RecommendRepository recommendRepository = new RecommendRepository(this);
    public final BoutiqueBannerLoader bannerLoader = new BoutiqueBannerLoader(this);
    public final OrderDetailModel orderDetailModel = new OrderDetailModel();
    public FastCheckOutModel fastCheckOutModel;

    public IxneTixPresenter(IxneTixView view) {
        super(view);
        // Runs after the field initialisers, so the model already exists. Registering the
        // presenter makes it the target of the model's OrderView callbacks.
        orderDetailModel.setView(this);
    }

    public void queryOrderDetail(String orderNo, String confirmationNo) {
        orderDetailModel.queryOrderDetail(orderNo, confirmationNo);
    }

    public void requestBoutiqueBanners(HashMap<String, Object> params) {
        bannerLoader.queryBanners(params);
    }

    public void fastCheckOut(String orderNo, String confirmationNo) {
        // The model is created on the first call and reused after that, so repeated fast
        // check-outs share one model and one view registration.
        if (this.fastCheckOutModel == null) {
            this.fastCheckOutModel = new FastCheckOutModel();
            this.fastCheckOutModel.setView(this);
        }
        this.fastCheckOutModel.fastCheckOut(orderNo, confirmationNo);
    }

    @Override
    public void addSubscriptionWrapper(Observable dataObservable, ApiCallback callback) {
        addSubscription(dataObservable, callback);
    }

    @Override
    public void showBanners(@NonNull BoutiqueBanners boutiqueBanners) {
        // A null mView means the banners are dropped without error. Every callback below uses the
        // same guard.
        if (this.mView == null) {
            return;
        }
        this.mView.showBanners(boutiqueBanners);
    }

    @Override
    public void showRecommendations(List<RecommendItems> recommendItems) {
        if (this.mView == null) {
            return;
        }
        this.mView.showRecommendations(recommendItems);
    }

    public void requestRecommendations(HashMap<String, Object> params) {
        recommendRepository.loadRecommendations(params);
    }

    @Override
    public void finishedRequest() {
        if (this.mView != null) {
            this.mView.finishedRequest();
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (this.mView != null) {
            this.mView.prepareRequest(showLoading);
        }
    }

    @Override
    public void onFastCheckOutSucceeded(String orderNo, String confirmationNo, String response) {
        if (this.mView != null) {
            // Only the response reaches the view.
            this.mView.showFastCheckOutResult(response);
        }
    }

    @Override
    public void onOrderDetailLoaded(String orderNo, String confirmationNo, String type, String json) {
        if (this.mView != null) {
            // Only the type and its order section reach the view; the order and confirmation
            // numbers are dropped.
            this.mView.showOrderDetail(type, json);
        }
    }
}
