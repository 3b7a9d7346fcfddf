/*
 * Turns reader, tag, key, session and status events into the public SDK model types and delivers
 * them to registered listeners on a shared cached thread pool. Each notify method returns early
 * when its listener list is empty, converts its arguments once through the convert methods or the
 * mapper classes, then submits one task per listener. Most notifications are fire-and-forget, so
 * listeners may run concurrently and in any order. The two acknowledgement methods instead wait
 * for each listener in turn. Listeners join through the add methods, which cap each list, and
 * leave through removeListener.
 */
package app.reader.events;

import app.mapping.ErrorMapper;
import app.mapping.NeonFileMapper;
import app.mapping.ReaderFoundReportMapper;

import com.telmerex.mobile.sdk.runtime.SdkCore;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.telmerex.mobile.sdk.runtime.listener.BaseListener;
import com.telmerex.mobile.sdk.runtime.listener.KeyListener;
import com.telmerex.mobile.sdk.runtime.listener.ReaderListener;
import com.telmerex.mobile.sdk.runtime.listener.SessionListener;
import com.telmerex.mobile.sdk.runtime.listener.StatusListener;
import com.telmerex.mobile.sdk.runtime.listener.TagListener;

import data.TagData;
import data.TransmitCommand;

import com.telmerex.mobile.sdk.runtime.model.AddressingMode;
import com.telmerex.mobile.sdk.runtime.model.MessageMode;
import com.telmerex.mobile.sdk.runtime.model.NeonFile;
import com.telmerex.mobile.sdk.runtime.model.NeonSubFile;
import com.telmerex.mobile.sdk.runtime.model.ReaderFoundReport;
import com.telmerex.mobile.sdk.runtime.model.StatusCode;
import com.telmerex.mobile.sdk.runtime.model.StatusReport;
import com.telmerex.mobile.sdk.runtime.model.TransportState;
import com.telmerex.mobile.sdk.runtime.model.TransportType;

import api.ApiAddressingMode;
import api.ApiInterface;
import api.ApiInterfaceState;
import api.ApiMessageMode;

import core.ApiReaderEvent;
import core.SdkError;

public class ReaderEventDispatcher {
    /**
     * Cached thread pool: a new thread is started whenever no idle one exists. A burst of events
     * with many listeners can therefore run many callbacks at once, and a later event can reach a
     * listener before an earlier one.
     */
    public ExecutorService executor;
    /**
     * Each listener list keeps registration order and holds at most 51 entries (see
     * addTagListener). The lists are plain LinkedLists with no locking in this class, so a caller
     * that registers on one thread while another dispatches must coordinate that itself.
     */
    public LinkedList<KeyListener> keyListeners;
    /**
     * Source of the command list that the tag-found, tag-updated and tag-data notifications search
     * with indexOf.
     */
    public SdkCore reader;
    public LinkedList<SessionListener> sessionListeners;
    public LinkedList<StatusListener> statusListeners;
    public LinkedList<TagListener> tagListeners;
    /**
     * Receives the reader-found, connect-result, project-ack and acknowledgement events.
     */
    public LinkedList<ReaderListener> transactionListeners;

