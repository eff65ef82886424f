/*
 * A stateless singleton callable that records a PARTIAL_SILENT_EXPAND_PASSWORD event through
 * RegistrationFunnelsTracker.trackEvent, with null as its second argument.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object PartialSilentExpandPasswordFunnelEvent: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackEvent(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
}
