package team.vk.cloud.core.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import team.vk.cloud.core.utils.throttleFirstUntilChanged
import vk.team.cloud.logger.facade.CloudLogger

fun <T> ViewModel.eventHandler(
    dispatcher: CoroutineDispatcher,
    throttleTime: Long = 0L,
    handler: (T) -> Unit,
): (T) -> Unit {
    val scope = viewModelScope
    return eventHandler(scope, dispatcher, throttleTime, handler)
}

/**
 * Returns a function that queues events; the queued events are throttled,
 * logged and passed to [handler] on [dispatcher] within [scope].
 */
fun <T> eventHandler(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    throttleTime: Long = 0L,
    handler: (T) -> Unit,
): (T) -> Unit {
    // The unlimited channel keeps every event sent while the handler is busy, and one sent before
    // collection starts waits for it; a delivered event is not kept.
    val eventChannel = Channel<T>(Channel.UNLIMITED)

    eventChannel.receiveAsFlow()
        .throttleFirstUntilChanged(throttleTime)
        .onEach { event ->
            CloudLogger.info { "Event: $event" }
            handler(event)
        }
        .flowOn(dispatcher)
        .launchIn(scope)

    // trySend never fails or suspends here because the channel is unbounded, so callers can send
    // events from any thread without blocking.
    return { compose -> eventChannel.trySend(compose) }
}

// Collects eventFlow in scope on dispatcher and re-emits its values into a new shared flow.
private fun <T> eventIn(
    eventFlow: Flow<T>,
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    replay: Int
): MutableSharedFlow<T> {
    // With no extra buffer and SUSPEND, each emit waits for the subscribers; when none are
    // present, the value only reaches the replay cache, so with replay 0 it is dropped.
    val stateFlow = MutableSharedFlow<T>(
        replay = replay,
        extraBufferCapacity = 0,
        BufferOverflow.SUSPEND
    )

    // Collection runs for the lifetime of scope and stops when it is cancelled.
    scope.launch(dispatcher) {
        eventFlow.collect {
            stateFlow.emit(it)
        }
    }

    return stateFlow
}

fun <E> ViewModel.sideEffect(
    dispatcher: CoroutineDispatcher,
    replay: Int,
    vararg flows: Flow<E>,
): MutableSharedFlow<E> {
    val scope = viewModelScope

    // replay is passed by name because it follows the vararg parameter.
    return sideEffect(scope, dispatcher, *flows, replay = replay)
}

fun <E> ViewModel.sideEffect(
    dispatcher: CoroutineDispatcher,
    vararg flows: Flow<E>,
): MutableSharedFlow<E> {
    val scope = viewModelScope

    return sideEffect(scope, dispatcher, *flows)
}

fun <E> sideEffect(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    vararg flows: Flow<E>,
    replay: Int = 0,
): MutableSharedFlow<E> {
    return eventIn(
        eventFlow = merge(*flows).filterNotNull().onEach { CloudLogger.info { "Effect: $it" } },
        scope = scope,
        dispatcher = dispatcher,
        replay = replay,
    )
}

fun <T> ViewModel.stateFlow(
    dispatcher: CoroutineDispatcher,
    initialState: T,
    flow: Flow<T>
): StateFlow<T> = stateFlow(viewModelScope, dispatcher, initialState, flow)

fun <T> stateFlow(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    initialState: T,
    flow: Flow<T>
): StateFlow<T> {
    return flow
        .distinctUntilChanged()
        .onEach {
            // Only values that differ from the previous one are logged and stored, because
            // distinctUntilChanged runs first.
            CloudLogger.info { "State: $it" }
        }
        .stateIn(
            scope + dispatcher,
            SharingStarted.Lazily,
            initialState
        )
}
