/*
 * Marks a Middleware over an MviState as a state store, with no added members.
 */
package app.mvi2

import com.vk.mvi.MviState
import app.mvi.middleware.Middleware

interface StateStore<State : MviState> : Middleware<State>
