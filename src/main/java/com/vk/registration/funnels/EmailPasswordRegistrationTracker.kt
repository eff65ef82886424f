/*
 * A callable that reports the REGISTRATION_EMAIL_PASSWORD screen to RegistrationFunnel with the
 * field list given to its constructor, each time it is invoked.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

internal class EmailPasswordRegistrationTracker(
    private val fields: ArrayList<RegistrationFieldItem>
): () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.REGISTRATION_EMAIL_PASSWORD, fields)
}
