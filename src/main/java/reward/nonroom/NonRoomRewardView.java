/*
 * View side of the non-room reward screen: it receives voucher-search data, award lists and
 * request start and finish signals, and it supplies a context through ContextProvider.
 */
package reward.nonroom;

import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.framework.mvp.ContextProvider;

import org.json.JSONObject;

public interface NonRoomRewardView extends ContextProvider {

    void onSuccess(JSONObject data);

    void prepareRequest(boolean isShowDialog);

    void showNonRoomAwards(NonRoomBean.Data bean);

    void finishedRequest();

}
