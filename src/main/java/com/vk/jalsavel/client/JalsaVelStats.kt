/*
 * Times one silent auth run and reports it as a single debug stats event. start resets the clock
 * and the per-provider list, and recordProviderTime and recordTotalTime store milliseconds elapsed
 * since that start. sendStats then combines them with counts from the results, so start must run
 * first or the times are measured from zero.
 */
package com.vk.jalsavel.client

import android.os.SystemClock
import com.vk.stat.sak.model.DebugStatsEventKey
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.core.CoreDispatchers
import org.json.JSONArray
import org.json.JSONObject
import sak.stat.DebugStatsEvent
import java.util.concurrent.CopyOnWriteArrayList

object JalsaVelStats {

    @Volatile
    private var startTime: Long = 0

    @Volatile
    private var totalProviderTime: Long = 0

    /**
     * Holds (package, ms since start) pairs in arrival order; a copy-on-write list lets adds run
     * while sendStats iterates.
     */
    private val providerTimes = CopyOnWriteArrayList<Pair<String, Long>>()

    fun start() {
        startTime = SystemClock.elapsedRealtime()
        providerTimes.clear()
        totalProviderTime = 0
    }

    fun recordTotalTime() {
        totalProviderTime = SystemClock.elapsedRealtime() - startTime
    }

    fun recordProviderTime(packageName: String) {
        val assertionTime = SystemClock.elapsedRealtime() - startTime
        providerTimes.add(packageName to assertionTime)
    }

    fun sendStats(resultItems: List<JalsaVelResults.Item>) {
        val services = resultItems.size
        // Counts accounts across all services, e.g. two items holding 2 and 3 infos give 5.
        val receivedUsers = resultItems.sumOf { it.infoList.size }

        val providerTimeJsonArray = JSONArray()
        providerTimes.forEach {
            providerTimeJsonArray.put(
                JSONObject()
                    .put("app", it.first)
                    .put("time", it.second)
            )
        }

        val configJsonObject = JSONObject()
            .put("services_count", services)
            .put("received_users_count", receivedUsers)

        // The config JSON carries counts, device and SDK ids, per-provider times and the total
        // time.
        DebugStatsEvent(
            SchemeStatSak.TypeDebugStatsItem(
                event = DebugStatsEventKey.SUPERAPPKIT_SILENT_AUTH.key,
                config = configJsonObject
                    .put("device_id", CoreDispatchers.getDeviceId())
                    .put("sak_version", CoreDispatchers.getSDKVersion())
                    .put("provider_time_list_ms", providerTimeJsonArray)
                    .put("total_providers_time", totalProviderTime)
                    .toString()
            )
        ).send()
    }
}
