package ru.pelraro.cloud.ui.weblink.dialogs.update

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Emits effects asynchronously on a private scope built from the injected dispatcher, so
 * handleEffect returns before the effect is delivered. A collector that subscribes late misses
 * earlier effects.
 */
internal class UpdateTimeEffectsHandlerImpl(
    coroutineDispatcher: CoroutineDispatcher
) : UiEffectsHandler {

    private val scope = CoroutineScope(coroutineDispatcher)

    // No replay; only the latest pending effect is kept.
    override val effects = MutableSharedFlow<UiEffect>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun handleEffect(effect: UiEffect) {
        // With no subscribers and no replay, emit drops the effect at once.
        scope.launch {
            effects.emit(effect)
        }
    }
}
