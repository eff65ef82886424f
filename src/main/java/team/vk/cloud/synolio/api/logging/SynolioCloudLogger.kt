/*
 * Maps each SynolioLogger level method onto the inherited log call, turning levels into
 * ReportSeverity values. Debug and verbose both report as VERBOSE, info as INFO, warnings as
 * WARNING, and errors as FATAL with their cause attached.
 */
package team.vk.cloud.synolio.api.logging

import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.synolio.logger.SynolioLogger

/**
 * Bridges SynolioLogger calls onto LogReporter packets; calls without a tag report under the
 * default "synolio" component.
 */
public class SynolioCloudLogger : SynolioLogger, LogReporter() {

    override fun d(message: String) {
        // Debug has no severity of its own here, so d and v packets cannot be told apart by
        // severity.
        log(
            message = message,
            severity = ReportSeverity.VERBOSE,
        )
    }

    override fun e(message: String, cause: Throwable?) {
        // A null cause is passed straight through, and log then attaches no throwable.
        log(
            message = message,
            severity = ReportSeverity.FATAL,
            throwable = cause,
        )
    }

    /**
     * Both supertypes are named, so the SynolioLogger version must be picked explicitly; it is not
     * sent through log.
     */
    override fun trackNonFatal(message: String) {
        super<SynolioLogger>.trackNonFatal(message)
    }

    override fun i(message: String) {
        log(
            message = message,
            severity = ReportSeverity.INFO,
        )
    }

    override fun v(message: String) {
        log(
            message = message,
            severity = ReportSeverity.VERBOSE,
        )
    }

    override fun w(message: String) {
        log(
            message = message,
            severity = ReportSeverity.WARNING,
        )
    }

    /**
     * Tagged overloads send the caller's tag as the packet's component instead of log's default.
     */
    override fun d(tag: String, message: String) {
        log(
            tag = tag,
            message = message,
            severity = ReportSeverity.VERBOSE,
        )
    }

    override fun i(tag: String, message: String) {
        log(
            tag = tag,
            message = message,
            severity = ReportSeverity.INFO,
        )
    }

    override fun v(tag: String, message: String) {
        log(
            tag = tag,
            message = message,
            severity = ReportSeverity.VERBOSE,
        )
    }

    override fun w(tag: String, message: String) {
        log(
            tag = tag,
            message = message,
            severity = ReportSeverity.WARNING,
        )
    }

    /**
     * Uses the same FATAL mapping as the tagless e, and keeps the caller's tag as the component.
     */
    override fun e(tag: String, message: String, cause: Throwable?) {
        log(
            tag = tag,
            message = message,
            severity = ReportSeverity.FATAL,
            throwable = cause,
        )
    }
}
