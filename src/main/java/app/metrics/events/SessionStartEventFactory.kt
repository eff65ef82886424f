/*
 * Builds one session-start event per call from the injected filler's parameters plus the OS SDK
 * level; the session argument is not read.
 */
package app.metrics.events

import android.os.Build
import metrics2.Event2
import metrics2.EventsCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2

class SessionStartEventFactory(
    private val paramsFiller: (MutableMap<String, String>) -> Unit = {},
    private val buildVersionProvider: () -> Int = { readSdkVersion() }
) : EventsCreator {
    override fun createEvents(sessionInfo: SessionInfo2): List<Event2> {
        val params = mutableMapOf<String, String>().apply {
            paramsFiller(this)
            // Put after the filler, so it replaces any os_version the filler set.
            put("os_version", buildVersionProvider().toString())
        }
        return listOf(Event2("app_metrics_session_start", params))
    }

    private companion object {
        fun readSdkVersion() = Build.VERSION.SDK_INT
    }
}
