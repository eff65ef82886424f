/*
 * Counts resource cache hits and misses per MIME type for one app session and sends them to
 * analytics. start opens a session and clears old counts, the count methods add to the maps, and
 * flush reports them and ends the session. Nothing is counted or sent for games, when the lazy
 * cache flag is false, or outside a session.
 */
package com.vk.superapp.browser.internal.utils.analytics

import com.vk.superapp.bridges.getSuperappAnalytics
import com.vk.superapp.bridges.getSuperappSettings

internal object VkAppsResourcesCacheHolder {
    private val hitCounts = mutableMapOf<String, Int>()
    private val missCounts = mutableMapOf<String, Int>()

    private var appId: Long? = null
    private var gameFlag: Boolean = false
    private var active: Boolean = true

    private val cacheEnabledLazy = lazy {
        getSuperappSettings()
        false
    }

    // 50 MiB
    private val cacheSizeLazy = lazy {
        getSuperappSettings()
        52428800L
    }

    fun countHit(mime: String) {
        if (!isCaching || appId == null) return
        // A type not yet in the map starts at zero, so its first hit records 1.
        hitCounts[mime] = (hitCounts[mime] ?: 0) + 1
    }

    fun countMiss(mime: String) {
        if (!isCaching || appId == null) return
        missCounts[mime] = (missCounts[mime] ?: 0) + 1
    }

    val isCaching: Boolean
        get() = !gameFlag && cacheEnabledLazy.value && active

    fun flush() {
        if (isCaching && appId != null) {
            // The maps stay filled after sending; only the next start clears them.
            getSuperappAnalytics().sendResourcesCacheStats(appId!!, hitCounts, missCounts, gameFlag)
        }
        appId = null
        active = false
    }

    fun start(appId: Long, isGame: Boolean) {
        // Clears counts left from an earlier session before the new app ID is set.
        reset()
        this.appId = appId
        this.gameFlag = isGame
        this.active = true
    }

    private fun reset() {
        hitCounts.clear()
        missCounts.clear()
        appId = null
        active = false
    }
}
