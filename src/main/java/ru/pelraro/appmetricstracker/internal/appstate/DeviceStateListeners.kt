package ru.pelraro.appmetricstracker.internal.appstate

/** Device state the monitors follow besides the app's own lifecycle. */
object DeviceStateListeners {
    /** Charger plugged in or out. */
    interface PowerStateListener {
        fun onPowerConnected()
        fun onPowerDisconnected()
    }

    /** Doze (device idle mode) entered or left. */
    interface DeviceIdleListener {
        fun onDeviceIdleModeChanged(isDeviceIdle: Boolean)
    }
}
