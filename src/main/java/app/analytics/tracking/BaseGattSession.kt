package app.analytics.tracking

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.SearchManager
import android.app.UiModeManager
import android.app.job.JobScheduler
import android.app.usage.NetworkStatsManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRouter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.common.tools.HexUtils

import java.util.UUID

import kotlin.reflect.KClass

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class BaseGattSession(
    val context: Context,
    private val settings: GattSettings,
    private val uuidPairs: Map<Int, UuidPair>,
    private val deviceRegistry: DeviceRegistry,
    val connectionPolicy: ConnectionPolicy,
    private val priority: ConnectionPolicy.Priority
) : SessionCallbacks {

    private val logger: Logger = LoggerFactory.getLogger(BaseGattSession::class.java)
    private var maxAttempts = 3 // Default to 3 attempts
    var targetDevice: TargetDevice? = null
        private set
    var transfer: PacketTransfer? = null
        private set
    private var callbacks: CallbackFactory? = null
    private var gatt: BluetoothGatt? = null
    private var characteristic: BluetoothGattCharacteristic? = null
    private var serviceKey: Int? = -1
    private var state: SessionState
    private var attemptsLeft: Int

    abstract fun openGatt(
        bluetoothDevice: BluetoothDevice, callbacks: CallbackFactory
    ): BluetoothGatt?

    abstract fun updateMtu(mtu: Int)

    abstract fun applyPriority(gatt: BluetoothGatt, priority: Int)

    abstract fun isReady(gatt: BluetoothGatt): Boolean

    init {
        attemptsLeft = maxAttempts
        state = SessionState.CLOSED
    }

    /**
     * Gets the current service UUID.
     *
     * @return A UUID for the current service.
     */
    private fun getServiceUuid(): UUID =
        uuidPairs[serviceKey]!!.serviceUuid

    /**
     * Attempts to locate the correct service UUID for the specified GATT instance.
     *
     * @param gatt The GATT instance to search for the service UUID.
     * @throws GattException None of the known services is available on the GATT instance.
     */
    private fun findService(gatt: BluetoothGatt) {
        serviceKey = uuidPairs.entries.find {
            gatt.getService(it.value.serviceUuid) != null
        }?.key ?: throw GattException(
            u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed37).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edc3).toChar(),
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c42).toChar()
            )
        )
    }

    /**
     * Starts the discovery of the services available on the GATT link.
     *
     * @param gatt The BluetoothGatt instance to use for service discovery.
     * @throws GattException The service discovery could not be started.
     */
    private fun discoverServices(gatt: BluetoothGatt) {
        val discovered = gatt.discoverServices()
        if (!discovered) {
            throw GattException(
                u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                    "",
                    (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c01).toChar(),
                    (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c32).toChar(),
                    (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed22).toChar()
                ),
                true
            )
        }

        updateState(SessionState.DISCOVERING)
    }

    private fun createCallbacks(): CallbackFactory =
        SessionGattCallback(settings, this)

    private fun flushOrReceive(gatt: BluetoothGatt) {
        transfer?.let {
            if (it.hasPendingWrite()) {
                writeCharacteristic(gatt, it.nextPacket())
            } else {
                updateState(SessionState.RECEIVE)
            }
        }
    }

    /**
     * Gets a BluetoothDevice instance for the specified device.
     *
     * @param context The context used to create the Bluetooth device object.
     * @param address The 6-byte physical address of the device as a hexadecimal encoded string.
     * @return A BluetoothDevice instance for the specified device.
     */
    private fun findDevice(context: Context, address: String): BluetoothDevice = with(context.applicationContext) {
        val lookup: (String) -> Any? = this::getSystemService

        // Resolve the system service name for the requested manager class.
        val serviceClass: KClass<*> = BluetoothManager::class
        val serviceName = when (serviceClass) {
            PowerManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c76).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825348.toInt()).toChar()
            )
            WindowManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed97).toChar(),
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c47).toChar()
            )
            LayoutInflater::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed7c).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b6).toChar()
            )
            ActivityManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f933f).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482534b.toInt()).toChar()
            )
            AlarmManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825379.toInt()).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edad).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482534b.toInt()).toChar()
            )
            NotificationManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c27).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482534f.toInt()).toChar()
            )
            KeyguardManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f931e).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825349.toInt()).toChar()
            )
            LocationManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c0a).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b3).toChar()
            )
            SearchManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed8e).toChar(),
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c29).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed23).toChar()
            )
            Vibrator::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed38).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f938f).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b1).toChar()
            )
            ConnectivityManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f931c).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825303.toInt()).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed26).toChar()
            )
            WifiManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed04).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed25).toChar()
            )
            AudioManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713ccd).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edc5).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b2).toChar()
            )
            MediaRouter::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edac).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b2).toChar()
            )
            TelephonyManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f936f).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825349.toInt()).toChar()
            )
            InputMethodManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482532e.toInt()).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b6).toChar()
            )
            UiModeManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c43).toChar(),
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c19).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b6).toChar()
            )
            DownloadManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482536f.toInt()).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f933c).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed27).toChar()
            )
            BluetoothManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713ccb).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edcf).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b2).toChar()
            )
            BatteryManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f936e).toChar(),
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c40).toChar()
            )
            JobScheduler::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x948253ba.toInt()).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed2e).toChar()
            )
            SubscriptionManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f930f).toChar(),
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed2f).toChar()
            )
            NetworkStatsManager::class -> u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c26).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x94825345.toInt()).toChar()
            )
            else -> throw UnsupportedServiceException(serviceClass.simpleName!!)
        }

        val manager = lookup(serviceName) as BluetoothManager

        return@with manager.adapter.getRemoteDevice(address)
    }

    /**
     * Gets the current characteristic UUID.
     *
     * @return A UUID for the current characteristic.
     */
    private fun getCharacteristicUuid(): UUID =
        uuidPairs[serviceKey]!!.characteristicUuid

    /**
     * Attempts to locate and subscribe to the receive characteristic.
     *
     * @param gatt The BluetoothGatt instance to use for registration.
     * @throws GattException The characteristic is unavailable or the subscription failed.
     */
    private fun subscribe(gatt: BluetoothGatt) {
        val service = gatt.getService(getServiceUuid())
        val uuid = getCharacteristicUuid()

        characteristic = service.getCharacteristic(uuid)
            ?: throw GattException(
                u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                    "",
                    (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713ca3).toChar(),
                    (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edb7).toChar(),
                    (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b6).toChar()
                ) + uuid,
                true
            )

        characteristic?.let {
            it.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            gatt.setCharacteristicNotification(it, true)

            val clientId = it.getDescriptor(CLIENT_CONFIG_UUID)
            clientId.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            val writeResult = gatt.writeDescriptor(clientId)

            if (!writeResult) {
                val message = buildString {
                    append(
                        u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                            "",
                            (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f9342).toChar(),
                            (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c77).toChar(),
                            (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b1).toChar()
                        )
                    )
                    append(CLIENT_CONFIG_UUID.toString())
                }

                throw GattException(message)
            }

            updateState(SessionState.SUBSCRIBING)
        }
    }

    /**
     * Determines whether the specified GATT belongs to the target device.
     *
     * @param gatt The BluetoothGatt instance to check.
     * @return True if the GATT device address matches the target device. Otherwise, false.
     */
    private fun isTargetGatt(gatt: BluetoothGatt): Boolean {
        return gatt.device.address == targetDevice?.address()
    }

    /**
     * Attempts a reconnection. Once the reconnect attempts are exhausted, the session is
     * marked as disconnected and an exception is thrown.
     *
     * @param status The status code provided by the GATT callback.
     */
    private fun reconnect(status: Int) {
        val instances = gatt?.run { transfer?.run { gatt!! to transfer!! } }

        instances?.let {
            val (g, t) = it
            targetDevice?.run {
                if (attemptsLeft > 0) {
                    t.release()
                    g.disconnect()
                    g.close()

                    if (attemptsLeft == 1) {
                        try {
                            // Wait 200ms if this is the last attempt.
                            Thread.sleep(200)
                        } catch (e: InterruptedException) {
                        }
                    }

                    connect(this, t)
                } else {
                    val originalCount = maxAttempts
                    val message = buildString {
                        append(
                            u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                                "",
                                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f931a).toChar(),
                                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b0).toChar()
                            )
                        )
                        append(originalCount)
                        append(
                            u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                                "",
                                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f936b).toChar(),
                                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93be).toChar()
                            )
                        )
                    }

                    updateState(SessionState.DISCONNECTED)
                    attemptsLeft = originalCount

                    throw GattException(message, true)
                }
            }
        }
    }

    /**
     * Updates the state of the session.
     *
     * @param newState The new state for the session.
     */
    fun updateState(newState: SessionState) {
        state = newState
        deviceRegistry.recordState(state)
    }

    /**
     * Writes the specified data to the characteristic.
     *
     * @param gatt The BluetoothGatt instance to use when writing to the characteristic.
     * @param data The data to write to the characteristic.
     */
    private fun writeCharacteristic(gatt: BluetoothGatt, data: ByteArray) {
        updateState(SessionState.TRANSMIT)
        characteristic?.let {
            it.value = data

            if (!gatt.writeCharacteristic(it)) {
                val message = buildString {
                    append(
                        u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                            "",
                            (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed57).toChar(),
                            (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ede1).toChar(),
                            (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed21).toChar()
                        )
                    )
                    append(HexUtils.toHex(data))
                }

                throw GattException(message, true)
            }
        } ?: throw GattException(
            u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006edc8).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b4).toChar()
            ),
            true
        )
    }

    /**
     * Handles the GATT connection state change.
     *
     * @param gatt The BluetoothGatt instance that triggered the event.
     * @param status The status of the connection. A GATT error may be indicated.
     * @param newState The new state of the connection.
     */
    fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (isTargetGatt(gatt)) {
            if (isOpen()) {
                if (newState == BluetoothProfile.STATE_CONNECTED &&
                    status == BluetoothGatt.GATT_SUCCESS
                ) {
                    onConnected(gatt)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                    && state.canReconnect()
                ) {
                    reconnect(status)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onDisconnected(status)
                }
            }
        }
    }

    /**
     * Executes a connection to the specified device using the provided packet transfer instance.
     *
     * @param device A TargetDevice instance for the device that will be targeted by the connection.
     * @param transfer A PacketTransfer instance that describes how packets will be transferred.
     * @return True if a GATT connection was opened. Otherwise, false.
     */
    fun connect(device: TargetDevice, transfer: PacketTransfer): Boolean {
        this.transfer = transfer

        if (transfer.bind(device)) {
            updateState(SessionState.CONNECTING)
            val bluetoothDevice = findDevice(context, device.address())
            callbacks = createCallbacks()
            attemptsLeft--
            val connection = openGatt(bluetoothDevice, callbacks!!)

            if (connection != null) {
                gatt = connection
                targetDevice = device
                if (priority == ConnectionPolicy.Priority.BALANCED) {
                    applyPriority(connection, connectionPolicy.connectionPriority)
                }

                return true
            }
        }

        return false
    }

    /**
     * Determines if the session is open (active).
     *
     * @return True if the session is active. Otherwise, false.
     */
    fun isOpen(): Boolean {
        return !state.isFinal()
    }

    /**
     * Reacts to the session being ready.
     *
     * @param gatt The gatt instance to be used during transmissions.
     */
    fun onReady(gatt: BluetoothGatt) {
        flushOrReceive(gatt)
    }

    /**
     * Reacts to the establishment of a GATT connection.
     *
     * @param gatt The BluetoothGatt instance that triggered the event.
     */
    private fun onConnected(gatt: BluetoothGatt) {
        updateState(SessionState.CONNECTED)
        if (priority == ConnectionPolicy.Priority.HIGH) {
            applyPriority(gatt, connectionPolicy.connectionPriority)
        }
        deviceRegistry.recordConnected(targetDevice, attemptsLeft)
        discoverServices(gatt)
    }

    fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (isOpen()) {
            findService(gatt)
            updateState(SessionState.DISCOVERED)
            if (!isReady(gatt)) {
                subscribe(gatt)
            }
        }
    }

    /**
     * Handles an error that was encountered during the session.
     *
     * @param gatt The BluetoothGatt instance that reported the error.
     * @param exception The exception that caused the error.
     */
    override fun onError(gatt: BluetoothGatt, exception: GattException) {
        if (gatt === this.gatt) {
            targetDevice.also {
                disconnectAfterDelay()
                deviceRegistry.recordFailure(it, state)
            }
        }
    }

    /**
     * Handles the receipt of data from the remote device.
     *
     * @param gatt The GATT instance that received the data.
     * @param data The data that was received from the remote endpoint.
     */
    fun onDataReceived(gatt: BluetoothGatt, data: ByteArray) {
        if (isTargetGatt(gatt)) {
            transfer?.let {
                it.beginReceive()
                it.onReceived(data)
                flushOrReceive(gatt)
            }
        }
    }

    /**
     * Disconnects the current GATT instance after a short delay.
     */
    fun disconnectAfterDelay() {
        gatt?.let {
            try {
                // Allow a brief pause before disconnecting.
                Thread.sleep(100)
                updateState(SessionState.DISCONNECTING)
                it.disconnect()
            } catch (e: RuntimeException) {
            } catch (e: InterruptedException) {
            }
        }
    }

    /**
     * Handles the updating of the MTU size.
     *
     * @param gatt The GATT instance that was updated.
     * @param mtu The updated MTU size.
     * @param status The status describing the result of the call.
     */
    fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        updateMtu(mtu)
        updateState(SessionState.MTU_UPDATED)
        subscribe(gatt)
    }

    /**
     * Closes the GATT connection and releases the resources held by the session.
     *
     * @return True if the GATT connection was closed. Otherwise, false.
     */
    fun close(): Boolean {
        return gatt?.run {
            try {
                applyPriority(this, BluetoothGatt.CONNECTION_PRIORITY_BALANCED)
                close()
                true
            } catch (e: RuntimeException) {
                false
            } finally {
                gatt = null
                callbacks = null
                targetDevice = null
                transfer?.release()
                transfer = null
                attemptsLeft = maxAttempts
                updateState(SessionState.CLOSED)
            }
        } ?: false
    }

    private fun onDisconnected(status: Int) {
        targetDevice.also {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                deviceRegistry.recordDisconnect(it, state)
            } else {
                deviceRegistry.recordFailure(it, state)
            }
        }

        updateState(SessionState.DISCONNECTED)
        close()
    }

    companion object {
        const val GATT_ERROR = 517

        private val CLIENT_CONFIG_UUID = UUID.fromString(
            u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗ0417З041704170417(
                "",
                (u3c2u3cdu3cdu3c2u3c2u3c2u3c2.љ0459љ04590459љ0459() xor 0x1006ed16).toChar(),
                (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f930e).toChar(),
                (u3c2u3c2u3cdu3c2u3c2u3c2u3c2.љљ04590459љљ0459() xor 0x9482534d.toInt()).toChar()
            )
        )
    }
}
