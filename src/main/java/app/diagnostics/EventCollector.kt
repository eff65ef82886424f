package app.diagnostics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.reporting.packets.ReportPacket

fun interface EventCollector {
    /**
     * Packets arrive as nullable, so collectors must tolerate null elements.
     */
    fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket?>)
}
