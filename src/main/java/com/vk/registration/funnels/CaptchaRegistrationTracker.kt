/*
 * A stateless singleton callable that reports the CAPTCHA screen through the one-argument form of
 * RegistrationFunnel.trackRegistrationScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

internal object CaptchaRegistrationTracker: () -> Unit {
    override fun invoke() = RegistrationFunnel.trackRegistrationScreen(EventScreen.CAPTCHA)
}
