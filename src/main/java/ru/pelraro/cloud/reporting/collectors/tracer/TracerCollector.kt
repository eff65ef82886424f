/*
 * Turns report packets that carry a throwable into calls on the Tracer library. collectPackets
 * launches one coroutine on threadContext, and that coroutine reuses a single TracerVisitorImpl.
 * For each packet it resets the visitor, lets the packet fill it through accept, and then calls
 * process. process reads the filled visitor and looks up extras from extrasProvider. It passes the
 * values to Tracer.o and A_2.g, and sends its own skip notices and failures back out through
 * reportPacket.
 */
package ru.pelraro.cloud.reporting.collectors.tracer

import app.diagnostics.EventCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.packets.ReportSeverity
import ru.pelraro.cloud.reporting.packets.reportText
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket
import ru.ok.tracer.Tracer
import ru.ok.tracer.crash.report.A_2

class TracerCollector(
    private val sessionId: String,
    private val extrasProvider: TracerCollectorExtrasProvider,
    private val threadContext: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
) : EventCollector {

    private suspend fun process(visitor: TracerVisitorImpl) {
        // enabled is false only when the packet called setForced(false). The packets this class
        // reports itself do so, so they stop here if they ever reach this collector.
        if (!visitor.enabled) return
        if (!extrasProvider.isNonFatalEnabled()) {
            reportPacket(
                reportText(
                    "Tracer non-fatal reports are disabled. Event skipped.",
                    ReportSeverity.VERBOSE
                ).specify(TracerVisitor::class) {
                    setForced(false)
                }
            )
            return
        }
        // A packet without a throwable is dropped silently, unlike the disabled case above, which
        // logs a verbose notice.
        val throwable = visitor.throwable() ?: return
        // Extras are optional: a slow or missing answer counts as false
        val isBeta = withTimeoutOrNull(250) { extrasProvider.isBeta() } ?: false
        val isCorporateUser = withTimeoutOrNull(250) { extrasProvider.isCorporateUser() } ?: false
        try {
            Tracer.o(TRACER_TAG_SESSION_ID, visitor.sessionId)
            Tracer.o(TRACER_TAG_BUCKET_ID, visitor.bucketId())
            Tracer.o(TRACER_TAG_DEVICE_ID, extrasProvider.getDeviceId())
            Tracer.o(TRACER_TAG_BETA_TAG, isBeta.toString())
            Tracer.o(TRACER_TAG_CORPORATE_USER_TAG, isCorporateUser.toString())
            A_2.g(throwable, visitor.component())
        } catch (th: Throwable) {
            reportPacket(
                withThrowable(th).specify(TracerVisitor::class) {
                    setForced(false)
                }
            )
        }
    }

    override fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>) {
        scope.launch(threadContext) {
            // One visitor serves every packet of this collection. Calling reset before accept
            // keeps values from the previous packet from carrying over.
            val visitor = TracerVisitorImpl(sessionId)
            flow.collect { packet ->
                visitor.reset()
                packet.accept(visitor)
                process(visitor)
            }
        }
    }

    companion object {
        private const val TRACER_TAG_SESSION_ID = "session_id"
        private const val TRACER_TAG_BUCKET_ID = "bucket_id"
        private const val TRACER_TAG_DEVICE_ID = "device_id"
        private const val TRACER_TAG_BETA_TAG = "beta"
        private const val TRACER_TAG_CORPORATE_USER_TAG = "corp_user"
    }
}
