package homediscover;

import com.selvivan.business.main.home.bean.HomeDiscoverBean;

/**
 * The home discover feed page: one destination's feed, loaded a page at a time.
 */
public interface HomeDiscoverView {

    void prepareRequest(boolean isRefresh);

    void finishedRequest();

    /**
     * A page could not be loaded.
     */
    void onRequestError();

    void showDiscoverList(HomeDiscoverBean.DiscoverData discoverData, int pageIndex);
}
