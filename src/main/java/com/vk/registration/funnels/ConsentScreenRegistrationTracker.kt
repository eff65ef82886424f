/*
 * A stateless callable that reports the CONSENT_SCREEN screen to
 * RegistrationFunnel.trackRegistrationScreen and passes null for the fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object ConsentScreenRegistrationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.CONSENT_SCREEN, null)
}
