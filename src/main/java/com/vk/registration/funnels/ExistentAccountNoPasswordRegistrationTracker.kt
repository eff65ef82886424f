/*
 * A callable that reports the REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD screen to
 * RegistrationFunnel with the field list stored at construction, each time it is invoked.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

internal class ExistentAccountNoPasswordRegistrationTracker(
    private val fields: ArrayList<RegistrationFieldItem>
): () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD, fields)
}
