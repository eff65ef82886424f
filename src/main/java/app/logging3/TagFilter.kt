/*
 * A logback filter that lets an event continue only when the MDC value under "tag" equals the
 * configured tag, and denies it otherwise.
 */
package app.logging3

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.filter.Filter
import ch.qos.logback.core.spi.FilterReply
import org.slf4j.MDC

class TagFilter(
    private val tag: String
) : Filter<ILoggingEvent>() {
    override fun decide(event: ILoggingEvent): FilterReply {
        // MDC.get reads the current thread's MDC when decide runs, and a missing tag never
        // matches. NEUTRAL leaves the decision to any other filters.
        return if (MDC.get("tag") == tag) {
            FilterReply.NEUTRAL
        } else {
            FilterReply.DENY
        }
    }
}
