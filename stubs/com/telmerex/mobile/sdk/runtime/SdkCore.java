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
    void a(Context context);

    /** Initialises the core. */
    void j0() throws SdkCoreException;

    /** Starts the SDK with the mobile app id, the technical user and the backend url. */
    void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws SdkCoreException;

    /** Whether start has run. */
    boolean T();

    /** Whether the device is registered with the backend. */
    boolean y0();

    Capabilities e() throws SdkCoreException;

    /** Whether the interface is enabled in hardware. */
    boolean C0(ApiInterface rfInterface) throws SdkCoreException;

    /** Whether the interface is active. */
    boolean l0(ApiInterface rfInterface) throws SdkCoreException;

    void w0(ApiInterface rfInterface) throws SdkCoreException;

    void r0(ApiInterface rfInterface) throws SdkCoreException;

    void a(boolean active) throws SdkCoreException;

    List<NeonFileInfo> x0() throws SdkCoreException;

    TransmitCommand k0(FileKey key) throws SdkCoreException;

    TransmitCommand X(FileDefinitionId definition) throws SdkCoreException;

    boolean Y(TransmitCommand file, ApiDefaultMode mode) throws SdkCoreException;

    void x(TransmitCommand file, ApiDefaultMode mode, boolean value) throws SdkCoreException;

    /** Activates the file for opening. */
    void D(TransmitCommand file) throws SdkCoreException;

    /** Sets whether the file is active for opening. */
    void v(TransmitCommand file, boolean active) throws SdkCoreException;

    /** Queues a lock message for the next reader on the interface. */
    void f(byte[] message, ApiMessageMode mode, ApiInterface rfInterface) throws SdkCoreException;

    void a0(KeyListener listener) throws SdkCoreException;

    void m0(StatusListener listener) throws SdkCoreException;

    void g0(SessionListener listener) throws SdkCoreException;

    void C(ReaderListener listener) throws SdkCoreException;

    void w(TagListener listener) throws SdkCoreException;

    /** Removes the listener from every list. */
    void i0(BaseListener listener) throws SdkCoreException;

    void H(long projectId, String dynamicId, String secret, String templateName) throws SdkCoreException;

    /** Registration step 1: asks the backend to send a registration code. */
    void R(String publicRegistrationId, String recipient, MessageTransport transport, NotifyMode mode) throws SdkCoreException;

    /** Registration step 2: completes the registration with the code. */
    void b(String registrationCode) throws SdkCoreException;

    /** Unregisters the device. */
    void a() throws SdkCoreException;

    /** Synchronises the key files with the backend. */
    void h() throws SdkCoreException;

    /** Reports a failed registration step 1. */
    void c(StatusInfo error);

    /** Reports a failed registration step 2. */
    void Q(StatusInfo error);

    /** Reports a failed unregistration. */
    void e(StatusInfo error);

    /** Reports a failed synchronisation. */
    void b(StatusInfo error);
}
