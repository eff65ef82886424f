/*
 * A stateless callable that reports the CONTACTING_SUPPORT screen to
 * RegistrationFunnel.trackRegistrationScreen and passes null for the fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object ContactingSupportRegistrationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.CONTACTING_SUPPORT, null)
}
