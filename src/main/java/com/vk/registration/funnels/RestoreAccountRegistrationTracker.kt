/*
 * When invoked, it first reports the optional screen through
 * RegistrationFunnelsTracker.trackScreen, then reports RESTORE_ACCOUNT with the stored fields
 * through RegistrationFunnel.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

internal class RestoreAccountRegistrationTracker(
    private val screen: EventScreen?,
    private val fields: ArrayList<RegistrationFieldItem>
): () -> Unit {
    override fun invoke() {
        // A null screen skips only this first report, and RESTORE_ACCOUNT is still sent below.
        screen?.let {
            RegistrationFunnelsTracker.trackScreen(it)
        }

        RegistrationFunnel.trackRegistrationScreen(EventScreen.RESTORE_ACCOUNT, fields)
    }
}
