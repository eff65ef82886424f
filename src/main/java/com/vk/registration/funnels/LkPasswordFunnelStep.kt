/*
 * A stateless callable that records an LK_PASSWORD step through
 * RegistrationFunnelsTracker.trackStep, with null data.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object LkPasswordFunnelStep: () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackStep(EventScreen.LK_PASSWORD, null)
}
