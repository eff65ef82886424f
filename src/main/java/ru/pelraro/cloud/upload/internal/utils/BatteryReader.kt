/*
 * Reads the battery charge as a percentage from the sticky battery-changed broadcast, returning -1
 * when it cannot be read.
 */
package ru.pelraro.cloud.upload.internal.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryReader(private val context: Context) {
    fun getBatteryLevel(): Float {
        // A null receiver only fetches the last sticky intent, so nothing must be unregistered.
        val batteryStatusIntent =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        var batteryLevelPct = -1.0f
        batteryStatusIntent?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            if (level != -1 && scale != -1 && scale != 0) {
                // For example, level 45 with scale 50 gives 90.0.
                batteryLevelPct = (level * 100.0f / scale)
            }
        }
        return batteryLevelPct
    }

    private companion object
}
