/*
 * Sits between the screen and AlriVexRepository: it creates the repository, registers itself as
 * the repository's callback target, and relays each result and loading signal to the screen only
 * while mView is non-null. loadOrders simply delegates to the repository.
 */
package app.alrivex;

import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

import java.util.List;

public class AlriVexPresenterImpl extends BasePresenter<AlriVexView> implements
    AlriVexPresenter.AlriVexPresenterView {
    public AlriVexPresenter repository = null;

    public AlriVexPresenterImpl(AlriVexView view) {
        super(view);
        repository = new AlriVexRepository();
        // This must happen before any loadOrders call, because the repository's loadOrders and its
        // callbacks dereference the view stored here.
        repository.attachView(this);
    }

    @Override
    public void showRoomAwards(List<RoomAwardItem> items) {
        if (mView != null) {
            mView.showRoomAwards(items);
        }
    }

    public void loadOrders(String redeemType) {
        repository.loadOrders(redeemType);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    @Override
    public void prepareRequest(boolean isShow) {
        if(mView != null) {
            mView.prepareRequest(isShow);
        }
    }

    @Override
    public void finishedRequest() {
        if(mView != null) {
            mView.finishedRequest();
        }
    }
}
