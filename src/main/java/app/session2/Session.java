/*
 * Defines a client session's operations: starting and activating it, registering and
 * unregistering, querying and switching RF interfaces, managing files and their default flags,
 * sending commands and adding or removing listeners. Most methods declare ClientException;
 * requestRegistration, synchronize, completeRegistration, removeListener and unregister do not.
 */
package app.session2;

import java.util.List;

import com.telmerex.mobile.sdk.runtime.exception.ClientException;

import com.telmerex.mobile.sdk.runtime.listener.BaseListener;
import com.telmerex.mobile.sdk.runtime.listener.KeyListener;
import com.telmerex.mobile.sdk.runtime.listener.ReaderListener;
import com.telmerex.mobile.sdk.runtime.listener.SessionListener;
import com.telmerex.mobile.sdk.runtime.listener.StatusListener;
import com.telmerex.mobile.sdk.runtime.listener.TagListener;

import com.telmerex.mobile.sdk.runtime.model.FileDefault;
import com.telmerex.mobile.sdk.runtime.model.MessageMode;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.RegistrationChannel;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

public interface Session {

    /**
     * Reports whether the given RF interface is switched on in this session, as distinct from
     * hardware enablement and availability, which have their own methods.
     */
    boolean isInterfaceActive(RfInterface media) throws ClientException;

    boolean isDefaultFile(NeonFileInfo file, FileDefault mode) throws ClientException;

    List<NeonFileInfo> getFiles() throws ClientException;

    boolean isInterfaceHwEnabled(RfInterface media) throws ClientException;

    boolean isAvailable(RfInterface media) throws ClientException;

    boolean isRegistered() throws ClientException;

    boolean isStarted() throws ClientException;

    void addTagListener(TagListener tagListener) throws ClientException;

    /**
     * Starts registration with an id and a channel choice; completeRegistration finishes it with a
     * code.
     */
    void requestRegistration(String registrationId, RegistrationChannel pushOption);

    void synchronize();

    /**
     * Sends raw bytes over the chosen RF interface, with the mode choosing how the message is
     * handled.
     */
    void sendCommand(byte[] message, MessageMode mode, RfInterface media) throws ClientException;

    void setActive(boolean active) throws ClientException;

    void setInterfaceActive(RfInterface media, boolean active) throws ClientException;

    void addStatusListener(StatusListener statusListener) throws ClientException;

    void addReaderListener(ReaderListener readerListener) throws ClientException;

    void setOpeningEnabled(NeonFileInfo file, boolean enabled) throws ClientException;

    void addSessionListener(SessionListener sessionListener) throws ClientException;

    void completeRegistration(String registrationCode);

    void removeListener(BaseListener listener);

    void addKeyListener(KeyListener keyListener) throws ClientException;

    /**
     * Takes the app id, the technical user's credentials and the backend URL that the session
     * connects to.
     */
    void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws ClientException;

    void unregister();

    /**
     * Stores project-level credentials: a project id, a dynamic id, a secret and a template name.
     */
    void storeCredentials(long projectId, String dynamicId, String secret, String templateName) throws ClientException;

    void setDefaultFile(NeonFileInfo file, FileDefault mode, boolean value) throws ClientException;
}
