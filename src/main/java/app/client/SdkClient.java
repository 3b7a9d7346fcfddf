/*
 * Adapts the public Session API onto one SdkCore. getInstance lazily builds a single process-wide
 * SdkClient from the application context. Each operation then converts public enums and file
 * descriptors into core types, checks preconditions against core state and forwards the call. The
 * conversion helpers and check methods throw SdkCoreException, which the calling operation either
 * turns into a ClientException or reports to core. Most operations need start to have succeeded
 * first; setInterfaceActive, sendCommand and synchronize also need registration. Registration has
 * two steps: registerPush or requestRegistration begins it, completeRegistration finishes it, and
 * core receives a separate failure report for each step.
 */
package app.client;

import android.app.Service;
import android.content.Context;

import app.mapping.ErrorMapper;
import app.mapping.NeonFile;
import app.session2.Session;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkUtils;
import com.telmerex.mobile.sdk.runtime.SdkCore;
import com.telmerex.mobile.sdk.runtime.SdkCoreException;
import com.telmerex.mobile.sdk.runtime.SdkCoreImpl;

import com.telmerex.mobile.sdk.runtime.exception.ClientException;

import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;
import com.telmerex.mobile.sdk.runtime.model.StatusCode;
import com.telmerex.mobile.sdk.runtime.model.FileDefault;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.PushType;
import com.telmerex.mobile.sdk.runtime.model.RegistrationChannel;
import com.telmerex.mobile.sdk.runtime.model.MessageMode;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

import com.telmerex.mobile.sdk.runtime.listener.BaseListener;
import com.telmerex.mobile.sdk.runtime.listener.KeyListener;
import com.telmerex.mobile.sdk.runtime.listener.ReaderListener;
import com.telmerex.mobile.sdk.runtime.listener.SessionListener;
import com.telmerex.mobile.sdk.runtime.listener.StatusListener;
import com.telmerex.mobile.sdk.runtime.listener.TagListener;

import java.util.List;

import notification.NotifyMode;

import api.ApiDefaultMode;
import api.ApiInterface;
import api.ApiMessageMode;

import status.Capabilities;
import core.StatusInfo;

import model.FileDefinitionId;
import model.FileKey;
import model.MessageTransport;
import model.TransmitCommand;

/**
 * Single client over core. Every operation runs ensureReady first and release in finally. Failures
 * of type SdkCoreException become a ClientException carrying a StatusCode, except in registerPush,
 * unregister, synchronize and completeRegistration, which report them to core and return normally,
 * and removeListener, which drops them.
 */
public class SdkClient implements Session {

    /**
     * Guards only the creation in getInstance; instance and appContext are written while it is
     * held.
     */
    public static final Object instanceLock = new Object();
    /**
     * Set by getInstance only after construction succeeds. It stays null if the constructor
     * throws, so a later getInstance call tries again.
     */
    public static Session instance;
    /**
     * The context the singleton was built with: the application context, or the Service itself
     * when the Service reports no application context. It is written only during creation.
     */
    public static Context appContext;

    /**
     * Held only by setInterfaceActive and setOpeningEnabled, so those two never interleave with
     * each other; the other operations do not take it.
     */
    public final Object lock;
    /**
     * The one core that every operation delegates to; it is created in the constructor and never
     * replaced.
     */
    public final SdkCore core;

