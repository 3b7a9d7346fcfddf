/*
 * Declares what the order presenter can push to its view: loading start and finish, the fast
 * check-out response, order detail as a type plus a JSON string, recommendations, and banners.
 */
package ixnetix;

import com.selvivan.framework.boutique.BoutiqueBanners;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.recommend.RecommendItems;

import java.util.List;

/**
 * Called by IxneTixPresenter, and only while the presenter's mView is non-null.
 */
public interface IxneTixView extends ContextProvider {
    void finishedRequest();
    void prepareRequest(boolean showLoading);
    void showFastCheckOutResult(String response);
    void showRecommendations(List<RecommendItems> recommendations);
    void showOrderDetail(String type, String json);
    void showBanners(BoutiqueBanners boutiqueBanners);
}
