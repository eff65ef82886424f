package app.paging2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.mvi.ViewState

abstract class StateHolder<State : ViewState> {

  // Created on first access, so initialState() runs after the subclass is constructed.
  private val mutableState: MutableStateFlow<State> by lazy { MutableStateFlow(initialState()) }

  /**
   * Read-only view of the same flow, so only updateState can change the state.
   */
  val state: StateFlow<State> by lazy { mutableState.asStateFlow() }

  abstract fun initialState(): State

  /**
   * The update call retries the reducer if another writer changes the state first, so the reducer
   * must not have side effects.
   */
  fun updateState(reducer: State.() -> State) {
    mutableState.update { it.reducer() }
  }
}
