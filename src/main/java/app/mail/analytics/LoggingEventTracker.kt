/*
 * Logs each event at info level as its name followed by comma-joined key = value pairs.
 */
package app.mail.analytics

import app.analytics.EventTracker
import ru.pelraro.util.log.Logger

internal class LoggingEventTracker(private val logger: Logger) : EventTracker {

    override fun track(name: String, params: Map<String, String>?) {
        val paramsAsString = params?.toList()?.joinToString(", ") {
            "${it.first} = ${it.second}"
        }
        // Null params add nothing, but an empty map still appends "()"; for example, name x with
        // {a=1} logs "Event: x(a = 1)".
        logger.i("Event: $name" + paramsAsString?.let { "($it)" }.orEmpty())
    }
}
