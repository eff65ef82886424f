/*
 * Combines several filters into one. Sending and acceptance need every filter to agree, while
 * filtered-events reporting and clearing cover all of them.
 */
package app.stat.pipeline

import app.stat.StatEvent

public class EventFilterChain(vararg val filters: EventFilter) : EventFilter {

    override fun canSend(): Boolean {
        return filters.all { it.canSend() }
    }

    /**
     * all() stops at the first rejecting filter, so later filters are not consulted. With no
     * filters, every event passes.
     */
    override fun accepts(event: StatEvent, anonymousEvent: Boolean): Boolean {
        // An event passes only when every filter accepts it.
        return filters.all { it.accepts(event, anonymousEvent) }
    }

    override fun hasFilteredEvents(): Boolean {
        return filters.any { it.hasFilteredEvents() }
    }

    override fun clear() {
        filters.forEach { it.clear() }
    }
}
