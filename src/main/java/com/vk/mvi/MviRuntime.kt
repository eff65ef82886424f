/*
 * Declares the cancellable runtime that supplies event and state holders and posted execution.
 */
package com.vk.mvi

interface MviRuntime : Cancellable {

    fun <Event : MviEvent> events(): MviEvents<Event>

    fun post(action: () -> Unit): Cancellable

    fun <State : MviState> states(initial: State): MviStates<State>
}