    /**
     * Starts with five empty lists and its own pool. The reader is only used later, by the tag
     * notifications that look up commands.
     */
    public ReaderEventDispatcher(SdkCore reader) {
        this.reader = reader;
        this.tagListeners = new LinkedList<>();
        this.transactionListeners = new LinkedList<>();
        this.keyListeners = new LinkedList<>();
        this.sessionListeners = new LinkedList<>();
        this.statusListeners = new LinkedList<>();
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Registers a tag listener unless it is null or already present, where presence is judged by
     * equals. The other four add methods follow the same null, duplicate and size rules on their
     * own lists.
     */
    public void addTagListener(TagListener listener) {
        if (listener == null) {
            return;
        }
        if (this.tagListeners.contains(listener)) {
            return;
        }
        // The test is size() > 50, so the cap is 51: with 51 entries, remove() drops the head (the
        // oldest listener), leaving 50, and the add brings the list back to 51.
        if (this.tagListeners.size() > 50) {
            this.tagListeners.remove();
        }
        this.tagListeners.add(listener);
    }

    /**
     * Same null, duplicate and 51-entry rules as addTagListener, applied to the transaction list.
     */
    public void addTransactionListener(ReaderListener listener) {
        if (listener == null) {
            return;
        }
        if (this.transactionListeners.contains(listener)) {
            return;
        }
        if (this.transactionListeners.size() > 50) {
            this.transactionListeners.remove();
        }
        this.transactionListeners.add(listener);
    }

    /**
     * Same null, duplicate and 51-entry rules as addTagListener, applied to the key list.
     */
    public void addKeyListener(KeyListener listener) {
        if (listener == null) {
            return;
        }
        if (this.keyListeners.contains(listener)) {
            return;
        }
        if (this.keyListeners.size() > 50) {
            this.keyListeners.remove();
        }
        this.keyListeners.add(listener);
    }

    /**
     * Same null, duplicate and 51-entry rules as addTagListener, applied to the session list.
     */
    public void addSessionListener(SessionListener listener) {
        if (listener == null) {
            return;
        }
        if (this.sessionListeners.contains(listener)) {
            return;
        }
        if (this.sessionListeners.size() > 50) {
            this.sessionListeners.remove();
        }
        this.sessionListeners.add(listener);
    }

    /**
     * Same null, duplicate and 51-entry rules as addTagListener, applied to the status list.
     */
    public void addStatusListener(StatusListener listener) {
        if (listener == null) {
            return;
        }
        if (this.statusListeners.contains(listener)) {
            return;
        }
        if (this.statusListeners.size() > 50) {
            this.statusListeners.remove();
        }
        this.statusListeners.add(listener);
    }

    /**
     * Checks all five lists, so one object implementing several listener interfaces is detached
     * from every one of them in a single call. remove(Object) drops only the first equal entry,
     * which is the only one because the add methods reject duplicates.
     */
    public void removeListener(BaseListener listener) {
        if (this.tagListeners.contains(listener)) {
            this.tagListeners.remove(listener);
        }
        if (this.statusListeners.contains(listener)) {
            this.statusListeners.remove(listener);
        }
        if (this.transactionListeners.contains(listener)) {
            this.transactionListeners.remove(listener);
        }
        if (this.sessionListeners.contains(listener)) {
            this.sessionListeners.remove(listener);
        }
        if (this.keyListeners.contains(listener)) {
            this.keyListeners.remove(listener);
        }
    }

    /**
     * Converts the passed command directly. It skips the lookup against reader.Z() that the found
     * and updated tag notifications perform, and hands the same NeonFile to every tag listener.
     */
    public void notifyTagLost(TransmitCommand command) {
        if (this.tagListeners.isEmpty()) {
            return;
        }
        // An exception from the conversion or from submitting a task is swallowed here. The event
        // is then lost for every listener not yet reached.
        try {
            final NeonFile lfile = NeonFileMapper.convertFile(command);
            for (final TagListener listener : this.tagListeners) {
                // The returned Future is discarded, so an exception thrown inside a listener stays
                // captured in it and never reaches this caller.
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        // Guards against a null entry. The add methods never insert null, but the
                        // list fields are public and can be changed directly.
                        if (listener != null) {
                            listener.onTagLost(lfile);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both conversions run before the try block, so a null apiInterface or keyModeType makes the
     * enum switch throw NullPointerException to the caller instead of being swallowed. Values
     * without a mapping reach listeners as null.
     */
    public void notifyKeyChanged(ApiMessageMode keyModeType, ApiInterface apiInterface) {
        if (this.keyListeners.isEmpty()) {
            return;
        }
        final TransportType lTransportType = convertTransportType(apiInterface);
        final MessageMode keyMode = convertKeyType(keyModeType);
        try {
            for (final KeyListener listener : this.keyListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onKeyChanged(keyMode, lTransportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Delivers an acknowledgement tagged LC_MOBILE_APP_ID. Unlike most notifications, it iterates
     * a snapshot copy of the list and calls get() on each task. Listeners therefore run one at a
     * time in registration order, and the caller blocks until all have returned.
     */
    public void notifyMobileAppAck(UUID readerSerial, long type, int errorCode, ApiInterface apiInterface) {
        if (this.transactionListeners.isEmpty()) {
            return;
        }
        final TransportType lTransportType = convertTransportType(apiInterface);
        try {
            // The copy keeps the iteration stable while the caller waits, for example when a
            // listener calls removeListener from inside its callback.
            for (final ReaderListener listener : new LinkedList<>(this.transactionListeners)) {
                // get() wraps a listener's exception in ExecutionException. The catch below then
                // ends the loop, so listeners later in the list receive no acknowledgement.
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onAcknowledge(type, AddressingMode.LC_MOBILE_APP_ID, errorCode, readerSerial, lTransportType);
                            return null;
                        }
                        return null;
                    }
                }).get();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fire-and-forget over the live list. Here the conversion sits inside the try block, so a null
     * apiInterface is swallowed and no listener is called.
     */
    public void notifyProjectAck(UUID readerSerial, ApiInterface apiInterface) {
        if (this.transactionListeners.isEmpty()) {
            return;
        }
        try {
            final TransportType transportType = convertTransportType(apiInterface);
            for (final ReaderListener listener : this.transactionListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onProjectAck(readerSerial, transportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same blocking, in-order delivery over a snapshot as notifyMobileAppAck, but the
     * acknowledgement is tagged LC_PROJECT_ID. A null apiInterface throws to the caller, because
     * the conversion comes before the try.
     */
    public void notifyProjectAck2(UUID readerSerial, long type, int errorCode, ApiInterface apiInterface) {
        if (this.transactionListeners.isEmpty()) {
            return;
        }
        final TransportType transportType = convertTransportType(apiInterface);
        try {
            for (final ReaderListener listener : new LinkedList<>(this.transactionListeners)) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onAcknowledge(type, AddressingMode.LC_PROJECT_ID, errorCode, readerSerial, transportType);
                            return null;
                        }
                        return null;
                    }
                }).get();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one StatusReport for all listeners through ErrorMapper. It uses StatusCode.OK when
     * error.isOk(), otherwise REGISTRATION_WITH_BACKEND_FAILED, and passes the error along in both
     * cases. A null error throws NullPointerException at isOk(), outside the try.
     */
    public void notifyRegistrationFailed(SdkError error) {
        if (this.statusListeners.isEmpty()) {
            return;
        }
        StatusReport report = ErrorMapper.mapStatus(error.isOk() ? StatusCode.OK : StatusCode.REGISTRATION_WITH_BACKEND_FAILED, error);
        try {
            for (final StatusListener listener : this.statusListeners) {
                // Every listener receives this same report instance.
                final StatusReport report2 = report;
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onRegistrationFailed(report2);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any addressing mode other than ProjectIdMode is reported as LC_MOBILE_APP_ID; see
     * convertAppIdMode.
     */
    public void notifySessionTime(long timeStamp, ApiAddressingMode addressingModeType, ApiInterface interfaceType) {
        if (this.sessionListeners.isEmpty()) {
            return;
        }
        final AddressingMode addressingMode = convertAppIdMode(addressingModeType);
        final TransportType transportType = convertTransportType(interfaceType);
        try {
            for (final SessionListener listener : this.sessionListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onSessionTime(timeStamp, addressingMode, transportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds its report like notifyRegistrationFailed, with UNREGISTER_WITH_BACKEND_FAILED as the
     * failure code.
     */
    public void notifyUnregistered(SdkError error) {
        if (this.statusListeners.isEmpty()) {
            return;
        }
        StatusReport report = ErrorMapper.mapStatus(error.isOk() ? StatusCode.OK : StatusCode.UNREGISTER_WITH_BACKEND_FAILED, error);
        try {
            for (final StatusListener listener : this.statusListeners) {
                final StatusReport report2 = report;
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onUnregistered(report2);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Carries no payload, so nothing is converted before the tasks are submitted.
     */
    public void notifyReaderLost() {
        if (this.statusListeners.isEmpty()) {
            return;
        }
        try {
            for (final StatusListener listener : this.statusListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onReaderLost();
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Goes to session listeners, not status listeners. A null state or interface throws before the
     * try block.
     */
    public void notifyStateChanged(ApiInterface apiInterface, ApiInterfaceState state) {
        if (this.sessionListeners.isEmpty()) {
            return;
        }
        final TransportType transportType = convertTransportType(apiInterface);
        final TransportState currentState = convertReaderState(state);
        try {
            for (final SessionListener listener : this.sessionListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onStateChanged(transportType, currentState);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sent to transaction listeners as onReaderFound. When the mapper returns null for the event,
     * no listener is called.
     */
    public void notifyCardEvent(ApiReaderEvent apiReaderEvent) {
        if (this.transactionListeners.isEmpty()) {
            return;
        }
        try {
            final ReaderFoundReport readerFoundReport = ReaderFoundReportMapper.convertReaderFound(apiReaderEvent);
            if (readerFoundReport == null) {
                return;
            }
            for (final ReaderListener listener : this.transactionListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onReaderFound(readerFoundReport);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the five known interface states one to one and every other value to
     * TransportState.UNKNOWN. Switching on a null enum throws NullPointerException.
     */
    public final TransportState convertReaderState(ApiInterfaceState state) {
        switch (state) {
            case NOT_HW_ENABLED:
                return TransportState.NOT_HARDWARE_ENABLED;
            case HW_ENABLED:
                return TransportState.HARDWARE_ENABLED;
            case NOT_SUPPORTED:
                return TransportState.NOT_SUPPORTED;
            case ACTIVATED:
                return TransportState.ACTIVATED;
            case DEACTIVATED:
                return TransportState.DEACTIVATED;
            default:
                return TransportState.UNKNOWN;
        }
    }

    /**
     * Only BLE_PERIPHERAL, BLE_CENTRAL and HCE have a mapping, with HCE becoming NFC_HCE. Any
     * other interface yields null, which the notify methods pass on to listeners unchanged.
     */
    public final TransportType convertTransportType(ApiInterface transport) {
        switch (transport) {
            case BLE_PERIPHERAL:
                return TransportType.BLE_PERIPHERAL;
            case BLE_CENTRAL:
                return TransportType.BLE_CENTRAL;
            case HCE:
                return TransportType.NFC_HCE;
            default:
                return null;
        }
    }

    /**
     * Only PLAIN and ENCRYPTED_MACED_FILE_KEYS map; every other mode yields null.
     */
    public final MessageMode convertKeyType(ApiMessageMode keyType) {
        switch (keyType) {
            case PLAIN:
                return MessageMode.PLAIN;
            case ENCRYPTED_MACED_FILE_KEYS:
                return MessageMode.ENCRYPTED_MACED_FILE_KEYS;
            default:
                return null;
        }
    }

    /**
     * Two-way split: ProjectIdMode gives LC_PROJECT_ID and every other value gives
     * LC_MOBILE_APP_ID. A null argument throws NullPointerException.
     */
    public final AddressingMode convertAppIdMode(ApiAddressingMode addressingMode) {
        switch (addressingMode) {
            case ProjectIdMode:
                return AddressingMode.LC_PROJECT_ID;
            default:
                return AddressingMode.LC_MOBILE_APP_ID;
        }
    }

    /**
     * Looks the command up in the list that reader.Z() returns and drops the event when it is
     * absent. The element stored in that list, rather than the argument, is what gets converted
     * and delivered through onTagUpdated.
     */
    public void notifyTagUpdated(TransmitCommand command, ApiInterface interfaceType, long timeStamp, long mask) {
        if (this.tagListeners.isEmpty()) {
            return;
        }
        try {
            List<TransmitCommand> commands = this.reader.Z();
            // indexOf matches with TransmitCommand.equals; -1 means no match, so nothing is sent.
            int index = commands.indexOf(command);
            if (index == -1) {
                return;
            }
            final TransmitCommand command2 = commands.get(index);
            final NeonFile lfile = NeonFileMapper.convertFile(command2);
            final TransportType transport = convertTransportType(interfaceType);
            for (final TagListener listener : this.tagListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onTagUpdated(lfile, transport);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same lookup and conversion as notifyTagUpdated, delivered through onTagFound.
     */
    public void notifyTagFound(TransmitCommand command, ApiInterface interfaceType, long timeStamp, long mask) {
        if (this.tagListeners.isEmpty()) {
            return;
        }
        try {
            List<TransmitCommand> commands = this.reader.Z();
            int index = commands.indexOf(command);
            if (index == -1) {
                return;
            }
            final TransmitCommand command2 = commands.get(index);
            final NeonFile lfile = NeonFileMapper.convertFile(command2);
            final TransportType transport = convertTransportType(interfaceType);
            for (final TagListener listener : this.tagListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onTagFound(lfile, transport);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same command lookup as notifyTagUpdated, plus a NeonSubFile built from the tag data. The
     * file, subfile and transport are shared by every listener.
     */
    public void notifyTagDataUpdated(TagData data, TransmitCommand command, ApiInterface interfaceType, long timeStamp, long mask) {
        if (this.tagListeners.isEmpty()) {
            return;
        }
        try {
            List<TransmitCommand> commands = this.reader.Z();
            int index = commands.indexOf(command);
            if (index == -1) {
                return;
            }
            final NeonFile lfile = NeonFileMapper.convertFile(commands.get(index));
            final NeonSubFile subFile = NeonFileMapper.convertSubFile(data);
            final TransportType transport = convertTransportType(interfaceType);
            for (final TagListener listener : this.tagListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onTagDataUpdated(subFile, lfile, transport);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Prepares its data exactly as notifyTagDataUpdated does, then delivers through onTagChanged.
     */
    public void notifyTagChanged(TagData data, TransmitCommand command, ApiInterface interfaceType, long timeStamp, long mask) {
        if (this.tagListeners.isEmpty()) {
            return;
        }
        try {
            List<TransmitCommand> commands = this.reader.Z();
            int index = commands.indexOf(command);
            if (index == -1) {
                return;
            }
            final TransmitCommand command2 = commands.get(index);
            final NeonFile lfile = NeonFileMapper.convertFile(command2);
            final NeonSubFile subFile = NeonFileMapper.convertSubFile(data);
            final TransportType transport = convertTransportType(interfaceType);
            for (final TagListener listener : this.tagListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onTagChanged(subFile, lfile, transport);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The same byte array object goes to every listener with no copy made here. A listener that
     * writes into it changes what the others see.
     */
    public void notifyRawData(byte[] data, ApiInterface interfaceType) {
        if (this.keyListeners.isEmpty()) {
            return;
        }
        final TransportType lTransportType = convertTransportType(interfaceType);
        try {
            for (final KeyListener listener : this.keyListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onRawData(data, lTransportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shares one array among listeners like notifyRawData and also maps the message mode. Modes
     * without a mapping arrive as null.
     */
    public void notifyDataReceived(byte[] data, ApiMessageMode keyModeType, ApiInterface apiInterface) {
        if (this.keyListeners.isEmpty()) {
            return;
        }
        final TransportType lTransportType = convertTransportType(apiInterface);
        final MessageMode keyMode = convertKeyType(keyModeType);
        try {
            for (final KeyListener listener : this.keyListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onDataReceived(data, keyMode, lTransportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Passes the feature value through unconverted; only the interface is mapped.
     */
    public void notifyFeature(int feature, ApiInterface apiInterface) {
        if (this.keyListeners.isEmpty()) {
            return;
        }
        final TransportType transport = convertTransportType(apiInterface);
        try {
            for (final KeyListener listener : this.keyListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onFeature(feature, transport);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same conversions as notifySessionTime, delivered through onTimeUpdated.
     */
    public void notifyTimeUpdated(long timeStamp, ApiAddressingMode addressingModeType, ApiInterface interfaceType) {
        if (this.sessionListeners.isEmpty()) {
            return;
        }
        final AddressingMode addressingMode = convertAppIdMode(addressingModeType);
        final TransportType transportType = convertTransportType(interfaceType);
        try {
            for (final SessionListener listener : this.sessionListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onTimeUpdated(timeStamp, addressingMode, transportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds its report like notifyRegistrationFailed, with SYNCHRONIZE_WITH_BACKEND_FAILED as the
     * failure code.
     */
    public void notifySynchronized(SdkError error) {
        if (this.statusListeners.isEmpty()) {
            return;
        }
        StatusReport report = ErrorMapper.mapStatus(error.isOk() ? StatusCode.OK : StatusCode.SYNCHRONIZE_WITH_BACKEND_FAILED, error);
        try {
            for (final StatusListener listener : this.statusListeners) {
                final StatusReport report2 = report;
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onSynchronized(report2);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same failure code as notifyRegistrationFailed, REGISTRATION_WITH_BACKEND_FAILED, so
     * the two differ only in the callback they invoke.
     */
    public void notifyRegistered(SdkError error) {
        if (this.statusListeners.isEmpty()) {
            return;
        }
        StatusReport report = ErrorMapper.mapStatus(error.isOk() ? StatusCode.OK : StatusCode.REGISTRATION_WITH_BACKEND_FAILED, error);
        try {
            for (final StatusListener listener : this.statusListeners) {
                final StatusReport report2 = report;
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onRegistered(report2);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The transport conversion and error.isOk() both run inside the try block. A null error or
     * interface is therefore swallowed, and no listener is told.
     */
    public void notifyConnectResult(SdkError error, UUID readerSerial, ApiInterface interfaceType) {
        if (this.transactionListeners.isEmpty()) {
            return;
        }
        try {
            final TransportType lTransportType = convertTransportType(interfaceType);
            final StatusReport statusReport = ErrorMapper.mapStatus(error.isOk() ? StatusCode.OK : StatusCode.CONNECT_TO_READER_FAILED, error);
            for (final ReaderListener listener : this.transactionListeners) {
                this.executor.submit(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() throws Exception {
                        if (listener != null) {
                            listener.onConnectResult(statusReport, readerSerial, lTransportType);
                            return null;
                        }
                        return null;
                    }
                });
            }
        } catch (Exception ex) {
        }
    }
}
