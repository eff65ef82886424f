/*
 * A stateless callable that records an LK_PASSWORD event through
 * RegistrationFunnelsTracker.trackEvent, with null data.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object LkPasswordFunnelEvent: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackEvent(EventScreen.LK_PASSWORD, null)
}
