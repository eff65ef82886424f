@file:JvmName("KtxExt")

package team.vk.cloud.core.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

fun <E : Any> Flow<E>.collectWithLifecycleOwner(lifecycleOwner: LifecycleOwner, colletor: (E) -> Unit) {
    collectWithLifecycleOwnerOn(lifecycleOwner = lifecycleOwner, colletor = colletor)
}

fun <E : Any> Flow<E>.collectWithLifecycleOwnerOn(
    lifecycleOwner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    colletor: (E) -> Unit
) {
    // Collection runs on the main dispatcher by default and is cancelled when the owner's
    // lifecycle is destroyed, though it keeps running while the owner is stopped.
    lifecycleOwner.lifecycleScope.launch(context = dispatcher) {
        // Each element is handed to the collector in order; a slow collector suspends the upstream
        // flow.
        collect { colletor(it) }
    }
}

/**
 * A flow of one-off effects that also carries everything [source] emits; [source] is collected on
 * [dispatcher] for as long as this scope lives.
 */
fun <T> CoroutineScope.effectsPipe(dispatcher: CoroutineDispatcher, source: Flow<T>): MutableSharedFlow<T> {
    val effects = MutableSharedFlow<T>()
    launch(dispatcher) { effects.emitAll(source) }
    return effects
}

/**
 * An empty effects flow of this view model; effects are sent into it by the view model itself.
 */
fun <T> ViewModel.createEffectFlow(dispatcher: CoroutineDispatcher): MutableSharedFlow<T> =
    viewModelScope.effectsPipe(dispatcher, emptyFlow())
