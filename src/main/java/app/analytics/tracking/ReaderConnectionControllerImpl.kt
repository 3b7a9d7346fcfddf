/*
 * Implements ReaderConnectionController for an Android app by delegating to the mobile keys SDK.
 * Scan settings and reader listing go through the ScanConfiguration's root opening trigger,
 * network openings go through the NetworkReaderController, and HCE or NFC network openings are
 * switched by enabling or disabling app components. BLE scanning from startScanning begins only
 * when the app process is in the foreground; otherwise a retry is posted to a main-thread Handler
 * 200 ms later, starting from a budget of 3. All scan scheduling shares that one Handler, and both
 * startScanning and stopScanning clear its queue first, so retries queued by an earlier call are
 * dropped.
 */
package app.analytics.tracking

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.SearchManager
import android.app.UiModeManager
import android.app.job.JobScheduler
import android.app.usage.NetworkStatsManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRouter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.Vibrator
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.BleScanService
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ServiceNotInForegroundException
import com.assaabloy.mobilekeys.api.hce.HceService
import com.assaabloy.mobilekeys.api.hce.NfcParameters
import com.assaabloy.mobilekeys.api.network.NetworkParameters
import com.assaabloy.mobilekeys.api.network.NetworkReaderController
import com.assaabloy.mobilekeys.api.network.NfcTagNetworkReaderActivity
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil

import kotlin.reflect.KClass

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The constructor-supplied configuration, NFC parameters and network controller are held for the
 * object's lifetime and returned or used as they are, with no copying or re-reading.
 */
