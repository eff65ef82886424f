package com.vk.superapp.analytics

/**
 * Steps of the seamless install of the messenger app that the auth flow reports.
 */
interface MaxMessengerAnalytics {

    fun onServiceBindStarted()

    fun onInstallFailed()

    /** NoOp implementation when analytics isn't needed. */
    class MaxMessengerAnalyticsStub : MaxMessengerAnalytics {
        override fun onServiceBindStarted() = Unit
        override fun onInstallFailed() = Unit
    }

    companion object {
        /** Trivial implementation when analytics isn't needed; a new one on every access. */
        val STUB: MaxMessengerAnalytics
            get() = MaxMessengerAnalyticsStub()
    }
}
