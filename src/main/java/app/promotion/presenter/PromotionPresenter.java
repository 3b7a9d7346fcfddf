/*
 * Runs a hotel list query for a RequestCallback view through a lazily built HotelQueryPresenter
 * that reports back to this presenter, which relays progress, request completion and occupancy
 * messages to the view or a dialog.
 */
package app.promotion.presenter;

import android.content.Context;

import com.selvivan.R;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.MessageDialog;

import java.util.Map;

import app.hotel.query.HotelListView;
import app.hotel.query.HotelQueryPresenter;
import rx.Observable;
import request.RequestCallback;

public class PromotionPresenter extends BasePresenter<RequestCallback> implements HotelListView {
    public HotelQueryPresenter model;

    /**
     * 构造函数
     *
     * @param mView
     */
    public PromotionPresenter(RequestCallback mView) {
        super(mView);
    }


    @Override
    public Context getContext() {
        // Returns null instead of throwing when mView is null.
        return mView == null ? null : mView.getContext();
    }


    /**
     * 加载请求酒店列表
     *
     * @param requestBody
     */
    public void requestData(Map<String, Object> requestBody) {
        // Built on the first request and reused after that; setView(this) routes the query's
        // callbacks into the methods of this class.
        if (model == null) {
            model = new HotelQueryPresenter();
            model.setView(this);
        }
        model.query(requestBody);
    }

    @Override
    public void showLoading() {
        // The query's loading signal becomes the view's showProgress.
        mView.showProgress();
    }


    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        // Registers the query's observable through BasePresenter.addSubscription.
        addSubscription(requestObservable, apiCallback);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void setMaxRoomOccupancy(int maxRooms, boolean shouldShowMessage, String errorMessage) {
        // Only errorMessage is shown, with txt_message_title on its button; when
        // shouldShowMessage is false nothing happens.
        if (shouldShowMessage) {
            MessageDialog messageDialog = new MessageDialog(getContext(), null, getContext().getString(R.string.txt_message_title), null, errorMessage);
            messageDialog.show();
        }
    }

}
