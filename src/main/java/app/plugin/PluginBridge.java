/*
 * Implements SecureElementPlugin by forwarding each call to a PluginConnection, translating the
 * API-level enums (protection level, message mode, radio interface, addressing mode) into the
 * plugin-model enums and turning plugin failures into SecureElementException. The expected order
 * is setCallback, then initPlugin, which builds the DefaultPlugin with a listener around the
 * callback, and only then the other methods, since each uses the plugin field created there.
 * Parameter checks run before the plugin is touched. For file transfer, activation and
 * deactivation, callback.f0() is called before the plugin operation and callback.g() after it on
 * the paths described at each method.
 */
package app.plugin;

import android.content.Context;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkCore;
import com.telmerex.mobile.sdk.runtime.SdkCoreException;
import com.telmerex.mobile.sdk.runtime.SdkUtils;

import app.error2.ApiException2;

import java.util.ArrayList;

import app.api.ApiAddressingMode;
import app.api.ApiInterface;
import app.api.ApiMessageMode;

import app.command.TransmitCommand;

import app.connection.PluginConnection;

import app.listener.PluginEventListener;

import app.model.ApiProtectionLevel;
import app.model.Capabilities;
import app.model.FilenameException;
import app.model.RecordKey;
import app.model.SdkError;

import app.pluginimpl.DefaultPlugin;

import app.pluginmodel.AddressingMode;
import app.pluginmodel.MessageMode;
import app.pluginmodel.PluginResponse;
import app.pluginmodel.ProtectionLevel;
import app.pluginmodel.RadioInterface;

import app.secureelement.SecureElementException;
import app.secureelement.SecureElementPlugin;

public class PluginBridge implements SecureElementPlugin {

    /**
     * Null until initPlugin assigns it; every other method dereferences it, so calling them
     * earlier ends in a NullPointerException.
     */
    public PluginConnection plugin;
    public Context context;
    /**
     * Must be set before initPlugin, which hands it to the event listener, and before sendFile,
     * activate or deactivate, which call it directly.
     */
    public SdkCore callback;

    public PluginBridge(Context context){
        // Only the context is stored; plugin and callback are set later.
        this.context = context;
    }

    @Override
    public void setCallback(SdkCore callback) {
        this.callback = callback;
    }

