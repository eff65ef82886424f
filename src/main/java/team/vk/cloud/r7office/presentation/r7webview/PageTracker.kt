package team.vk.cloud.r7office.presentation.r7webview

import java.time.Clock
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Tracks page visits within a single WebView session.
 *
 * Records the moment each URL is visited and computes how long has elapsed since,
 * which is used to measure WebView load performance.
 */
class PageTracker @Inject constructor() {
    private val urlTimestamps = ConcurrentHashMap<String, Long>()

    /**
     * Returns the time in milliseconds that has elapsed since the last visit to [url],
     * or -1 if that URL has not been visited in the current session.
     */
    fun getTimeSinceVisit(url: String): Long {
        // Returns -1 when the URL was never recorded. For example, a record at 1000 ms and a check
        // at 1450 ms give 450.
        return urlTimestamps[url]?.let {
            Clock.systemUTC().millis() - it
        } ?: -1
    }

    /**
     * Records the current instant as the last visit time for [url].
     * Overwrites any previous timestamp for the same URL.
     */
    fun recordVisit(url: String) {
        // The key is the exact URL string from shouldInterceptRequest. A lookup only matches the
        // same string.
        urlTimestamps[url] = Clock.systemUTC().millis()
    }
}
