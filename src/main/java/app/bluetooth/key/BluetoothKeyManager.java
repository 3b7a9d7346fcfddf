/*
 * Wraps the MobileKeysApi singleton so the app can initialise it, register this device as an
 * endpoint with an invite code, sync and list keys, unregister, and scan for readers to open a
 * lock. init must run first: registerEndpoint, listKeys, updateEndpoint and unregisterEndpoint
 * return silently while mobileKeysApi is null, and each one fetches mobileKeys lazily from it.
 * Results are not returned directly; they go to the KeySyncListener given to setListener, as
 * status-code strings or key lists. Reader and HCE broadcasts reach this object through the two
 * callbacks that registerCallbacks creates. onReaderConnectionClosed turns the lock's status
 * payload into onDoorUnlocked or a status.
 */
package app.bluetooth.key;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;
import com.selvivan.MyApplication;
import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.NDKUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.core.AccountManager;

import java.util.ArrayList;
import java.util.List;

import lockstatus.LockPayloadUtils;
import lockstatus.LockStatusCode;

public class BluetoothKeyManager implements ReaderConnectionListener, HceConnectionListener {

    /**
     * Set by init and null until then; the endpoint and key methods treat null as a reason to do
     * nothing.
     */
    public MobileKeysApi mobileKeysApi;

    /**
     * Fetched from mobileKeysApi by the first method that needs it, then reused by later calls and
     * by the asynchronous callbacks those calls create.
     */
    public MobileKeys mobileKeys;

    /**
     * Receives every result, and the callbacks call it without a null check, so it must be set
     * before any operation completes or any reader connection closes.
     */
    public KeySyncListener listener;

    /**
     * Non-null exactly while registered; registerCallbacks and unregisterCallbacks rely on this
     * null check so that repeated calls neither register twice nor unregister twice.
     */
    public ReaderConnectionCallback readerConnectionCallback;

    public HceConnectionCallback hceConnectionCallback;

    /**
     * Creates and registers each callback only when its field is null, so a second call leaves the
     * existing registrations in place. Both callbacks are built on the application context.
     */
    public void registerCallbacks() {
        if (readerConnectionCallback == null) {
            readerConnectionCallback = new ReaderConnectionCallback(MyApplication.getAppContext());
            readerConnectionCallback.registerReceiver(this);
        }
        if (hceConnectionCallback == null) {
            hceConnectionCallback = new HceConnectionCallback(MyApplication.getAppContext());
            hceConnectionCallback.registerReceiver(this);
        }
    }

    /**
     * Unregisters and clears each callback, so a later registerCallbacks builds fresh ones. A
     * callback that is already null is skipped.
     */
    public void unregisterCallbacks() {
        if (readerConnectionCallback != null) {
            readerConnectionCallback.unregisterReceiver();
            readerConnectionCallback = null;
        }
        if (hceConnectionCallback != null) {
            hceConnectionCallback.unregisterReceiver();
            hceConnectionCallback = null;
        }
    }

