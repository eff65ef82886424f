/*
 * A stateless callable that reports the VERIFICATION_ENTER_NUMBER screen to
 * RegistrationFunnel.trackRegistrationScreen and passes null for the fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object EnterNumberVerificationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.VERIFICATION_ENTER_NUMBER, null)
}
