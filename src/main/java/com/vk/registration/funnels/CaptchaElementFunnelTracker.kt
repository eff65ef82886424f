/*
 * When invoked, it builds a one-entry field list that pairs the CAPTCHA element with its checked
 * flag, and sends it as a CAPTCHA fields event.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal class CaptchaElementFunnelTracker(
    private val isChecked: Boolean
): () -> Unit {
    override fun invoke() = RegistrationFunnelsTracker.trackFieldsEvent(
        EventScreen.CAPTCHA,
        null,
        listOf(
            TrackingElement.Registration.CAPTCHA to CaptchaElementValue(isChecked)
        ).toRegistrationFields()
    )
}
