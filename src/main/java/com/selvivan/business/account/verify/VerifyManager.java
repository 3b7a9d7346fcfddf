/*
 * Runs the verification step that guards a sensitive account operation. A caller either asks the
 * server for the ticket status of a named service (verifyInitiative, verifyService,
 * requestTicketStatus) or passes ticket data in directly (startVerify). Both paths end in
 * checkAndVerify, which uses the available verify modes and a flag type to report a bypass, show a
 * password dialog or show a verify-input dialog. The entry points store the current foreground
 * activity in the shared activity field, and the dialogs and the loading indicator then use it.
 * Requests go through subscribeRequest, which clears earlier subscriptions before adding the new
 * one.
 */
package com.selvivan.business.account.verify;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvivan.MyApplication;
import com.selvivan.business.account.verify.bean.TicketStatusResult;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.JsonUtils;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description 敏感操作处理
 */
public class VerifyManager {

    /**
     * Set at the start of checkAndVerify and requestTicketStatus. The dialog helpers and the
     * request callbacks read it, so they must run after one of those has set it.
     */
    public BaseActivity activity;
    /**
     * Created lazily by subscribeRequest and then reused. clear() unsubscribes its members but
     * leaves it open for later adds.
     */
    public CompositeSubscription disposables;

    /**
     * Outcome callbacks. onResult comes after a still-valid ticket (result 0) or a passed password
     * check in the dialog (result 1). onBypass comes when no check is needed. onFailure comes on
     * request or parse errors, and onCancelled when the user backs out.
     */
    public interface VerifyResultListener {
        /**
         * @param result       验证结果类型
         * @param validateCode the validate code of the passed check (empty when an existing ticket was still valid)
         * @param validateId   the validate id of the passed check (empty when an existing ticket was still valid)
         */
        void onResult(int result, @Nullable String validateCode, @Nullable String validateId);

        /**
         * Receives the data string given to checkAndVerify unchanged; when called from
         * requestTicketStatus, that string is the raw JSON response body.
         */
        void onBypass(String data);

        void onFailure();

        void onCancelled();
    }

    /**
     * Makes onFailure and onCancelled optional; onResult and onBypass must still be implemented.
     */
    public abstract static class VerifyResultAdapter implements VerifyResultListener {

        @Override
        public void onFailure() {
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * Returns the one instance held by InstanceHolder; the public constructor can still create
     * separate instances, each with its own activity and subscriptions.
     */
    public static VerifyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final VerifyManager INSTANCE = new VerifyManager();

        public static VerifyManager getInstance() {
            return INSTANCE;
        }
    }

    public VerifyManager() {

    }

    public ApiService apiService = null;

    /**
     * 根据已有的ticket数据直接进入验证流程
     *
     * @param from    验证类型
     * @param service 服务名称
     */
    public void startVerify(String from, String service, String query, List<String> verifyModel, int causeCode, String postponeVerify, VerifyResultListener listener) {
        // causeCode becomes the flag type and no wanted intent is passed, so nothing is started
        // after a bypass; query is the data handed back through onBypass.
        checkAndVerify(from, query, verifyModel, causeCode, null, service, postponeVerify, listener);
    }

    /**
     * 仅请求ticket状态
     * 主动验证
     *
     * @param service  服务名称
     * @param listener 验证结果回调接口
     */
    public void verifyInitiative(String service, int flagType, VerifyResultListener listener) {
        // Uses the fixed origin "initiative" and an empty postpone value; the server's ticket
        // status decides whether any dialog appears.
        requestTicketStatus("initiative", null, service, "", flagType, listener);
    }

    /**
     * 请求ticket状态
     *
     * @param service  服务名称
     * @param listener 验证结果回调接口
     */
    public void verifyService(String from, String service, int flagType, VerifyResultListener listener) {
        requestTicketStatus(from, null, service, "", flagType, listener);
    }

    /**
     * 显示验证密码对话框
     */
    public final void showVerifyPwdDialog(String from, Intent intent, String data, String service, VerifyResultListener listener) {
        // Removes any earlier dialog with this tag in the same transaction that shows the new one,
        // so only one password dialog is shown at a time.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment previousFragment = fragmentManager.findFragmentByTag("verifyPwdDialogFragment");
        if (null != previousFragment) {
            ft.remove(previousFragment);
        }
        ft.addToBackStack(null);

        VerifyPwdDialogFragment dialogFragment = VerifyPwdDialogFragment.newInstance(from, intent, data, service);
        dialogFragment.setOnVerifyResultListener(listener);
        dialogFragment.show(ft, "verifyPwdDialogFragment");
    }

    /**
     * Same remove-then-show steps as the password dialog, under its own tag, and also forwards
     * postponeVerify.
     */
    public final void showVerifyInputDialog(String from, Intent intent, String data, String service, String postponeVerify, VerifyResultListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment previousFragment = fragmentManager.findFragmentByTag("verifyInputDialog");
        if (null != previousFragment) {
            ft.remove(previousFragment);
        }
        ft.addToBackStack(null);
        VerifyInputDialogFragment dialogFragment = VerifyInputDialogFragment.newInstance(from, intent, data, service, postponeVerify);
        dialogFragment.setOnVerifyResultListener(listener);
        dialogFragment.show(ft, "verifyInputDialog");
    }

