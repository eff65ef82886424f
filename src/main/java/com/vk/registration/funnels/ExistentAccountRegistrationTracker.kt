/*
 * A callable that reports the REGISTRATION_EXISTENT_ACCOUNT screen to RegistrationFunnel with the
 * field list given to its constructor, each time it is invoked.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

internal class ExistentAccountRegistrationTracker(
    private val fields: ArrayList<RegistrationFieldItem>
): () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.REGISTRATION_EXISTENT_ACCOUNT, fields)
}
