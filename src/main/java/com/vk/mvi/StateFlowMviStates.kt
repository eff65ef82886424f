package com.vk.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The current state on a state flow; subscribers collect it in [scope], starting with the current value. */
class StateFlowMviStates<State : MviState>(initial: State, private val scope: CoroutineScope) : MviStates<State> {

    private val states = MutableStateFlow(initial)

    override val state: State
        get() = states.value

    override fun subscribe(onState: (State) -> Unit): Cancellable =
        JobCancellable(scope.launch { states.collect { onState(it) } })

    override fun compareAndSet(expect: State, update: State): Boolean = states.compareAndSet(expect, update)
}