class ReaderConnectionControllerImpl(
    context: Context,
    private val scanConfiguration: ScanConfiguration,
    private val nfcParameters: NfcParameters,
    private val networkReaderController: NetworkReaderController
) : ReaderConnectionController {
    /**
     * The application context is kept instead of the passed one, so the controller does not retain
     * a shorter-lived context such as an Activity passed in by the caller.
     */
    private val appContext: Context = context.applicationContext
    /**
     * The Handler is created on first use and bound to the main looper, so delayed scan retries
     * run on the main thread whichever thread called startScanning.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Logger named after this class; no method here writes to it.
     */
    private val logger: Logger = LoggerFactory.getLogger(ReaderConnectionControllerImpl::class.java)

    private val mainHandler: Handler
        get() = handlerLazy.value

    /**
     * Starts scanning at once if the process is foreground; otherwise, while retries is above
     * zero, it posts a ScanRetryRunnable carrying this controller and the current count. With
     * retries of 0 and a background process, nothing is started or posted.
     */
    private fun scheduleScan(retries: Int) {
        when {
            isInForeground -> BleScanService.startScanning(appContext)
            // Example: startScanning passes 3, so a background app gets a runnable posted 200 ms
            // later holding the count 3.
            retries > 0 ->
                mainHandler.postDelayed(
                    ScanRetryRunnable(this, retries),
                    200
                )
        }
    }

    /**
     * Computed on every read from a fresh process-list query, so the answer reflects the process
     * state at the moment of the call.
     */
    private val isInForeground: Boolean
        get() {
            val applicationContext = appContext.applicationContext
            val systemServiceLookup: (String) -> Any? = { name -> applicationContext.getSystemService(name) }
            // The when below keys on this fixed class, and its result is used as the service name
            // whose lookup is cast to ActivityManager further down, so the chosen branch must name
            // that service or the cast fails.
            val serviceClass: KClass<*> = ActivityManager::class
            // Maps the requested manager class to its system service name.
            val serviceName = when (serviceClass) {
                PowerManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (AlphaKey.seed() xor 0x286f93fd).toChar(),
                    (BetaKey.seed() xor 0x9482534a.toInt()).toChar()
                )
                WindowManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (BetaKey.seed() xor 0x948253d8.toInt()).toChar(),
                    (AlphaKey.seed() xor 0x286f93b6).toChar()
                )
                LayoutInflater::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (GammaKey.seed() xor 0x10713cce).toChar(),
                    (BetaKey.seed() xor 0x94825345.toInt()).toChar()
                )
                ActivityManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (AlphaKey.seed() xor 0x286f930c).toChar(),
                    (GammaKey.seed() xor 0x10713c60).toChar(),
                    (AlphaKey.seed() xor 0x286f93b0).toChar()
                )
                AlarmManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006edaa).toChar(),
                    (AlphaKey.seed() xor 0x286f93b6).toChar()
                )
                NotificationManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (AlphaKey.seed() xor 0x286f93d4).toChar(),
                    (AlphaKey.seed() xor 0x286f93b1).toChar()
                )
                KeyguardManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006ed73).toChar(),
                    (AlphaKey.seed() xor 0x286f93be).toChar()
                )
                LocationManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (DeltaKey.seed() xor 0x1006ed6a).toChar(),
                    (AlphaKey.seed() xor 0x286f9357).toChar(),
                    (DeltaKey.seed() xor 0x1006ed21).toChar()
                )
                SearchManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006edc8).toChar(),
                    (DeltaKey.seed() xor 0x1006ed25).toChar()
                )
                Vibrator::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006ed7d).toChar(),
                    (DeltaKey.seed() xor 0x1006ed27).toChar()
                )
                ConnectivityManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (AlphaKey.seed() xor 0x286f9382).toChar(),
                    (AlphaKey.seed() xor 0x286f93e3).toChar(),
                    (DeltaKey.seed() xor 0x1006ed25).toChar()
                )
                WifiManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (BetaKey.seed() xor 0x94825349.toInt()).toChar(),
                    (GammaKey.seed() xor 0x10713c43).toChar()
                )
                AudioManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006ed38).toChar(),
                    (DeltaKey.seed() xor 0x1006ed22).toChar()
                )
                MediaRouter::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (BetaKey.seed() xor 0x94825388.toInt()).toChar(),
                    (DeltaKey.seed() xor 0x1006ed21).toChar()
                )
                TelephonyManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (BetaKey.seed() xor 0x948253a5.toInt()).toChar(),
                    (AlphaKey.seed() xor 0x286f9335).toChar(),
                    (BetaKey.seed() xor 0x9482534e.toInt()).toChar()
                )
                InputMethodManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006edc8).toChar(),
                    (AlphaKey.seed() xor 0x286f93b5).toChar()
                )
                UiModeManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (BetaKey.seed() xor 0x948253f7.toInt()).toChar(),
                    (GammaKey.seed() xor 0x10713cc2).toChar(),
                    (AlphaKey.seed() xor 0x286f93b0).toChar()
                )
                DownloadManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (BetaKey.seed() xor 0x948253d9.toInt()).toChar(),
                    (GammaKey.seed() xor 0x10713c64).toChar(),
                    (BetaKey.seed() xor 0x9482534e.toInt()).toChar()
                )
                BluetoothManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (AlphaKey.seed() xor 0x286f93bd).toChar(),
                    (DeltaKey.seed() xor 0x1006ed44).toChar(),
                    (DeltaKey.seed() xor 0x1006ed22).toChar()
                )
                BatteryManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006ed1a).toChar(),
                    (AlphaKey.seed() xor 0x286f93bf).toChar()
                )
                JobScheduler::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (GammaKey.seed() xor 0x10713ce4).toChar(),
                    (BetaKey.seed() xor 0x948253f8.toInt()).toChar(),
                    (DeltaKey.seed() xor 0x1006ed21).toChar()
                )
                SubscriptionManager::class -> StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006ede2).toChar(),
                    (BetaKey.seed() xor 0x9482534a.toInt()).toChar()
                )
                NetworkStatsManager::class -> StringCipher.decodeWithKeyTriple(
                    "",
                    (BetaKey.seed() xor 0x94825389.toInt()).toChar(),
                    (GammaKey.seed() xor 0x10713c68).toChar(),
                    (AlphaKey.seed() xor 0x286f93b0).toChar()
                )
                else -> throw UnsupportedServiceException(ActivityManager::class.qualifiedName!!)
            }
            // Finds this process by pid among running processes; a null list or no match falls
            // back to IMPORTANCE_BACKGROUND (400), which the check below treats as not foreground.
            val applicationProcessState =
                (systemServiceLookup(serviceName) as ActivityManager)
                    .runningAppProcesses?.find { it.pid == Process.myPid() }?.importance
                    ?: ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
            // Lower importance values mean more important processes, so only IMPORTANCE_FOREGROUND
            // (100) or lower passes. For example, 125 (foreground service) or 200 (visible) yields
            // false and leads to a delayed retry.
            return applicationProcessState <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

    /**
     * Exposes the same network controller passed to the constructor, for callers outside the
     * interface.
     */
    val networkController: NetworkReaderController
        get() = networkReaderController

    override fun getScanConfiguration(): ScanConfiguration {
        return scanConfiguration
    }

    /**
     * Asks the network controller each time rather than caching, so changes made there are seen on
     * the next call.
     */
    override fun getNetworkParameters(): NetworkParameters {
        return networkReaderController.networkConfiguration()
    }

    override fun getNfcParameters(): NfcParameters {
        return nfcParameters
    }

    /**
     * A static switch on the NFC network reader activity; it is not tied to this instance or its
     * context.
     */
    override fun enableNetworkOpeningsViaNfc() {
        NfcTagNetworkReaderActivity.setEnabled(true)
    }

    override fun disableNetworkOpeningsViaNfc() {
        NfcTagNetworkReaderActivity.setEnabled(false)
    }

    /**
     * Passes true to the component utility for HceService, turning on host card emulation for the
     * app package as a whole.
     */
    override fun enableHce() {
        AndroidComponentUtil.toggleComponent(
            appContext,
            HceService::class.java,
            true
        )
    }

    /**
     * Counterpart of enableHce, passing false for the same component.
     */
    override fun disableHce() {
        AndroidComponentUtil.toggleComponent(
            appContext,
            HceService::class.java,
            false
        )
    }

    override fun listReaders(): List<Reader> {
        return scanConfiguration.rootOpeningTrigger.listReaders()
    }

    /**
     * Builds the full reader list just to take its size, so its cost matches listReaders.
     */
    override fun countReaders(): Int {
        return scanConfiguration.rootOpeningTrigger.listReaders().size
    }

    /**
     * Opening is handed directly to the root opening trigger with the caller's opening type; no
     * scan-state check is made here.
     */
    override fun openReader(reader: Reader, type: OpeningType) {
        scanConfiguration.rootOpeningTrigger.openReader(reader, type)
    }

    /**
     * Uri.parse does not validate its input, so a malformed address reaches the network controller
     * as an unvalidated Uri.
     */
    override fun openNetworkReader(reader: String) {
        networkReaderController.openNetworkReader(Uri.parse(reader))
    }

    override fun startForegroundScanning(notification: Notification?) {
        // A null notification throws IllegalArgumentException here, before the scan service is
        // touched.
        requireNotNull(notification) {
            StringCipher.decodeWithKeyPair(
                "",
                (DeltaKey.seed() xor 0x1006ed4b).toChar(),
                (BetaKey.seed() xor 0x9482534e.toInt()).toChar()
            )
        }
        // Foreground scanning goes straight to the service without the foreground check or retry
        // queue used by startScanning, and leaves any pending retries in place.
        BleScanService.startForegroundScanning(appContext, notification)
    }

    override fun startScanning() {
        // Throws before the queue is cleared, so a rejected call leaves earlier pending retries
        // untouched.
        if (!scanConfiguration.allowBackgroundScanning()) {
            throw ServiceNotInForegroundException(
                StringCipher.decodeWithKeyPair(
                    "",
                    (DeltaKey.seed() xor 0x1006ed9f).toChar(),
                    (AlphaKey.seed() xor 0x286f93b3).toChar()
                )
            )
        }
        // Removing every pending callback keeps repeated calls from stacking several retry chains
        // on the shared Handler.
        mainHandler.removeCallbacksAndMessages(null)
        scheduleScan(3)
    }

    override fun stopScanning() {
        // Clearing the queue first keeps a retry posted before this call from starting scanning
        // again afterwards.
        mainHandler.removeCallbacksAndMessages(null)
        BleScanService.stopScanning(appContext)
    }

    /**
     * Reports whether the scan service is currently running, as the component utility sees it,
     * rather than tracking state in this object; pending retries count as not scanning.
     */
    override fun isScanning(): Boolean {
        return AndroidComponentUtil.isServiceRunning(
            appContext,
            BleScanService::class.java
        )
    }
}
