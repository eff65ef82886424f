/*
 * An EventFilter that picks its real filter on first use and forwards every call to it:
 * SakEventSampler in debug mode, StatFilter otherwise.
 */
package com.vk.auth.internal

import com.vk.superapp.SuperappRuntime
import app.stat.pipeline.EventFilter
import app.stat.pipeline.StatFilter
import stats.sak.SakEventSampler
import app.stat.StatEvent

class LazyEventTracker : EventFilter {

    /**
     * Debug mode is checked only once, so a later change of mode does not switch the filter.
     */
    private val analyticsDelegate = lazy { createEventTracker() }

    private fun createEventTracker(): EventFilter {
        return if (SuperappRuntime.isDebugMode()) SakEventSampler()
        else StatFilter()
    }

    override fun canSend(): Boolean = analyticsDelegate.value.canSend()
    override fun accepts(event: StatEvent, anonymousEvent: Boolean): Boolean = analyticsDelegate.value.accepts(event, anonymousEvent)
    override fun hasFilteredEvents(): Boolean = analyticsDelegate.value.hasFilteredEvents()
    override fun clear() = analyticsDelegate.value.clear()
}