    /**
     * Stores the singleton and registers the callbacks before the early return, so a repeat call
     * with true still registers them even when the SDK is already initialised. Only a call that
     * finds the SDK uninitialised builds the scan, NFC and API configuration, with the application
     * id and description taken from NDKUtils.
     */
    public void init(boolean withCallbacks) {
        mobileKeysApi = MobileKeysApi.getInstance();
        if (withCallbacks) {
            registerCallbacks();
        }
        if (mobileKeysApi.isInitialized()) {
            return;
        }

        Context context = MyApplication.getAppContext();
        // 1. 设置手机交互方式
        ScanConfiguration scanConfiguration = new ScanConfiguration.Builder(
                new OpeningTrigger[]{
                        new TapOpeningTrigger(context)},
                9)
                .setScanMode(ScanMode.OPTIMIZE_PERFORMANCE)
                .setRssiSensitivity(RssiSensitivity.HIGH)
                .setAllowBackgroundScanning(true)
                .setConnectingToReaderStopsScanning(false)
                .setBluetoothModeIfSupported(BluetoothMode.DUAL)
                .build();

        //2. 配置 nfc
        NfcConfiguration nfc = new NfcConfiguration.Builder()
                .unsafe_setAttemptNfcWithScreenOff(false)
                .build();

        //3. 初始化
        ApiConfiguration apiConfiguration = new ApiConfiguration.Builder()
                .setApplicationId(NDKUtils.vCardAppIdFromJNIRelease())
                .setApplicationDescription(NDKUtils.vCardAppDescFromJNI())
                .setNfcParameters(nfc)
                .build();
        // The outcome is only logged, so callers are not told of a failure here and later calls go
        // on using the same mobileKeysApi.
        mobileKeysApi.initialize(context, apiConfiguration, scanConfiguration);
        if (mobileKeysApi.isInitialized()) {
            LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~: 初始化成功");
        } else {
            LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~: 初始化失败");
        }

        // HCE stays disabled after initialisation until startScanning enables it again. The early
        // return above skips this step, so a repeat init leaves the current HCE state as it is.
        MobileKeysApi.getInstance().getReaderConnectionController().disableHce();
    }

    /**
     * Synchronous registration check that initialises without callbacks when needed. It reports
     * false both when setup is incomplete and when the SDK throws.
     */
    public boolean isRegistered() {
        if (mobileKeysApi == null) {
            this.init(false);
        }
        if (mobileKeys == null)
            mobileKeys = mobileKeysApi.getMobileKeys();

        boolean isRegister = false;
        try {
            isRegister = mobileKeys.isEndpointSetupComplete();
        } catch (MobileKeysException e) {
            e.printStackTrace();
        }
        return isRegister;
    }

