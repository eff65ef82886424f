/*
 * Logs each report's message at debug level, then hands the tracer an exception carrying that
 * message, together with the issue key.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.ok.tracer.crash.report.A_2
import vk.team.cloud.logger.facade.CloudLogger

class TracerAnrReportSender : AnrExitReasonSender {

    override fun send(report: AnrExitReport) {
        CloudLogger.logDebug(TAG) { "Report ANR exit reason: ${report.message}" }
        A_2.g(
            AnrExitReasonException(report.message),
            report.issueKey,
        )
    }

    private class AnrExitReasonException(
        message: String,
    ) : Exception(message)

    private companion object {
        private const val TAG = "ReportAnrExitReasons"
    }
}
