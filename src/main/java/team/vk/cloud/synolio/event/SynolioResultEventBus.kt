package team.vk.cloud.synolio.event

import synolio.SynolioEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Event bus for passing results of operations from Synolio
 */
class SynolioResultEventBus(
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Created with no replay and no buffer, so a result emitted while nobody is collecting is
     * dropped and emit suspends until every current subscriber takes it.
     */
    private val resultFlow = MutableSharedFlow<SynolioEvent>()

    /**
    Use the method to emit a result
     */
    fun emitResult(result: SynolioEvent) {
        // Emitting in a new coroutine keeps callers non-blocking; results emitted close together
        // may reach collectors out of order.
        coroutineScope.launch(dispatcher) {
            resultFlow.emit(result)
        }
    }

    /**
    The method returns a common [Flow] for the received results
     */
    fun getResultFlow(): Flow<SynolioEvent> {
        return resultFlow
    }
}
