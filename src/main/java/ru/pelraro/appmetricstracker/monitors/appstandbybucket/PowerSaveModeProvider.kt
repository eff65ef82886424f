package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import android.content.Context
import android.os.PowerManager

/** Whether battery saver is on right now. */
class PowerSaveModeProvider(context: Context) {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    fun isPowerSaveMode(): Boolean = powerManager?.isPowerSaveMode ?: false
}
