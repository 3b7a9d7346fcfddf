package app.session2;

import java.util.List;

import error.SessionException;

import listener.BaseListener;
import listener.KeyListener;
import listener.ReaderListener;
import listener.SessionListener;
import listener.StatusListener;
import listener.TagListener;

import model.Capability;
import model.Command;
import model.Feature;
import model.MediaType;
import model.UpdateCallback;

public interface Session {

    boolean canOpen(MediaType media) throws SessionException;

    boolean checkCapability(Feature openingType, Capability realmCapability) throws SessionException;

    List<Feature> getAllowedOpeningTypes() throws SessionException;

    boolean isAuthorized(MediaType media) throws SessionException;

    boolean isAvailable(MediaType media) throws SessionException;

    boolean isRunning() throws SessionException;

    boolean isStarted() throws SessionException;

    void registerCallback(TagListener tagListener) throws SessionException;

    void requestUpdate(String receipt, UpdateCallback callback);

    void reset();

    void sendCommand(byte[] applicationId, Command command, MediaType media) throws SessionException;

    void setActive(boolean active) throws SessionException;

    void setAuthorized(MediaType media, boolean authorized) throws SessionException;

    void setHandler(StatusListener statusListener) throws SessionException;

    void setMode(ReaderListener requestedMode) throws SessionException;

    void setOpeningEnabled(Feature openingType, boolean enabled) throws SessionException;

    void setProvider(SessionListener authorizationProvider) throws SessionException;

    void setServerUrl(String url);

    void setSessionListener(BaseListener sessionListener);

    void setSettings(KeyListener settings) throws SessionException;

    void stop();

    void storeCredentials(long keyId, String base64EncodedKey, String groupId, String base64EncodedData) throws SessionException;

    void updateState(Feature mode, Capability state, boolean mobileAppInitiated) throws SessionException;
}
