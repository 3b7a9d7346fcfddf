// Stand-in for the room-key vendor SDK core interface (not available here); only the members SdkClient uses.
package com.telmerex.mobile.sdk.runtime;

import android.content.Context;

import java.util.List;

import api.ApiDefaultMode;
import api.ApiInterface;
import api.ApiMessageMode;
import core.StatusInfo;
import com.telmerex.mobile.sdk.runtime.listener.BaseListener;
import com.telmerex.mobile.sdk.runtime.listener.KeyListener;
import com.telmerex.mobile.sdk.runtime.listener.ReaderListener;
import com.telmerex.mobile.sdk.runtime.listener.SessionListener;
import com.telmerex.mobile.sdk.runtime.listener.StatusListener;
import com.telmerex.mobile.sdk.runtime.listener.TagListener;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import model.FileDefinitionId;
import model.FileKey;
import model.MessageTransport;
import model.TransmitCommand;
import notification.NotifyMode;
import status.Capabilities;

public interface SdkCore {

    /** Hands the application context to the core. */
    void setContext(Context context);

    /** Initialises the core. */
    void init() throws SdkCoreException;

    /** Starts the SDK with the mobile app id, the technical user and the backend url. */
    void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws SdkCoreException;

    /** Whether start has run. */
    boolean isStarted();

    /** Whether the device is registered with the backend. */
    boolean isRegistered();

    Capabilities getCapabilities() throws SdkCoreException;

    /** Whether the interface is enabled in hardware. */
    boolean isInterfaceHwEnabled(ApiInterface rfInterface) throws SdkCoreException;

    /** Whether the interface is active. */
    boolean isInterfaceActive(ApiInterface rfInterface) throws SdkCoreException;

    void activateInterface(ApiInterface rfInterface) throws SdkCoreException;

    void deactivateInterface(ApiInterface rfInterface) throws SdkCoreException;

    void setActive(boolean active) throws SdkCoreException;

    List<NeonFileInfo> getFiles() throws SdkCoreException;

    TransmitCommand getFileByKey(FileKey key) throws SdkCoreException;

    TransmitCommand getFileByDefinition(FileDefinitionId definition) throws SdkCoreException;

    boolean isDefaultFile(TransmitCommand file, ApiDefaultMode mode) throws SdkCoreException;

    void setDefaultFile(TransmitCommand file, ApiDefaultMode mode, boolean value) throws SdkCoreException;

    /** Activates the file for opening. */
    void activateFile(TransmitCommand file) throws SdkCoreException;

    /** Sets whether the file is active for opening. */
    void setFileActive(TransmitCommand file, boolean active) throws SdkCoreException;

    /** Queues a lock message for the next reader on the interface. */
    void sendLcMessage(byte[] message, ApiMessageMode mode, ApiInterface rfInterface) throws SdkCoreException;

    void addKeyListener(KeyListener listener) throws SdkCoreException;

    void addStatusListener(StatusListener listener) throws SdkCoreException;

    void addSessionListener(SessionListener listener) throws SdkCoreException;

    void addReaderListener(ReaderListener listener) throws SdkCoreException;

    void addTagListener(TagListener listener) throws SdkCoreException;

    /** Removes the listener from every list. */
    void removeListener(BaseListener listener) throws SdkCoreException;

    void storeCredentials(long projectId, String dynamicId, String secret, String templateName) throws SdkCoreException;

    /** Registration step 1: asks the backend to send a registration code. */
    void requestRegistration(String publicRegistrationId, String recipient, MessageTransport transport, NotifyMode mode) throws SdkCoreException;

    /** Registration step 2: completes the registration with the code. */
    void completeRegistration(String registrationCode) throws SdkCoreException;

    /** Unregisters the device. */
    void unregister() throws SdkCoreException;

    /** Synchronises the key files with the backend. */
    void synchronize() throws SdkCoreException;

    /** Reports a failed registration step 1. */
    void reportRegistrationStep1Failed(StatusInfo error);

    /** Reports a failed registration step 2. */
    void reportRegistrationStep2Failed(StatusInfo error);

    /** Reports a failed unregistration. */
    void reportUnregisterFailed(StatusInfo error);

    /** Reports a failed synchronisation. */
    void reportSynchronizeFailed(StatusInfo error);
}
