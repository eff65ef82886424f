/*
 * A stateless singleton callable that reports the PARTIAL_SILENT_EXPAND_PASSWORD screen to
 * RegistrationFunnel.trackRegistrationScreen and passes null for the fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object PartialSilentExpandPasswordRegistrationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
}
