package ru.pelraro.appmetricstracker.internal.appstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

/** Broadcast receivers that feed [DeviceStateListeners]. */
internal object DeviceStateReceivers {

    /** Power supply connected or disconnected. */
    class ScreenStateReceiver(private val listener: DeviceStateListeners.PowerStateListener) : BroadcastReceiver() {
        fun createIntentFilter() = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> listener.onPowerConnected()
                Intent.ACTION_POWER_DISCONNECTED -> listener.onPowerDisconnected()
            }
        }
    }

    /** Doze changes, read back from the power manager. */
    class DeviceIdleReceiver(
        private val powerManager: PowerManager,
        private val listener: DeviceStateListeners.DeviceIdleListener,
    ) : BroadcastReceiver() {
        fun createIntentFilter() = IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)

        override fun onReceive(context: Context, intent: Intent) {
            listener.onDeviceIdleModeChanged(powerManager.isDeviceIdleMode)
        }
    }
}