    @Override
    public void initPlugin() throws SecureElementException {
        // Listener and plugin are rebuilt on every call, replacing any earlier plugin instance in
        // the field.
        PluginEventListener listener = new PluginEventListener(callback);
        plugin = new DefaultPlugin(context, listener);
        try {
            plugin.initPlugin();
        } catch (Exception e) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error while init plugin", e);
            throw new SecureElementException(error);
        }
    }

    @Override
    public void startPlugin() throws SecureElementException {
        try {
            plugin.startPlugin();
        } catch (ApiException2 e) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error while starting plugin communication", e);
            throw new SecureElementException(error);
        }
    }

    @Override
    public void closePlugin() throws SecureElementException {
        try {
            plugin.closePlugin();
        } catch (ApiException2 e) {
            // Passes the plugin's own SdkError through unchanged.
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public void setProtectionLevel(ApiProtectionLevel apiProtectionLevel) throws SecureElementException {
        try {
            ProtectionLevel protectionLevel;
            // One-to-one mapping by constant name; the default branch throws directly, and since
            // that exception is not ApiException2 it leaves the method unwrapped. A null level
            // fails with NullPointerException at the switch.
            switch (apiProtectionLevel){
                case NONE:
                    protectionLevel = ProtectionLevel.NONE;
                    break;
                case NO_PROTECTION:
                    protectionLevel = ProtectionLevel.NO_PROTECTION;
                    break;
                case SW_PROTECTION:
                    protectionLevel = ProtectionLevel.SW_PROTECTION;
                    break;
                case OS_PROTECTION:
                    protectionLevel = ProtectionLevel.OS_PROTECTION;
                    break;
                case HW_PROTECTION:
                    protectionLevel = ProtectionLevel.HW_PROTECTION;
                    break;
                default:
                    SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error while init plugin communication");
                    throw new SecureElementException(error);
            }

            plugin.setProtectionLevel(protectionLevel);
        } catch (ApiException2 e) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error while starting plugin communication", e);
            throw new SecureElementException(error);
        }
    }

    @Override
    public Capabilities getCapabilities() throws SecureElementException {
        try {
            // Argument order is overall support, then BLE peripheral, BLE central and HCE; four
            // separate plugin queries, the first failing one aborting the rest.
            return new Capabilities(plugin.isSupported(),
                    plugin.isSupported(RadioInterface.BLE_PERIPHERAL),
                    plugin.isSupported(RadioInterface.BLE_CENTRAL),
                    plugin.isSupported(RadioInterface.HCE));
        } catch (ApiException2 e) {
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public void writeData(byte[] data) throws SecureElementException {
        try {
            // Write and read hand the caller's arrays straight to the plugin and only translate
            // ApiException2 into SecureElementException.
            plugin.writeData(data);
        } catch (ApiException2 e) {
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public void readData(byte[] buffer) throws SecureElementException {
        try {
            plugin.readData(buffer);
        } catch (ApiException2 e) {
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public void sendMessage(byte[] data, ApiMessageMode apiMode, ApiInterface apiInterface) throws SecureElementException {
        try {
            MessageMode mode;
            // Only PLAIN and ENCRYPTED_MACED_FILE_KEYS are accepted; any other mode is rejected
            // with WRONG_PARAMETER before anything is sent.
            switch (apiMode){
                case PLAIN:
                    mode = MessageMode.PLAIN;
                    break;
                case ENCRYPTED_MACED_FILE_KEYS:
                    mode = MessageMode.ENCRYPTED_MACED_FILE_KEYS;
                    break;
                default:
                    SdkError error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unsupported message mode");
                    throw new SecureElementException(error);
            }

            // Null start is needed because the switch has no default branch, so the variable must
            // be definitely assigned before use; UNKNOWN is rejected with WRONG_PARAMETER.
            RadioInterface radioInterface = null;
            switch (apiInterface){
                case BLE_PERIPHERAL:
                    radioInterface = RadioInterface.BLE_PERIPHERAL;
                    break;
                case BLE_CENTRAL:
                    radioInterface = RadioInterface.BLE_CENTRAL;
                    break;
                case HCE:
                    radioInterface = RadioInterface.HCE;
                    break;
                case UNKNOWN:
                    SdkError error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unsupported interface for message.");
                    throw new SecureElementException(error);
            }

            plugin.sendMessage(data, mode, radioInterface);
        } catch (ApiException2 e) {
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public ArrayList<RecordKey> receiveMessages() throws SecureElementException {
        try {
            ArrayList<RecordKey> transmitCommands = plugin.receiveMessages();
            // A null list counts as an invalid answer and becomes GENERAL_ERROR; an empty list is
            // returned as is.
            if (transmitCommands != null){
                return transmitCommands;
            } else {
                SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Answer from Plugin is not valid");
                throw new SecureElementException(error);
            }
        } catch (ApiException2 e) {
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public PluginResponse exchangeMessage(RecordKey key) throws SecureElementException {
        try {
            PluginResponse response = plugin.exchangeMessage(key);
            // Same rule as receiveMessages: a null response is reported as GENERAL_ERROR rather
            // than returned.
            if (response != null){
                return response;
            } else {
                SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Answer from Plugin is not valid");
                throw new SecureElementException(error);
            }
        } catch (ApiException2 e) {
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public void sendFile(TransmitCommand transmitCommand) throws SecureElementException {
        try {
            // A new RecordKey is built from the command key's record id and key value rather than
            // passing the command's own key object.
            RecordKey key = new RecordKey(transmitCommand.getKey().getRecordId(), transmitCommand.getKey().getRecordKey());
            try {
                // f0 must succeed before the transfer starts; if it fails, its status info is
                // rethrown and g is not called, because that exception matches neither catch
                // below.
                callback.f0();
            } catch (SdkCoreException e) {
                throw new SecureElementException(e.getStatusInfo());
            }
            plugin.sendFile(key, transmitCommand.getFileId(), transmitCommand.getFilePath(), transmitCommand.getFileSize());
            // g runs after a successful transfer and in each of the two catch branches, so every
            // started transfer that ends normally or with these two failures is followed by one g
            // call.
            callback.g();
        } catch (FilenameException e) {
            // FilenameException is reported as GENERAL_ERROR with its cause; plugin errors keep
            // their own SdkError.
            callback.g();
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error while generate filename", e);
            throw new SecureElementException(error);
        } catch (ApiException2 e) {
            callback.g();
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public boolean deactivate(long recordId, ApiAddressingMode apiAddressing, ApiInterface apiInterface) throws SecureElementException {
        try {
            RadioInterface radioInterface = null;
            // Interface and addressing mode are validated before f0, so a parameter error leaves
            // the callback untouched.
            switch (apiInterface){
                case BLE_PERIPHERAL:
                    radioInterface = RadioInterface.BLE_PERIPHERAL;
                    break;
                case BLE_CENTRAL:
                    radioInterface = RadioInterface.BLE_CENTRAL;
                    break;
                case HCE:
                    radioInterface = RadioInterface.HCE;
                    break;
                case UNKNOWN:
                    SdkError error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unsupported interface to deactivate.");
                    throw new SecureElementException(error);
            }

            // Same null-start reason as the interface switch; Unknown addressing is rejected with
            // WRONG_PARAMETER.
            AddressingMode addressingMode = null;
            switch (apiAddressing){
                case ProjectIdMode:
                    addressingMode = AddressingMode.ProjectIdMode;
                    break;

                case MobileAppIdMode:
                    addressingMode = AddressingMode.MobileAppIdMode;
                    break;

                case Unknown:
                    SdkError error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unsupported addressing mode");
                    throw new SecureElementException(error);
            }
            try {
                callback.f0();
            } catch (SdkCoreException e) {
                throw new SecureElementException(e.getStatusInfo());
            }
            boolean result = plugin.deactivate(recordId, addressingMode, radioInterface);
            // g is called here only when the plugin reports false; on true the method returns
            // without calling g. Example: deactivate returning false calls g once, then returns
            // false to the caller.
            if (!result){
                callback.g();
            }
            return result;
        } catch (ApiException2 e) {
            // A plugin failure also calls g before the error is rethrown; parameter errors thrown
            // above are not ApiException2 and skip this branch.
            callback.g();
            throw new SecureElementException(e.getError());
        }
    }

    /**
     * Mirrors deactivate step by step: validate interface and addressing, call f0, run the plugin
     * operation, call g on a false result or an ApiException2.
     */
    @Override
    public boolean activate(long recordId, ApiAddressingMode apiAddressing, ApiInterface apiInterface) throws SecureElementException {
        try {
            RadioInterface radioInterface = null;
            switch (apiInterface){
                case BLE_PERIPHERAL:
                    radioInterface = RadioInterface.BLE_PERIPHERAL;
                    break;
                case BLE_CENTRAL:
                    radioInterface = RadioInterface.BLE_CENTRAL;
                    break;
                case HCE:
                    radioInterface = RadioInterface.HCE;
                    break;
                case UNKNOWN:
                    SdkError error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unsupported interface to activate.");
                    throw new SecureElementException(error);
            }

            AddressingMode addressingMode = null;
            switch (apiAddressing){
                case ProjectIdMode:
                    addressingMode = AddressingMode.ProjectIdMode;
                    break;

                case MobileAppIdMode:
                    addressingMode = AddressingMode.MobileAppIdMode;
                    break;

                case Unknown:
                    SdkError error = SdkUtils.createError(CoreErrorCode.WRONG_PARAMETER, "Unsupported addressing mode");
                    throw new SecureElementException(error);
            }
            try {
                callback.f0();
            } catch (SdkCoreException e) {
                throw new SecureElementException(e.getStatusInfo());
            }
            boolean result = plugin.activate(recordId, addressingMode, radioInterface);
            // As in deactivate, a true result returns without g.
            if (!result){
                callback.g();
            }
            return result;
        } catch (ApiException2 e) {
            callback.g();
            throw new SecureElementException(e.getError());
        }
    }

    @Override
    public String exchangeData(String body) throws SecureElementException {
        try {
            return plugin.exchangeData(body);
        } catch (Exception e) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error while exchange data with plugin", e);
            throw new SecureElementException(error);
        }
    }
}
