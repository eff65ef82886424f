/*
 * Copies the current and total session counts from the shared SessionCounter into the map, as they
 * stand when collect runs. The userId and config arguments are ignored.
 */
package ru.pelraro.omicron.fingerprint

import app.config6.ConfigurationData
import ru.pelraro.omicron.SessionCounter

internal class SessionFingerprint(
    private val sessionCounter: SessionCounter
) : OmicronFingerprint {
    override fun collect(userId: String, userConfig: ConfigurationData?, map: MutableMap<String, Any?>) {
        map["current_session"] = sessionCounter.currentCount
        map["total_sessions"] = sessionCounter.totalCount
    }
}
