/*
 * Passes candidate and discarded counts straight through to CleanupAnalyticsReporter, keeping
 * their order.
 */
package app.filetab.metrics

import app.cleanup6.CleanupAnalyticsReporter

object CandidateStatsReporter {

    @JvmStatic
    fun reportCandidates(candidatesCount: Int, discardedCount: Int) {
        CleanupAnalyticsReporter.reportCandidates(candidatesCount, discardedCount)
    }

    @JvmStatic
    fun reportDiscarded(candidatesCount: Int, discardedCount: Int) {
        CleanupAnalyticsReporter.reportDiscarded(candidatesCount, discardedCount)
    }
}
