/*
 * Adapts LogCollector to a flow collector. Each packet is applied to the shared visitor,
 * dispatched unless the visitor is marked ignored, and then the visitor is reset.
 */
package ru.pelraro.cloud.reporting.collectors.log

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.reporting.packets.ReportPacket

internal class SetupCollector(
    private val visitor: LogVisitor,
    private val collector: LogCollector
) : FlowCollector<ReportPacket> {
    override suspend fun emit(value: ReportPacket) {
        emitPacket(value)
    }

    suspend fun emitPacket(packet: ReportPacket) {
        // Resetting in finally also clears the visitor when accept or dispatch throws, so a failed
        // packet's fields never carry into the next one.
        try {
            packet.accept(visitor)
            if (!visitor.isIgnored) {
                collector.dispatch(visitor)
            }
        } finally {

            /**
             * Always restore state of shared visitor
             */
            visitor.reset()
        }
    }
}
