/*
 * A stateless callable that records a REGISTRATION_EMAIL_PASSWORD event through
 * RegistrationFunnelsTracker.trackEvent, with null as its second argument.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object EmailPasswordFunnelEvent: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackEvent(EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
}
