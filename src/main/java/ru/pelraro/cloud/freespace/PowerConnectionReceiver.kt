/*
 * On every power broadcast it queues CloudService work, then posts a PowerConnectedEvent. The
 * event's flag is true only for ACTION_POWER_CONNECTED, so a disconnect or any other action posts
 * false.
 */
package ru.pelraro.cloud.freespace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.pelraro.cloud.service.CloudService
import ru.pelraro.cloud.service.events.EventBus
import ru.pelraro.cloud.service.events.PowerConnectedEvent

class PowerConnectionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        CloudService.enqueueCloudWork(context, Intent(context, CloudService::class.java))
        EventBus.post(PowerConnectedEvent(Intent.ACTION_POWER_CONNECTED == intent.action))
    }
}
