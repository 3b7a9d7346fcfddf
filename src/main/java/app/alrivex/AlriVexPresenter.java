package app.alrivex;

import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

import java.util.List;

public interface AlriVexPresenter {
    /**
     * The repository reports here. AlriVexPresenterImpl implements it and forwards calls to the
     * screen.
     */
    interface AlriVexPresenterView {
        void showRoomAwards(List<RoomAwardItem> items);

        void prepareRequest(boolean isShow);

        void finishedRequest();

        void addSubscriptionWrapper(Observable observable, ApiCallback callback);
    }

    void loadOrders(String redeemType);

    /**
     * Must be called before loadOrders, which dereferences the attached view.
     */
    void attachView(AlriVexPresenterView view);
}
