/*
 * Links NonRoomRewardView to NonRoomRewardModel. View requests are passed to the model, and the
 * model's contract callbacks are passed unchanged to mView. The presenter registers itself as the
 * model's callback in the constructor. addSubscriptionWrapper lets the model subscribe its request
 * Observables through BasePresenter's addSubscription.
 */
package reward.nonroom;

import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import org.json.JSONObject;

import rx.Observable;

public class NonRoomRewardPresenter extends BasePresenter<NonRoomRewardView> implements NonRoomRewardContract {

    public NonRoomRewardModel model = null;

    public NonRoomRewardPresenter(NonRoomRewardView view) {
        super(view);
        model = new NonRoomRewardModel();
        // This must happen before any request, because the model's request methods use the
        // callback without a null check.
        model.setCallback(this);
    }

    public void searchVouchers(String queryType, String destination, String quantity, String totalPoints
            , String voucherName, String voucherCode, String voucherType, String cancelPolicy) {
        model.searchVouchers(queryType,destination,quantity,totalPoints,voucherName,voucherCode, voucherType, cancelPolicy);
    }

    public void loadNonRoomAwards(){
        model.fetchNonRoomAwards();
    }


    @Override
    public void onSuccess(JSONObject data) {
        mView.onSuccess(data);
    }

    @Override
    public void prepareRequest(boolean isShowDialog) {
        mView.prepareRequest(isShowDialog);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void showNonRoomAwards(NonRoomBean.Data bean) {
        mView.showNonRoomAwards(bean);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // The model's ApiCallback is passed through unchanged.
        addSubscription(observable,callback);
    }
}
