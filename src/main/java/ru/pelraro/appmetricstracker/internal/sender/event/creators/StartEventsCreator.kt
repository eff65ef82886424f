/*
 * Produces the single app_metrics_session_start event, holding caller-supplied params plus the OS
 * SDK level.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import android.os.Build
import java.util.LinkedHashMap
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import events.ConfigItem
import events.EventResult

class StartEventsCreator(
    private val paramsFiller: MutableMap<String, String>.() -> Unit = {},
    private val buildVersionProvider: () -> Int = { Build.VERSION.SDK_INT }
) : EventResult {
    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        // LinkedHashMap keeps filler entries first and os_version last. Because os_version is
        // written after the filler, it replaces any filler value under that key.
        val data = LinkedHashMap<String, String>().apply {
            paramsFiller.invoke(this)
            this["os_version"] = buildVersionProvider.invoke().toString()
        }
        return listOf(ConfigItem("app_metrics_session_start", data))
    }
}
