/*
 * A stateless callable that records a REGISTRATION_EMAIL_PASSWORD step through
 * RegistrationFunnelsTracker.trackStep, with null as its second argument.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object EmailPasswordFunnelStep: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackStep(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
}
