/*
 * Wraps one mobile-key SDK session and turns its events into calls on a KeySyncView. initSdk
 * fetches the session into the shared sdk field, attaches this object as status, reader, key, tag
 * and session listener, starts the session when needed and switches on BLE once registered.
 * Registration is requested with requestRegistration and finished with completeRegistration, and
 * the two step handlers report the outcome. Keys are read from the session's files in
 * onSynchronizeDone, onFileChanged and loadKeys; activateKey enables one of them, and a successful
 * unlock reported in onLcMessage deactivates them all. The callback must be set before any of
 * these events arrive.
 */
package app.lock;

import com.selvivan.MyApplication;
import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;
import app.session2.Session;
import config.AppSecrets;
import config.LockErrorCode;
import config.LockMessage;
import config.SecurityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.telmerex.mobile.sdk.runtime.exception.ClientException;

import com.telmerex.mobile.sdk.runtime.listener.SessionListener;
import com.telmerex.mobile.sdk.runtime.listener.ReaderListener;
import com.telmerex.mobile.sdk.runtime.listener.KeyListener;
import com.telmerex.mobile.sdk.runtime.listener.StatusListener;
import com.telmerex.mobile.sdk.runtime.listener.TagListener;

import com.telmerex.mobile.sdk.runtime.model.AddressingMode;
import com.telmerex.mobile.sdk.runtime.model.ErrorInfo;
import com.telmerex.mobile.sdk.runtime.model.FileDefault;
import com.telmerex.mobile.sdk.runtime.model.MessageMode;
import com.telmerex.mobile.sdk.runtime.model.MobileReaderFoundReport;
import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.NeonFileState;
import com.telmerex.mobile.sdk.runtime.model.NeonSubFileInfo;
import com.telmerex.mobile.sdk.runtime.model.RegistrationChannel;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;
import com.telmerex.mobile.sdk.runtime.model.TransportState;

/**
 * Controls the Bluetooth lock SDK session, key synchronisation and door unlocking.
 */

public class BluetoothLockController implements StatusListener, ReaderListener, KeyListener, SessionListener, TagListener {

    /**
     * Null until initSdk runs; every SDK call in this class goes through it, and several methods
     * use it without checking for null.
     */
    public Session sdk;
    /**
     * Receives every result and status code from this class; the event handlers call it unguarded,
     * so setCallback must come first.
     */
    public KeySyncView callback;

