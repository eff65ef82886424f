/*
 * Keeps the latest server time parsed from a response's Date header and passes it to registered
 * callbacks. Listeners are held under weak keys, and each new one gets the last known date at
 * once. Map and date change only under the object's lock; callbacks run after the lock is
 * released.
 */
package ru.pelraro.cloud.remoteconfig.net

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

import ru.pelraro.cloud.service.network.tasks.deeplink.download.getHeaderValuesIgnoreCase

import vk.team.cloud.logger.facade.CloudLogger

object ServerDateTracker {
    /**
     * SimpleDateFormat keeps mutable parse state, so it is used only inside synchronized(this).
     */
    private val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
    private val listeners = WeakHashMap<Any, (Date) -> Unit>()

    private var lastServerDate: Date? = null

    fun addListener(weakKey: Any, onTime: (Date) -> Unit) {
        val last = synchronized(this) {
            listeners[weakKey] = onTime
            lastServerDate
        }
        last?.let { onTime(it) }
    }

    fun updateFromHeaders(headers: Map<String, List<String>>) {
        val dateHeader = headers.getHeaderValuesIgnoreCase("Date").firstOrNull() ?: return

        try {
            val (date, targets) = synchronized(this) {
                val parsed = dateFormat.parse(dateHeader) ?: return
                lastServerDate = parsed
                parsed to listeners.values.toList()
            }
            // A snapshot list is iterated, so a callback may add listeners without changing the
            // map mid-loop.
            targets.forEach { it(date) }
        } catch (e: Throwable) {
            CloudLogger.cLogD { e.toString() }
        }
    }
}
