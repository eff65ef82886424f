/*
 * Exposes the view model's onPhoneChangeExecute as a suspend function value, mapping a
 * string-and-integer pair to typing state and send availability.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import app.auth.phone.PhoneInputFormatter

internal class PhoneStateFunction(
    private val model: CloudLoginVKViewModel
): suspend (Pair<String, Int>) -> Pair<PhoneInputFormatter.TypingState, Boolean> {
    override suspend fun invoke(p1: Pair<String, Int>): Pair<PhoneInputFormatter.TypingState, Boolean> {
        return model.onPhoneChangeExecute(p1)
    }
}
