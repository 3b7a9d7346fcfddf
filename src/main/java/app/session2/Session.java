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

    boolean canOpen(RfInterface media) throws ClientException;

    boolean checkCapability(NeonFileInfo openingType, FileDefault realmCapability) throws ClientException;

    List<NeonFileInfo> getAllowedOpeningTypes() throws ClientException;

    boolean isAuthorized(RfInterface media) throws ClientException;

    boolean isAvailable(RfInterface media) throws ClientException;

    boolean isRunning() throws ClientException;

    boolean isStarted() throws ClientException;

    void registerCallback(TagListener tagListener) throws ClientException;

    void requestUpdate(String receipt, RegistrationChannel callback);

    void reset();

    void sendCommand(byte[] applicationId, MessageMode command, RfInterface media) throws ClientException;

    void setActive(boolean active) throws ClientException;

    void setAuthorized(RfInterface media, boolean authorized) throws ClientException;

    void setHandler(StatusListener statusListener) throws ClientException;

    void setMode(ReaderListener requestedMode) throws ClientException;

    void setOpeningEnabled(NeonFileInfo openingType, boolean enabled) throws ClientException;

    void setProvider(SessionListener authorizationProvider) throws ClientException;

    void setServerUrl(String url);

    void setSessionListener(BaseListener sessionListener);

    void setSettings(KeyListener settings) throws ClientException;

    void start(long mobileAppId, String techUser, String techPassword, String backendUrl) throws ClientException;

    void stop();

    void storeCredentials(long keyId, String base64EncodedKey, String groupId, String base64EncodedData) throws ClientException;

    void updateState(NeonFileInfo mode, FileDefault state, boolean mobileAppInitiated) throws ClientException;
}