    /**
     * Double-checked creation: the first read skips the lock once an instance exists, and the
     * second read inside the lock stops two racing callers from each building an SdkClient. After
     * the first success ctx is ignored, so later calls return the existing instance even with a
     * different or null context.
     */
    public static Session getInstance(Context ctx) throws ClientException {
        Session result = instance;
        if (result == null) {
            synchronized (instanceLock) {
                result = instance;
                if (result == null) {
                    // A null context is rejected before getApplicationContext would be called on
                    // it, giving GENERAL_ERROR instead of a NullPointerException.
                    if (ctx == null) {
                        StatusInfo error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Context is null, not valid");
                        MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.GENERAL_ERROR, error);
                        throw new ClientException(errorInfo);
                    }
                    appContext = ctx.getApplicationContext();
                    // Fallback for a Service whose getApplicationContext returns null; any other
                    // context with no application context fails below.
                    if (appContext == null && ctx instanceof Service) {
                        appContext = ctx;
                    }
                    if (appContext == null) {
                        StatusInfo error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Context is null, not valid");
                        MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.GENERAL_ERROR, error);
                        throw new ClientException(errorInfo);
                    }
                    // Assigned to instance only after the constructor returns, so a failed
                    // core.init leaves no half-built singleton behind.
                    result = new SdkClient(appContext);
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * The context is handed to core before init runs; an SdkCoreException from init fails
     * construction with GENERAL_ERROR.
     */
    public SdkClient(Context appContext) throws ClientException {
        core = new SdkCoreImpl();
        core.setContext(appContext);
        lock = new Object();
        try {
            core.init();
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        }
    }

    /**
     * Needs no started SDK; calling it again restarts the SDK with the given values.
     */
    @Override
    public void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws ClientException {
        try {
            ensureReady();
            // The four values go to core unchanged; nothing here checks the ID, credentials or
            // URL.
            core.start(mobileAppId, techUser, techPassword, backendUrl);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Uses the same core.isInterfaceActive test that checkRfActive requires before an interface can
     * be turned off.
     */
    @Override
    public boolean isInterfaceActive(RfInterface intf) throws ClientException {
        try {
            ensureReady();
            // An unstarted SDK fails here with NOT_STARTED, mapped to GENERAL_ERROR, before the
            // interface is converted.
            checkStarted();
            // Any RfInterface outside NFC_HCE, BLE_CENTRAL and BLE_PERIPHERAL throws
            // WRONG_PARAMETER from toRfInterface.
            ApiInterface rfInterface = toRfInterface(intf);
            return core.isInterfaceActive(rfInterface);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Returns core.isRegistered, the same test checkRegistered applies.
     */
    @Override
    public boolean isRegistered() throws ClientException {
        try {
            ensureReady();
            checkStarted();
            return core.isRegistered();
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Does not call checkStarted, since it reports that state. Any exception, not only
     * SdkCoreException, is wrapped.
     */
    @Override
    public boolean isStarted() throws ClientException {
        try {
            ensureReady();
            return core.isStarted();
        } catch (Exception e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Returns core.isInterfaceHwEnabled, the test checkRfHwEnabled applies before
     * setInterfaceActive or isAvailable.
     */
    @Override
    public boolean isInterfaceHwEnabled(RfInterface intf) throws ClientException {
        try {
            ensureReady();
            checkStarted();
            ApiInterface rfInterface = toRfInterface(intf);
            core.getCapabilities();
            return core.isInterfaceHwEnabled(rfInterface);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Checks run in a fixed order, so the first unmet condition decides the error: started,
     * registered, known interface, hardware enabled and, when turning off, already active. Every
     * failure, including a bad interface value, is reported as SET_RF_INTERFACE_ACTIVE_FAILED. For
     * example, turning off BLE_CENTRAL while its hardware is enabled but the interface is inactive
     * fails with INTERFACE_NOT_ACTIVE, while turning it on goes straight to core.activateInterface
     * with no active check.
     */
    @Override
    public void setInterfaceActive(RfInterface intf, boolean enabled) throws ClientException {
        synchronized (lock) {
            try {
                ensureReady();
                checkStarted();
                checkRegistered();
                ApiInterface rfInterface = toRfInterface(intf);
                checkRfHwEnabled(rfInterface);
                if (enabled) {
                    core.activateInterface(rfInterface);
                } else {
                    // Only deactivation requires the interface to be active; activation has no
                    // matching check.
                    checkRfActive(rfInterface);
                    core.deactivateInterface(rfInterface);
                }
            } catch (final SdkCoreException existing) {
                MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.SET_RF_INTERFACE_ACTIVE_FAILED, existing);
                throw new ClientException(errorInfo);
            } finally {
                release();
            }
        }
    }

    /**
     * When an interface's hardware is disabled, this throws INTERFACE_NOT_HW_ENABLED, wrapped as
     * GENERAL_ERROR, instead of returning false. Only for hardware-enabled interfaces does the
     * answer come from the capability flags.
     */
    @Override
    public boolean isAvailable(RfInterface intf) throws ClientException {
        try {
            ensureReady();
            checkStarted();
            checkRfHwEnabled(toRfInterface(intf));
            Capabilities supportedInterfaces = core.getCapabilities();
            // Each supported interface maps to its own capability flag, fetched from core on every
            // call.
            switch (intf) {
                case NFC_HCE:
                    return supportedInterfaces.supportsHce();
                case BLE_CENTRAL:
                    return supportedInterfaces.supportsBleCentral();
                case BLE_PERIPHERAL:
                    return supportedInterfaces.supportsBlePeripheral();
                default:
                    return false;
            }
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * The mode is converted before the file lookup, so an unknown mode fails with WRONG_PARAMETER
     * before core is asked for the file.
     */
    @Override
    public boolean isDefaultFile(NeonFileInfo file, FileDefault mode) throws ClientException {
        try {
            ensureReady();
            checkStarted();
            ApiDefaultMode apiMode = toFileDefault(mode);
            TransmitCommand fileKey = toFileKey(file);
            return core.isDefaultFile(fileKey, apiMode);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * The list is passed through from core without being copied here.
     */
    @Override
    public List<NeonFileInfo> getFiles() throws ClientException {
        try {
            ensureReady();
            checkStarted();
            return core.getFiles();
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Same order as isDefaultFile: mode first, then file lookup, then core.setDefaultFile with the
     * flag. Only a started SDK is needed, not registration.
     */
    @Override
    public void setDefaultFile(NeonFileInfo file, FileDefault mode, boolean value) throws ClientException {
        try {
            ensureReady();
            checkStarted();
            ApiDefaultMode apiMode = toFileDefault(mode);
            TransmitCommand fileKey = toFileKey(file);
            core.setDefaultFile(fileKey, apiMode, value);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Needs a started SDK but no registration; the flag goes to core unchanged.
     */
    @Override
    public void setActive(boolean active) throws ClientException {
        try {
            ensureReady();
            checkStarted();
            core.setActive(active);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Enabling goes through core.activateFile, disabling through core.setFileActive with false.
     * Failures report SET_NEON_FILE_ACTIVE_FAILED.
     */
    @Override
    public void setOpeningEnabled(NeonFileInfo file, boolean value) throws ClientException {
        // Shares lock with setInterfaceActive, so a file opening change never overlaps an RF
        // interface change. Unlike setInterfaceActive, it does not require registration. The
        // NeonFile flag is set only after the core call succeeds, so a failed core call leaves it
        // unchanged. The file must be a NeonFile: any other NeonFileInfo makes the cast throw
        // ClassCastException, which the SdkCoreException catch does not handle.
        synchronized (lock) {
            try {
                ensureReady();
                checkStarted();
                TransmitCommand fileKey = toFileKey(file);
                if (value) {
                    core.activateFile(fileKey);
                } else {
                    core.setFileActive(fileKey, false);
                }
                ((NeonFile) file).setEnabled(value);
            } catch (final SdkCoreException existing) {
                MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.SET_NEON_FILE_ACTIVE_FAILED, existing);
                throw new ClientException(errorInfo);
            } finally {
                release();
            }
        }
    }

    /**
     * Validation order decides which error a caller sees: started, registered, supported mode,
     * non-null message, length, then interface. The mode, null and length checks build
     * LC_MESSAGE_SEND_FAILED directly, and core and interface failures are mapped to the same code
     * in the catch below.
     */
    @Override
    public void sendCommand(byte[] message, MessageMode mode, RfInterface intf) throws ClientException {
        try {
            ensureReady();
            checkStarted();
            checkRegistered();
            ApiMessageMode apiMode;
            // Only PLAIN and ENCRYPTED_MACED_FILE_KEYS are forwarded; any other MessageMode is
            // refused before the message is looked at.
            switch (mode) {
                case PLAIN:
                    apiMode = ApiMessageMode.PLAIN;
                    break;
                case ENCRYPTED_MACED_FILE_KEYS:
                    apiMode = ApiMessageMode.ENCRYPTED_MACED_FILE_KEYS;
                    break;
                default:
                    StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "LC message mode is not supported");
                    MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.LC_MESSAGE_SEND_FAILED, error);
                    throw new ClientException(errorInfo);
            }
            if (message == null) {
                StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "LC message must not be null");
                MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.LC_MESSAGE_SEND_FAILED, error);
                throw new ClientException(errorInfo);
            }
            // Copied before the length check and the core call, so later changes the caller makes
            // to its own array cannot alter what is checked and sent.
            message = message.clone();
            // For example, a 200-byte message passes and a 201-byte message is refused; an empty
            // array passes.
            if (!isValidLength(message)) {
                StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "LC message can not be longer than 200 bytes");
                MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.LC_MESSAGE_SEND_FAILED, error);
                throw new ClientException(errorInfo);
            }
            ApiInterface rfInterface = toRfInterface(intf);
            core.sendLcMessage(message, apiMode, rfInterface);
        } catch (SdkCoreException e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.LC_MESSAGE_SEND_FAILED, e);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Null counts as invalid. sendCommand has already rejected null, so there only the 200-byte
     * limit matters.
     */
    public final boolean isValidLength(byte[] message) throws ClientException {
        if (message == null) {
            return false;
        }
        return message.length <= 200;
    }

    /**
     * Used by every operation that takes an interface, so an unsupported non-null value surfaces
     * as WRONG_PARAMETER from here. A null value makes the switch throw NullPointerException
     * instead.
     */
    public final ApiInterface toRfInterface(RfInterface rfInterface) throws SdkCoreException {
        switch (rfInterface) {
            case NFC_HCE:
                return ApiInterface.HCE;
            case BLE_CENTRAL:
                return ApiInterface.BLE_CENTRAL;
            case BLE_PERIPHERAL:
                return ApiInterface.BLE_PERIPHERAL;
            default:
                StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "RF interface not supported");
                throw new SdkCoreException(error, "RF interface not supported");
        }
    }

    /**
     * A null mode makes the switch throw NullPointerException; any non-null value other than the
     * two mapped ones is WRONG_PARAMETER.
     */
    public final ApiDefaultMode toFileDefault(FileDefault mode) throws SdkCoreException {
        switch (mode) {
            case MOBILE_APP_DEFAULT:
                return ApiDefaultMode.GLOBAL_DEFAULT;
            case LC_PROJECT_DEFAULT:
                return ApiDefaultMode.PROJECT_DEFAULT;
            default:
                StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unknown File Default mode");
                throw new SdkCoreException(error, "Unknown File Default mode");
        }
    }

    /**
     * A file ID takes precedence: when a file has both an ID and a definition name, the lookup
     * uses project and ID and ignores the name. A file with neither is invalid. Any exception from
     * the lookups, including the ClientException raised here for a null or unkeyed file, is caught
     * and rewrapped as a new ClientException with GENERAL_ERROR.
     */
    public final TransmitCommand toFileKey(NeonFileInfo file) throws ClientException {
        try {
            if (file == null) {
                StatusInfo error = SdkUtils.createError(CoreErrorCode.FILE_INVALID, "File not valid");
                MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.GENERAL_ERROR, error);
                throw new ClientException(errorInfo);
            } else if (file.hasFileId()) {
                FileKey fileIdKey = new FileKey(file.getProjectId(), file.getFileId());
                return core.getFileByKey(fileIdKey);
            } else if (file.hasFileDefName()) {
                FileDefinitionId fileDefKey = new FileDefinitionId(file.getProjectId(), file.getFileDefName());
                return core.getFileByDefinition(fileDefKey);
            } else {
                StatusInfo error = SdkUtils.createError(CoreErrorCode.FILE_INVALID, "File not valid");
                MobileSdkStatus errorInfo = ErrorMapper.mapStatus(StatusCode.GENERAL_ERROR, error);
                throw new ClientException(errorInfo);
            }
        } catch (Exception e) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, e);
            throw new ClientException(errorInfo);
        }
    }

    /**
     * Null maps to UNKNOWN instead of failing; requestRegistration relies on this.
     */
    public final MessageTransport toPushType(PushType type) throws SdkCoreException {
        if (type == null) {
            return MessageTransport.UNKNOWN;
        }
        // GCM and FCM pass through; any other non-null value is WRONG_PARAMETER, which
        // registerPush reports as an unknown token type.
        switch (type) {
            case GCM:
                return MessageTransport.GCM;
            case FCM:
                return MessageTransport.FCM;
            default:
                StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unknown Push Type");
                throw new SdkCoreException(error, "Unknown Push Type");
        }
    }

    // Called before each operation; currently does nothing.
    public final void ensureReady() throws
            SdkCoreException {
    }

    /**
     * Precondition for most operations; its NOT_STARTED failure is wrapped under the calling
     * operation's own StatusCode or reported to core.
     */
    public final void checkStarted() throws SdkCoreException {
        if (!core.isStarted()) {
            StatusInfo error = SdkUtils.createError(CoreErrorCode.NOT_STARTED, "SDK is not started. Call start(...) at least once.");
            throw new SdkCoreException(error, "SDK is not started. Call start(...) at least once.");
        }
    }

    /**
     * Required by setInterfaceActive, sendCommand and synchronize; failures carry
     * SDK_NOT_REGISTERED.
     */
    public final void checkRegistered() throws SdkCoreException {
        StatusInfo error = SdkUtils.createError(CoreErrorCode.SDK_NOT_REGISTERED, "SDK is not registered.");
        if (!core.isRegistered()) {
            throw new SdkCoreException(error, "SDK is not registered.");
        }
    }

    /**
     * Used only on the deactivation path of setInterfaceActive; failures carry
     * INTERFACE_NOT_ACTIVE.
     */
    public final void checkRfActive(ApiInterface interfax) throws SdkCoreException {
        StatusInfo error = SdkUtils.createError(CoreErrorCode.INTERFACE_NOT_ACTIVE, "RF Interface not active");
        if (!core.isInterfaceActive(interfax)) {
            throw new SdkCoreException(error, "Rf Interface " + interfax + "not active");
        }
    }

    /**
     * Used by setInterfaceActive and isAvailable; failures carry INTERFACE_NOT_HW_ENABLED.
     */
    public final void checkRfHwEnabled(ApiInterface interfax) throws SdkCoreException {
        StatusInfo error = SdkUtils.createError(CoreErrorCode.INTERFACE_NOT_HW_ENABLED, "RF Interface not hardware enabled");
        if (!core.isInterfaceHwEnabled(interfax)) {
            throw new SdkCoreException(error, "Rf Interface " + interfax + "not active");
        }
    }

    /**
     * Null listeners are refused with WRONG_PARAMETER, which each adder maps to GENERAL_ERROR;
     * removeListener skips this check and ignores null instead.
     */
    public final void checkListener(BaseListener businessListener) throws SdkCoreException {
        if (businessListener == null) {
            StatusInfo error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Listener is not valid");
            throw new SdkCoreException(error, "Listener is not valid");
        }
    }

    /**
     * Adding a listener needs no started SDK, so listeners can be attached before start is called.
     */
    @Override
    public void addKeyListener(KeyListener keyListener) throws ClientException {
        try {
            ensureReady();
            checkListener(keyListener);
            core.addKeyListener(keyListener);
        } catch (SdkCoreException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Same pattern as addKeyListener: null is refused, and any other listener goes to
     * core.addStatusListener.
     */
    @Override
    public void addStatusListener(StatusListener statusListener) throws ClientException {
        try {
            ensureReady();
            checkListener(statusListener);
            core.addStatusListener(statusListener);
        } catch (SdkCoreException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Same pattern as addKeyListener: null is refused, and any other listener goes to
     * core.addSessionListener.
     */
    @Override
    public void addSessionListener(SessionListener sessionListener) throws ClientException {
        try {
            ensureReady();
            checkListener(sessionListener);
            core.addSessionListener(sessionListener);
        } catch (SdkCoreException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Unlike the listener adders, a null listener is silently skipped and SdkCoreException failures
     * are swallowed, so this never throws a ClientException.
     */
    @Override
    public void removeListener(BaseListener listener) {
        try {
            ensureReady();
            if (listener != null) {
                core.removeListener(listener);
            }
        } catch (SdkCoreException cause) {
            // errors are ignored here
        } finally {
            release();
        }
    }

    /**
     * Same pattern as addKeyListener: null is refused, and any other listener goes to
     * core.addReaderListener.
     */
    @Override
    public void addReaderListener(ReaderListener readerListener) throws ClientException {
        try {
            ensureReady();
            checkListener(readerListener);
            core.addReaderListener(readerListener);
        } catch (SdkCoreException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Same pattern as addKeyListener: null is refused, and any other listener goes to
     * core.addTagListener.
     */
    @Override
    public void addTagListener(TagListener tagListener) throws ClientException {
        try {
            ensureReady();
            checkListener(tagListener);
            core.addTagListener(tagListener);
        } catch (SdkCoreException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Needs no started SDK. A NullPointerException from core.storeCredentials is wrapped the same
     * way as an SdkCoreException failure.
     */
    @Override
    public void storeCredentials(long projectID, String dynamicId, String secret1,
                                 String templateName) throws ClientException {
        try {
            ensureReady();
            core.storeCredentials(projectID, dynamicId, secret1, templateName);
        } catch (NullPointerException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } catch (SdkCoreException cause) {
            MobileSdkStatus errorInfo = ErrorMapper.mapThrowable(StatusCode.GENERAL_ERROR, cause);
            throw new ClientException(errorInfo);
        } finally {
            release();
        }
    }

    /**
     * Failures are handed to core.reportRegistrationStep1Failed instead of being thrown. Any option
     * other than SMS or EMAIL becomes NONE.
     */
    public void registerPush(String pushToken, RegistrationChannel pushOption, String recipient, PushType pushType) {
        try {
            ensureReady();
            checkStarted();
            NotifyMode notifyMode;
            // A null pushOption makes this switch throw NullPointerException, which neither catch
            // below handles, so it reaches the caller.
            switch (pushOption) {
                case SMS:
                    notifyMode = NotifyMode.SMS;
                    break;
                case EMAIL:
                    notifyMode = NotifyMode.EMAIL;
                    break;
                default:
                    notifyMode = NotifyMode.NONE;
                    break;
            }
            MessageTransport transport;
            // Has its own try so that an unknown push type is reported with a fixed GENERAL_ERROR
            // status instead of the WRONG_PARAMETER status toPushType built. The return still runs
            // release through the outer finally.
            try {
                transport = toPushType(pushType);
            } catch (SdkCoreException e) {
                StatusInfo error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Unknown Push Token type");
                core.reportRegistrationStep1Failed(error);
                return;
            }
            // By this point a null pushType has become UNKNOWN; recipient may be null, as
            // requestRegistration passes it.
            core.requestRegistration(pushToken, recipient, transport, notifyMode);
        } catch (SdkCoreException cause) {
            // Failures of the started check and of core.requestRegistration land here and go to
            // core as first-step failures.
            core.reportRegistrationStep1Failed(cause.getStatusInfo());
        } finally {
            release();
        }
    }

    /**
     * Errors go to core.reportUnregisterFailed rather than being thrown.
     */
    @Override
    public void unregister() {
        try {
            ensureReady();
            // A not-started SDK is reported through reportUnregisterFailed with NOT_STARTED, not
            // thrown.
            checkStarted();
            core.unregister();
        } catch (SdkCoreException e) {
            core.reportUnregisterFailed(e.getStatusInfo());
        } finally {
            release();
        }
    }

    /**
     * Requires a registered SDK; errors go to core.reportSynchronizeFailed.
     */
    @Override
    public void synchronize() {
        try {
            ensureReady();
            checkStarted();
            checkRegistered();
            core.synchronize();
        } catch (SdkCoreException e) {
            core.reportSynchronizeFailed(e.getStatusInfo());
        } finally {
            release();
        }
    }

    /**
     * Errors go to core.reportRegistrationStep2Failed rather than being thrown.
     */
    @Override
    public void completeRegistration(String registrationCode) {
        try {
            ensureReady();
            checkStarted();
            // registrationCode goes to core unchecked; only a started SDK is required, not an
            // existing registration.
            core.completeRegistration(registrationCode);
        } catch (SdkCoreException e) {
            core.reportRegistrationStep2Failed(e.getStatusInfo());
        } finally {
            release();
        }
    }

    /**
     * Begins the first registration step with no recipient and no push type, so core receives an
     * UNKNOWN transport. SdkCoreException failures are reported to core as in registerPush, not
     * thrown.
     */
    @Override
    public void requestRegistration(String registrationId, RegistrationChannel pushOption) {
        registerPush(registrationId, pushOption, null, null);
    }

    // Called after each operation; currently does nothing.
    public final void release() {
    }

}
