/*
 * Drives the Bluetooth room-key flow by posting service-named requests through one API object and
 * turning each JSON reply into calls on an IssueKeyView. Every request is a map that holds a
 * "query" parameter map and a "service" string, and each is handed to the view's
 * addSubscriptionWrapper with a callback. For that reason setView must run before any request
 * method. Issuing a key can branch into dialogs, or into a once-per-second status poll run by a
 * main-looper Handler, and setView(null) cancels that poll. Start-time fields are shared between a
 * request and its callback, and they feed elapsed-time logs and BluetoothRoomKeyAnalytics step
 * times.
 */
package app.lock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.core2.AppHelper;
import dialog.ActionDialog;
import com.selvivan.R;
import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.bean.UserBluetoothRegisterBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for key issue flow.
 */
public class KeyIssuePresenter {

    /**
     * Receives every callback. Each request method and dialog dereferences it without a null
     * check, while the delayed poll Runnable checks it before reposting.
     */
    private IssueKeyView view;
    /**
     * Each start time is written when its request is sent and read in that request's callback. A
     * second request of the same kind overwrites the first one's start time before the first reply
     * arrives, which skews the logged duration.
     */
    private long issueStartTime;      // 发钥匙接口开始时间
    private long loopStartTime;       // 轮询开始时间
    private long supportOrdersStartTime; // 查询支持的订单开始时间
    private long registerStartTime;   // 注册开始时间

    private long userRegisterStartTime; // 检查用户注册状态开始时间
    // Handler for delayed operations and polling
    private Handler handler;
    /**
     * Built once per presenter. Every method posts through postObservable, and remote operations
     * are told apart only by the "service" entry.
     */
    private final ApiService api = RetrofitFactory.getRetrofit(120).create(ApiService.class);

