package com.vk.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** One-off events on a shared flow: each subscriber collects in [scope], an emit reaches the current subscribers. */
class SharedFlowMviEvents<Event : MviEvent>(private val scope: CoroutineScope) : MviEvents<Event> {

    private val events = MutableSharedFlow<Event>(extraBufferCapacity = Int.MAX_VALUE)

    override fun subscribe(onEvent: (Event) -> Unit): Cancellable =
        JobCancellable(scope.launch { events.collect { onEvent(it) } })

    override fun emit(event: Event) {
        events.tryEmit(event)
    }
}
