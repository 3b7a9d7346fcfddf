/*
 * Callbacks the non-room reward model uses to report results and request state, and to hand over
 * its request Observable for subscription.
 */
package reward.nonroom;

import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.framework.http.ApiCallback;

import org.json.JSONObject;

import rx.Observable;

public interface NonRoomRewardContract {

    void onSuccess(JSONObject data);

    void prepareRequest(boolean isShowDialog);

    void addSubscriptionWrapper(Observable observable, ApiCallback callback);

    void showNonRoomAwards(NonRoomBean.Data bean);

    void finishedRequest();
}
