/*
 * Turns LiveData into Compose state: a remembered MutableState is seeded from the current value,
 * then a DisposableEffect registers a lifecycle-bound observer that writes each emission into it,
 * and removes that observer on disposal.
 */
package app.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * The current value becomes the initial one, so the state is null until a value has been set.
 */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val owner = LocalLifecycleOwner.current
    val state = remember {
        @Suppress("UNCHECKED_CAST")
        mutableStateOf(if (isInitialized) value as T else initial)
    }

    // Keyed on the LiveData and the owner, so a change to either disposes the old observer and
    // registers a new one.
    DisposableEffect(this, owner) { createObserverEffect(this@observeAsState, owner, state, this) }

    return state
}

// Observes the live data for the owner's lifecycle; the observer is removed when the effect is disposed.
private fun <R, T : R> createObserverEffect(
    liveData: LiveData<T>,
    owner: LifecycleOwner,
    state: MutableState<R>,
    effectScope: DisposableEffectScope
): DisposableEffectResult {
    val observer = Observer<T> { t -> state.value = t }

    val ownLiveData = liveData

    ownLiveData.observe(owner, observer)

    return ObserverDisposable(ownLiveData, observer)
}
