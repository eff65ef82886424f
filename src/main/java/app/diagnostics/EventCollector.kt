/*
 * Single-method interface that receives a flow of report packets together with a coroutine scope.
 */
package app.diagnostics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.reporting.packets.ReportPacket

fun interface EventCollector {
    fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>)
}
