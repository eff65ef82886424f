package team.vk.cloud.synolio.api.logging

import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.synolio.services.log.LogService

/**
 * Scripts' log service: each level goes to LogReporter packets under the script's tag, with the
 * same severities as SynolioCloudLogger (debug and verbose as VERBOSE, errors as FATAL).
 */
public class SynolioCloudLogService : LogService, LogReporter() {

    override fun v(tag: String, message: String) {
        log(tag = tag, message = message, severity = ReportSeverity.VERBOSE)
    }

    override fun d(tag: String, message: String) {
        log(tag = tag, message = message, severity = ReportSeverity.VERBOSE)
    }

    override fun i(tag: String, message: String) {
        log(tag = tag, message = message, severity = ReportSeverity.INFO)
    }

    override fun w(tag: String, message: String) {
        log(tag = tag, message = message, severity = ReportSeverity.WARNING)
    }

    override fun e(tag: String, message: String) {
        log(tag = tag, message = message, severity = ReportSeverity.FATAL)
    }
}
