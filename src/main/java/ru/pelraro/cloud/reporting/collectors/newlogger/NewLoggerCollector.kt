/*
 * Turns each ReportPacket from a flow into a log line. collectPackets starts a coroutine on the
 * given dispatcher that, for each packet, clears the one shared LogReport and lets the packet fill
 * it through accept. If the report is enabled, routeBySeverity then picks the log level. The mutex
 * keeps one packet at a time in the shared report, even when several flows are collected at once.
 */
package ru.pelraro.cloud.reporting.collectors.newlogger

import app.diagnostics.EventCollector
import vk.team.cloud.logger.facade.CloudLogger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.packets.ReportSeverity

// By default packets are logged one at a time on a single-parallelism view of the IO dispatcher
class NewLoggerCollector(private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)) :
    EventCollector {

    private val report = LogReport()
    private val mutex = Mutex()

    override fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>) {
        scope.launch(dispatcher) {
            flow.collect { packet ->
                mutex.withLock {
                    // Clearing first stops fields of the previous packet from leaking into this
                    // one.
                    report.reset()
                    report.also(packet::accept).run {
                        if (isEnable() == true) {
                            routeBySeverity(this)
                        }
                    }
                }
            }
        }
    }

    private fun routeBySeverity(report: LogReport) {
        when (report.getSeverity()) {
            ReportSeverity.FATAL -> logFatal(report)
            ReportSeverity.WARNING -> logWarning(report)
            ReportSeverity.INFO -> logInfo(report)
            ReportSeverity.VERBOSE -> logVerbose(report)
            // A packet that sets neither a severity nor a throwable is logged at info level, while
            // one that only sets a throwable arrives as WARNING.
            null -> logInfo(report)
        }
    }

    /**
     * The message is name, thread id and text joined by single spaces, and a null component falls
     * back to the CloudAndroid tag.
     */
    private fun logFatal(report: LogReport) {
        CloudLogger2.error(report.getThrowable(), report.getComponent() ?: "CloudAndroid") {
            "${report.getName()} ${report.getThreadId()} ${report.getText()}"
        }
    }

    /**
     * Unlike the fatal and warning paths, the throwable is not passed to the logger.
     */
    private fun logInfo(report: LogReport) {
        CloudLogger2.info(report.getComponent() ?: "CloudAndroid") {
            "${report.getName()} ${report.getThreadId()} ${report.getText()}"
        }
    }

    private fun logVerbose(report: LogReport) {
        CloudLogger2.trace(report.getComponent() ?: "CloudAndroid") {
            "${report.getName()} ${report.getThreadId()} ${report.getText()}"
        }
    }

    private fun logWarning(report: LogReport) {
        CloudLogger2.warn(report.getThrowable(), report.getComponent() ?: "CloudAndroid") {
            "${report.getName()} ${report.getThreadId()} ${report.getText()}"
        }
    }

}
