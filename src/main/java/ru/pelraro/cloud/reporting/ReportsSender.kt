/*
 * Fans report packets out to event collectors through one shared flow. Each collector is
 * subscribed in init, and send emits on the given scope.
 */
package ru.pelraro.cloud.reporting

import app.diagnostics.EventCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.packets.ReportPacket

class ReportsSender(
    private val scope: CoroutineScope,
    senders: List<EventCollector>,
    bufferCapacity: Int,
) {
    /**
     * With no replay, a packet reaches only collectors already subscribed when it is emitted. When
     * the buffer is full, emit suspends inside its launched coroutine and does not drop the
     * packet.
     */
    private val flow = MutableSharedFlow<ReportPacket>(
        replay = 0,
        extraBufferCapacity = bufferCapacity,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    init {
        senders.forEach {
            it.collectPackets(scope, flow)
        }
    }

    fun send(packet: ReportPacket) {
        scope.launch { flow.emit(packet) }
    }
}
