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
    public void a(Context context) {
        this.context = context;
    }

    @Override
    public void j0() throws SdkCoreException {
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
    public boolean T() {
        return started;
    }

    @Override
    public boolean y0() {
        return registered;
    }

    @Override
    public Capabilities e() {
        return new Capabilities(hasFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION),
                hasFeature(PackageManager.FEATURE_BLUETOOTH_LE), hasFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    @Override
    public boolean C0(ApiInterface rfInterface) {
        return rfInterface == ApiInterface.HCE ? hasFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
                : hasFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean l0(ApiInterface rfInterface) {
        return activeInterfaces.contains(rfInterface);
    }

    @Override
    public void w0(ApiInterface rfInterface) {
        activeInterfaces.add(rfInterface);
    }

    @Override
    public void r0(ApiInterface rfInterface) {
        activeInterfaces.remove(rfInterface);
    }

    @Override
    public void a(boolean active) {
        this.active = active;
    }

    @Override
    public List<NeonFileInfo> x0() throws SdkCoreException {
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
    public TransmitCommand k0(FileKey key) throws SdkCoreException {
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
    public TransmitCommand X(FileDefinitionId definition) throws SdkCoreException {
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
    public boolean Y(TransmitCommand file, ApiDefaultMode mode) {
        return defaultFiles.contains(file);
    }

    @Override
    public void x(TransmitCommand file, ApiDefaultMode mode, boolean value) {
        if (value) {
            defaultFiles.add(file);
        } else {
            defaultFiles.remove(file);
        }
    }

    @Override
    public void D(TransmitCommand file) throws SdkCoreException {
        if (file.getState() != TransmitCommand.State.deployed) {
            throw error(CoreErrorCode.WRONG_FILE_STATE, "File is not deployed");
        }
        openingFiles.add(file);
    }

    @Override
    public void v(TransmitCommand file, boolean active) {
        if (active) {
            openingFiles.add(file);
        } else {
            openingFiles.remove(file);
        }
    }

    @Override
    public void f(byte[] message, ApiMessageMode mode, ApiInterface rfInterface) throws SdkCoreException {
        if (!activeInterfaces.contains(rfInterface)) {
            throw error(CoreErrorCode.INTERFACE_NOT_ACTIVE, "RF interface not active");
        }
        pendingMessages.add(message);
    }

    @Override
    public void a0(KeyListener listener) {
        addOnce(keyListeners, listener);
    }

    @Override
    public void m0(StatusListener listener) {
        addOnce(statusListeners, listener);
    }

    @Override
    public void g0(SessionListener listener) {
        addOnce(sessionListeners, listener);
    }

    @Override
    public void C(ReaderListener listener) {
        addOnce(readerListeners, listener);
    }

    @Override
    public void w(TagListener listener) {
        addOnce(tagListeners, listener);
    }

    @Override
    public void i0(BaseListener listener) {
        keyListeners.remove(listener);
        statusListeners.remove(listener);
        sessionListeners.remove(listener);
        readerListeners.remove(listener);
        tagListeners.remove(listener);
    }

    @Override
    public void H(long projectId, String dynamicId, String secret, String templateName) {
        if (dynamicId == null || secret == null || templateName == null) {
            throw new NullPointerException("Credentials must not be null");
        }
    }

    @Override
    public void R(String publicRegistrationId, String recipient, MessageTransport transport, NotifyMode mode) {
        c(backendUnreachable());
    }

    @Override
    public void b(String registrationCode) {
        Q(backendUnreachable());
    }

    @Override
    public void a() {
        if (!registered) {
            e(SdkUtils.createError(CoreErrorCode.SDK_NOT_REGISTERED, "SDK is not registered."));
            return;
        }
        e(backendUnreachable());
    }

    @Override
    public void h() {
        for (StatusListener listener : statusListeners) {
            listener.onSynchronizeStarted();
        }
        b(backendUnreachable());
    }

    @Override
    public void c(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.REGISTRATION_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onRegistrationStep1Done(status);
        }
    }

    @Override
    public void Q(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.REGISTRATION_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onRegistrationStep2Done(status);
        }
    }

    @Override
    public void e(StatusInfo error) {
        MobileSdkStatus status = ErrorMapper.mapStatus(StatusCode.UNREGISTER_WITH_BACKEND_FAILED, error);
        for (StatusListener listener : statusListeners) {
            listener.onUnregisterDone(status);
        }
    }

    @Override
    public void b(StatusInfo error) {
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
