package team.vk.cloud.filetab.impl.presentation.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.cloud.core.arch.viewmodel.ViewEvent
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow

abstract class BaseViewModel<State : UiState, Event : ViewEvent, Effect : UiEffect>(
    protected val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * [State] source for declarative state management. It holds a subset of the business logic that
     * is responsible for changes to the state. It should not hold any Android framework-related
     * logic.
     */
    protected abstract val stateSource: Flow<State>

    /**
     * A value of the initial screen state. It should have properties with meaningful defaults or
     * totally empty.
     */
    protected abstract val initialState: State

    /**
     * The state is created lazily because subclass properties are not yet initialized while this
     * base constructor runs. Calling initialState() or stateSource() eagerly here could read them
     * as null.
     */
    private val lazyState = lazy(::createState)

    private fun createState(): StateFlow<State> =
        stateFlow(
            dispatcher = dispatcher,
            initialState = initialState,
            flow = stateSource,
        )

    /**
     * Gets [StateFlow] of [State]s to render.
     */
    fun provideState(): StateFlow<State> = lazyState.value

    val state: StateFlow<State>
        get() = lazyState.value

    /**
     * This flow is created eagerly on the given dispatcher, so effects can be sent before
     * provideState() or handleEvent() is ever called.
     */
    private val mutableEffects: MutableSharedFlow<Effect> =
        sideEffect(dispatcher)

    /**
     * [Effect] bus for implementing one-time events that go from the ViewModel to the UI. For
     * example "show Snackbar", "navigate to screen", etc.
     */
    val effects: SharedFlow<Effect> = mutableEffects.asSharedFlow()

    /**
     * Sends one-time [effect] to the UI.
     */
    protected fun sendEffect(effect: Effect) {
        // Emitting inside a viewModelScope coroutine means a suspending emit never blocks the
        // caller. Any emit still pending is cancelled when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            mutableEffects.emit(effect)
        }
    }

    /**
     * A function that is called when [Event] is sent to VM. Validate/process the input
     * parameters, call the execution if needed, or send some [Effect] like navigation, etc.
     */
    protected abstract fun onEvent(event: Event)

    /**
     * The handler is lazy for the same reason as the state, because onEvent may depend on subclass
     * fields. Every caller receives this one cached instance.
     */
    private val eventHandler = lazy(::createEventHandler)

    private fun createEventHandler(): (Event) -> Unit = eventHandler(dispatcher) {
        onEvent(it)
    }

    /**
     * Sends [ViewEvent] to the ViewModel.
     */
    val dispatch: (Event) -> Unit get() = eventHandler.value
}
