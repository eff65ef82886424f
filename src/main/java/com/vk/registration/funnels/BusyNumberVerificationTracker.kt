/*
 * A stateless singleton callable that reports the VERIFICATION_BUSY_NUMBER screen to
 * RegistrationFunnel with null fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object BusyNumberVerificationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.VERIFICATION_BUSY_NUMBER, null)
}
