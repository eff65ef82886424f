/*
 * A stateless singleton callable that reports the HAVE_ACCOUNT_CREDENTIALS screen to
 * RegistrationFunnel.trackRegistrationScreen and passes null for the fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object HaveAccountCredentialsRegistrationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.HAVE_ACCOUNT_CREDENTIALS, null)
}
