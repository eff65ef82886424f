/*
 * Links the packet stream to radar sending. Each ReportPacket fills a reused RadarVisitorImpl,
 * RadarPacketBuilder renders it, and the result is queued on RadarRequestSender unless it was
 * skipped. Packets are processed one after another inside a single coroutine.
 */
package ru.pelraro.cloud.reporting.collectors.radars

import app.diagnostics.EventCollector
import app.diagnostics.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.collectors.radars.RadarPacketBuilder.RenderResult
import ru.pelraro.cloud.reporting.packets.ReportPacket

internal class RadarsCollector(
    sessionId: String,
    service: RadarService,
    logger: Logger2,
    config: RadarConfig
) : EventCollector {
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    private val packetBuilder = RadarPacketBuilder(sessionId, config, logger)
    private val sender = RadarRequestSender(service, logger)


    override fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>) {
        // Starts the sender's consumer in the same scope, so sending stops when that scope is
        // cancelled.
        sender.setup(scope)
        scope.launch(dispatcher) {
            val visitor = RadarVisitorImpl()
            flow.collect { packet ->
                visitor.reset()
                packet.accept(visitor)
                val result = packetBuilder.build(visitor)
                if (result is RenderResult.Rendered) {
                    sender.enqueue(result.requestParameters)
                }
            }
        }
    }
}
