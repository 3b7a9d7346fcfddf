// Stand-in for the room-key vendor SDK core (not available here). No reader is ever nearby and the
// vendor backend is out of reach, so backend operations report a communication error to the status
// listeners and no key file is ever deployed.
package com.telmerex.mobile.sdk.runtime;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import api.ApiDefaultMode;
import api.ApiInterface;
import api.ApiMessageMode;
import app.mapping.ErrorMapper;
import core.StatusDetail;
import core.StatusInfo;
import com.telmerex.mobile.sdk.runtime.listener.BaseListener;
import com.telmerex.mobile.sdk.runtime.listener.KeyListener;
import com.telmerex.mobile.sdk.runtime.listener.ReaderListener;
import com.telmerex.mobile.sdk.runtime.listener.SessionListener;
import com.telmerex.mobile.sdk.runtime.listener.StatusListener;
import com.telmerex.mobile.sdk.runtime.listener.TagListener;
import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.StatusCode;
import model.FileDefinitionId;
import model.FileKey;
import model.MessageTransport;
import model.TransmitCommand;
import notification.NotifyMode;
import status.Capabilities;

public class SdkCoreImpl implements SdkCore {

    private Context context;
    private boolean started;
    private boolean registered;
    private boolean active;
    private String backendUrl;
    private final Set<ApiInterface> activeInterfaces = EnumSet.noneOf(ApiInterface.class);
    private final List<TransmitCommand> files = new ArrayList<>();
    private final Set<TransmitCommand> openingFiles = new HashSet<>();
    private final Set<TransmitCommand> defaultFiles = new HashSet<>();
    private final List<byte[]> pendingMessages = new ArrayList<>();
    private final List<KeyListener> keyListeners = new CopyOnWriteArrayList<>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final List<ReaderListener> readerListeners = new CopyOnWriteArrayList<>();
    private final List<TagListener> tagListeners = new CopyOnWriteArrayList<>();

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void init() throws SdkCoreException {
        if (context == null) {
            throw error(CoreErrorCode.GENERAL_ERROR, "No context");
        }
    }

