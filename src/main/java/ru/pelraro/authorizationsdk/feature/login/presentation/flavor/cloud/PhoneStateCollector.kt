/*
 * Applies each emitted pair of typing state and send availability to the view model's phone state
 * by replacing its value with a copy.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import kotlinx.coroutines.flow.FlowCollector
import app.auth.phone.PhoneInputFormatter.TypingState

internal class PhoneStateCollector(
    private val viewModel: CloudLoginViewModel,
) : FlowCollector<Pair<TypingState, Boolean>> {
    /**
     * Fields other than error, sendAvailable and phone keep their previous values.
     */
    override suspend fun emit(value: Pair<TypingState, Boolean>) {
        val (phoneTyping, sendAvailable) = value
        // Clears the error and applies the typed phone and its send availability
        viewModel.phoneState.value = viewModel.phoneState.value.copy(
            error = null,
            sendAvailable = sendAvailable,
            phone = phoneTyping,
        )
    }
}
