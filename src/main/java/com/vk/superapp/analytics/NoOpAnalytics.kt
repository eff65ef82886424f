package com.vk.superapp.analytics

/**
 * No-op analytics.
 */
interface NoOpAnalytics {

    /** A trivial implementation when analytics isn't needed. */
    class NoOpAnalyticsStub : NoOpAnalytics

    /**
     * The getter returns a new stub on each access.
     */
    companion object {
        /** Trivial implementation when analytics isn't needed. */
        val STUB: NoOpAnalytics
            get() = NoOpAnalyticsStub()
    }
}
