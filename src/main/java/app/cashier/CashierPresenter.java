/*
 * Asks the payment service for one transaction's pay status and turns the answer into screen
 * actions. queryOrderState builds a signed QUERY request and gives the call and its callback to
 * the view's subscription wrapper. On success, SUCCESS shows the exit dialog, CLOSED shows the
 * cancel dialog, and the unpaid states hand the bean back to the view to pay or cancel. The
 * dialogs are kept in fields so a repeat call while one is on screen is ignored.
 */
package app.cashier;

import android.app.Dialog;
import android.content.Context;

import app.config.AppConfig;

import com.selvivan.R;
import com.selvivan.business.cashier.CashierBean;
import com.selvivan.business.order.bean.OrderStateResp;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.util.HashUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;
import com.selvivan.framework.http.RetrofitFactory;

public class CashierPresenter {
    public final CashierView view;
    public final ApiService api;

    /**
     * Each field holds the last dialog built; it is replaced only when it is null or no longer
     * showing.
     */
    public MessageDialog exitDialog;
    public MessageDialog cancelDialog;

    public CashierPresenter(CashierView view) {
        this.view = view;
        // The host is read once, so a later change to the payment_host preference does not reach
        // an existing presenter; without that preference AppConfig.paymentHost is used.
        String host = PreferenceUtils.getInstance().getString("payment_host", AppConfig.paymentHost);
        api = RetrofitFactory.getRetrofit(host).create(ApiService.class);
    }

    /**
     * action picks what to do for unpaid states. Only "payNow" and "payCancel" have an effect;
     * any other value does nothing for INIT, WAIT_FOR or FAILED.
     */
    public void queryOrderState(CashierBean bean, String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", "mobile");
        params.put("bizType", "hotel");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("version", "v1");
        params.put("transType", "QUERY");
        params.put("transactionId", bean.getTransactionId());
        // The signature is computed before sign itself is added, over the six entries above; any
        // new request field must be put before this line or the signature will not cover it.
        params.put("sign", HashUtils.signParams(params));

        Map<String, Object> body = new HashMap<>();
        body.put("query", params);
        body.put("service", "apiService.request(query)");

        view.addSubscriptionWrapper(api.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(String error) {
                // Only this error path calls finishedRequest; onSuccess and onFinished never do.
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String data) {
                OrderStateResp resp = JsonUtils.fromJson(data, OrderStateResp.class);
                // A reply that fails to parse, has a nonzero status or lacks data is dropped
                // without any view callback.
                if (resp == null || resp.getStatus() != 0 || resp.getData() == null) {
                    return;
                }

                String state = resp.getData().getPayStatus();
                // A switch on a null String throws NullPointerException, so the status must be
                // non-null here; any value not listed below, including an empty one, matches no
                // case and nothing happens.
                state = StringFormatUtils.emptyIfBlank(state);
                switch (state) {
                    case "SUCCESS":
                        showExitDialog();
                        break;
                    case "CLOSED":
                        showCancelDialog();
                        break;
                    // These three states share one branch, so the action alone decides; for
                    // example FAILED with payNow calls onPayNow.
                    case "INIT":
                    case "WAIT_FOR":
                    case "FAILED":
                        if ("payNow".equals(action)) {
                            view.onPayNow(bean);
                        } else if ("payCancel".equals(action)) {
                            view.onPayCancel(bean);
                        }
                        break;
                }

            }
        });
    }

    public final void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }

        Context ctx = view.getContext();
        // Both dialogs use the same status tip string; this one passes null as the fourth argument
        // and common_got_it as the last.
        exitDialog = new MessageDialog(
            ctx, null,
            ctx.getString(R.string.checkout_order_status_tip),
            null, ctx.getString(R.string.common_got_it)
        );
        exitDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                view.exitPage();
            }
        }).show();
    }

    /**
     * Same guard as showExitDialog, for a closed payment. Confirm also leaves the page.
     */
    public final void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }

        Context ctx = view.getContext();
        cancelDialog = new MessageDialog(
            ctx,
            null,
            ctx.getString(R.string.checkout_order_status_tip),
            ctx.getString(R.string.checkout_order_timeout_title),
            ctx.getString(R.string.common_okay)
        );
        cancelDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                view.exitPage();
            }
        }).show();
    }
}