    @Override
    public void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws SdkCoreException {
        if (techUser == null || techPassword == null || backendUrl == null) {
            throw error(CoreErrorCode.WRONG_PARAMETER, "Start parameters must not be null");
        }
        this.backendUrl = backendUrl;
        started = true;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public Capabilities getCapabilities() {
        return new Capabilities(hasFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION),
                hasFeature(PackageManager.FEATURE_BLUETOOTH_LE), hasFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    @Override
    public boolean isInterfaceHwEnabled(ApiInterface rfInterface) {
        return rfInterface == ApiInterface.HCE ? hasFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
                : hasFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean isInterfaceActive(ApiInterface rfInterface) {
        return activeInterfaces.contains(rfInterface);
    }

    @Override
    public void activateInterface(ApiInterface rfInterface) {
        activeInterfaces.add(rfInterface);
    }

    @Override
    public void deactivateInterface(ApiInterface rfInterface) {
        activeInterfaces.remove(rfInterface);
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public List<NeonFileInfo> getFiles() throws SdkCoreException {
        List<NeonFileInfo> result = new ArrayList<>();
        try {
            for (TransmitCommand file : files) {
                result.add(app.mapping.NeonFileMapper.convertFile(file));
            }
        } catch (exception.MappingException e) {
            throw new SdkCoreException(e.getStatusInfo(), e.getMessage());
        }
        return result;
    }

    @Override
    public TransmitCommand getFileByKey(FileKey key) throws SdkCoreException {
        for (TransmitCommand file : files) {
            FileKey ref = file.getFileReference();
            if (ref != null && ref.getProjectId() == key.getProjectId()
                    && java.util.Arrays.equals(ref.getFileId(), key.getFileId())) {
                return file;
            }
        }
        throw error(CoreErrorCode.FILE_NOT_FOUND, "File not found");
    }

    @Override
    public TransmitCommand getFileByDefinition(FileDefinitionId definition) throws SdkCoreException {
        for (TransmitCommand file : files) {
            FileDefinitionId def = file.getFileDefinition();
            if (def != null && def.getProjectId() == definition.getProjectId()
                    && def.getName().equals(definition.getName())) {
                return file;
            }
        }
        throw error(CoreErrorCode.FILE_NOT_FOUND, "File not found");
    }

    @Override
    public boolean isDefaultFile(TransmitCommand file, ApiDefaultMode mode) {
        return defaultFiles.contains(file);
    }

    @Override
    public void setDefaultFile(TransmitCommand file, ApiDefaultMode mode, boolean value) {
        if (value) {
            defaultFiles.add(file);
        } else {
            defaultFiles.remove(file);
        }
    }

    @Override
    public void activateFile(TransmitCommand file) throws SdkCoreException {
        if (file.getState() != TransmitCommand.State.deployed) {
            throw error(CoreErrorCode.WRONG_FILE_STATE, "File is not deployed");
        }
        openingFiles.add(file);
    }

    @Override
    public void setFileActive(TransmitCommand file, boolean active) {
        if (active) {
            openingFiles.add(file);
        } else {
            openingFiles.remove(file);
        }
    }

    @Override
    public void sendLcMessage(byte[] message, ApiMessageMode mode, ApiInterface rfInterface) throws SdkCoreException {
        if (!activeInterfaces.contains(rfInterface)) {
            throw error(CoreErrorCode.INTERFACE_NOT_ACTIVE, "RF interface not active");
        }
        pendingMessages.add(message);
    }

    @Override
    public void addKeyListener(KeyListener listener) {
        addOnce(keyListeners, listener);
    }

    @Override
    public void addStatusListener(StatusListener listener) {
        addOnce(statusListeners, listener);
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        addOnce(sessionListeners, listener);
    }

    @Override
    public void addReaderListener(ReaderListener listener) {
        addOnce(readerListeners, listener);
    }

    @Override
    public void addTagListener(TagListener listener) {
        addOnce(tagListeners, listener);
    }

    @Override
    public void removeListener(BaseListener listener) {
        keyListeners.remove(listener);
        statusListeners.remove(listener);
        sessionListeners.remove(listener);
        readerListeners.remove(listener);
        tagListeners.remove(listener);
    }

    @Override
    public void storeCredentials(long projectId, String dynamicId, String secret, String templateName) {
        if (dynamicId == null || secret == null || templateName == null) {
            throw new NullPointerException("Credentials must not be null");
        }
    }

    @Override
    public void requestRegistration(String publicRegistrationId, String recipient, MessageTransport transport, NotifyMode mode) {
        reportRegistrationStep1Failed(backendUnreachable());
    }

    @Override
    public void completeRegistration(String registrationCode) {
        reportRegistrationStep2Failed(backendUnreachable());
    }

    @Override
    public void unregister() {
        if (!registered) {
            reportUnregisterFailed(SdkUtils.createError(CoreErrorCode.SDK_NOT_REGISTERED, "SDK is not registered."));
            return;
        }
        reportUnregisterFailed(backendUnreachable());
    }

    @Override
    public void synchronize() {
        for (StatusListener listener : statusListeners) {
            listener.onSynchronizeStarted();
        }
        reportSynchronizeFailed(backendUnreachable());
    }

    @Override
    public void reportRegistrationStep1Failed(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.REGISTRATION_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onRegistrationStep1Done(status);
        }
    }

    @Override
    public void reportRegistrationStep2Failed(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.REGISTRATION_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onRegistrationStep2Done(status);
        }
    }

    @Override
    public void reportUnregisterFailed(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.UNREGISTER_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onUnregisterDone(status);
        }
    }

    @Override
    public void reportSynchronizeFailed(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.SYNCHRONIZE_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onSynchronizeDone(status);
        }
    }

    private StatusInfo backendUnreachable() {
        return new StatusInfo(StatusInfo.Kind.BACKEND_ERROR,
                new StatusDetail(backend.BackendErrorCode.HTTP_NETWORK_PROBLEM.getCode(), "Backend " + backendUrl + " not reachable"));
    }

    private boolean hasFeature(String feature) {
        return context != null && context.getPackageManager().hasSystemFeature(feature);
    }

    private static <T> void addOnce(List<T> list, T listener) {
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private static SdkCoreException error(CoreErrorCode code, String message) {
        return new SdkCoreException(SdkUtils.createError(code, message), message);
    }
}
