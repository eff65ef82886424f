/*
 * A stateless callable that records a CONSENT_SCREEN event through
 * RegistrationFunnelsTracker.trackEvent, with null data.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object ConsentScreenFunnelEvent: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackEvent(EventScreen.CONSENT_SCREEN, null)
}
