/*
 * A no-argument function that, when invoked, calls the funnel's onWhiteLabelForgotPassword.
 */
package com.vk.auth.passkey

import com.vk.registration.funnels.RegistrationFunnel

internal class WhiteLabelForgotPasswordFunction(
    private val receiver: RegistrationFunnel
) : Function0<Unit> {
    override fun invoke() {
        receiver.onWhiteLabelForgotPassword()
    }

}
