/*
 * Declares a single-method consumer of state values, usable as a lambda.
 */
package com.vk.mvi.binder

import com.vk.mvi.MviState

fun interface StateConsumer<State : MviState> {

    fun accept(state: State): Unit
}