    /**
     * Does nothing until init has run. The result arrives through the listener: onTokenRegistered
     * on success, or onTokenRegisterFailed with "20002" on any failure.
     */
    public void registerEndpoint(String inviteCode) {
        if (mobileKeysApi == null) {
            return;
        }

        //1. 开始注册
        //从 mobileKeysApi 获取 MobileKeys
        if (mobileKeys == null)
            mobileKeys = mobileKeysApi.getMobileKeys();

        // endpointSetup runs asynchronously and takes the invite code and a default
        // EndpointSetupConfiguration after the callback.
        mobileKeys.endpointSetup(new MobileKeysCallback() {

            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException caughtException) {
                LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~: 注册邀请码失败: " + caughtException.getErrorCode());
                // The SDK error code goes only to the log; the listener gets the same fixed code
                // on every failure path.
                listener.onTokenRegisterFailed("20002");
            }

            @Override
            public void handleMobileKeysTransactionCompleted() {
                try {
                    // Completion alone does not count as success: registration is accepted only
                    // when isEndpointSetupComplete confirms it.
                    boolean bRegister = mobileKeys.isEndpointSetupComplete();
                    LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~: 注册邀请码是否成功状态 = " + bRegister);
                    if (bRegister) {
                        // Before the listener is told, the current member id is stored
                        // asynchronously under a fixed preference key.
                        PreferenceUtils.getInstance().putStringAsync("bluetooth_register_success_gc_vin_lock", AccountManager.getInstance().getUserEnv().getGcMemberId());
                        listener.onTokenRegistered();
                    } else {
                        listener.onTokenRegisterFailed("20002");
                    }
                } catch (MobileKeysException e1) {
                    e1.printStackTrace();
                    LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~: 注册邀请码失败: " + e1.getErrorCode());
                    listener.onTokenRegisterFailed("20002");
                }
            }
        }, inviteCode, new EndpointSetupConfiguration.Builder().build());
    }

    /**
     * Reports the keys the SDK already holds, converted by toSyncBeans. showSyncedKeys is called
     * only when the converted list is non-empty, so the listener hears nothing when no key
     * qualifies. showStatus("10003") is sent when listing throws.
     */
    public void listKeys() {
        if (mobileKeysApi == null) {
            return;
        }
        if (mobileKeys == null)
            mobileKeys = mobileKeysApi.getMobileKeys();

        try {
            List<SyncBluetoothKeyBean> heldKeys = toSyncBeans(mobileKeys.listMobileKeys());
            if (!CollectionUtils.isEmpty(heldKeys)) {
                listener.showSyncedKeys(heldKeys);
            }
        } catch (MobileKeysException e) {
            e.printStackTrace();
            listener.showStatus("10003");
        }
    }


    /**
     * Syncs the endpoint and reports the outcome through showKeyList or showSyncFailure. It sends
     * 10001 when the update fails, throws, or leaves the endpoint unregistered; 10002 when the SDK
     * holds no keys; and 10008 when keys exist but none converts. For example, two keys whose
     * labels have fewer than three colon-separated parts give an empty converted list, so the
     * result is 10008.
     */
    public void updateEndpoint() {
        if (mobileKeysApi == null) {
            return;
        }
        if (mobileKeys == null)
            mobileKeys = mobileKeysApi.getMobileKeys();
        mobileKeys.endpointUpdate(new MobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                try {
                    boolean bRegister = mobileKeys.isEndpointSetupComplete();
                    LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 同步成功了, sdk注册状态是: " + bRegister);
                    if (bRegister) {
                        List<MobileKey> keys = mobileKeys.listMobileKeys();
                        if (CollectionUtils.isEmpty(keys)) {
                            listener.showSyncFailure("10002");
                        } else {
                            List<SyncBluetoothKeyBean> syncedKeys = toSyncBeans(keys);
                            if (!CollectionUtils.isEmpty(syncedKeys)) {
                                listener.showKeyList(syncedKeys);
                            } else {
                                listener.showSyncFailure("10008");
                            }
                        }
                    } else {
                        listener.showSyncFailure("10001");
                    }
                } catch (MobileKeysException e1) {
                    e1.printStackTrace();
                    LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 获取钥匙代码出错");
                    listener.showSyncFailure("10001");
                }
            }

            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException caughtException) {
                LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 同步失败了: " + caughtException.getErrorCode());
                listener.showSyncFailure("10001");
            }
        });
    }


    /**
     * On completion, success means isEndpointSetupComplete now returns false. If it still returns
     * true, onEndpointUnregisterFailed receives null.
     */
    public void unregisterEndpoint() {

        if (mobileKeysApi == null) {
            return;
        }
        //从 mobileKeysApi 获取 MobileKeys
        if (mobileKeys == null)
            mobileKeys = mobileKeysApi.getMobileKeys();

        mobileKeys.unregisterEndpoint(new MobileKeysCallback() {


            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException caughtException) {
                LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 取消注册失败了2");
                // The listener gets the SDK error code in its toString form rather than a fixed
                // status string.
                String err = caughtException.getErrorCode().toString();
                listener.onEndpointUnregisterFailed(err);
            }

            @Override
            public void handleMobileKeysTransactionCompleted() {
                try {
                    boolean bRegister = mobileKeys.isEndpointSetupComplete();
                    if (bRegister) {
                        LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 取消注册失败了0");
                        listener.onEndpointUnregisterFailed(null);
                    } else {
                        LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 取消注册成功了");
                        listener.onUnregistered();
                    }
                } catch (MobileKeysException e1) {
                    e1.printStackTrace();
                    LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 取消注册失败了1");
                    String err = e1.getErrorCode().toString();
                    listener.onEndpointUnregisterFailed(err);
                }
            }
        });

    }

    /**
     * 关闭连接controller
     */
    public void stopScanning() {

        ReaderConnectionController readerConnectionController = MobileKeysApi.getInstance()
                .getReaderConnectionController();

        // The controller is read from the singleton each time instead of from mobileKeysApi, so
        // this call does not check whether init has set the field.
        readerConnectionController.stopScanning();
    }

    /**
     * 启动连接controller
     */
    public void startScanning() {

        ReaderConnectionController readerConnectionController = MobileKeysApi.getInstance()
                .getReaderConnectionController();

        // HCE is enabled here, before scanning starts, because init disables it.
        readerConnectionController.enableHce();

        readerConnectionController.startScanning();

    }

    public void setListener(KeySyncListener listener) {
        this.listener = listener;
    }

    // ReaderConnectionListener

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult result) {

        // A null result is reported as status 10004 and scanning is left running.
        LogUtils.log("~~~~~~~~~~~~~~ onReaderConnectionClosed");
        if (result == null) {
            LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 开门回调失败,发生未知错误...");
            listener.showStatus("10004");
            return;
        } else {
            // The payload decides the outcome. On success, scanning stops before onDoorUnlocked. On
            // failure, the parsed status is forwarded, except the Unknown code, which has its own
            // callback.
            final byte[] payload = result.getStatusPayload();
            if (LockPayloadUtils.isOpenSuccess(payload)) {
                LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 开门成功了...");
                this.stopScanning();
                listener.onDoorUnlocked();
            } else {
                String status = LockPayloadUtils.getStatusCode(payload);
                LogUtils.log("~~~~~~~~~~~~~~~~~~~~~~ 开门失败了: " + status);
                // The Unknown code is matched by comparing its numeric value, turned into a
                // string, with the parsed status, ignoring case.
                if (String.valueOf(LockStatusCode.Unknown.getValue()).equalsIgnoreCase(status)) {
                    listener.onOpenFailedUnknown();
                } else {
                    listener.showStatus(status);
                }
            }
        }
    }

    /**
     * A failed connection is only logged, with the OpeningStatus name or a fixed text when the
     * status is null; the listener is not told.
     */
    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        String status = "未知原因";
        if (openingStatus != null) {
            status = openingStatus.name();
        }
        LogUtils.log("~~~~~~~~~~~~~~ 建立连接失败: " + status);
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        LogUtils.log("~~~~~~~~~~~~~~ 建立连接开始...");
    }


    /**
     * The three HCE session callbacks only log; none of them reaches the listener.
     */
    @Override
    public void onHceSessionClosed(int i) {
        LogUtils.log("~~~~~~~~~~~~~~ onHceSessionClosed");
    }

    @Override
    public void onHceSessionOpened() {
        LogUtils.log("~~~~~~~~~~~~~~ onHceSessionOpened");
    }

    @Override
    public void onHceSessionInfo(ReaderConnectionInfoType info) {
        LogUtils.log("~~~~~~~~~~~~~~ onHceSessionInfo");
    }

    /**
     * Converts SDK keys into beans. It returns null when CollectionUtils reports the input empty,
     * but an empty list when no key qualifies. A key qualifies when its label splits on colons
     * into at least three non-blank parts and its card number is not blank: "H1:101:L9" gives
     * hotel H1, room 101 and lock id L9, and any parts after the third are ignored. "H1::L9" has a
     * blank room and is skipped. "H1:101:" splits into only two parts, because split drops
     * trailing empty strings, and is skipped too.
     */
    public final List<SyncBluetoothKeyBean> toSyncBeans(List<MobileKey> keys) {
        if (CollectionUtils.isEmpty(keys)) {
            return null;
        }
        List<SyncBluetoothKeyBean> list = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            MobileKey key = keys.get(i);
            String credentialId = key.getCardNumber();
            String label = key.getLabel();
            if (!StringFormatUtils.isBlank(label)) {
                String[] sp = label.split(":");
                // 标签至少需要三部分, 以冒号分隔
                if (sp.length >= 3) {
                    String hotel = sp[0];
                    String room = sp[1];
                    String vinLockId = sp[2];
                    if (!StringFormatUtils.isBlank(hotel) && !StringFormatUtils.isBlank(room) &&
                            !StringFormatUtils.isBlank(vinLockId) && !StringFormatUtils.isBlank(credentialId)) {
                        // The third constructor argument is left null; the hotel code and
                        // credential id are set afterwards.
                        SyncBluetoothKeyBean bean = new SyncBluetoothKeyBean(room, vinLockId, null);
                        bean.setHotelCode(sp[0]);
                        bean.setCredentialId(credentialId);

                        list.add(bean);
                    }
                }

            }
        }
        return list;
    }
}
