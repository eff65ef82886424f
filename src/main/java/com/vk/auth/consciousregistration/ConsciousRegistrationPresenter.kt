/*
 * Handles the user actions of the conscious-registration screen. Legal links go to the injected
 * opener delegate. Continue and close taps are recorded in the registration funnel before
 * navigating.
 */
package com.vk.auth.consciousregistration

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.registration.funnels.RegistrationFunnel
import app.util.AuthLogger

class ConsciousRegistrationPresenter(
    private val linkDelegate: LegalInfoOpenerDelegate
) : BaseAuthPresenter<Any>(),
    ConsciousRegistrationView {

    companion object

    override val screen = AuthStatSender.Screen.UNKNOWN

    override fun onLegalInfoLinkClick(link: String) {
        AuthLogger.log("[VkConsciousRegistrationPresenter] show legal info url")
        linkDelegate.open(link)
    }

    override fun onContinueClick() {
        RegistrationFunnel.trackContinueTap()
        getSignUpRouter().openNextStep()
    }

    override fun onCloseClick() {
        RegistrationFunnel.trackChooseAnotherAccountTap()
        // The auth model decides whether close finishes the whole activity or falls back to the
        // login entry screen, with false passed to openEnterLogin.
        if (getAuthModel().shouldCloseActivity()) {
            authNavigator.activity.finish()
        } else {
            authNavigator.openEnterLogin(false)
        }
    }
}