    /**
     * 发钥匙请求
     * @param orderId 订单ID
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void issueKey(final String orderId, final String longitude, final String latitude){
        // This public entry always sends revokeSmartLock=false. The true variant is reached only
        // from the confirm dialog shown for ALREADY_ISSUED_LOCK.
        issueKeyRequest(orderId, longitude, latitude, false);
    }


    /**
     * 发钥匙请求（内部通用方法）
     * @param orderId 订单ID
     * @param longitude 经度
     * @param latitude 纬度
     * @param revokeSmartLock 是否吊销已有智能锁
     */
    private void issueKeyRequest(final String orderId, final String longitude, final String latitude, final boolean revokeSmartLock) {
        // The clock restarts on every attempt, so a retry from the confirm dialog measures only
        // the second request.
        issueStartTime = DateUtils.nowMillis();
        // Clears the stored issued-status flag before each attempt, written asynchronously.
        // registerDevice also clears it on success.
        ConfigManager.getInstance().putBooleanAsync("app_issued_bluetooth_status", false);
        Map<String, Object> finalParamMap = new HashMap<>();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("orderId", orderId);
        // Blank coordinates are left out of the query instead of being sent empty. For example,
        // longitude "" with latitude "31.2" sends only the latitude key.
        if(!StringUtils.isBlank(longitude)) {
            mapParam.put("longitude", longitude);
        }
        if(!StringUtils.isBlank(latitude)){
            mapParam.put("latitude", latitude);
        }
        // Both branches put the flag, so the query always carries revokeSmartLock as a boolean.
        if (revokeSmartLock) {
            mapParam.put("revokeSmartLock", true);
        } else {
            mapParam.put("revokeSmartLock", false);
        }
        finalParamMap.put("query", mapParam);
        finalParamMap.put("service", "smartLockService.issueSmartKey(query)");

        view.addSubscriptionWrapper(api.postObservable
                (finalParamMap), new ApiCallback<String>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String message) {
                // On a transport error, the issued step time is still recorded before the request
                // is finished. No failure callback is sent.
                BluetoothRoomKeyAnalytics.getBleStepTimes().put("issued", BluetoothRoomKeyAnalytics.formatElapsed(issueStartTime));
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonString) {
                TelmerexBluetoothBean telmerexBluetoothBean = JsonUtils.fromJson(jsonString,
                        TelmerexBluetoothBean.class);
                // A reply that cannot be parsed ends the request without any failure callback and
                // without a step time.
                if (telmerexBluetoothBean == null) {
                    view.finishedRequest();
                    return;
                }
                final int status = telmerexBluetoothBean.getStatus();
                // A nonzero envelope status finishes the request and fails the issue with empty
                // text. It skips the issued step time.
                if (status != 0) {
                    view.finishedRequest();
                    view.onIssueFailed("");
                    return;
                }

                BluetoothRoomKeyAnalytics.getBleStepTimes().put("issued", BluetoothRoomKeyAnalytics.formatElapsed(issueStartTime));
                long issuedKeyTime = DateUtils.nowMillis() - issueStartTime;
                LogUtils.debug("----------- issuedKeyTime : " +issuedKeyTime );
                // 根据resultType分别处理发钥匙结果
                TelmerexBluetoothBean.Data data = telmerexBluetoothBean.getData();
                if (data != null) {
                    String resultType = data.getResultType();
                    String text = data.getText();
                    String phone = data.getPhone();
                    if (!StringUtils.isBlank(resultType)) {
                        // Some cases call finishedRequest here. SUCCESS, ISSUE_FAILED and the
                        // blank or missing-data fallbacks only notify the view and never finish
                        // the request in this method.
                        switch (resultType) {
                            case "SUCCESS": {
                                String keyStatus = data.getKeyStatus();
                                boolean onlineCheckIn = data.getOnlineCheckIn();
                                // After the raw status, exactly one more thing happens:
                                // onKeyIssued, the start of polling, or onIssueFailed with the
                                // server text.
                                view.onKeyStatusReceived(data);
                                // keyStatus is compared ignoring case here, so "issued" also
                                // counts. The poll switch matches exact values.
                                if (!StringUtils.isBlank(keyStatus) && keyStatus.equalsIgnoreCase("ISSUED")) {
                                    view.onKeyIssued(data);
                                    break;
                                }
                                if (!StringUtils.isBlank(keyStatus) && keyStatus.equalsIgnoreCase("ISSUING")) {
                                    // 钥匙发放中，开始轮询发放状态
                                    loopStartTime = DateUtils.nowMillis();
                                    // loopStartTime is set just before this call, so the looping
                                    // step time covers every poll round. The loop reports later
                                    // through onKeyIssued or onLoopFailed.
                                    pollIssueStatus(orderId, onlineCheckIn);
                                    break;
                                }
                                view.onIssueFailed(text);
                                break;
                            }
                            case "NO_AVAIL_ORDERS":
                                view.onNoAvailableOrders(text);
                                AppHelper.getInstance().trackEvent(view.getContext(),"issue_key_failure");
                                view.finishedRequest();
                                break;
                            case "ALREADY_ISSUED_LOCK":
                                // The dialog's confirm button repeats the issue with
                                // revokeSmartLock=true. finishedRequest follows right after the
                                // dialog is shown, without waiting for a button.
                                showConfirmDialog(text, orderId, longitude, latitude);
                                view.finishedRequest();
                                break;
                            case "PSB_FAILED":
                                showRetryDialog(text);
                                AppHelper.getInstance().trackEvent(view.getContext(),"issue_key_failure");
                                view.finishedRequest();
                                break;
                            case "CHECK_FAILED":
                                showNonCancelableDialog(text);
                                AppHelper.getInstance().trackEvent(view.getContext(),"issue_key_failure");
                                view.finishedRequest();
                                break;
                            // Both result types share the plain informational dialog, which does
                            // not notify the view when it closes.
                            case "UUID_NOT_SAME":
                            case "GUEST_POSITION_ERROR":
                                showSimpleDialog(text);
                                AppHelper.getInstance().trackEvent(view.getContext(),"issue_key_failure");
                                view.finishedRequest();
                                break;
                            case "ISSUE_FAILED":
                                view.onIssueFailed(text);
                                break;
                            case "SERVER_INVOKE_ERROR":
                                view.onServerError(text);
                                view.finishedRequest();
                                break;
                            case "ORDER_CHECKED_OUT":
                                view.onOrderCheckedOut(text, phone);
                                AppHelper.getInstance().trackEvent(view.getContext(),"issue_key_failure");
                                view.finishedRequest();
                                break;
                            default: // 其他错误，弹出Toast提示
                                ToastUtils.showShort(text);
                                AppHelper.getInstance().trackEvent(view.getContext(),"issue_key_failure");
                                view.finishedRequest();
                                break;
                        }
                    } else {
                        // resultType为空
                        view.onIssueFailed("");
                    }
                } else {
                    // A zero-status reply without data is treated like a failed issue with empty
                    // text.
                    view.onIssueFailed("");
                }
            }
        });
    }

    /**
     * 轮询钥匙发放状态
     * @param orderId 订单ID
     * @param onlineCheckIn 是否为在线入住
     */
    public void pollIssueStatus(final String orderId, final boolean onlineCheckIn) {
        // Each call sends a single status query. Repeats come only from the delayed repost in the
        // ISSUING branch, so there is no attempt cap. The loop ends on any other keyStatus, an
        // error, a reply that is unparsable or nonzero, or setView(null).
        Map<String, Object> finalParamMap = new HashMap<>();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("orderId",orderId);
        // onlineCheckIn is forwarded unchanged on every repeat, as taken from the issue reply.
        mapParam.put("onlineCheckIn",onlineCheckIn);
        finalParamMap.put("query", mapParam);
        finalParamMap.put("service", "smartLockService.searchIssueStatus(query)");

        view.addSubscriptionWrapper(api.postObservable
                (finalParamMap), new ApiCallback<String>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String message) {

                // A transport error ends polling. It finishes the request but sends no
                // onLoopFailed and records no looping step time.
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonString) {
                TelmerexBluetoothBean telmerexBluetoothBean = JsonUtils.fromJson(jsonString, TelmerexBluetoothBean.class);
                // Replies that are unparsable or carry a nonzero status also stop polling quietly.
                // They only finish the request.
                if (telmerexBluetoothBean == null) {
                    view.finishedRequest();

                    return;
                }
                final int status = telmerexBluetoothBean.getStatus();
                if (status != 0) {

                    view.finishedRequest();
                    return;
                }

                if (telmerexBluetoothBean.getData() != null) {
                    TelmerexBluetoothBean.Data data = telmerexBluetoothBean.getData();
                    // keyStatus: ISSUING 轮询中；ISSUED 发放成功；其他值视为发放失败
                    String keyStatus = data.getKeyStatus();
                    if (StringUtils.isBlank(keyStatus)) {
                        // A blank keyStatus ends the loop as a failure with empty text.
                        BluetoothRoomKeyAnalytics.getBleStepTimes().put("looping", BluetoothRoomKeyAnalytics.formatElapsed(loopStartTime));
                        view.onLoopFailed("");
                    } else {

                        switch (keyStatus) {
                            case "ISSUING":
                                // The Handler is created lazily on the main looper and then
                                // reused, so setView(null) can drop every pending repost with one
                                // call.
                                if (handler == null) {
                                    handler = new Handler(Looper.getMainLooper());
                                }
                                LogUtils.debug("----------- 轮询中.... ");
                                // Reposts the query after 1000 ms. For example, a key that answers
                                // ISSUING three times and then ISSUED is queried four times, over
                                // about three seconds plus network time.
                                handler.postDelayed(() -> {
                                    // The view may have been cleared during the delay, so it is
                                    // checked again before sending.
                                    if (view != null) {
                                        pollIssueStatus(orderId, onlineCheckIn);
                                    }
                                }, 1000);
                                break;
                            case "ISSUED":
                                // Elapsed time runs from loopStartTime, which only issueKeyRequest
                                // sets. A direct outside call to pollIssueStatus measures from
                                // whatever value is already stored.
                                BluetoothRoomKeyAnalytics.getBleStepTimes().put("looping", BluetoothRoomKeyAnalytics.formatElapsed(loopStartTime));

                                long loopSuccessTime = DateUtils.nowMillis() - loopStartTime;
                                LogUtils.debug("----------- loopSuccessTime : " +loopSuccessTime );
                                view.onKeyIssued(data);
                                break;
                            // NOT_ISSUED and any unknown status share the failure path and pass
                            // the server's text to the view.
                            case "NOT_ISSUED":
                            default:
                                long loopFailedTime = DateUtils.nowMillis() - loopStartTime;
                                LogUtils.debug("----------- loopFailedTime : " +loopFailedTime );

                                BluetoothRoomKeyAnalytics.getBleStepTimes().put("looping", BluetoothRoomKeyAnalytics.formatElapsed(loopStartTime));
                                view.onLoopFailed(data.getText());
                                break;
                        }
                    }
                } else {
                    BluetoothRoomKeyAnalytics.getBleStepTimes().put("looping", BluetoothRoomKeyAnalytics.formatElapsed(loopStartTime));
                    view.onLoopFailed("");
                }
            }
        });
    }

    /**
     * 检查订单是否支持蓝牙钥匙
     */
    public void checkSupportOrders() {
        // 记录查询支持的订单开始时间
        supportOrdersStartTime = DateUtils.nowMillis();
        // Sends an empty query. Unlike checkSupportOrdersQuietly, it drives the loading state
        // through prepareRequest and finishedRequest, and it maps result types to separate
        // callbacks.
        Map<String, Object> finalParamMap = new HashMap<>();
        Map<String, Object> mapParam = new HashMap<>();
        finalParamMap.put("query", mapParam);
        finalParamMap.put("service", "smartLockService.supportOrders(query)");

        view.addSubscriptionWrapper(api.postObservable
                (finalParamMap), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // 请求前显示加载状态
                view.prepareRequest(false);
            }

            @Override
            public void showError(String message) {
                // 请求失败时结束加载并通知视图
                view.finishedRequest();
                // onSupportOrdersFailed is called only on this error path. Successful responses
                // go to the resultType callbacks instead.
                view.onSupportOrdersFailed();
            }

            @Override
            public void onFinished() {
                // 请求完成后隐藏加载状态
                view.finishedRequest();

            }

            @Override
            public void onSuccess(String jsonString) {

                TelmerexBluetoothBean telmerexBluetoothBean = JsonUtils.fromJson(jsonString, TelmerexBluetoothBean.class);
                // A parse failure, a nonzero status, missing data and a blank resultType all
                // return without any view callback, leaving onFinished to end the loading state.
                if (telmerexBluetoothBean == null) { return; }

                final int status = telmerexBluetoothBean.getStatus();
                if (status != 0) {
                    return;
                }

                if (telmerexBluetoothBean.getData() != null) {
                    long supportOrderTime = DateUtils.nowMillis() - supportOrdersStartTime;
                    LogUtils.debug("----------- supportOrdersTime: " +supportOrderTime);
                    TelmerexBluetoothBean.Data data = telmerexBluetoothBean.getData();
                    String resultType = data.getResultType();
                    String text = data.getText();
                    String phone = data.getPhone();


                    if (StringUtils.isBlank(resultType)) {
                        return;
                    }
                    // Only these three result types reach the view. Any other value is ignored
                    // without a callback.
                    switch (resultType) {
                        case "NO_AVAIL_ORDERS": // 没有可用订单
                            view.onNoAvailableOrders(text);
                            break;
                        case "ORDER_CHECKED_OUT": // 订单已退房
                            view.onOrderCheckedOut(text, phone);
                            break;
                        case "SUCCESS":
                            view.onSupportOrderAvailable(data);
                            break;
                    }

                }
            }
        });
    }

    /**
     * 注册设备并获取钥匙所需的token等信息
     * @param isAutoRegister 是否为自动注册
     * @param smartLockType 智能锁类型
     */
    public void registerDevice( final boolean isAutoRegister, final String smartLockType) {
        LogUtils.debug("--------4. 获取deviceId / token..." );

        registerStartTime = DateUtils.nowMillis();

        Map<String, Object> finalParamMap = new HashMap<>();
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("smartLockType", smartLockType);
        finalParamMap.put("query", mapParam);
        finalParamMap.put("service", "smartLockService.registerDevice(query)");

        view.addSubscriptionWrapper(api.postObservable
                (finalParamMap), new ApiCallback<String>(isAutoRegister) {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String message) {

                view.finishedRequest();
                // A manual registration only finishes the request on a transport error and sends
                // no failure callback.
                if (isAutoRegister) {
                    // 注册失败处理
                    view.onRegisterFailed();
                }

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonString) {
                // Returns without a callback when the reply arrives after the view has been
                // detached.
                if (view == null) {
                    return;
                }

                long getTokenTime = DateUtils.nowMillis() - registerStartTime;
                LogUtils.debug("----------- registerCodeTime: " + getTokenTime );

                TelmerexBluetoothBean telmerexBluetoothBean = JsonUtils.fromJson(jsonString,
                        TelmerexBluetoothBean.class);

                // Unlike a transport error, a reply that is unparsable or nonzero reports
                // onRegisterFailed whether or not the registration was automatic.
                if (telmerexBluetoothBean == null || (telmerexBluetoothBean.getStatus() != 0)) {
                    // 注册失败处理
                    view.onRegisterFailed();
                    return;
                }

                final TelmerexBluetoothBean.Data data = telmerexBluetoothBean.getData();
                if (data != null) {
                    // Clears the stored issued-status flag before the registration data is handed
                    // to the view.
                    ConfigManager.getInstance().putBooleanAsync("app_issued_bluetooth_status",
                            false);
                    view.onRegisterSuccess(data);
                } else {
                    // 注册失败处理
                    view.onRegisterFailed();
                }
            }
        });
    }

    /**
     * 检查用户是否可以注册蓝牙钥匙
     */
    public void checkUserRegisterStatus() {
        // 记录检查用户注册状态开始时间
        userRegisterStartTime = DateUtils.nowMillis();
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> mapParam = new HashMap<>();
        paramsMap.put("query", mapParam);
        // An empty query map is still sent, even though this service string names no query
        // argument.
        paramsMap.put("service", "smartLockService.checkUserRegisterStatus()");
        view.addSubscriptionWrapper(api.postObservable
                (paramsMap), new ApiCallback<String>(true) {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(String message) {
                // 接口异常时视为不允许注册
                view.onRegisterNotAllowed();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonString) {


                long userRegisterStatusTime = DateUtils.nowMillis() - userRegisterStartTime;
                LogUtils.debug("----------- userRegisterStatusTime: " + userRegisterStatusTime );


                UserBluetoothRegisterBean userBluetoothRegisterBean = JsonUtils.fromJson(jsonString,
                        UserBluetoothRegisterBean.class);
                // Every reply ends in exactly one of onAutoRegister or onRegisterNotAllowed. Only
                // a parsed zero-status reply with data whose canRegister is true reaches
                // onAutoRegister.
                if (userBluetoothRegisterBean == null || userBluetoothRegisterBean.getStatus() != 0) {
                    LogUtils.debug("--------2.不满足提前注册..." );
                    view.onRegisterNotAllowed();
                    return;
                }
                UserBluetoothRegisterBean.Data data = userBluetoothRegisterBean.getData();
                if (data != null && data.getCanRegister()) {
                    LogUtils.debug("--------2.满足提前注册..." );
                    // 允许注册，触发去注册
                    view.onAutoRegister(data.getSmartLockType());

                } else {
                    LogUtils.debug("--------2.不满足提前注册..." );

                    // 不允许注册
                    view.onRegisterNotAllowed();
                }
            }
        });
    }

    /**
     * Attach a view before calling any request method. Passing null also removes every pending
     * poll repost queued on the handler, if a poll has created one.
     */
    public void setView(IssueKeyView view) {
        this.view = view;
        if (view == null && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示吊销现有智能锁的确认弹窗
     */
    private void showConfirmDialog(String message, String orderId, String longitude, String latitude) {
        // Reads the Context from the view, so it needs a view to be attached when an
        // ALREADY_ISSUED_LOCK reply arrives.
        Context context = view.getContext();
        ActionDialog actionDialog = new ActionDialog(context);
        actionDialog.setOnClickListener(new ActionDialog.ClickListener() {
            // The keep-current button does nothing, so the flow stays ended with the existing lock
            // untouched.
            @Override
            public void onSecondaryClick() {
                // no-op
            }

            @Override
            public void onTertiaryClick() {
                // 用户确认后，再次发起发钥匙请求，这次携带 revokeSmartLock=true
                issueKeyRequest(orderId, longitude, latitude, true);
            }
        });
        // The tertiary button is the move-key action that re-issues with revocation. The secondary
        // button keeps the current lock.
        actionDialog.setContentText(message)
                .setTertiaryText(context.getString(R.string.key_issue_move_key))
                .setSecondaryText(context.getString(R.string.key_issue_keep_current))
                .show();
    }

    /**
     * 显示不可取消的弹窗
     */
    private void showNonCancelableDialog(String message) {
        Context context = view.getContext();
        ActionDialog actionDialog = new ActionDialog(context);
        // Back presses cannot close this dialog, so closing goes through its buttons, and both
        // report onDialogDismissed.
        actionDialog.setCancelable(false);
        actionDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onSecondaryClick() {
                view.onDialogDismissed();
            }

            @Override
            public void onTertiaryClick() {
                view.onDialogDismissed();
            }
        });
        actionDialog.setContentText(message)
                .setTertiaryText(context.getString(R.string.key_issue_got_it))
                .show();
    }

    /**
     * 显示简单弹窗，无交互
     */
    private void showSimpleDialog(String message) {
        // No listener is set, so the view is not notified when this dialog closes.
        Context context = view.getContext();
        ActionDialog actionDialog = new ActionDialog(context);
        actionDialog.setContentText(message)
                .setTertiaryText(context.getString(R.string.key_issue_got_it))
                .show();
    }

    /**
     * 显示弹窗，确认后通知视图
     */
    private void showRetryDialog(String message) {
        Context context = view.getContext();
        ActionDialog actionDialog = new ActionDialog(context);
        // Only the tertiary button reports back, through onAlertConfirmed. The dialog sends no
        // request itself.
        actionDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onSecondaryClick() {
                // no-op
            }

            @Override
            public void onTertiaryClick() {
                view.onAlertConfirmed();
            }
        });
        actionDialog.setContentText(message)
                .setTertiaryText(context.getString(R.string.key_issue_got_it))
                .show();
    }


    /**
     * 静默检查订单支持状态
     * 用于自动获取支持订单，不显示加载状态
     */
    public void checkSupportOrdersQuietly() {
        // 记录查询支持的订单开始时间
        supportOrdersStartTime = DateUtils.nowMillis();
        // Shares supportOrdersStartTime with checkSupportOrders, so running both at once mixes
        // their logged durations.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("query", new HashMap<>());
        paramsMap.put("service", "smartLockService.supportOrders(query)");
        // Uses the same ApiCallback(true) construction as checkUserRegisterStatus. The view never
        // gets prepareRequest, finishedRequest or a failure callback from this path.
        view.addSubscriptionWrapper(api.postObservable(paramsMap), new ApiCallback<String>(true) {
            @Override
            public void showLoading() {
                // 静默调用不显示加载状态
            }

            @Override
            public void showError(String message) {
                // 静默调用不显示错误
            }

            @Override
            public void onFinished() {
                // no-op
            }

            @Override
            public void onSuccess(String jsonString) {
                TelmerexBluetoothBean telmerexBluetoothBean = JsonUtils.fromJson(jsonString, TelmerexBluetoothBean.class);
                if (telmerexBluetoothBean == null || telmerexBluetoothBean.getStatus() != 0 || telmerexBluetoothBean.getData() == null) {
                    return;
                }
                
                long supportOrderTime = DateUtils.nowMillis() - supportOrdersStartTime;
                LogUtils.debug("----------- supportOrdersTime: " + supportOrderTime);
                
                TelmerexBluetoothBean.Data data = telmerexBluetoothBean.getData();
                String resultType = data.getResultType();
                
                // Any non-blank resultType goes to onSupportOrderAvailable, including
                // NO_AVAIL_ORDERS or ORDER_CHECKED_OUT. This differs from the three-way mapping in
                // checkSupportOrders.
                if (!StringUtils.isBlank(resultType)) {
                    // 有结果时交给视图处理
                    view.onSupportOrderAvailable(data);
                }
            }
        });
    }
}
