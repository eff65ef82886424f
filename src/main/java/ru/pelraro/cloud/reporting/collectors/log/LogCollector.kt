/*
 * Sends report data to Android's log. Packets from a flow are collected on a single-thread
 * dispatcher through SetupCollector, which fills one shared LogVisitor for the whole collection
 * and hands it back through dispatch. In contrast, warn and warning build a fresh visitor and
 * report right away on the caller's thread. Both paths end in report, which formats the visitor
 * and picks the log level.
 */
package ru.pelraro.cloud.reporting.collectors.log

import android.util.Log
import app.diagnostics.EventCollector
import app.diagnostics.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.packets.ReportSeverity

internal class LogCollector(
    private val sessionId: String,
    private val threadContext: ExecutorCoroutineDispatcher = newSingleThreadContext("LoggerSender")
) : EventCollector, Logger2 {

    private val formatter = LogFormatter()

    /**
     * Used only when no explicit severity was set: a throwable comes first, then a non-empty name.
     * So a null throwable with name "login" gives INFO, and no throwable with an empty name gives
     * VERBOSE, which report drops.
     */
    private fun severityOf(throwable: Throwable?, name: String): ReportSeverity {
        return if (throwable != null) {
            ReportSeverity.FATAL
        } else if (name.isNotEmpty()) {
            ReportSeverity.INFO
        } else {
            ReportSeverity.VERBOSE
        }
    }

    internal fun dispatch(visitor: LogVisitor) {
        report(visitor)
    }

    private fun report(visitor: LogVisitor) {
        val header = formatter.header(visitor)
        val result = formatter.format(visitor)

        // An explicit severity takes precedence over the derived one, so warning with an exception
        // logs through Log.w, not Log.e.
        when (visitor.severity ?: severityOf(visitor.throwable, visitor.name)) {
            ReportSeverity.FATAL -> Log.e(header, result)
            ReportSeverity.WARNING -> Log.w(header, result)
            ReportSeverity.INFO -> Log.i(header, result)
            ReportSeverity.VERBOSE -> Unit // do not honor verbose report
        }
    }

    override fun warn(component: String, message: String) {
        report(LogVisitor(
            sessionId = sessionId,
            severity = ReportSeverity.WARNING,
            component = component,
            text = message
        ))
    }

    override fun warning(component: String, message: String, exception: Throwable?) {
        report(LogVisitor(
            sessionId = sessionId,
            severity = ReportSeverity.WARNING,
            component = component,
            throwable = exception,
            text = message
        ))
    }

    /**
     * Each call launches its own coroutine with a new visitor, so separate flows never share
     * visitor state.
     */
    override fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>) {
        scope.launch(threadContext) {
            val visitor = LogVisitor(sessionId)
            flow.collect(SetupCollector(visitor, this@LogCollector))
        }
    }
}
