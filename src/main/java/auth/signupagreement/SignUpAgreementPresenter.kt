/*
 * Handles the agreement screen's actions: legal links open through the superapp links bridge using
 * URLs taken from the auth model, and continuing records a funnel tap before the router opens the
 * next sign-up step.
 */
package auth.signupagreement

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.core.extensions.LoginModule
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.bridges.SuperappBridges

class SignUpAgreementPresenter(
    private var termsAreConfirmed: Boolean
) : BaseAuthPresenter<Any>(), AgreementPresenter {
    /**
     * Reports this screen to auth statistics as UNKNOWN.
     */
    override fun statScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    override fun openPrivacyPolicy() {
        SuperappBridges.superappLinksBridge.openLink(appContext(), LoginModule.toUri(authModel().getPrivacyLink()))
    }

    override fun openTerms() {
        SuperappBridges.superappLinksBridge.openLink(appContext(), LoginModule.toUri(authModel().getTermsLink()))
    }

    override fun continueSignUp() {
        RegistrationFunnel.trackContinueRegAddTap()
        authRouter().openNextStep(signUpData())
    }
}