    /**
     * Throws ClientException from any SDK step, so a caller that needs to keep going uses
     * initSdkSilently instead. Listeners are attached before start is called.
     */
    public final void initSdk(boolean isReInit) throws ClientException {
        // The field is reassigned on every call, before anything can fail, so it is set even when
        // start later throws.
        sdk = SecurityUtils.getSession(MyApplication.getAppContext());
        registerListeners();
        // With isReInit false on an already started session, start is skipped and only the BLE
        // check below runs; reinitIfUnavailable passes true to force a restart.
        if (!sdk.isStarted() || isReInit) {
            sdk.start(AppSecrets.appId, AppSecrets.techUser, AppSecrets.techPassword,
                    "https://api.legicconnect.cn/public");
        }

        // SDK启动完成 运行中, 且蓝牙 可用/可用 不可开门
        if (sdk.isRegistered()){
            // BLE is activated only when it is available but not active yet; if it is already
            // active, nothing changes.
            if (sdk.isAvailable(RfInterface.BLE_PERIPHERAL) && !sdk.isInterfaceActive(RfInterface.BLE_PERIPHERAL)){
                // The session is marked active before the BLE interface is switched on.
                sdk.setActive(true);
                sdk.setInterfaceActive(RfInterface.BLE_PERIPHERAL, true);
            }
        }
    }
    /**
     * Starts the SDK lazily on first use, so calling this is enough to bring the session up.
     */
    public boolean isRegistered(){
        //初始化LMC sdk
        if (sdk == null) {
            // Any exception here is only printed; the null check below decides what happens next.
            initSdkSilently();
        }
        // sdk can be non-null even when initialization failed, because initSdk assigns it before
        // start; isRegistered then decides, and an exception from it yields false.
        if (sdk != null) {
            try {
                return sdk.isRegistered();
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * Sends the request and returns; the call itself carries no result. completeRegistration later
     * supplies the token for the second step.
     */
    public void requestRegistration(String keyDeviceId) {
        List<RfInterface> requiredInterfaces = new ArrayList<>();
        try {
            // A failure while checking BLE is only logged; the registration request is still sent.
            // sdk must already be set, as it is used without a null check.
            if (sdk.isAvailable(RfInterface.BLE_PERIPHERAL)) {
                requiredInterfaces.add(RfInterface.BLE_PERIPHERAL);
            }
        } catch (ClientException e) {
            LogUtils.log("------------- Exception during registration: " + e.getLocalizedMessage());
        }
        // The registration id is the app id, a dash and the given id; for id "42" it becomes
        // "<appId>-42".
        String registrationId = AppSecrets.appId + "-" + keyDeviceId;
        // Sent with RegistrationChannel.NONE whether or not the BLE check above succeeded.
        sdk.requestRegistration(registrationId, RegistrationChannel.NONE);
    }
    /**
     * Does nothing before initSdk has set sdk. All five adds share one try, so a failure in one
     * skips the adds after it, and the error is only logged.
     */
    public final void registerListeners() {
        //获取Session并注册监听回调
        if (sdk == null) return;
        try {
            sdk.addStatusListener(this);
            sdk.addReaderListener(this);
            sdk.addKeyListener(this);
            sdk.addTagListener(this);
            sdk.addSessionListener(this);
        } catch (ClientException e) {
            LogUtils.log("-------------Could not register listener: " + e.getLocalizedMessage());
        }
    }

    /**
     * Silently ignored when the SDK was never initialised.
     */
    public void completeRegistration(String token){
        if (sdk != null) sdk.completeRegistration(token);
    }

    /**
     * Returns early when BLE is available. A negative answer or a failing check forces a full
     * restart through initSdk(true).
     */
    public void reinitIfUnavailable(){
        // 重新初始化SDK
        try {
            if (sdk.isAvailable(RfInterface.BLE_PERIPHERAL)) {
                return;
            }
        } catch (ClientException e) {
            e.printStackTrace();
        }
        try {
            LogUtils.log("------------- SafLock重新初始化SDK...");
            // Passing true restarts the session even if it reports itself as started.
            initSdk(true);
        } catch (ClientException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces any earlier view; only the latest one receives later events.
     */
    public void setCallback(KeySyncView callback){
        this.callback = callback;
    }

    /**
     * A no-op before initSdk; no callback is made in that case.
     */
    public void synchronize(){
        if (sdk != null) {
            sdk.synchronize();
        }
    }

    public void unregisterListeners(){
        if (sdk == null){
            return;
        }
        // Passes this controller to removeListener, which takes it off every listener list;
        // nothing happens when sdk is null.
        sdk.removeListener(this);
    }

    public void unregister(){
        // Unlike synchronize, this calls unregister without a null check, so initSdk must have run
        // first.
        sdk.unregister();
    }


    /**
     * Replies to every read event on a known interface with the same three-byte command, sent
     * encrypted and MACed with the file keys on the interface the event came from.
     */
    @Override
    public void onReaderReadFile(NeonFileInfo telmerexNeonFile, RfInterface commInterface) {
        LogUtils.log("Reader read Event on file  " + telmerexNeonFile + " on interface " + commInterface);


        byte[] message = new byte[]{(byte) 0, (byte) 1, (byte) 1};
        // When no interface is given, nothing is sent and the event is only logged.
        if (commInterface != null) {
            try {
                // A send failure is only logged; the caller is not told.
                sdk.sendCommand(message, MessageMode.ENCRYPTED_MACED_FILE_KEYS, commInterface);
            } catch (ClientException e) {
                LogUtils.log("Reader read event on file  " + telmerexNeonFile + " failed with error : " + e);
            }
        }
    }

    /**
     * Only logs; readerUuid must be non-null because toString is called on it.
     */
    @Override
    public void onReaderConnected(long rid, AddressingMode mode, int readerType, UUID readerUuid, RfInterface commInterface) {
        LogUtils.log("Reader connect event, Mobile App id : " + rid + "/" + mode
                + " Reader UUID: " + readerUuid.toString()
                + " Reader Type: " + readerType
                + " interface:" + commInterface);
    }

    /**
     * Each outcome reports exactly one status to the callback: "10001" when the sync failed,
     * "10002" when no files exist, "10008" when no file yields a complete key, and otherwise the
     * key list.
     */
    @Override
    public void onSynchronizeDone(MobileSdkStatus syncResult) {
        LogUtils.log("-------------Synchronize done with status " + syncResult);
        boolean isSuccess = syncResult.isOk();
        if (isSuccess) {
            List<SyncBluetoothKeyBean> userBluetoothKeys = new ArrayList<>();
            try {
                // The whole file list is read, not only the files that changed.
                List<NeonFileInfo> files =  sdk.getFiles();
                if (CollectionUtils.isEmpty(files)){
                    // Returns at once, so the "10008" path below is not reached for an empty list.
                    callback.showSyncFailure("10002");
                    return;
                }
                for (int i =0; i < files.size(); i ++) {
                    NeonFileInfo lnf = files.get(i);
                    String roomNumber = lnf.getStringField("RoomNumber");
                    String confirmationNumber = lnf.getStringField("ReservationNumber");
                    String endTime = lnf.getStringField("CheckoutDate");
                    LogUtils.log("-------------同步钥匙完成了index = " + i + ",\n钥匙中的房间号: " + roomNumber + " ;\n确认号: " + confirmationNumber + " ;\n离店日期: " + endTime);
                    // A file becomes a key only when room number, reservation number and checkout
                    // date are all non-blank. With three files, one of them lacking a checkout
                    // date, two beans are shown.
                    if (!StringUtils.isBlank(roomNumber) && !StringUtils.isBlank(confirmationNumber) && !StringUtils.isBlank(endTime)) {
                        // Unlike loadKeys, these beans have no file attached, so they cannot be
                        // passed to activateKey.
                        SyncBluetoothKeyBean bean = new SyncBluetoothKeyBean(roomNumber, confirmationNumber, endTime);
                        userBluetoothKeys.add(bean);
                    }
                }
            } catch (ClientException e) {
                // An exception part-way keeps the beans collected so far, so the list may be
                // partial or end up reporting "10008".
                e.printStackTrace();
            }
            if (!CollectionUtils.isEmpty(userBluetoothKeys)) {
                callback.showKeyList(userBluetoothKeys);
            } else {
                callback.showSyncFailure("10008");
            }
        } else {
            // The callback is told before the error details are logged.
            callback.showSyncFailure("10001");
            logError(syncResult);
        }
    }

    /**
     * Whatever interface changed, the log shows only whether BLE hardware is enabled.
     */
    @Override
    public void onInterfaceStateChanged(RfInterface commInterface, TransportState interfaceState) {
        LogUtils.log("--------------------------蓝牙激活状态 State change of interface: " + commInterface + " \nNew state: " + interfaceState);
        try {
            LogUtils.log("---------------蓝牙激活状态BLE_PERIPHERAL: " + sdk.isInterfaceHwEnabled(RfInterface.BLE_PERIPHERAL));
        } catch (ClientException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReaderWriteFile(NeonFileInfo telmerexNeonFile, RfInterface commInterface) {
        LogUtils.log("Reader write Event on file  " + telmerexNeonFile + " on interface " + commInterface);
    }

    @Override
    public void onReaderConnectFailed(MobileSdkStatus status, UUID readerUuid, RfInterface commInterface) {
        // Only logs; readerUuid must be non-null because toString is called on it.
        LogUtils.log("Connection to reader with UUID" + readerUuid.toString() + "failed");
    }

    @Override
    public void onReaderWriteSubFile(NeonSubFileInfo subFile, NeonFileInfo telmerexNeonFile, RfInterface commInterface) {
        LogUtils.log("Reader write Event on subfile " + subFile + " attached to mainfile " + telmerexNeonFile + " on interface " + commInterface);
    }

    @Override
    public void onInterfaceDeactivated(long identifier, AddressingMode connectionMode, RfInterface commInterface) {
        LogUtils.log("--------------------------蓝牙激活状态 Interface deactivated, Identifier: " + identifier + " mode: " + connectionMode + " interface:" + commInterface);
        try {
            LogUtils.log("---------------蓝牙激活状态BLE_PERIPHERAL: " + sdk.isInterfaceHwEnabled(RfInterface.BLE_PERIPHERAL));
        } catch (ClientException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReaderDisconnected(UUID uuid, RfInterface commInterface) {
        LogUtils.log("Reader with UUID" + uuid.toString() + "disconnected");
    }

    /**
     * Unlike onSynchronizeDone, this reports nothing on failure: no callback is made when the file
     * is not deployed, no files exist, no key is complete, or reading throws.
     */
    @Override
    public void onFileChanged(NeonFileInfo telmerexNeonFile) {
        LogUtils.log("-------------File changed -> file " + telmerexNeonFile);
        if (telmerexNeonFile == null) return;

        // Any file reaching DEPLOYED triggers a rescan of all files, not only this one.
        if (telmerexNeonFile.getState() == NeonFileState.DEPLOYED){
            try {
                List<NeonFileInfo> files = sdk.getFiles();
                List<SyncBluetoothKeyBean> userBluetoothKeys = new ArrayList<>();
                if (CollectionUtils.isEmpty(files)){
                    return;
                }
                for (int i =0; i < files.size(); i ++) {
                    NeonFileInfo lnf = files.get(i);
                    String roomNumber = lnf.getStringField("RoomNumber");
                    String confirmationNumber = lnf.getStringField("ReservationNumber");
                    String endTime = lnf.getStringField("CheckoutDate");
                    LogUtils.log("-------------同步钥匙提前完成了index = " + i + ",\n钥匙中的房间号: " + roomNumber + " ;\n确认号: " + confirmationNumber + " ;\n离店日期: " + endTime);
                    if (!StringUtils.isBlank(roomNumber) && !StringUtils.isBlank(confirmationNumber) && !StringUtils.isBlank(endTime)) {
                        SyncBluetoothKeyBean bean = new SyncBluetoothKeyBean(roomNumber, confirmationNumber, endTime);
                        userBluetoothKeys.add(bean);
                    }
                }
                if (!CollectionUtils.isEmpty(userBluetoothKeys)) {
                    // Beans built here have no file attached, the same as in onSynchronizeDone.
                    callback.onKeysDeployed(userBluetoothKeys);
                    return;
                }
            } catch (ClientException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onLcMessagePolling(MessageMode messageMode, RfInterface commInterface) {
        LogUtils.log("LC message polling event, mode: " + messageMode + " on interface " + commInterface);
    }

    /**
     * Parses the decrypted lock reply and shows its text first. On an unlock, the view is told and
     * every file is then deactivated. Otherwise the lock's code is routed by LockErrorCode to a
     * warning, an error or a plain status.
     */
    @Override
    public void onLcMessage(byte[] decryptedData, MessageMode mode, RfInterface commInterface) {
        // -----使用开门是否正常逻辑 -----
        LogUtils.log("-------------LC message event data: " + SecurityUtils.toHex(decryptedData) + " mode: " + mode + " on interface " + commInterface);
        // Parse message from lock
        LockMessage message = new LockMessage(decryptedData);

        // Show message to user
        String messageText = message.getText();
        callback.showTip(messageText);

        // Debug output
        String unlockResult;
        if (message.isUnlocked()) {
            unlockResult = "" +
                    "Door unlocked!!!" +
                    "\n";
            // The view is told before deactivation starts, so a slow or failing deactivation does
            // not delay it.
            callback.onDoorUnlocked();
            // Deactivate all files after a successful unlock
            deactivateAllFiles();
        } else {
            int code = message.getCode();
            // The lock's numeric code is passed to the view as a decimal string; for example, code
            // 141 is sent as "141".
            LockErrorCode errorCode = LockErrorCode.fromCode(code);
            switch (errorCode){
                case Error123:
                    callback.showWarning(String.valueOf(code));
                    break;
                case Error141:
                    callback.showError(String.valueOf(code));
                    break;
                // Every code that is not one of the two named cases goes to showStatus.
                default:
                    callback.showStatus(String.valueOf(code));
                    break;

            }
            // unlockResult only feeds the log text built below.
            unlockResult = "" +
                    "Door unlock failed!!!" +
                    "\n";
        }



        String unlockMessage = unlockResult +
                "Raw Message from Lock:" +
                "\n" +
                message.getRawMessage() +
                "\n";

        unlockMessage += "Interpreted Message from Lock:" +
                "\n" +
                message.interpret(callback.getContext()) +
                "\n";

        LogUtils.log("-------------开锁结果" + unlockMessage);
    }

    @Override
    public void onLcMessageAdded(int messageCounter, RfInterface commInterface) {
        LogUtils.log("Reader added LC message event, message counter: " + messageCounter + " on interface " + commInterface);
    }

    @Override
    public void onSynchronizeStarted() {
        // 发起同步钥匙时 会回调这里
        LogUtils.log("-------------Synchronize started");
    }

    @Override
    public void onUnregisterDone(MobileSdkStatus status) {
        // 注销的时候调用会 回调这里
        LogUtils.log("-------------Unregister done with status " + status);
        // On success the view is told with no status code; the failure branch passes the error
        // type's numeric value.
        boolean isSuccess = status.isOk();
        if (isSuccess) {
            callback.onUnregistered();
        } else {
            // Falls back to an empty string when the error info or its type is missing; otherwise
            // the code is the error type's numeric value.
            String errorCode = status.getErrorInfo() != null && status.getErrorInfo().getErrorKind() != null ? String.valueOf(status.getErrorInfo().getErrorKind().getValue()) : "";
            callback.showUnregisterFailure(errorCode);
        }
    }

    @Override
    public void onPasswordRequest(byte[] bytes, RfInterface commInterface) {
        LogUtils.log("Password request with bytes " + SecurityUtils.toHex(bytes) + " interface:" + commInterface);
    }

    /**
     * Step 1 appears to follow the request made by requestRegistration; failures always report the
     * fixed code "20001".
     */
    @Override
    public void onRegistrationStep1Done(MobileSdkStatus status) {
        // 客户关联 step1
        if (status.isOk()) {
            LogUtils.log("-------------Registration Step 1 done with status " + status);
            // Only a successful step 1 moves on to onDeviceIdRegistered; a failure reports "20001"
            // and logs it.
            callback.onDeviceIdRegistered();
        } else {
            callback.onDeviceIdRegisterFailed("20001");
            // Errors need to be handled
            logError(status);
        }
    }

    @Override
    public void onReaderFound(MobileReaderFoundReport reader) {
        LogUtils.log("Reader found");
    }

    @Override
    public void onRegistrationStep2Done(MobileSdkStatus status) {
        // 客户关联 step2
        if (status.isOk()) {
            LogUtils.log("-------------Registration Step 2 done with status " + status);
            // On success the current user's member id is stored under a fixed key before the view
            // is told. The user environment must therefore be available at this point.
            ConfigManager.getInstance().putStringAsync("bluetooth_register_success_gc_saf_lock", AccountManager.getInstance().getUserEnv().getGcMemberId());
            callback.onTokenRegistered();
        } else {
            // Failures always report the fixed code "20002", then log the details.
            callback.onTokenRegisterFailed("20002");
            // Errors need to be handled
            logError(status);
        }
    }

    @Override
    public void onReaderReadSubFile(NeonSubFileInfo subFile, NeonFileInfo telmerexNeonFile, RfInterface commInterface) {
        LogUtils.log("Reader read Event on subfile " + subFile + " attached to mainfile " + telmerexNeonFile + " on interface " + commInterface);
    }

    @Override
    public void onInterfaceActivated(long identifier, AddressingMode connectionMode, RfInterface commInterface) {
        LogUtils.log("--------------------------蓝牙激活状态 registerForSdkEvents Interface activated, Identifier: " + identifier + " mode: " + connectionMode + " interface:" + commInterface);
        try {
            // Logs the BLE hardware state whatever interface was activated.
            LogUtils.log("---------------蓝牙激活状态BLE_PERIPHERAL: " + sdk.isInterfaceHwEnabled(RfInterface.BLE_PERIPHERAL) );
        } catch (ClientException e) {
            e.printStackTrace();
        }
    }

    // ------------------ sdk api 执行开关 门施工代码 ---------------------
    public void activateKey(SyncBluetoothKeyBean key){
        // Order matters: BLE is activated first, then opening is enabled for this file, then its
        // default project state is set to active. Any SDK failure in these steps reports status
        // "10004".
        try {
            // 激活的钥匙
            NeonFileInfo lnf = key.getTelmerexNeonFile();
            // The bean must carry its file, which only loadKeys attaches; beans from the sync
            // handlers have none. Because all three calls share one try, a failure in a later step
            // leaves the earlier steps in effect.
            sdk.setInterfaceActive(RfInterface.BLE_PERIPHERAL, true);

            sdk.setOpeningEnabled(lnf, true);
            sdk.setDefaultFile(lnf, FileDefault.LC_PROJECT_DEFAULT, true);
        } catch (ClientException e) {
            e.printStackTrace();
            LogUtils.log("------------- 开门失败: " + e.getLocalizedMessage());
            callback.showStatus("10004");
        }
    }

    /**
     * Does nothing for a successful status, so callers may pass any status.
     */
    public final void logError(MobileSdkStatus status) {
        if (!status.isOk()) {

            // On failure the error info is read without a null check, and its type chooses the log
            // text.
            ErrorInfo error = status.getErrorInfo();
            LogUtils.log("An action failed with the following error: " + status.getError().name());

            // SDK errors log the error type, while backend and HTTP errors log the error code; any
            // other kind only logs the error's text.
            switch (error.getErrorKind()) {
                case SDK_ERROR:
                    LogUtils.log("SDK internal error:\n" +
                            "You probably tried actions that are not allowed (unsupported interfaces, " +
                            "activation of non-deployed files, invalid data).");
                    LogUtils.log("SDK error code: " + error.getErrorType());
                    break;
                case BACKEND_ERROR:
                    LogUtils.log("Backend error:\n" +
                            "This is usually caused by invalid configuration data (invalid mobileAppId), " +
                            "incorrect requests (wrong state, not registered) or by problems on the backend system.");
                    LogUtils.log("Back-end error code (TELMEREX Connect): " + error.getErrorCode());
                    break;
                case HTTP_ERROR:
                    LogUtils.log("HTTP error:\n" +
                            "This could be caused by connection or authentication problems, please check your configuration and/or your network settings.");
                    LogUtils.log("HTTP Error code: " + error.getErrorCode());
                    break;
                default:
                    LogUtils.log("Unknown error reason: " + error.toString());
                    break;

            }

            // The full description is logged for every failure kind, after the kind-specific
            // lines.
            LogUtils.log("Full error description:\n" + error.toString());
        }
    }
    /**
     * Deactivates all files and then the BLE interface.
     */
    public void deactivateAllFiles(){
        // Runs after each successful unlock in onLcMessage; before initSdk it returns silently.
        LogUtils.log("------------- Deactivate all files");
        if (sdk == null) return;
        try {
            List<NeonFileInfo> files = sdk.getFiles();
            // An empty or null file list returns here, before the BLE step, so the BLE
            // interface is left as it was.
            if (CollectionUtils.isEmpty(files)) return;
            // Each file has its own try, so one failing file does not stop the others from being
            // deactivated. Opening is disabled only on activated files, and the project default
            // is cleared only on files that are the project default.
            for (NeonFileInfo lnf : files) {
                try {
                    // Only enabled files are changed, so files that are already disabled are
                    // skipped.
                    if (lnf.isEnabled()) {
                        sdk.setOpeningEnabled(lnf, false);
                    }
                    // Each file is asked whether it is the project default, instead of relying on
                    // what activateKey set, so defaults set elsewhere are cleared too.
                    if (sdk.isDefaultFile(lnf, FileDefault.LC_PROJECT_DEFAULT)) {
                        sdk.setDefaultFile(lnf, FileDefault.LC_PROJECT_DEFAULT, false);
                    }
                    LogUtils.log("-------------关闭钥匙激活状态... ");
                } catch (ClientException e) {
                    LogUtils.log("------------- " + e.getLocalizedMessage());
                }
            }

            // Deactivate interfaces
            if (sdk.isInterfaceActive(RfInterface.BLE_PERIPHERAL)){
                sdk.setInterfaceActive(RfInterface.BLE_PERIPHERAL, false);
            }
        } catch (ClientException e) {
            LogUtils.log("------------- " + e.getLocalizedMessage());
        }
    }
    /**
     * The only key source that attaches each file to its bean, so its results can be passed to
     * activateKey. Reports "10003" when no files exist, "10005" when none has all three fields,
     * and "10004" when the SDK throws. It returns with no callback before initSdk.
     */
    public void loadKeys(){
        if (sdk == null) return;
        try {
            // A failure while reading files or fields ends the whole load with "10004"; no partial
            // list is shown.
            List<NeonFileInfo> files =  sdk.getFiles();
            if (!CollectionUtils.isEmpty(files)) {
                List<SyncBluetoothKeyBean> userBluetoothKeys = new ArrayList<>();
                // Logs the number of files, counted before any filtering.
                LogUtils.log("------------钥匙集合: " + files.size());
                for (NeonFileInfo lnf : files) {
                    String roomNumber = lnf.getStringField("RoomNumber");
                    String confirmationNumber = lnf.getStringField("ReservationNumber");
                    String endTime = lnf.getStringField("CheckoutDate");
                    if (!StringUtils.isBlank(roomNumber) && !StringUtils.isBlank(confirmationNumber) && !StringUtils.isBlank(endTime)) {
                        SyncBluetoothKeyBean bean = new SyncBluetoothKeyBean(roomNumber, confirmationNumber, endTime);
                        bean.setTelmerexNeonFile(lnf);
                        userBluetoothKeys.add(bean);
                    }
                }
                if (!CollectionUtils.isEmpty(userBluetoothKeys)) {
                    callback.onKeysLoaded(userBluetoothKeys);
                } else {
                    callback.showStatus("10005");
                }
            } else {
                callback.showStatus("10003");
            }
        } catch (ClientException e) {
            e.printStackTrace();
            callback.showStatus("10004");
        }
    }

    /**
     * Used by isRegistered for lazy start. A failure is only printed, so callers learn of it only
     * through later SDK calls.
     */
    public void initSdkSilently() {
        try {
            initSdk(false);
        } catch (ClientException e) {
            e.printStackTrace();
        }
    }
}
