/*
 * A stateless singleton callable that records a PARTIAL_SILENT_EXPAND_PASSWORD step through
 * RegistrationFunnelsTracker.trackStep, with null as its second argument.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object PartialSilentExpandPasswordFunnelStep: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackStep(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
}
