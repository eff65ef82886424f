/*
 * Event filter that passes every call to a delegate chosen once, on first use. The delegate is
 * SakEventFilter when SuperappBrowserCore debug is enabled and SimpleEventFilter otherwise, and
 * later changes to the flag do not switch it.
 */
package com.vk.auth.internal

import com.vk.stat.sak.SakEventFilter
import app.stat.pipeline.EventFilter
import com.vk.stat.utils.SimpleEventFilter
import com.vk.superapp.SuperappBrowserCore
import events.Event2

internal class DefaultEventFilter : EventFilter {
    private val delegate: EventFilter by lazy {
        if (SuperappBrowserCore.isDebugEnabled) SakEventFilter() else SimpleEventFilter()
    }

    override fun filter(event: Event2, anonymousEvent: Boolean): Boolean {
        return delegate.filter(event, anonymousEvent)
    }

    override fun isEnabled() = delegate.isEnabled()

    override fun isActive() = delegate.isActive()

    override fun clear() = delegate.clear()
}
