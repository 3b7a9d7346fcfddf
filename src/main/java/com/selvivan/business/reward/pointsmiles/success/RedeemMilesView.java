/*
 * Loading start and finish callbacks the presenter relays to the screen.
 */
package com.selvivan.business.reward.pointsmiles.success;

import com.selvivan.framework.mvp.ContextProvider;

public interface RedeemMilesView extends ContextProvider {

    void finishedRequest();

    void prepareRequest(boolean isShowDialog);
}
