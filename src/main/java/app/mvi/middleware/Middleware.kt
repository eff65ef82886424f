/*
 * A middleware reads state through its gateway by default, and init does nothing unless
 * overridden.
 */
package app.mvi.middleware

import com.vk.mvi.Cancellable
import com.vk.mvi.MviState

interface Middleware<State : MviState> : Cancellable {
    val state: State
        get() = gateway.state
    fun init() {}

    val gateway: Gateway<State, *, *, *, *, *>
}
