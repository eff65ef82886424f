/*
 * Caches app entries in memory and counts how many users hold each one, tearing an entry down once
 * the last user releases it. retainEntry raises the count and cancels pending removal;
 * releaseEntry lowers it and, at zero, releases the session controller, detaches the chrome
 * client, schedules JavaScript off and queues removal after the TTL. Evictions from AppsEntryCache
 * are deferred while the entry is held and run on the release that reaches zero.
 */
package com.vk.superapp.browser.internal.cache

import appcache.AppsCacheManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.TimeUnit

/**
 * The RAM cache implementation of [AppsCacheManager]
 *
 * @see AppsCacheManager
 *
 * The TTL to invalidate the cache elements is 15 min
 *
 * */
internal class AppsCacheInMemoryManager : AppsCacheManager {

    private val ttlMillis = TimeUnit.MINUTES.toMillis(15)
    /**
     * Per-app count of retainEntry calls not yet matched by releaseEntry; a missing key counts as
     * zero.
     */
    private val usageCounts: MutableMap<Long, Int> = HashMap(2)
    /**
     * Eviction work postponed because the entry was in use, run and cleared by the releaseEntry
     * that drops the count to zero.
     */
    private val updateUsageCountCallback: MutableMap<Long, MutableCollection<() -> Unit>> = HashMap()
    /**
     * One stable token per app, so the message posted in releaseEntry can be matched later by
     * removeMessages, which compares the token by identity.
     */
    private val messageTokens: MutableMap<Long, Any> = HashMap()
    private val mAppsEntryCache = AppsEntryCache(2, object : AppsRemoveListener() {
        override fun onEntryRemoved(appId: Long, removedEntry: CachedAppEntry) {
            val evictCallback = {
                super.onEntryRemoved(appId, removedEntry)
                mHandler.removeMessages(0, messageToken(appId))
                Unit
            }
            // An entry that is still in use is removed after its last release
            if ((usageCounts[appId] ?: 0) <= 0) {
                evictCallback()
            } else {
                val callbacks = updateUsageCountCallback.getOrPut(appId) { LinkedHashSet() }
                callbacks += evictCallback
            }
        }
    })
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // what 0 marks a TTL expiry; obj is the app's token, the boxed app id.
            if (msg.what == 0) {
                (msg.obj as? Long?)?.let {
                    removeEntry(it)
                }
            }
        }
    }

    override fun putEntry(appId: Long, entry: CachedAppEntry): CachedAppEntry? =
        mAppsEntryCache.put(appId, entry)

    override fun removeEntry(appId: Long): CachedAppEntry? = mAppsEntryCache.remove(appId)

    override fun releaseEntry(appId: Long) {
        val count = usageCounts[appId]
        if (count != null && count > 0) {
            usageCounts[appId] = count - 1
        } else {
            usageCounts[appId] = 0
        }
        // Example: after two retainEntry calls the count is 2; the first release leaves 1 and
        // skips this block, the second leaves 0 and runs it.
        if ((usageCounts[appId] ?: 0) <= 0) {
            getEntry(appId)?.let { webViewEntry ->
                webViewEntry.session().controller().onReleased()
                webViewEntry.webView()?.webChromeClient = null
                // JavaScript is turned off later unless the app is used again meanwhile
                webViewEntry.webView()?.postDelayed({
                    if (usageCounts[appId] ?: 0 <= 0) {
                        webViewEntry.webView()?.settings?.javaScriptEnabled = false
                    }
                }, TimeUnit.SECONDS.toMillis(3))
            }
            updateUsageCountCallback[appId]?.let {
                it.forEach { callback -> callback.invoke() }
                updateUsageCountCallback.remove(appId)
            }
            mHandler.sendMessageDelayed(
                Message.obtain(mHandler, 0, messageToken(appId)),
                ttlMillis
            )
        }
    }

    override fun retainEntry(appId: Long) {
        usageCounts[appId] = (usageCounts[appId] ?: 0) + 1
        // Cancels a pending TTL removal so an entry picked up again stays cached.
        mHandler.removeMessages(0, messageToken(appId))
    }

    private fun messageToken(appId: Long): Any = messageTokens.getOrPut(appId) { appId }

    override fun getEntry(appId: Long): CachedAppEntry? = mAppsEntryCache.get(appId)

    companion object
}
