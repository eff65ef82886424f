package app.cleanup6

import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics

/**
 * Forwards cleanup counts to GarreRelAnalytics unchanged; the JvmStatic annotations let Java
 * callers invoke these as plain static methods without INSTANCE.
 */
internal object CleanupAnalyticsReporter {
    @JvmStatic
    fun reportCandidates(
        candidatesCount: Int,
        discardedCount: Int
    ) {
        GarreRelAnalytics.trackPrefilteredOnProcessing(
            candidatesCount,
            discardedCount
        )
    }

    @JvmStatic
    fun reportDiscarded(
        candidatesCount: Int,
        discardedCount: Int
    ) {
        GarreRelAnalytics.trackPrefilteredOnSync(
            candidatesCount,
            discardedCount
        )
    }
}
