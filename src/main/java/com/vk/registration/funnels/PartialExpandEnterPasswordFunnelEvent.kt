/*
 * A stateless singleton callable that records a PARTIAL_EXPAND_ENTER_PASSWORD event through
 * RegistrationFunnelsTracker.trackEvent, with null as its second argument.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object PartialExpandEnterPasswordFunnelEvent: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackEvent(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
}
