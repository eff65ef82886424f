/*
 * Bundles the platform name, event sender, event filter and optional upload settings for stat
 * events, with one default instance.
 */
package com.vk.auth.main

import com.vk.auth.internal.LazyEventTracker
import social.auth.events.EventSender
import app.stat.pipeline.EventFilter

data class StatEventConfig(
    val eventPlatform: String, val eventSender: EventSender, val eventFilter: EventFilter,
    /** The upload settings of the stat events; none unless given. */
    val uploadSettings: Any? = null
) {

    companion object {

        private val DEFAULT_CONFIG: StatEventConfig =
            StatEventConfig("VK", PlatformEventsValidator(), LazyEventTracker())

        /**
         * Returns the same instance, built once, on every read.
         */
        val DEFAULT: StatEventConfig get() = DEFAULT_CONFIG
    }
}
