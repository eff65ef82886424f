/*
 * Crash tracking settings, an on/off flag and an optional Throwable callback; the private
 * constructor makes Builder the only way to create one.
 */
package ru.pelraro.appmetricstracker.monitors.crash

class CrashConfig private constructor(
    val isCrashTrackingEnabled: Boolean,
    val onCrashJustDetect: ((Throwable) -> Unit)? = null
) {

    class Builder {

        private var isCrashTrackingEnabled = false

        private var onCrashJustDetect: ((Throwable) -> Unit)? = null

        /**
         * An unchanged builder gives tracking off and no callback.
         */
        fun build(): CrashConfig = CrashConfig(
            isCrashTrackingEnabled = isCrashTrackingEnabled,
            onCrashJustDetect = onCrashJustDetect
        )
    }

    companion object

}
