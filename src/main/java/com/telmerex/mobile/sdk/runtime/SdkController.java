/*
 * Coordinates a secure-element plugin, a persisted session store, file, interface and device-info
 * managers, a message buffer and a secure backend channel, and forwards their callbacks to one
 * event dispatcher. Most public methods delegate to one component and rewrap its checked exception
 * as a SpannableBuilder that carries the component's SdkError. initializeComponents must run
 * before initialize, and setContext must run before initialize, because initialize builds the
 * plugin bridge and the session store from the context and relies on the managers already
 * existing. Registration moves through startRegistration, beginRegistration, confirmRegistration
 * and completeRegistration, which share the pending* fields and the registrationPending flag.
 * Device-info sending, metadata checks and the backend check are coordinated through the
 * sendInProgress, metaDataInvalid, wasRegistering and backendCheckDone flags.
 */
package com.telmerex.mobile.sdk.runtime;

import android.content.Context;

import api.ApiAddressingMode;
import api.ApiInterface;
import api.ApiMessageMode;
import api.DeviceInfo;
import api.FileMode;
import api.InterfaceState;
import sdk.session.SecureChannel;
import app.plugin.PluginBridge;
import channel.SecureChannelClient;
import common.ApiProtectionLevel;
import common.Capabilities;
import common.Outcome;
import common.RecordKey;
import common.SdkError;
import deviceinfo.DeviceInfoException;
import deviceinfo.DeviceInfoManager;
import errors.ErrorReason;
import app.reader.events.ReaderEventDispatcher;
import filedata.FileCallback;
import filedata.FileInfo;
import filedata.FileUpdate;
import files.FileException;
import files.FileManager;
import interfaces.InterfaceException;
import interfaces.InterfaceManager;
import listeners.BaseListener;
import listeners.KeyListener;
import listeners.ReaderListener;
import listeners.SessionListener;
import listeners.StatusListener;
import listeners.TagListener;
import telmerex.messagebuffer.BufferException;
import telmerex.messagebuffer.MessageBuffer;
import model.CardSettings;
import model.DeviceStatus;
import model.FileCommand;
import model.FileDefinitionId;
import model.FileKey;
import model.MessageTransport;
import model.MessageType;
import model.Sender;
import model.TransmitCommand;
import neon.NeonFile;
import plugin.SecureElementException;
import plugin.SecureElementPlugin;
import storage.SessionException;
import app.session.WalletSdkSession;

import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Acts as the callback target for the plugin, the session store, every manager and the backend
 * client, which are all given this instance, so the state fields below are shared across those
 * components and are mostly public.
 */
public class SdkController implements ActivityStack
{
    /**
     * Built only on the first successful initialize call; it stays null before that, so
     * plugin-backed methods need initialize to have run.
     */
    public SecureElementPlugin pluginManager;

    /**
     * Created in initializeComponents with this controller registered as its listener; its session
     * id also decides which certificate set getCertificates returns.
     */
    public SecureChannel backendClient;

    /**
     * Built in initialize together with the plugin and holds every persisted value read or written
     * by the store* and get* helpers.
     */
    public WalletSdkSession storage;

    /**
     * This manager and the four fields after it are created in initializeComponents, each
     * constructed with this controller.
     */
    public FileManager fileManager;

    public ReaderEventDispatcher eventDispatcher;

    public InterfaceManager interfaceManager;

    public DeviceInfoManager deviceInfoManager;

    public MessageBuffer lcMessageManager;

    /**
     * Starts as an empty string and is set to a serial number by beginRegistration;
     * cancelRegistration and a successful completeRegistration set it to null, which is the only
     * state in which getPendingRegistrationCode throws.
     */
    public String pendingRegistrationCode = "";

    /**
     * Captured from the plugin in startRegistration and handed to finishRegistration by
     * completeRegistration, which nulls it on success.
     */
    public Capabilities pendingInterfaces = null;

    /**
     * Token from startRegistration; completeRegistration passes it on as the registration id, and
     * it is not cleared afterwards.
     */
    public String pendingRegistrationId = null;

    /**
     * Transport from startRegistration, used later by completeRegistration; it is not cleared
     * after a successful registration.
     */
    public MessageTransport pendingPushToken = null;

    /**
     * Passed to backendClient.setSecure in retryPendingSends; it becomes true when that method
     * consumes metaDataInvalid, and onBackendError resets it to false.
     */
    public boolean wasRegistering = false;

    /**
     * Only read, in configureBackend, where it is passed to setTrustedCertificates together with
     * the chosen certificate set.
     */
    public boolean firstRun = true;

    /**
     * Holds the FileException from the last failed handleFileUpdate until takeLastError hands it
     * out and clears it.
     */
    public FileException lastError = null;

    /**
     * Assigned through the synchronized setContext and read by initialize to construct the plugin
     * bridge and the session store.
     */
    public Context context = null;

    /**
     * In-memory id. loadState sets it to the stored device name when registered and to an empty
     * string otherwise; storeDeviceId and cleanUp also write it.
     */
    public String deviceId = "";

    /**
     * Loaded from the stored timestamp by loadSettings and written by storeAppId only while the
     * device is not ready. It is used as the uid for the mobile-app-id interface calls and when
     * messages are enqueued.
     */
    public long appId = 0;

    /**
     * The timeZone argument of the last successful initialize; startRegistration and
     * completeRegistration pass it to the backend and to finishRegistration.
     */
    public long initTimestamp = 0;

    /**
     * Makes the backend step in retryPendingSends run once; onBackendError sets it back to false
     * so that a later retry runs the step again.
     */
    public boolean backendCheckDone = false;

    /**
     * Set by pushDeviceInfos and cleared in handleDeviceUpdate. While it is true, sendDeviceInfo
     * only stores new info and does not start another send.
     */
    public boolean sendInProgress = false;

    /**
     * Set by beginRegistration and cleared by cancelRegistration and completeRegistration;
     * confirmRegistration acts only while it is true.
     */
    public boolean registrationPending = false;

    /**
     * Mirrors the stored registered flag. loadState and storeRegisteredFlag set it, cleanUp clears
     * it, and storeAppId and syncWithBackend branch on it.
     */
    public boolean deviceReady = false;

    /**
     * Set by checkMetaData when a plugin record has no matching file, and by onBackendError.
     * retryPendingSends moves it into wasRegistering and resets it.
     */
    public boolean metaDataInvalid = false;

    /**
     * Read and written only inside synchronized methods. It becomes true at the end of a
     * successful initialize, so a failed first call rebuilds the plugin and the store on the next
     * call.
     */
    public boolean initialized = false;

    /**
     * Single-permit semaphore behind acquireLock and releaseLock; each release adds a permit
     * whether or not one was taken, so releases must pair with successful acquires.
     */
    public Semaphore operationLock = new Semaphore(1);

