/*
 * Screen-side contract the presenter drives: show parsed data and react to the start and end of a
 * request, plus a context from ContextProvider.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import com.selvivan.framework.mvp.ContextProvider;

public interface AirlineSelectListView extends ContextProvider {


    void showData(AirlineSelectListBean.Data data);

    void finishedRequest();

    void prepareRequest(boolean isLoadingShow);
}
