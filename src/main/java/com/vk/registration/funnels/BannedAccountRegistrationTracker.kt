/*
 * Invoking this callable reports the BANNED_ACCOUNT screen through
 * RegistrationFunnel.trackRegistrationScreen with the field list held since construction, and it
 * keeps no other state.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

internal class BannedAccountRegistrationTracker(
    private val fields: ArrayList<RegistrationFieldItem>
): () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(
        EventScreen.BANNED_ACCOUNT,
        fields
    )
}
