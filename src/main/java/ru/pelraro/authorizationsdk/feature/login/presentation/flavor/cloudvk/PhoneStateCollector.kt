/*
 * Writes each phone typing state and send-availability pair from a flow into the view model's
 * login state.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import kotlinx.coroutines.flow.FlowCollector
import app.auth.phone.PhoneInputFormatter

internal class PhoneStateCollector(
    private val model: CloudLoginVKViewModel
): FlowCollector<Pair<PhoneInputFormatter.TypingState, Boolean>> {
    override suspend fun emit(value: Pair<PhoneInputFormatter.TypingState, Boolean>) {
        updatePhoneState(value)
    }

    private fun updatePhoneState(pair: Pair<PhoneInputFormatter.TypingState, Boolean>) {
        // Copies the current state, so other fields survive, and clears any shown error on every
        // phone update.
        model.loginState.value = model.loginState.value.copy(
            sendAvailable = pair.second,
            phone = pair.first,
            error = null
        )
    }
}
