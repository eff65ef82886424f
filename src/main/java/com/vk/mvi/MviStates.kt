/*
 * Declares a state holder with a current value, subscription and atomic compare-and-set.
 */
package com.vk.mvi

interface MviStates<State : MviState> {

    val state: State

    fun subscribe(onState: (State) -> Unit): Cancellable

    fun compareAndSet(expect: State, update: State): Boolean
}
