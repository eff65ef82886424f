package one.me.metric.battery.internal.obfuscated

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import battery.metrics.BatteryReceiver
import battery.metrics.ReceiverUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Produces charging status events from battery broadcasts.
 * Sends the current charging status right after registering the receiver and keeps the receiver registered until the channel is closed.
 */
class BatteryStatusProducer(
    private val context: Context,
) {
    suspend fun ProducerScope<Boolean>.sendChargingStatus() {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val receiver = BatteryReceiver(this)
        val registeredReceiver = ReceiverUtils.registerReceiver(
            context = context,
            receiver = receiver,
            filter = filter,
        )

        val batteryIntent = registeredReceiver
        // A null result from registration or a missing extra gives -1, which counts as not
        // charging.
        val status = batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1

        // A full battery counts as charging, because the device is still on external power.
        trySend(
            status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL,
        )

        // Suspends until the channel closes; the receiver is unregistered only then, so it stays
        // registered for the whole producer life.
        awaitClose { unregisterReceiver(context, receiver) }
    }

    private fun unregisterReceiver(
        context: Context,
        receiver: BatteryReceiver,
    ) {
        context.unregisterReceiver(receiver)
    }
}
