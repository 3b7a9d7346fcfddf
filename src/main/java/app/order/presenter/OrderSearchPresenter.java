package app.order.presenter;

import android.content.Context;

import com.selvivan.R;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.order.bean.OrderPackage;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.MessageDialog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.orderdetail.launch.OrderDetailLauncher;

/**
 * Finds a reservation by its confirmation number and the guest's last name. The answer's data is
 * an order package: the orders found (a guest keeps their order numbers) and the order's detail,
 * which opens in the order detail page; with no order found the user is told so.
 */
public class OrderSearchPresenter {
    public OrderScreen view;
    public final ApiService api = RetrofitFactory.getRetrofit("json").create(ApiService.class);

    public void setView(OrderScreen view) {
        this.view = view;
    }

    public void searchOrder(String confirmationNo, String lastName) {
        Map<String, Object> query = new HashMap<>();
        query.put("confirmationNo", confirmationNo);
        query.put("lastName", lastName);
        Map<String, Object> request = new HashMap<>();
        request.put("query", query);
        request.put("service", "orderListService.searchOrder(query)");
        view.addSubscriptionWrapper(api.getJsonString(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void showError(String message) {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String json) {
                // Only status 0 with data carries orders; anything else shows nothing.
                JSONObject root;
                try {
                    root = new JSONObject(json);
                } catch (Exception e) {
                    return;
                }
                JSONObject data = root.optJSONObject("data");
                if (root.optInt("status", -1) != 0 || data == null) {
                    return;
                }
                OrderPackage orderPackage = JsonUtils.fromJson(data.toString(), OrderPackage.class);
                if (orderPackage == null || orderPackage.emptyOrders()) {
                    Context context = view.getContext();
                    new MessageDialog(context, null, context.getString(R.string.confirm), null,
                            context.getString(R.string.tip_no_reservation)).show();
                    return;
                }
                view.showOrders(orderPackage);
                OrderItem found = orderPackage.getOrderList().get(0);
                OrderDetailLauncher.launch(view.getContext(), found.getOrderNo(), found.getConfirmationNumber(),
                        orderPackage.getOrderDetail());
            }
        });
    }
}
