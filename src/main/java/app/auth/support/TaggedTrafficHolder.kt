package app.auth.support

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.RequestId
import ru.pelraro.id.core.MailId

/**
 * Returns a new id for tagged traffic, or null if there is no traffic monitor.
 */
internal fun getTaggedTraffic(): RequestId? {
    // The safe call makes the result null rather than throwing when no traffic monitor is set.
    return MailId.getTrafficMonitor()?.newRequestId()
}
