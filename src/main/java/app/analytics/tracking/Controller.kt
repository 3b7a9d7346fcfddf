/*
 * Holds at most one Listener and forwards Bluetooth mode changes and stop requests to it; while no
 * listener is set, or after clearListener, dispatch and stop do nothing.
 */
package app.analytics.tracking

import com.assaabloy.mobilekeys.api.ble.BluetoothMode

open class Controller {
    private var listener: Listener? = null
    fun stop() {
        listener?.onStop()
    }

    fun clearListener() {
        this.listener = null
    }

    fun dispatch(oldMode: BluetoothMode, newMode: BluetoothMode) {
        listener?.onModeChanged(oldMode, newMode)
    }

    /**
     * Replaces any earlier listener, so only the latest one is notified.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onModeChanged(oldMode: BluetoothMode, newMode: BluetoothMode)
        fun onStop()
    }
}
