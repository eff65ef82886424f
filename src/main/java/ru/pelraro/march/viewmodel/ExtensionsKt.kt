/*
 * Helpers that turn cold flows into MutableEventFlow instances for view models. eventIn launches a
 * collector in the given scope and dispatcher and returns the new event flow at once. sideEffect
 * chains several flows, logs each item, then routes the result through eventIn. Null is rendered
 * as the text null in debug strings.
 */
package ru.pelraro.march.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.util.log.Logger

fun Any?.toDebugString(): String {
    return toStringOrNull()
}

fun <T> Flow<T>.eventIn(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher
): MutableEventFlow<T> {
    val eventFlow = MutableEventFlow<T>()
    // Values arrive only once this coroutine runs, and collection stops when the scope is
    // cancelled.
    scope.launch(dispatcher) {
        collect(EventCollector(eventFlow))
    }
    return eventFlow
}

fun androidx.lifecycle.ViewModel.launchInViewModelScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = viewModelScope.launch(context, start, block)

fun <E > sideEffect(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    logger: Logger,
    vararg flows: Flow<E>
): MutableEventFlow<E> {
    // flattenConcat collects the flows one after another, so a later flow yields nothing until the
    // earlier one completes.
    return flowOf(*flows).flattenConcat()
        .onEach { effect ->
            logger.d("Effect: ${effect.toDebugString()}")
        }.eventIn(scope, dispatcher)
}

/**
 * An event flow in this scope, fed by the given flows (none: the owner posts to it itself); each
 * effect is logged before it reaches the flow.
 */
fun <E> CoroutineScope.createEventFlow(
    dispatcher: CoroutineDispatcher,
    logger: Logger,
    vararg flows: Flow<E>
): MutableEventFlow<E> = sideEffect(this, dispatcher, logger, *flows)

private fun Any?.toStringOrNull(): String = this?.toString() ?: "null"
