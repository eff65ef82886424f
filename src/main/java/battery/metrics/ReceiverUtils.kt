package battery.metrics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import receivers.ReceiverCompat

/**
 * Registers receivers the way [ReceiverCompat] does (not exported); returns the current sticky
 * intent of the filter, if any.
 */
object ReceiverUtils {

    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
    ): Intent? = ReceiverCompat.register(context, receiver, filter)
}