    @Override
    public JSONArray getPendingLcMessages() throws SpannableBuilder
    {
        try
        {
            return this.lcMessageManager.readQueue();
        }
        catch (BufferException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while fetch pending Lc Messages");
        }
    }

    @Override
    public List<FileInfo> getFileInfos() throws SpannableBuilder
    {
        try
        {
            return this.fileManager.listFileInfos();
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting file info");
        }
    }

    @Override
    public void storeLcMessageFromReader(byte[] data, ApiInterface iface, FileKey file) throws SpannableBuilder
    {
        try
        {
            // The message is tagged with the current appId and the in-memory deviceId, which is an
            // empty string until loadState or storeDeviceId has filled it.
            this.lcMessageManager.enqueue(Sender.HOST, MessageType.LCPROJ, file, this.appId, this.getDeviceId(), iface, data);
        }
        catch (BufferException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while store LC message from reader");
        }
    }

    @Override
    public void storeFile(TransmitCommand file) throws SpannableBuilder
    {
        try
        {
            // Persists the file through the session store's addCard rather than through the file
            // manager.
            this.storage.addCard(file);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while storing file " + file, e);
        }
    }

    @Override
    public void notifyEvent(SessionListener listener)
    {
        // Registers a session listener with the dispatcher; the method sends no event itself.
        this.eventDispatcher.addSessionListener(listener);
    }

