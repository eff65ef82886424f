/*
 * Base view model that takes UI events in, holds one state value and sends one-off effects out. A
 * coroutine started in init collects the events from sendEvent and hands each one to the
 * subclass's handleEvent, one at a time. Subclasses change state through updateState and emit
 * effects through sendEffect. Every coroutine runs in viewModelScope and stops when that scope is
 * cancelled.
 */
package team.vk.cloud.core.arch.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseViewModel<State : UiState, Event : UiEvent, Effect : UiEffect> : ViewModel() {
    /**
     * This is lazy so the abstract buildInitialState runs on the first read of state, after the
     * subclass's own fields are set, and not inside this constructor.
     */
    private val initialStateLazy = lazy { buildInitialState() }
    private val mutableStateLazy: Lazy<MutableStateFlow<State>> = lazy {
        MutableStateFlow(initialState)
    }
    private val stateFlowLazy = lazy { mutableState.asStateFlow() }
    /**
     * With no replay or buffer, emit suspends until handleEvent takes the event, and an event sent
     * while nothing collects is dropped.
     */
    private val eventFlow: MutableSharedFlow<Event> = MutableSharedFlow()
    private val mutableEffectFlow: MutableSharedFlow<Effect> = MutableSharedFlow(
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    val effectFlow: Flow<Effect>

    init {
        effectFlow = mutableEffectFlow
        subscribeToEvents()
    }

    private val initialState by initialStateLazy
    private val mutableState by mutableStateLazy
    val state: StateFlow<State> by stateFlowLazy
    val effects get() = effectFlow

    fun sendEffect(effect: Effect) {
        viewModelScope.launch {
            mutableEffectFlow.emit(effect)
        }
    }

    fun sendEvent(event: Event) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    /**
     * MutableStateFlow.update retries the reducer when writes race, so the reducer may run more
     * than once and should have no side effects.
     */
    protected fun updateState(reducer: State.() -> State) {
        mutableState.update(reducer)
    }

    protected fun setState(reducer: State.() -> State) = updateState(reducer)

    protected abstract suspend fun handleEvent(event: Event)

    abstract fun buildInitialState(): State

    private fun subscribeToEvents() {
        viewModelScope.launch {
            eventFlow.collect(EventForwarder())
        }
    }

    // Passes every collected event on to handleEvent.
    private inner class EventForwarder : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            forwardEvent(value)
        }

        suspend fun forwardEvent(event: Event) {
            handleEvent(event)
        }
    }
}
