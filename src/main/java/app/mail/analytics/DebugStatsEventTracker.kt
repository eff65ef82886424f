/*
 * Sends each tracked event as a debug stats item, packing its parameters into a JSON object
 * string.
 */
package app.mail.analytics

import app.analytics.EventTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeDebugStatsItem
import org.json.JSONObject
import sak.stat.DebugStatsEvent

internal class DebugStatsEventTracker : EventTracker {
    override fun track(name: String, params: Map<String, String>?) {
        // Null or empty params give null data; otherwise, for example, {a=1} becomes the string
        // {"a":"1"}.
        val data =
            params
                ?.takeIf { it.isNotEmpty() }
                ?.let { nonEmptyParams -> JSONObject().apply { nonEmptyParams.forEach { put(it.key, it.value) } }.toString() }

        DebugStatsEvent(TypeDebugStatsItem(event = name, data = data)).send()
    }
}
