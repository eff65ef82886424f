package battery.metrics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import kotlinx.coroutines.channels.SendChannel

/**
 * Sends whether the device is charging (charging or full) into [channel] on every battery
 * broadcast.
 */
class BatteryReceiver(
    private val channel: SendChannel<Boolean>,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        channel.trySend(
            status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL,
        )
    }
}
