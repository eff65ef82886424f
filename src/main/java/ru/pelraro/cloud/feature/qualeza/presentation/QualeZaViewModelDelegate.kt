/*
 * Connects a screen to a QualeZaViewModel by collecting its state and its effects only while the
 * lifecycle is at least STARTED. Each value is passed to the matching callback.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class QualeZaViewModelDelegate {

    fun subscribe(
        lifecycle: Lifecycle,
        viewModel: QualeZaViewModel,
        onStateChanged: (QualeZaState) -> Boolean,
        onEffectFired: (QualeZaEffect) -> Boolean
    ) {
        viewModel.viewModelScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    onStateChanged(state)
                }
        }
        // This is a separate launch because collect suspends until the state flow ends, which
        // would hold back effects in a shared coroutine.
        viewModel.viewModelScope.launch {
            viewModel.effects
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { effect -> onEffectFired(effect) }
        }
    }
}
