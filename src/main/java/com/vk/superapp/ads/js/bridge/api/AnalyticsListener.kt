package com.vk.superapp.ads.js.bridge.api

import android.os.Bundle

/**
 * Provides an interface for listening [Bundle]
 * with ads default analytics params.
 */
interface AnalyticsListener {

    fun sendAnalytics(analyticsBundle: Bundle)

    companion object {
        // Each read of STUB builds a new no-op instance, so two reads are never the same object;
        // compare by behavior, not identity.
        val STUB: AnalyticsListener
            get() = NoOpAnalyticsListener()

        private class NoOpAnalyticsListener : AnalyticsListener {
            override fun sendAnalytics(analyticsBundle: Bundle) = Unit
        }
    }
}
