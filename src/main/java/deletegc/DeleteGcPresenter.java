package deletegc;

import com.selvivan.business.account.delete.DeleteGcBean;
import com.selvivan.business.account.delete.DeleteGcData;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks where the member's account deletion stands (gcService.queryDeleteAccountInfo).
 */
public class DeleteGcPresenter extends BasePresenter<DeleteGcView> {

    public DeleteGcPresenter(DeleteGcView view) {
        super(view);
    }

    public void loadDeleteGc(Map<String, Object> query) {
        Map<String, Object> body = new HashMap<>(2);
        body.put("query", query);
        body.put("service", "gcService.queryDeleteAccountInfo()");
        addSubscription(mApiStores.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                if (mView != null) {
                    mView.prepareRequest(true);
                }
            }

            @Override
            public void showError(String message) {
                if (mView != null) {
                    mView.finishedRequest();
                }
            }

            @Override
            public void onFinished() {
                if (mView != null) {
                    mView.finishedRequest();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (StringUtils.isBlank(response) || mView == null) {
                    return;
                }
                DeleteGcBean bean = JsonUtils.fromJson(response, DeleteGcBean.class);
                if (bean == null || bean.getStatus() == null || bean.getStatus() != 0) {
                    return;
                }
                DeleteGcData data = bean.getData();
                if (data != null) {
                    mView.onDeleteGcLoaded(response, data);
                }
            }
        });
    }
}
