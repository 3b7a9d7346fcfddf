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

public interface b_2 {

    /** Hands the application context to the core. */
    void a(Context context);

    /** Initialises the core. */
    void j0() throws c;

    /** Starts the SDK with the mobile app id, the technical user and the backend url. */
    void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws c;

    /** Whether start has run. */
    boolean T();

    /** Whether the device is registered with the backend. */
    boolean y0();

    Capabilities e() throws c;

    /** Whether the interface is enabled in hardware. */
    boolean C0(ApiInterface rfInterface) throws c;

    /** Whether the interface is active. */
    boolean l0(ApiInterface rfInterface) throws c;

    void w0(ApiInterface rfInterface) throws c;

    void r0(ApiInterface rfInterface) throws c;

    void a(boolean active) throws c;

    List<NeonFileInfo> x0() throws c;

    TransmitCommand k0(FileKey key) throws c;

    TransmitCommand X(FileDefinitionId definition) throws c;

    boolean Y(TransmitCommand file, ApiDefaultMode mode) throws c;

    void x(TransmitCommand file, ApiDefaultMode mode, boolean value) throws c;

    /** Activates the file for opening. */
    void D(TransmitCommand file) throws c;

    /** Sets whether the file is active for opening. */
    void v(TransmitCommand file, boolean active) throws c;

    /** Queues a lock message for the next reader on the interface. */
    void f(byte[] message, ApiMessageMode mode, ApiInterface rfInterface) throws c;

    void a0(KeyListener listener) throws c;

    void m0(StatusListener listener) throws c;

    void g0(SessionListener listener) throws c;

    void C(ReaderListener listener) throws c;

    void w(TagListener listener) throws c;

    /** Removes the listener from every list. */
    void i0(BaseListener listener) throws c;

    void H(long projectId, String dynamicId, String secret, String templateName) throws c;

    /** Registration step 1: asks the backend to send a registration code. */
    void R(String publicRegistrationId, String recipient, MessageTransport transport, NotifyMode mode) throws c;

    /** Registration step 2: completes the registration with the code. */
    void b(String registrationCode) throws c;

    /** Unregisters the device. */
    void a() throws c;

    /** Synchronises the key files with the backend. */
    void h() throws c;

    /** Reports a failed registration step 1. */
    void c(StatusInfo error);

    /** Reports a failed registration step 2. */
    void Q(StatusInfo error);

    /** Reports a failed unregistration. */
    void e(StatusInfo error);

    /** Reports a failed synchronisation. */
    void b(StatusInfo error);
}
