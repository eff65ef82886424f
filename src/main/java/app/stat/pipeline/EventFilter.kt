/*
 * Contract for filters that decide whether events pass and whether sending may go ahead.
 */
package app.stat.pipeline

import app.stat.StatEvent

public interface EventFilter {
    public fun canSend(): Boolean
    public fun accepts(event: StatEvent, anonymousEvent: Boolean): Boolean
    public fun hasFilteredEvents(): Boolean
    public fun clear()
}
