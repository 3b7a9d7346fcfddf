/*
 * Pairs a view that is told the result of a room policy change with the request method that
 * ChangePolicyPresenter implements.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.ChangePolicyResult;
import com.selvivan.framework.mvp.MvpView;

import java.util.HashMap;

public interface ChangePolicyContract {
    interface ChangePolicyView extends MvpView {

        /**
         * Both callbacks get the orderNo, roomId and policyId map that was sent. On failure the
         * data may be null.
         */
        public void onChangePolicySuccess(HashMap<String, String> hashMap, ChangePolicyResult.DataBean data);

        public void onChangePolicyFailure(HashMap<String, String> hashMap, ChangePolicyResult.DataBean data);

    }

    /**
     * 修改房间策略
     *
     * @param orderNo
     * @param roomId
     * @param policyId
     */
    public void changeRoomPolicy(String orderNo, String roomId, String policyId);
}