    /**
     * 无验证方式时：类型为 1 或 2 直接回调，否则验证密码；
     * 有验证方式时：类型为 2 直接回调，否则显示验证输入框
     *
     * @param from 验证类型
     */
    public final void checkAndVerify(String from, String data, List<String> verifyModel, int flagType, Intent intent, String service, String postponeVerify, VerifyResultListener listener) {
        // With no activity in front, nothing is shown and the listener gets no callback.
        activity = (BaseActivity) AppActivityManager.getInstance().getCurrentActivity();
        if (null == activity) {
            return;
        }

        // Example: with no verify modes, flagType 1 gives onBypass and flagType 3 shows the
        // password dialog. With modes present, only flagType 2 bypasses, so flagType 1 then shows
        // the input dialog.
        if (null == verifyModel || verifyModel.size() == 0) {
            if (1 == flagType || 2 == flagType) {
                listener.onBypass(data);
            } else {
                showVerifyPwdDialog(from, intent, data, service, listener);
            }
            return;
        }

        if (2 == flagType) {
            listener.onBypass(data);
        } else {
            showVerifyInputDialog(from, intent, data, service, postponeVerify, listener);
        }
    }

    /**
     * 启动activity
     */
    public final void startActivityNewTask(Intent intent) {
        // Works on a copy, so the caller's intent keeps its flags. setFlags replaces every flag on
        // the copy with NEW_TASK, which is required when the application context starts an
        // activity.
        Intent intentNew = new Intent(intent);
        intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = MyApplication.getAppContext();
        context.startActivity(intentNew);
    }

    /**
     * 请求ticket状态，有效则回调成功，否则进入验证流程
     */
    public final void requestTicketStatus(String from, Intent wantedIntent, String service, String postponeVerify, int flagType, VerifyResultListener listener) {
        // Without a foreground activity the request is not sent and no callback fires.
        activity = (BaseActivity) AppActivityManager.getInstance().getCurrentActivity();
        if (null == activity) {
            return;
        }
        /**
         * 构建参数
         */
        Map<String, Object> query = new HashMap<>();
        query.put("service", service);

        // The body nests the service name under "query" and names the remote method in "service",
        // e.g. {query:{service:"x"}, service:"mfaService.checkTicketStatus(query)"}.
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "mfaService.checkTicketStatus(query)");

        apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        subscribeRequest(apiService.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                activity.showLoadingDialog();
            }

            @Override
            public void showError(String errorMsg) {
                activity.dismissLoadingDialog();
                if (null != listener) {
                    listener.onFailure();
                }
            }

            @Override
            public void onSuccess(String data) {
                activity.dismissLoadingDialog();
                // A parse failure, a non-zero status or missing data each end in onFailure; only
                // status 0 with data goes on.
                TicketStatusResult ticketStatusResult = JsonUtils.fromJson(data, TicketStatusResult.class);
                if (null == ticketStatusResult) {
                    if (null != listener) {
                        listener.onFailure();
                    }
                    return;
                }
                if (0 == ticketStatusResult.getStatus()) {
                    TicketStatusResult.DataBean dataBean = ticketStatusResult.getData();
                    if (null == dataBean) {
                        if (null != listener) {
                            listener.onFailure();
                        }
                        return;
                    }
                    // A VALID ticket counts as already verified: result 0 with an empty code and
                    // id, then any wanted intent is started in a new task.
                    if ("VALID".equals(dataBean.getStatusCode())) {
                        if (null != listener) {
                            listener.onResult(0, "", "");
                        }
                        if (null != wantedIntent) {
                            startActivityNewTask(wantedIntent);
                        }
                    } else {
                        // For any other status the server's verify modes drive checkAndVerify, and
                        // the whole response JSON is passed on as its data.
                        List<String> verifyModel = dataBean.getVerifyModel();
                        checkAndVerify(from, data, verifyModel, flagType, wantedIntent, service, postponeVerify, listener);
                    }
                } else {
                    if (null != listener) {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 订阅请求，订阅前清除之前的订阅
     */
    public final void subscribeRequest(Observable requestObservable, ApiCallback callback) {
        // Clearing earlier requests means a late reply to a previous call no longer reaches its
        // callback. An empty composite is left as it is.
        if (null == disposables) {
            disposables = new CompositeSubscription();
        } else if (disposables.hasSubscriptions()) {
            disposables.clear();
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // callback touches views. The retry callback runs whenever this subscription is
        // unsubscribed, including through clear().
        Subscription disposable = requestObservable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .doOnUnsubscribe(callback.getRetryCallback())
                .onBackpressureBuffer()
                .subscribe(callback);

        disposables.add(disposable);
    }

    /**
     * Unsubscribes any pending request but keeps the composite, so later requests still work.
     */
    public void dispose() {
        if (null != disposables && disposables.hasSubscriptions()) {
            disposables.clear();
        }
    }
}
