/*
 * Reports whether the device is charging through the system BatteryManager, returning false when
 * the service is unavailable or when reading it throws, in which case a warning is logged.
 */
package team.vk.cloud.garrerel.ui.sync

import android.content.Context
import android.os.BatteryManager
import vk.team.cloud.logger.facade.CloudLogger

internal class ChargingStateProvider(private val context: Context) {

    fun isCharging(): Boolean {
        return try {
            context.getSystemService(BatteryManager::class.java)?.isCharging ?: false
        } catch (e: Exception) {
            CloudLogger.logWarn(e, TAG) { "Failed to read charging state" }
            false
        }
    }

    private companion object {
        private const val TAG = "ChargingStateProvider"
    }
}
