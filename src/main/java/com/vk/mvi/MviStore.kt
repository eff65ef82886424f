/*
 * Declares a cancellable store that exposes current state, state and event observation, and action
 * dispatch.
 */
package com.vk.mvi

interface MviStore<State : MviState, Action : MviAction, Event : MviEvent> : Cancellable {

    val state: State

    fun observeState(onState: (State) -> Unit): Cancellable

    fun observeEvents(onEvent: (Event) -> Unit): Cancellable

    fun dispatch(action: Action)
}
