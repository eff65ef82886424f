/*
 * Base presenter for a password-entry screen that also offers other ways to sign in. The optional
 * FullscreenPasswordData supplies login, sid and phone flag, and authState fills in when it is
 * null. attachView sets up the view. setPassword then keeps the view locked while the entered
 * password is blank. Forgot-password and primary-factor actions first try to exchange a stored SAT
 * through the external-flow API, and open the restore screen only when no SAT exists.
 * onMethodSelected sends the user to the passkey check or to the phone verification screen for the
 * chosen method.
 */
package com.vk.auth.smartflow.impl.base.password

import com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.setWhiteLabelFlowOutputSat
import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.stats.VerificationStatFlow
import com.vk.auth.whitelabelsatauth.WhiteLabelSatArgs
import com.vk.emailforwarding.api.di.EmailForwardingComponent
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import mail.EmailAvailabilityCheck
import com.vk.auth.commonerror.utils.subscribeWithHandler

@Suppress("LeakingThis")
abstract class BasePasswordMethodSelectorPresenter(
    private val passwordData: FullscreenPasswordData?
) : BaseAuthPresenter<PasswordMethodSelectorView>(), PasswordMethodSelector {

    /**
     * Built once from authState.bundle when the presenter is constructed; proceedWithStoredAuth
     * reads the stored SAT from it.
     */
    private val sessionStore = WhiteLabelSatArgs(authState.bundle)
    /**
     * Raw text last accepted by setPassword; it starts empty, so a new presenter reports no
     * password until input arrives.
     */
    internal var password: String = ""

    /**
     * hasPassword and the lock state read this rather than password, so a subclass override
     * changes both.
     */
    open val enteredPassword: String
        get() = password

    override val statScreen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.UNKNOWN

    override fun onAuthError() {
        authView?.showError()
    }

    override fun attachView(view: PasswordMethodSelectorView) {
        super.attachView(view)

        // With data the login is shown; without it the loading state is hidden and no login is
        // shown.
        passwordData?.let { data ->
            view.showLogin(data.login, data.isLoginPhone)
        } ?: run {
            view.hideLoading()
        }

        // Compared with true because confirmAnotherWay is reached through a nullable receiver, so
        // null counts as false.
        if (passwordData?.confirmAnotherWay == true) {
            view.showPasswordRecovery()
        }

        authState.savedPassword?.let { view.setPassword(it) }
        authView?.showLoading()
        // isBlank means whitespace-only input such as "   " keeps the view locked.
        authView?.setLocked(enteredPassword.isBlank())
    }

    override fun hasPassword(): Boolean = enteredPassword.isNotBlank()

    override fun setPassword(value: String) {
        // The equality guard keeps a repeated identical value from sending stats again or
        // refreshing the view.
        if (password != value) {
            password = value
            passwordStats.send()
            authView?.showLoading()
            authView?.setLocked(enteredPassword.isBlank())
        }
    }

    override fun onVerifyByAnotherWay() {
        RegistrationFunnel.trackVerifyByAnotherWayTap()
        authView?.showOtherMethods()
    }

    override fun onForgotPassword() {
        // When a stored SAT exists, the token exchange replaces the restore navigation entirely.
        if (proceedWithStoredAuth(RegistrationFunnel::onWhiteLabelForgotPassword)) {
            return
        }
        navigator.openRestore(
            RestoreReason.ForgetPassword(
                passwordData?.login ?: authState.login,
                authState.sid,
                RestoreNavValue.AUTH_SCREEN
            )
        )
    }

    override fun onPrimaryFactorChoice() {
        if (proceedWithStoredAuth(RegistrationFunnel::onWhiteLabelForgotPassword)) {
            return
        }
        navigator.openRestore(
            RestoreReason.PrimaryFactorChoice(
                passwordData?.login ?: authState.login,
                VerificationStatFlow.AUTH
            )
        )
    }

    /**
     * An available email opens the mail-password screen; the sid may be null there. Otherwise the
     * email-forwarding auth flow is started and loading is hidden.
     */
    override fun onChooseMailPass() {
        RegistrationFunnel.trackChooseEnterByMailPass()
        val check = EmailAvailabilityCheck()
        if (check.isAvailable()) {
            val data = MailPasswordData(
                email = check.getEmail(),
                sid = passwordData?.sid,
                isBindFlow = false
            )
            navigator.openMailPassword(data)
        } else {
            components.getComponent(EmailForwardingComponent::class).getAuthFlow().start()
            authView?.hideLoading()
        }
    }

    override fun onMethodSelected(type: VerificationMethodTypes) {
        when (type) {
            VerificationMethodTypes.PASSKEY -> {
                RegistrationFunnel.FactorFunnel.showAuthPassword()
                // The login falls back to authState.login, and to an empty string when both are
                // null. isLoginPhone defaults to true when passwordData is absent.
                val login = passwordData?.login ?: authState.login.orEmpty()
                navigator.openPasskeyCheck(
                    PasskeyCheckInfo(
                        login = login,
                        sid = passwordData?.sid ?: authState.sid.orEmpty(),
                        alternative = PasskeyAlternative.METHOD_SELECTOR,
                        passkeyWebScreen = PasskeyWebAuthScreen.PASSKEY_OTP,
                        isLoginPhone = passwordData?.isLoginPhone ?: true
                    )
                )
            }

            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.OFFICIAL_MESSENGER,
            VerificationMethodTypes.PUSH,
            VerificationMethodTypes.CODEGEN,
            VerificationMethodTypes.EMAIL,
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.MAX_OTP_CODE,
            VerificationMethodTypes.RESERVE_CODE,
            VerificationMethodTypes.CALLRESET -> {
                RegistrationFunnel.FactorFunnel.showAuthPassword()
                // The same login string is used as the phone and, formatted with the country code,
                // as the masked phone. The sid falls back the same way and ends as empty when both
                // sources are null.
                val login = passwordData?.login ?: authState.login.orEmpty()
                navigator.showVerificationScreen(
                    VerificationScreenData.Phone(
                        phone = login,
                        maskedPhone = VkPhoneFormatUtils.formatPhone(
                            countryCode = countryCode,
                            phone = login,
                            mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                        ),
                        sid = (passwordData?.sid ?: authState.sid).orEmpty(),
                        needSkipButton = true,
                        isAuth = true
                    ),
                    type
                )
            }

            // Choosing PASSWORD leaves the screen unchanged.
            VerificationMethodTypes.PASSWORD -> Unit
        }
    }

    /**
     * Returns false at once when no SAT is stored, so the caller goes on to its own navigation.
     * Otherwise it runs handle, starts the token exchange with the current sid, and returns true
     * before the exchange completes. The result is delivered on the main thread, and the
     * subscription is registered through track.
     */
    private fun proceedWithStoredAuth(handle: () -> Unit): Boolean {
        val sat = sessionStore.getSat() ?: return false
        handle()

        val sid = authState.sid
        SuperappBridges.superappApi.externalFlow.exchangeToken(sat, sid)
            .observeOn(AndroidSchedulers.mainThread())
            .prepareObservable()
            .subscribeWithHandler(errorHandler, ::onExternalFlowSuccess, ::onCommonError)
            .track()
        return true
    }

    private fun onExternalFlowSuccess(response: AuthExternalFlowOutResponseDto) {
        // The superAppToken from the response is written into the auth bundle only when the bundle
        // is non-null.
        authState.bundle?.let { it.setWhiteLabelFlowOutputSat(response.superAppToken) }
        authView?.hideLoading()
    }

    private fun onCommonError(error: SuperappError) {
        // Errors from the exchange are passed to the error's own handle method.
        error.handle()
    }

}
