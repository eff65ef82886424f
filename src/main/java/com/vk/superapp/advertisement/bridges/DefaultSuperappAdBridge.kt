package com.vk.superapp.advertisement.bridges

import com.vk.superapp.bridges.AdBridge
import com.vk.superapp.bridges.EventTracker

/**
 * The kit's default ad bridge (SuperappKit uses it when the host supplies none). This build
 * carries no ad SDK, so it shows no ads and its tracker reports nothing.
 */
class DefaultSuperappAdBridge : AdBridge {
    override val eventTracker: EventTracker = object : EventTracker {
        override fun track() = Unit
    }
}
