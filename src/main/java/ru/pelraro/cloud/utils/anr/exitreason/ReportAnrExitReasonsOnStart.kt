/*
 * Reports ANR exit reasons at startup, on the injected dispatcher, and only when both remote ANR
 * flags are on. The top-level function gets the use case from the entry point. report reads the
 * remote params once, then hands the source's exit reasons to a new AnrExitReasonReporter built
 * with the store and sender.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

suspend fun reportAnrExitReasonsOnStart(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    earlyEntryPoint.reportAnrExitReasonsOnStart().report()
}

class ReportAnrExitReasonsOnStart(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val source: AnrExitReasonSource,
    private val store: AnrKeyStore,
    private val sender: AnrExitReasonSender,
    private val ioDispatcher: CoroutineDispatcher,
) {

    private companion object {
        private const val TAG = "ReportAnrExitReasons"
    }

    suspend fun report() = withContext(ioDispatcher) {
        try {
            val remoteParams = remoteParamsProvider.get()
            if (!remoteParams.isAnrReportingEnabled() || !remoteParams.isAnrExitReasonsReportingEnabled()) return@withContext
            AnrExitReasonReporter(store, sender).reportExits(source.exitReasons)
        } catch (e: CancellationException) {
            // Rethrown so the calling coroutine is still cancelled. Any other Exception, including
            // one from reading remote params, is only logged as a warning.
            throw e
        } catch (e: Exception) {
            CloudLogger.logWarn(e, TAG) { "Unable to report ANR exit reasons" }
        }
    }
}