    @Override
    public boolean isInterfaceEnabled(ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            return this.interfaceManager.isEnabled(iface);
        }
        catch (InterfaceException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while check if the interface is enabled", e);
        }
    }

    @Override
    public void activateFile(TransmitCommand file) throws SpannableBuilder
    {
        try
        {
            this.fileManager.activate(file);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while activate file " + file, e);
        }
    }

    @Override
    public String getPendingRegistrationCode() throws SpannableBuilder
    {
        // Only null counts as no registration. Before any beginRegistration the field is an empty
        // string, which is returned; after cancelRegistration it is null and this throws
        // GENERAL_ERROR.
        if (this.pendingRegistrationCode == null)
        {
            SdkError error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "No pending registration found");
            throw new SpannableBuilder(error, "No pending registration found");
        }

        return this.pendingRegistrationCode;
    }

    @Override
    public void notifyFileCommand(FileCommand command, TransmitCommand file, ApiInterface iface, long data, long uid)
            throws SpannableBuilder
    {
        this.eventDispatcher.notifyTagChanged(command, file, iface, data, uid);
    }

    /**
     * Called from the first initialize when the store is open and the device is registered. It
     * stores the plugin's capabilities and the OS type, reloads state, pushes the serial number to
     * the plugin and then sends device info marked as required.
     */
    public final void finishSetup() throws SpannableBuilder
    {
        Capabilities interfaces = this.getSupportedInterfaces();
        this.storeInterfaces(interfaces);

        this.storeOsType(DeviceStatus.ANDROID);

        // reload all the data from the storage
        this.loadState();

        this.configurePluginDevice();

        DeviceInfo infos = this.getFreshDeviceInfo();
        // Marking the info as required distinguishes this send from the plain one in
        // sendDeviceInfos; both go through sendDeviceInfo.
        infos.setRequired(true);
        this.sendDeviceInfo(infos);
    }

    @Override
    public void setFileState(TransmitCommand file) throws SpannableBuilder
    {
        try
        {
            this.pluginManager.sendFile(file);
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while setting file state " + file, e);
        }
    }

    /**
     * Sends without the required mark; if a send is already running, sendDeviceInfo only queues
     * the info.
     */
    public void sendDeviceInfos() throws SpannableBuilder
    {
        DeviceInfo infos = this.getFreshDeviceInfo();

        this.sendDeviceInfo(infos);
    }

    @Override
    public String getDeviceInfoText() throws SpannableBuilder
    {
        try
        {
            // Returns the secret kept by the session store; no device info manager is involved.
            return this.storage.getStoredSecret();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Asks the plugin for the records it holds and looks each one up by name in the file manager,
     * so files must already be loaded, which loadState ensures. The first record without a
     * matching file sets metaDataInvalid and stops the loop. With no records, or when all of them
     * match, the flag keeps its previous value.
     */
    public void checkMetaData() throws SpannableBuilder
    {
        List<RecordKey> files = null;

        try
        {
            files = this.pluginManager.receiveMessages();

            for (RecordKey file : files)
            {
                try
                {
                    this.fileManager.findByName(file);
                }
                catch (FileException fe)
                {
                    // The flag is not cleared here; retryPendingSends consumes it on its next
                    // backend check.
                    this.metaDataInvalid = true;      
                    return;
                }
            }
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while checking meta data ", e);
        }        
        catch (Exception e)
        {
            SdkError error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new SpannableBuilder(error, "Error while checking meta data", e);
        }
    }

    /**
     * The first successful call builds and initializes the plugin and the store, applies the
     * stored protection level, sends the SDK version to the plugin and reloads state. Every call
     * then starts the plugin and configures the backend. The arguments are mapped positionally:
     * topic becomes sessionKey, sessionId becomes deviceKey and key becomes appData in
     * configureBackend.
     */
    @Override
    public synchronized void initialize(long timeZone, String topic, String sessionId, String key) throws SpannableBuilder
    {
        try
        { 
            if (this.initialized == false)
            {
                // The plugin gets this controller as its callback before initPlugin, so callbacks
                // raised during plugin setup can already reach it.
                this.pluginManager = new PluginBridge(context);
                this.pluginManager.setCallback(this);
                this.pluginManager.initPlugin();

                this.storage = new WalletSdkSession(this.context, this);
                this.storage.initialize();

                // The protection level is read from the freshly initialized store and handed to
                // the plugin before configurePlugin and loadState use it.
                ApiProtectionLevel category = this.storage.getProtectionLevel();
                this.pluginManager.setProtectionLevel(category);

                // pass the SDK version to the plugin
                this.configurePlugin();

                // reload all the data from the storage
                this.loadState();
            }

            // start the plugin
            this.pluginManager.startPlugin();

            // always configure the backend after startPlugin
            this.configureBackend(topic, sessionId, key);

            // initialized is still false at this point on a first call, because it is only set at
            // the end; so the registration-dependent setup runs once per successful
            // initialization.
            if (this.initialized == false)
            {
                // An open store refreshes its applications using the timeZone argument and, if
                // registered, runs finishSetup; otherwise the app id is updated and device info
                // may be sent.
                if (this.storage.isOpen() == true)
                {
                    this.storage.refreshApplications(timeZone);

                    if (this.isRegistered() == true)
                    {
                        this.finishSetup();
                    }
                }
                else
                {
                    // update the local appid
                    this.storeAppId(timeZone);

                    if (this.isDeviceReady() == true)
                    {
                        // When the store reports it is loaded, the required (forced) send is used,
                        // which also swallows its own errors; otherwise the plain send is used,
                        // which throws.
                        if (this.storage.isLoaded())
                        {
                            this.sendDeviceInfosForced();
                        }
                        else
                        {
                            this.sendDeviceInfos();
                        }
                    }
                }
            }

            // Recorded only after every step above has succeeded; a thrown exception leaves both
            // fields unchanged.
            this.initTimestamp = timeZone;
            this.initialized = true;
        }
        catch (SecureElementException | SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while initialize the SDK", e);
        }
    }

    /**
     * Checks each active file against the plugin and removes it from the file manager when the
     * plugin no longer holds its record. Inactive files are skipped. Plugin errors other than
     * FILE_NOT_FOUND abort the whole check.
     */
    public void checkFiles() throws SpannableBuilder
    {
        try
        {
            List<TransmitCommand> files = this.fileManager.listFiles();

            for (TransmitCommand file : files)
            {
                if (!file.isActive())
                {
                    continue;
                }

                // The plugin is queried by a record key built from the file key's name and id, the
                // same kind of key that checkMetaData looks up by name.
                RecordKey key = new RecordKey(file.getKey().getFileName(), file.getKey().getFileId());

                // Defaults to true so that a FILE_NOT_FOUND exception, which skips the assignment
                // below, still leads to removal. For example, an active file whose lookup throws
                // FILE_NOT_FOUND is removed.
                boolean remove = true;

                try
                {
                    remove = !this.pluginManager.exchangeMessage(key).isFound();
                }
                catch (SecureElementException e)
                {
                    if (e.getError().getReason().getCode() != ErrorReason.FILE_NOT_FOUND.getCode())
                    {
                        // Rethrown with the same error so that the outer catch wraps it and the
                        // remaining files are not processed.
                        throw new SecureElementException(e.getError());
                    }
                }

                if (remove)
                {
                    this.fileManager.removeFile(file);
                }
            }
        }
        catch (FileException | SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while checking files ", e);
        }
        catch (Exception e)
        {
            SdkError error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new SpannableBuilder(error, "Error while checking files", e);
        }
    }

    @Override
    public int removePendingLcMessages() throws SpannableBuilder
    {
        try
        {
            // Returns the retry count read from the store; nothing is removed in this method.
            return this.storage.getRetryCount();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while remove pending lc messages");
        }
    }

    /**
     * Rebuilds the in-memory state from the store. When registered, it marks the device ready,
     * takes deviceId from the stored device name, loads the app id and the files, refreshes the
     * message count, pushes the serial number to the plugin and then runs the metadata and file
     * checks. When not registered, it only clears readiness and deviceId and leaves appId
     * untouched.
     */
    public final void loadState() throws SpannableBuilder
    {
        if (this.isRegistered())
        {
            this.deviceReady = true;

            this.deviceId = this.getStoredSettings();

            this.loadSettings();

            // Files must be loaded before checkMetaData and checkFiles, since both look files up
            // in the file manager.
            this.loadFilesFromStorage();

            try
            {
                this.lcMessageManager.refreshCount();
            }
            catch (BufferException e)
            {
                throw new SpannableBuilder(e.getError(), "Error while setting lc Message counter");
            }

            // Runs before the checks so the plugin has the device serial number before it is
            // queried for records.
            this.configurePluginDevice();

            this.checkMetaData();

            this.checkFiles();
        }
        else
        {
            this.deviceReady = false;

            this.deviceId = "";
        }
    }

    @Override
    public FileException takeLastError()
    {
        // Hands out the stored error once; a second call returns null until another
        // handleFileUpdate fails.
        FileException e = this.lastError;
        this.lastError = null;
        return e;
    }

    public void clearDeviceData() throws SpannableBuilder
    {
        this.deviceInfoManager.clear();
    }

    @Override
    public void onMessageReceived(byte[] buf, ApiMessageMode encoding, ApiInterface iface)
    {
        this.eventDispatcher.notifyDataReceived(buf, encoding, iface);
    }

    /**
     * Clears the files, resets the interfaces, drops readiness and deviceId, closes the plugin,
     * commits the store and re-ensures the database with the store's current protection level.
     * appId and the pending registration fields are not touched. Used by finishRegistration and by
     * handleError.
     */
    public void cleanUp() throws SpannableBuilder
    {
        try
        {
            this.fileManager.clear();

            this.interfaceManager.reset();
            this.deviceReady = false;
            this.deviceId = "";
            this.pluginManager.closePlugin();

            this.storage.commitStore();

            // The protection level is read back from the store after the commit and used to ensure
            // the database.
            this.storage.ensureDatabase(this.storage.getProtectionLevel());
        }
        catch (SessionException | SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while clean up", e);
        }
    }

    @Override
    public ArrayList<TransmitCommand> loadFiles() throws SpannableBuilder
    {
        try
        {
            // Reads the stored card list directly, without going through the file manager.
            return this.storage.getCardList();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while loading files from storage", e);
        }
    }

    /**
     * Sends the Base64 form of getSdkVersion to the plugin through writeData; initialize calls it
     * after the protection level has been set.
     */
    public void configurePlugin() throws SpannableBuilder
    {
        try
        {
            this.pluginManager.writeData(this.getSdkVersionBase64());
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while configure plugin", e);
        }
    }

    @Override
    public DeviceStatus getOsType() throws SpannableBuilder
    {
        try
        {
            return this.storage.getDeviceStatus();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting OsType from storage", e);
        }
    }

    /**
     * Hands the stored serial number, converted by getDeviceIdBytes, to the plugin through
     * readData; loadState and finishRegistration both call it.
     */
    public void configurePluginDevice() throws SpannableBuilder
    {
        try
        {
            this.pluginManager.readData(this.getDeviceIdBytes());
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while configure plugin", e);
        }
    }

    /**
     * Handles the result of a device-info send. With nothing pending it returns. A non-fatal error
     * queues the update again. Otherwise it unloads the store if loaded, merges the current info
     * with the pending update, writes each non-null merged field to the store when the result is
     * valid, and then starts the next pending send. Every failure inside is swallowed.
     */
    @Override
    public void handleDeviceUpdate(SdkError error)
    {
        boolean resendStarted = false;

        try
        {
            DeviceInfo update = this.deviceInfoManager.getPendingInfo();
            if (update == null)
            {
                return;
            }

            // For a non-fatal error the update is marked pending again and goes out on a later
            // sendPending, for example from retryPendingSends; the finally block clears
            // sendInProgress.
            if (!error.isFatal())
            {
                // mark the device data as pending again
                this.deviceInfoManager.markPending(update);
                return;
            }

            if (this.storage.isLoaded())
                this.storage.unload();
            
            // The merge combines the stored current info with the pending update; merge decides
            // which side wins for each field.
            DeviceInfo oldInfo = this.getDeviceInfo();
            oldInfo = DeviceInfo.merge(oldInfo, update);

            // Nothing is written when the merged info is invalid. Otherwise each setter runs only
            // for a non-null field, so a merged info whose only non-null field is the device name
            // changes just that stored value.
            if (oldInfo.isValid())
            {
                if (oldInfo.getSerialNumber() != null)
                {
                    this.storage.setSerialNumber(oldInfo.getSerialNumber());
                }
                if (oldInfo.getDeviceModel() != null)
                {
                    this.storage.setDeviceModel(oldInfo.getDeviceModel());
                }
                if (oldInfo.getDeviceName() != null)
                {
                    this.storage.setDeviceName(oldInfo.getDeviceName());
                }
                if (oldInfo.getDeviceOs() != null)
                {
                    this.storage.setDeviceOs(oldInfo.getDeviceOs());
                }

                if (oldInfo.getMessageTransport() != null)
                {
                    this.storage.setMessageTransport(oldInfo.getMessageTransport());
                }
                if (oldInfo.getAuthToken() != null)
                {
                    this.storage.setAuthToken(oldInfo.getAuthToken());
                }
                if (oldInfo.getSdkConfig() != null)
                {
                    this.storage.setSdkConfig(oldInfo.getSdkConfig());
                }
                if (oldInfo.getDeviceStatus() != null)
                {
                    this.storage.setDeviceStatus(oldInfo.getDeviceStatus());
                }
                if (oldInfo.getProtectionLevel() != null)
                {
                    this.storage.setProtectionLevel(oldInfo.getProtectionLevel());
                }
            }

            // send any new info and set in progress to false
            this.sendInProgress = false;
            this.deviceInfoManager.sendPending();
            resendStarted = true;
        }
        catch (DeviceInfoException | SessionException | SpannableBuilder e)
        {
            // errors are ignored here
        }
        finally
        {
            // Runs on every path, including both early returns and swallowed errors. Once a new
            // send has started, the flag belongs to that send and is left as it is.
            if (!resendStarted)
            {
                this.sendInProgress = false;
            }
        }
    }

    /**
     * Picks the certificate set for the backend from its session id. The id is parsed as a URL and
     * its host is matched against a case-insensitive pattern that allows extra leading labels and
     * a trailing dot. Parse failures select the non-production set, and store failures give an
     * empty array.
     */
    public final Certificate[] getCertificates()
    {
        boolean productionUri = false;

        try
        {
            final String regex = 
                    "(?i)^(.+?\\.)*(api|developer|www)\\.walletcloud\\.example\\.?$";

            // A session id that is not a valid URL, or any other failure here, is caught below and
            // leaves productionUri false.
            URL url = new URL(this.backendClient.getSessionId());
            String domain = url.getHost();

            productionUri = Pattern.matches(regex, domain);
        }
        catch (Exception e)
        {
            // can't verify, use the non-production certificates
        }

        Certificate[] certificates;

        try
        {
            if (productionUri)
                certificates = this.storage.getProductionCertificates();

            else
                certificates = this.storage.getNonProductionCertificates();
        }
        catch (SessionException e)
        {
            // An empty array is returned instead of an error, so configureBackend still runs with
            // no trusted certificates.
            certificates = new Certificate[0];
        }

        return certificates;
    }

    @Override
    public void notifyFileEvent(TransmitCommand file, ApiInterface iface, long data, long uid) throws SpannableBuilder
    {
        this.eventDispatcher.notifyTagUpdated(file, iface, data, uid);
    }

    public byte[] getDeviceIdBytes() throws SpannableBuilder
    {
        try
        {
            // Converts the stored serial number, not the in-memory deviceId, through
            // SdkUtil.toBytes.
            return SdkUtil.toBytes(this.getStoredData());
        }
        catch (EncodingException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting device id");
        }
    }

    @Override
    public String getSdkVersion()
    {
        // Fixed literal; its Base64 form goes to the plugin and the plain value is passed to
        // backendClient.removeKey in initializeComponents.
        return "3.0.5.0";
    }

    public String getStoredData() throws SpannableBuilder
    {
        try
        {
            // Returns the stored serial number; getDeviceIdBytes builds on it.
            return this.storage.getSerialNumber();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieve stored data", e);
        }
    }

    @Override
    public void notifyError(SdkError error)
    {
        // Errors raised here, for example by confirmRegistration, reach listeners as a
        // registration-failed event.
        this.eventDispatcher.notifyRegistrationFailed(error);
    }

    public String getStoredSettings() throws SpannableBuilder
    {
        try
        {
            // Returns the stored device name, which loadState copies into deviceId.
            return this.storage.getDeviceName();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieve stored data", e);
        }
    }

    /**
     * Captures the plugin capabilities, the token and the transport into the pending fields, then
     * asks the backend to transmit the request with initTimestamp, so initialize should have run
     * first. Failures are not thrown; they cancel the registration and are reported through the
     * dispatcher. The serial argument goes only to the backend; the pending code is set later by
     * beginRegistration.
     */
    @Override
    public void startRegistration(String serial, String token, MessageTransport messageTransport, FileCallback callback
            )
    {
        try
        {
            this.pendingInterfaces = this.getSupportedInterfaces();
            this.pendingRegistrationId = token;
            this.pendingPushToken = messageTransport;
            this.backendClient.transmitFrame(this.initTimestamp, token, messageTransport, serial, this.pendingInterfaces, callback);
        }
        catch(SpannableBuilder | backend.SessionException e)
        {
            this.cancelRegistration(e.getError());
        }
    }

    public boolean isRegistered() throws SpannableBuilder
    {
        try
        {
            // Registration is read live from the store's active state on every call, so it needs
            // storage to exist.
            return this.storage.isActive();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieve stored data", e);
        }
    }

    @Override
    public void notifyFileStateChange(TransmitCommand file, ApiInterface iface, long selected, long disabled
            ) throws SpannableBuilder
    {
        this.eventDispatcher.notifyTagFound(file, iface, selected, disabled);
    }

    /**
     * Does nothing once the device is ready. In finishRegistration, cleanUp clears deviceReady
     * first, so the timestamp passed there is written to the store and to appId.
     */
    public void storeAppId(long appId) throws SpannableBuilder
    {
        try
        {
            if (!this.isDeviceReady())
            {
                this.storage.setTimestamp(appId);

                this.appId = appId;
            }
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error storing mobile app id", e);
        }
    }

    @Override
    public synchronized boolean isInitialized()
    {
        return this.initialized;
    }

    /**
     * Persists a completed registration. It wipes the previous state, writes the app id, serial
     * number, auth token, transport, attestation result, interfaces, registered flag, OS type and
     * protection level, then reloads state and pushes the serial number to the plugin. The order
     * matters: cleanUp must come first for storeAppId to take effect, and the registered flag must
     * be set before loadState takes its registered branch.
     */
    public final void finishRegistration(long timestamp, String serialNumber, String registrationId,
                                    MessageTransport messageTransport, Capabilities supportedInterfaces,
                                    String attestationResult) throws SpannableBuilder
    {
        // Clean up any left over data from a previous registration
        this.cleanUp();
        this.clearDeviceData();

        this.storeAppId(timestamp);
        // deviceId is set to serialNumber here, but the later loadState replaces it with the
        // stored device name.
        this.storeDeviceId(serialNumber);
        this.storePushTokenValue(registrationId);
        this.storePushToken(messageTransport);
        this.storeData(attestationResult);

        this.storeInterfaces(supportedInterfaces);

        this.storeRegisteredFlag(true);

        this.storeOsType(DeviceStatus.ANDROID);
        
        ApiProtectionLevel category;

        try
        {
            // Any failure while reading the level falls back to UNKNOWN, which is then stored
            // explicitly.
            category = this.storage.getProtectionLevel();
        }
        catch (Exception e)
        {
            category = ApiProtectionLevel.UNKNOWN;
        }

        this.storeSecurityCategory(category);

        // reload stored data (force reload)
        this.loadState();

        this.configurePluginDevice();
    }

    @Override
    public void notifyData(byte[] data, ApiInterface iface)
    {
        this.eventDispatcher.notifyRawData(data, iface);
    }

    /**
     * Sends the app data, installs the trusted certificates, then passes the session key to
     * cancelRequest and the device key to sendMessage. The certificates are chosen from the
     * session id the client holds when the method starts, before the later two calls.
     */
    public void configureBackend(String sessionKey, String deviceKey, String appData) throws SpannableBuilder
    {
        try
        {
            this.backendClient.sendCommand(appData);
            this.backendClient.setTrustedCertificates(this.firstRun, this.getCertificates());
            
            this.backendClient.cancelRequest(sessionKey);
            this.backendClient.sendMessage(deviceKey);
        }
        catch (backend.SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while configure backend", e);
        }
    }

    @Override
    public JSONArray getPendingLcMessageList() throws SpannableBuilder
    {
        try
        {
            return this.storage.getPendingLcMessages();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while fetch pending LC Message");
        }
    }

    public void storeInterfaces(Capabilities supportedInterfaces) throws SpannableBuilder
    {
        try
        {
            // The supported interfaces are stored through setSdkConfig, which getStoredInterfaces
            // reads back and handleDeviceUpdate may overwrite.
            this.storage.setSdkConfig(supportedInterfaces);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while store supported rf Interfaces", e);
        }
    }

    @Override
    public void removeFile(TransmitCommand file) throws SpannableBuilder
    {
        try
        {
            // Writes the file through the store's setCard; the file manager is not touched here.
            this.storage.setCard(file);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while removing file " + file, e);
        }
    }

    public void storeSecurityCategory(ApiProtectionLevel category) throws SpannableBuilder
    {
        try
        {
            // Written by finishRegistration and, from merged device info, by handleDeviceUpdate.
            this.storage.setProtectionLevel(category);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error getting security category", e);
        }
    }

    @Override
    public TransmitCommand getFileByDefinitionId(FileDefinitionId fileDefinition) throws SpannableBuilder
    {
        try
        {
            return this.fileManager.findByDefinition(fileDefinition);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error getting file with file definition id " + fileDefinition, e);
        }
    }

    public void storeOsType(DeviceStatus status) throws SpannableBuilder
    {
        try
        {
            this.storage.setDeviceStatus(status);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while setting OsType to storage", e);
        }
    }

    @Override
    public boolean isDefaultMode(TransmitCommand file, FileMode mode) throws SpannableBuilder
    {
        try
        {
            return this.fileManager.isDefaultMode(file, mode);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting default mode for file " + file, e);
        }
    }

    public void storePushToken(MessageTransport messageTransport) throws SpannableBuilder
    {
        try
        {
            // Stores the transport; getPushToken reads the same stored value.
            this.storage.setMessageTransport(messageTransport);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while setting push token", e);
        }
    }

    @Override
    public List<TransmitCommand> getFiles() throws SpannableBuilder
    {
        try
        {
            return this.fileManager.getFileList();
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting files", e);
        }
    }

    public byte[] getSdkVersionBase64() throws SpannableBuilder
    {
        try
        {
            // Encodes the version literal through SdkUtil; an encoding failure is wrapped with its
            // error.
            return SdkUtil.toBase64(this.getSdkVersion());
        }
        catch (EncodingException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while converting sdk version to base64", e);
        }
    }

    /**
     * Synchronized on the same monitor as initialize, so a context change cannot interleave with
     * plugin and store construction.
     */
    @Override
    public synchronized void setContext(Context context)
    {
        this.context = context;
    }

    @Override
    public void notifyStatus(ReaderListener listener)
    {
        this.eventDispatcher.addTransactionListener(listener);
    }

    public void sendDeviceInfo(DeviceInfo info) throws SpannableBuilder
    {
        info.isValid();

        // The info is always stored first, so nothing is lost while a send is running; a later
        // sendPending picks it up.
        this.deviceInfoManager.store(info);

        // While a push is in flight, the send is left to handleDeviceUpdate, which calls
        // sendPending once the current result arrives.
        if (this.sendInProgress)
        {
            return;
        }

        try
        {
            this.deviceInfoManager.sendPending();
        }
        catch (DeviceInfoException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while send device infos to backend");
        }
    }

    /**
     * Applies the session key only while a registration is pending; otherwise, or when the backend
     * call fails, an error event is raised instead of an exception.
     */
    @Override
    public void confirmRegistration(String sessionKey)
    {
        try
        {
            if (this.registrationPending == true)
            {
                this.backendClient.setSessionId(sessionKey);
            }
            else
            {
                this.notifyError(SdkUtil.createError(ErrorCode.GENERAL_ERROR, "no pending registration"));
            }            
        }
        catch (backend.SessionException e)
        {
            this.notifyError(e.getError());
        }
    }

    @Override
    public void notifyPluginState(ApiInterface iface)
    {
        // The current buffer size is read at the moment of the event and sent along with the
        // interface.
        int lcMessages = this.getLcMessageCounter();
        this.eventDispatcher.notifyFeature(lcMessages, iface);
    }

    public void storeRegisteredFlag(boolean registered) throws SpannableBuilder
    {
        try
        {
            // deviceReady follows the flag only after the store write succeeds, so a failed write
            // leaves readiness unchanged.
            this.storage.setRegistered(registered);
            this.deviceReady = registered;
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while setting stored data", e);
        }
    }

    @Override
    public void markLcMessagesPending() throws SpannableBuilder
    {
        try
        {
            // Marking messages pending is done by configureBuffer on the message buffer.
            this.lcMessageManager.configureBuffer();
        }
        catch (BufferException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while mark LC messages pending");
        }
    }

    @Override
    public void notifyTransfer(UUID uuid, long total, int lcMessageCounter, ApiInterface iface)
    {
        this.eventDispatcher.notifyMobileAppAck(uuid, total, lcMessageCounter, iface);
    }

    public void notifyReset()
    {
        // Sent at the end of each backend check in retryPendingSends.
        this.eventDispatcher.notifyReaderLost();
    }

    @Override
    public MessageTransport getPushToken() throws SpannableBuilder
    {
        try
        {
            return this.storage.getMessageTransport();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public String getStoredSdkVersion() throws SpannableBuilder
    {
        try
        {
            // Returns the stored session key.
            return this.storage.getSessionKey();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting the SDK version from storage", e);
        }
    }

    public void storeData(String data) throws SpannableBuilder
    {
        try
        {
            // finishRegistration passes the attestation result here, where it is stored as the
            // device key.
            this.storage.setDeviceKey(data);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while store data", e);
        }
    }

    @Override
    public Capabilities getSupportedInterfaces() throws SpannableBuilder
    {
        try
        {
            // Read live from the plugin; startRegistration and finishSetup capture it at their own
            // call time.
            return this.pluginManager.getCapabilities();
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while the supported interfaces from plugin", e);
        }
    }

    @Override
    public void notifyBackendEvent(SdkError error, UUID connectId, ApiInterface iface)
    {
        this.eventDispatcher.notifyConnectResult(error, connectId, iface);
    }

    public void loadFilesFromStorage() throws SpannableBuilder
    {
        try
        {
            // File loading goes through the file manager, which loadState calls before the checks
            // that depend on it.
            this.fileManager.loadFiles();
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while loading files from storage", e);
        }
    }

    @Override
    public String getStoredPushToken() throws SpannableBuilder
    {
        try
        {
            // Returns the stored app version.
            return this.storage.getAppVersion();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting push token", e);
        }
    }

    @Override
    public void sendMessage(byte[] data, ApiMessageMode encoding, ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            // A full message queue keeps the plugin's own error, so callers can tell it apart;
            // every other reason is replaced by GENERAL_ERROR, with the cause still attached.
            this.pluginManager.sendMessage(data, encoding, iface);
        }
        catch (SecureElementException e)
        {
            SdkError error = e.getError();

            if (ErrorReason.LC_MESSAGE_QUEUE_FULL.getCode() != 
                e.getError().getReason().getCode())
            {
                error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "Error while sending message", e);
            }

            throw new SpannableBuilder(error, "Error while sending message", e);
        }
    }

    /**
     * Waits up to 5000 ms for the single permit. A timeout or an interruption is reported as
     * GENERAL_ERROR, and the caller must then not call releaseLock.
     */
    @Override
    public void acquireLock() throws SpannableBuilder
    {
        try
        {
            if (!this.operationLock.tryAcquire(5000, TimeUnit.MILLISECONDS))
            {
                SdkError error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "Error");
                throw new SpannableBuilder(error, "Error while acquire lock for plugin operation ");
            }
        }
        catch (Exception e)
        {
            SdkError error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "Error", e);
            throw new SpannableBuilder(error, "Error while acquire lock for plugin operation ", e);
        }
    }

    public void storeDeviceId(String deviceId) throws SpannableBuilder
    {
        try
        {
            // The field is assigned before the store write, so it changes even when the write
            // fails.
            this.deviceId = deviceId;
            this.storage.setRegistrationState(deviceId);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while store data", e);
        }
    }

    @Override
    public void releaseLock()
    {
        // Must follow a successful acquireLock exactly once; an extra release would let two
        // operations hold the lock.
        this.operationLock.release();
    }

    @Override
    public void notifyAlert(KeyListener listener)
    {
        this.eventDispatcher.addKeyListener(listener);
    }

    public void loadSettings() throws SpannableBuilder
    {
        try
        {
            // appId comes from the stored timestamp that storeAppId writes.
            this.appId = this.storage.getTimestamp();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while loading settings from storage", e);
        }
    }

    /**
     * First retries any pending device info and ignores its errors. Then, once until
     * onBackendError resets backendCheckDone, it moves a pending metadata problem into
     * wasRegistering, sets the backend secure flag from it and emits a reader-lost event. For
     * example, after checkMetaData has set metaDataInvalid, the next call passes true to
     * setSecure.
     */
    @Override
    public void retryPendingSends()
    {
        try
        {
            try
            {
                this.deviceInfoManager.sendPending();
            }
            catch (DeviceInfoException e)
            {
            }

            if (this.backendCheckDone)
            {
                return;
            }
            
            if (this.metaDataInvalid == true)
            {
                this.wasRegistering = true;
                this.metaDataInvalid = false;
            }                

            // Set before the backend call; if setSecure fails, onBackendError clears it again so
            // the check is repeated on the next call.
            this.backendCheckDone = true;

            this.backendClient.setSecure(this.wasRegistering);

            this.notifyReset();
        }
        catch (backend.SessionException e)
        {
            this.onBackendError(e.getError());
        }
    }

    @Override
    public void notifyProgress(UUID uuid, long total, int lcMessageCounter, ApiInterface iface)
    {
        this.eventDispatcher.notifyProjectAck2(uuid, total, lcMessageCounter, iface);
    }

    public void storePushTokenValue(String registrationId) throws SpannableBuilder
    {
        try
        {
            // Stored as the auth token; finishRegistration passes the registration id here.
            this.storage.setAuthToken(registrationId);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while setting push token", e);
        }
    }

    @Override
    public void resetFileStates(TransmitCommand file) throws SpannableBuilder
    {
        try
        {
            // Resets the file's state through the file manager; a failure is wrapped with the file
            // in its message.
            this.fileManager.resetState(file);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while resetting file states" + file, e);
        }
    }

    @Override
    public void notifyInfo(BaseListener listener)
    {
        // Removes the listener from the dispatcher rather than sending any event.
        this.eventDispatcher.removeListener(listener);
    }

    /**
     * Same as the required send in finishSetup, but every failure is swallowed, so initialize
     * continues even when the info cannot be sent.
     */
    public final void sendDeviceInfosForced()
    {
        try
        {
            DeviceInfo infos = this.getFreshDeviceInfo();
            infos.setRequired(true);
            this.sendDeviceInfo(infos);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public DeviceInfo getDeviceInfo() throws SpannableBuilder
    {
        try
        {
            // Returns the manager's current info, which handleDeviceUpdate merges with the pending
            // update; getFreshDeviceInfo asks for new info instead.
            return this.deviceInfoManager.getCurrent();
        }
        catch (DeviceInfoException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public void initializeComponents() throws SpannableBuilder
    {
        try
        {
            // Every component is built with this controller as its callback, and the dispatcher is
            // created first.
            this.eventDispatcher = new ReaderEventDispatcher(this);

            this.fileManager = new FileManager(this);
            this.interfaceManager = new InterfaceManager(this);
            this.deviceInfoManager = new DeviceInfoManager(this);
            this.lcMessageManager = new MessageBuffer(this);

            this.backendClient = new SecureChannelClient();
            this.backendClient.setListener(this);
            // The SDK version literal is handed to the backend client right after the listener is
            // set; only backend failures are wrapped here.
            this.backendClient.removeKey(this.getSdkVersion());
        }
        catch (backend.SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while initialize the SDK", e);
        }
    }

    public int getLcMessageCounter()
    {
        // Counts entries in the in-memory message buffer without reading the store.
        return this.lcMessageManager.size();
    }

    @Override
    public void pushDeviceInfos(DeviceInfo infos) throws SpannableBuilder
    {
        // The flag is raised before the backend call and stays true even if setCallback fails,
        // until handleDeviceUpdate clears it.
        this.sendInProgress = true;

        try
        {
            this.backendClient.setCallback(infos);
        }
        catch (backend.SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while send device infos to backend");
        }
    }

    @Override
    public TransmitCommand getFileFor(FileKey file) throws SpannableBuilder
    {
        try
        {
            return this.fileManager.findById(file);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting file " + file, e);
        }
    }

    @Override
    public String getDeviceId() throws SpannableBuilder
    {
        // Returns the in-memory value without reading the store; it is an empty string while
        // unregistered.
        return this.deviceId;
    }

    @Override
    public boolean isInterfaceActivated(ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            // Reads activation from the interface manager; the activate and deactivate calls
            // further down go to the plugin instead.
            return this.interfaceManager.isActivated(iface);
        }
        catch (InterfaceException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while check if the interface is activated", e);
        }
    }

    @Override
    public DeviceInfo getFreshDeviceInfo() throws SpannableBuilder
    {
        try
        {
            // Requests new info from the manager, unlike getDeviceInfo, which returns the current
            // one.
            return this.deviceInfoManager.getInfo();
        }
        catch (DeviceInfoException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public void notifyInfoUpdate(TagListener listener)
    {
        this.eventDispatcher.addTagListener(listener);
    }

    @Override
    public Capabilities getStoredInterfaces() throws SpannableBuilder
    {
        try
        {
            return this.storage.getSdkConfig();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while the supported interfaces from storage", e);
        }
    }

    @Override
    public ApiProtectionLevel getSecurityCategory()
    {
        // Reads the store directly and wraps nothing, so it depends on initialize having built the
        // store.
        return this.storage.getProtectionLevel();
    }

    @Override
    public boolean activateInterface(long uid, ApiAddressingMode encoding, ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            // Goes straight to the plugin with the caller's uid, unlike activateMobileAppId, which
            // uses the interface manager and appId.
            return this.pluginManager.activate(uid, encoding, iface);
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while activate the interface", e);
        }
    }

    @Override
    public String getDeviceStatus() throws SpannableBuilder
    {
        try
        {
            // Returns the stored account id.
            return this.storage.getAccountId();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public void notifyInterfaceChange(long timestamp, ApiAddressingMode encoding, ApiInterface iface)
    {
        this.eventDispatcher.notifySessionTime(timestamp, encoding, iface);
    }

    @Override
    public void notifyOutcome(ApiInterface iface, Outcome outcome)
    {
        // Only the outcome is forwarded; the interface argument is not passed to the dispatcher.
        this.eventDispatcher.notifyCardEvent(outcome);
    }

    @Override
    public void notifyFileCommandSent(FileCommand command, TransmitCommand file, ApiInterface iface, long data,
            long uid) throws SpannableBuilder
    {
        this.eventDispatcher.notifyTagRead(command, file, iface, data, uid);
    }

    @Override
    public void clearLcMessages() throws SpannableBuilder
    {
        try
        {
            // Clearing is done by acknowledging the message buffer.
            this.lcMessageManager.acknowledge();
        }
        catch (BufferException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while remove pending Lc Messages");
        }
    }

    @Override
    public int getLcCounter() throws SpannableBuilder
    {
        try
        {
            // Returns the stored format version.
            return this.storage.getFormatVersion();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieve lc message counter");
        }
    }

    @Override
    public void deactivateMobileAppId(ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            // Uses the stored appId as the uid in MobileAppIdMode, so loadSettings or storeAppId
            // must have set it first.
            this.interfaceManager.deactivate(this.appId, ApiAddressingMode.MobileAppIdMode, iface);
        }
        catch (InterfaceException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while deactivating the interface", e);
        }
    }

    @Override
    public boolean deactivateInterface(long uid, ApiAddressingMode encoding, ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            return this.pluginManager.deactivate(uid, encoding, iface);
        }
        catch (SecureElementException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while deactivate the interface", e);
        }
    }

    @Override
    public ApiProtectionLevel getStoredSecurityCategory() throws SpannableBuilder
    {
        try
        {
            // Reads the store's current level, which may differ from the level returned by
            // getSecurityCategory.
            return this.storage.getCurrentProtectionLevel();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error getting security category", e);            
        }
    }

    @Override
    public void notifyDataSent(ApiMessageMode encoding, ApiInterface iface)
    {
        this.eventDispatcher.notifyKeyChanged(encoding, iface);
    }

    @Override
    public void notifyTimeout(long timestamp, ApiAddressingMode encoding, ApiInterface iface)
    {
        this.eventDispatcher.notifyTimeUpdated(timestamp, encoding, iface);
    }

    @Override
    public String getDeviceInfoSummary() throws SpannableBuilder
    {
        try
        {
            // Returns the stored device token.
            return this.storage.getDeviceToken();
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public void notifyUuid(UUID uuid, ApiInterface iface)
    {
        this.eventDispatcher.notifyProjectAck(uuid, iface);
    }

    @Override
    public boolean isMobileAppIdActive() throws SpannableBuilder
    {
        // Reads the interface manager directly; it throws nothing of its own here.
        return this.interfaceManager.isActive();
    }

    @Override
    public void notifyFileRemoved(TransmitCommand file) throws SpannableBuilder
    {
        this.eventDispatcher.notifyTagLost(file);
    }

    @Override
    public void notifyAnnouncement(StatusListener listener)
    {
        this.eventDispatcher.addStatusListener(listener);
    }

    @Override
    public void activateMobileAppId(ApiInterface iface) throws SpannableBuilder
    {
        try
        {
            // Mirrors deactivateMobileAppId: the uid is appId and the mode is MobileAppIdMode.
            this.interfaceManager.activate(this.appId, ApiAddressingMode.MobileAppIdMode, iface);
        }
        catch (InterfaceException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while activating the interface", e);
        }
    }

    @Override
    public void setFileDefaultMode(TransmitCommand file, FileMode mode, boolean activated) throws SpannableBuilder
    {
        try
        {
            this.fileManager.setDefaultMode(file, mode, activated);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while setting file default mode to file " + file, e);
        }
    }

    @Override
    public List<NeonFile> getFileSummaries() throws SpannableBuilder
    {
        try
        {
            // Summaries come from the file manager; a failure is wrapped with GENERAL context.
            return this.fileManager.getFileSummaries();
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while getting files", e);
        }
    }

    @Override
    public void storeLcMessage(CardSettings settings) throws SpannableBuilder
    {
        try
        {
            // Stores the settings as app data in the session store.
            this.storage.setAppData(settings);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while store LC Message");
        }
    }

    @Override
    public boolean isDeviceReady() throws SpannableBuilder
    {
        return this.deviceReady;
    }

    @Override
    public void setFileEnabled(TransmitCommand file) throws SpannableBuilder
    {
        this.interfaceManager.setFileEnabled(file);
    }

    @Override
    public void handleInterfaceEvent(ApiInterface iface, InterfaceState state)
    {
        // The manager is updated before listeners are notified, so a listener that queries
        // interface state already sees the new state.
        this.interfaceManager.handleEvent(iface, state);

        this.eventDispatcher.notifyStateChanged(iface, state);
    }

    @Override
    public TransmitCommand getFileByName(RecordKey filename) throws SpannableBuilder
    {
        try
        {
            return this.fileManager.findByName(filename);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error getting file with filename " + filename, e);
        }
    }

    /**
     * The backend's serial number becomes the pending code that completeRegistration passes to
     * finishRegistration, and the flag allows confirmRegistration to proceed.
     */
    @Override
    public void beginRegistration(SdkError error, String serialNumber)
    {
        this.registrationPending = true;
        this.pendingRegistrationCode = serialNumber;

        this.eventDispatcher.notifyRegistered(error);
    }

    @Override
    public void setFileActive(TransmitCommand file, boolean activated) throws SpannableBuilder
    {
        try
        {
            this.fileManager.setActive(file, activated);
        }
        catch (FileException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while deactivate file " + file, e);
        }
    }

    @Override
    public void cancelRegistration(SdkError error)
    {
        this.registrationPending = false;
        // After this, getPendingRegistrationCode throws and confirmRegistration reports that there
        // is no pending registration.
        this.pendingRegistrationCode = null;

        this.eventDispatcher.notifyRegistered(error);
    }

    @Override
    public void handleFileUpdate(FileUpdate info) throws SpannableBuilder
    {
        try
        {
            this.fileManager.handleUpdate(info);
        }
        catch (FileException e)
        {
            // The exception is kept so that takeLastError can return it after the wrapped error
            // has been thrown.
            this.lastError = e;
            throw new SpannableBuilder(e.getError(), "Error while handling file update from server");
        }
    }

    @Override
    public void handleError(SdkError error)
    {
        // A fatal error or a remote backend error wipes local state through cleanUp; a failure of
        // cleanUp is ignored, and listeners are told about the unregistration either way.
        try
        {
            if ((error.isFatal()) ||
                (error.getErrorType() == SdkError.ErrorType.BACKEND_REMOTE_ERROR))
            {
                this.cleanUp();
            }
        }
        catch (SpannableBuilder e)
        {
        }

        this.eventDispatcher.notifyUnregistered(error);
    }

    /**
     * Finishes the registration from the pending fields and the initial timestamp. On success it
     * clears the code, the interfaces and the pending flag. On failure it leaves them untouched
     * and replaces error with the failure's error. The finally block reports error to the
     * dispatcher on both paths before any rethrow.
     */
    @Override
    public void completeRegistration(SdkError error, String attestationResult) throws SpannableBuilder
    {
        try
        {
            this.finishRegistration(this.initTimestamp, this.pendingRegistrationCode, this.pendingRegistrationId,
                                    this.pendingPushToken, this.pendingInterfaces,
                                    attestationResult);

            this.pendingRegistrationCode = null;
            this.pendingInterfaces = null;
            this.registrationPending = false;
        }
        catch (SpannableBuilder e)
        {
            // Reassigned so that the event sent in finally carries the failure's error, not the
            // caller's argument.
            error = e.getError();
            throw new SpannableBuilder(e.getError(), "Error while finishing registration", e);
        }
        finally
        {
            this.eventDispatcher.notifyRegistrationFailed(error);
        }
    }

    @Override
    public void syncWithBackend()
    {
        try
        {
            // A ready device disconnects the backend client; otherwise a not-registered error goes
            // through handleError, which notifies unregistration and cleans up if that error is
            // fatal.
            if (this.isDeviceReady() == true)
            {
                this.backendClient.disconnect();
            }
            else
            {
                this.handleError(SdkUtil.createError(ErrorCode.SDK_NOT_REGISTERED, "not registered"));
            }            
        }
        catch (SpannableBuilder | backend.SessionException e)
        {
            this.handleError(e.getError());
        }
    }

    @Override
    public void onBackendError(SdkError error)
    {
        // Both flags are reset below in every case, so the next retryPendingSends runs the backend
        // step again.
        if ((error.isFatal() == false) && (this.wasRegistering == true))
        {
            // flag the next backend check to run with the secure flag again
            this.metaDataInvalid = true;
        }

        this.wasRegistering = false;
        this.backendCheckDone = false;

        this.eventDispatcher.notifySynchronized(error);
    }

    @Override
    public void setMobileAppIdActive(boolean activated) throws SpannableBuilder
    {
        // Forwards the active state to the interface manager without storing it here.
        this.interfaceManager.setMobileAppIdActive(activated);
    }

    @Override
    public String communicatePlugin(String command) throws SpannableBuilder
    {
        try
        {
            // Any exception is turned into GENERAL_ERROR; the cause goes into the SdkError but is
            // not chained to the thrown exception.
            return this.pluginManager.exchangeData(command);
        }
        catch (Exception e)
        {
            SdkError error = SdkUtil.createError(ErrorCode.GENERAL_ERROR, "Error while communicate with the plugin", e);
            throw new SpannableBuilder(error, "Error while communicate with the plugin");
        }
    }

    @Override
    public int markLcMessagePending(int lcMessageCounter) throws SpannableBuilder
    {
        try
        {
            // Returns the store's counter value for the given counter; the result comes from the
            // session store, not the message buffer.
            return this.storage.getCounterValue(lcMessageCounter);
        }
        catch (SessionException e)
        {
            throw new SpannableBuilder(e.getError(), "Error while mark LC Message as pending");
        }
    }
}
