/*
 * Forwards cleanup analytics to reporting. Completion and discard counts reach
 * CandidateStatsReporter only while the remote flag for candidate analytics is on. Errors are
 * always reported as a named packet.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import app.filetab.metrics.CandidateStatsReporter
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy

class CleanupAnalyticsProxyImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : CleanupAnalyticsProxy {

    override fun trackCleanupCompleted(candidatesCount: Int, discardedCount: Int) {
        // Remote params are fetched from the provider on every call, so a flag change applies from
        // the next event on.
        if (remoteParamsProvider.get().isCleanupCandidatesAnalyticsEnabled()) {
            CandidateStatsReporter.reportCandidates(candidatesCount, discardedCount)
        }
    }

    override fun trackCleanupDiscarded(candidatesCount: Int, discardedCount: Int) {
        if (remoteParamsProvider.get().isCleanupCandidatesAnalyticsEnabled()) {
            CandidateStatsReporter.reportDiscarded(candidatesCount, discardedCount)
        }
    }

    /**
     * Not gated by the remote flag; the error text is sent as the single error parameter.
     */
    override fun onError(error: String) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "event_clean_up_space_error",
                params = mapOf("error" to error)
            )
        )
    }
}
