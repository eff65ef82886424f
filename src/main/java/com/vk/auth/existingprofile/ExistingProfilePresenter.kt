/*
 * Drives the existing-profile screen. It keeps the text the user enters, decides whether the
 * continue button is locked, and on continue starts authentication either by phone or by login
 * plus the entered text. A not-my-account tap is tracked and then routed to the restricted screen,
 * confirmation with texts, or plain confirmation. Both the forgot-password and not-my-account
 * paths first try whiteLabelSat. When a SAT is present, that skips the normal route and instead
 * stores an external flow token and sends the view back.
 */
package com.vk.auth.existingprofile

import authres.StringIds
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.setWhiteLabelFlowOutputSat
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.whitelabelsatauth.WhiteLabelSatArgs
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.api.models.ApiAnswer
import com.vk.superapp.core.errors.SuperappError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxutils.subscribeWithErrorHandling

open class ExistingProfilePresenter(
    data: VkExistingProfileScreenData,
    private val isLego: Boolean
) : BaseAuthPresenter<ExistingProfileView>() {

    private val login = data.login
    private val loginEnabled = data.isPasswordRequired
    private val profileInfo = data.profileInfo
    private val usePhoneFlow = data.canAuthByPhone
    private val signUpRestrictedReason = data.signUpRestrictedReason
    private val restrictedMessage = data.restrictedMessage
    private val brivaZoWay = data.afterBrivaZoVerificationWay
    private val confirmTexts = data.confirmTexts
    private val hasConfirmTexts = confirmTexts != null

    private var enteredLogin = ""

    private val whiteLabelDelegate = WhiteLabelSatArgs(authModel.extras)

    override val screen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.EXISTING_PROFILE

    override fun updateSubtitle() {
        val subtitle = if (isLego) {
            getString(StringIds.existingProfileErrorLego)
        } else {
            getString(StringIds.existingProfileError)
        }
        view?.showMessage(subtitle)
    }

    override fun attachView(view: ExistingProfileView) {
        super.attachView(view)

        val password = authModel.password
        if (password != null) {
            // A password already held in authModel is passed to the view, together with the login,
            // as soon as the view attaches.
            this.view?.submitCredentials(login, password)
        }

        updateContinueButton()
    }

    open fun onForgotPasswordClick() {
        if (whiteLabelSat(
                action = RegistrationFunnel::onWhiteLabelForgotPassword
            )
        ) return

        authRouter.openRestore(RestoreReason.ForgetPassword(login, authModel.authToken, RestoreNavValue.REG_SCREEN))
    }

    fun onContinueClick() {
        val source = authModel.authToken
        val defaultSource = authModel.enterInfo.jalsaVelSource
        val state: VkAuthState
        val reuseWay: JalsaVelSource
        // This uses isBlank, while the lock check uses isEmpty. With usePhoneFlow true, input of
        // only spaces still takes the phone branch. With usePhoneFlow false, the same spaces go to
        // withPassword.
        if (enteredLogin.isBlank() && usePhoneFlow) {
            state = VkAuthState.withPhone(source, login, true)
            // Takes the first non-null of brivaZoWay's source, the enter-info source, then
            // BY_PHONE. For example, when both are null the result is BY_PHONE.
            reuseWay = brivaZoWay?.jalsaVelSource ?: defaultSource ?: JalsaVelSource.BY_PHONE
        } else {
            state = VkAuthState.withPassword(login, enteredLogin, source)
            reuseWay = defaultSource ?: JalsaVelSource.BY_LOGIN
        }
        startAuth(
            state,
            ProfileErrorHandler(),
            authModel.authMetaInfo.copy(authSource = reuseWay)
        ) { message ->
            view?.showMessage(message)
        }
    }

    fun onNotMyAccountClick() {
        val funnel = RegistrationFunnel
        // Tracking runs before the white-label check, so the tap is counted on every path. The
        // token is tracked only when authToken is non-null.
        funnel.trackNoUserAccountTap()
        authModel.authToken?.let { token ->
            authStatTracker.trackNotMyAccount(token)
        }

        if (whiteLabelSat(action = funnel::onWhiteLabelItsNotMyAccount)) {
            return
        }

        // Branch order matters: an EMAIL_ALREADY_USED reason opens the restricted screen even when
        // confirmTexts are present.
        if (signUpRestrictedReason == VkExistingProfileScreenData.SignUpRestrictedReason.EMAIL_ALREADY_USED) {
            signUpRouter.openRestricted(restrictedMessage)
        } else if (hasConfirmTexts) {
            registrationRouter.openConfirmWithTexts(
                profileInfo,
                login,
                authPlatformType,
                confirmTexts
            )
        } else {
            registrationRouter.openConfirm(
                profileInfo,
                login,
                authPlatformType
            )
        }
    }

    fun setEnteredLogin(value: String) {
        // Passing the same value again leaves the error state and the button untouched.
        if (enteredLogin == value) {
            return
        }
        enteredLogin = value
        errorStateHandler.reset()
        updateContinueButton()
    }

    private fun updateContinueButton() {
        view?.clearError()
        // Example: with a password required and enteredLogin "", the button is locked, and typing
        // "a" unlocks it. When no password is required, it is never locked.
        view?.setLoginButtonLocked(loginEnabled && enteredLogin.isEmpty())
    }

    // Starts the white-label external flow when a SAT is available; returns false otherwise.
    private fun whiteLabelSat(action: () -> Unit): Boolean {
        val sat = whiteLabelDelegate.sat ?: return false
        // The funnel callback runs before the request is sent, so it fires even if the request
        // later fails.
        action()
        val sid = authModel.authToken
        addDisposable(
            SuperappBridges.superappApi.auth
                .getExternalFlowOut(sat, sid)
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress()
                .subscribeWithErrorHandling(
                    appContext,
                    { dto ->
                        val bundle = authModel.extras
                        // If extras is null, the token is not stored, but the view still navigates
                        // back.
                        bundle?.setWhiteLabelFlowOutputSat(dto.superAppToken)

                        view?.navigateBack()
                    },
                    { error ->
                        error.showError()
                    }
                )
        )
        // Returns true as soon as the request is subscribed, so callers skip their normal route
        // whatever the request's outcome.
        return true
    }

    protected open inner class ProfileErrorHandler : AuthErrorHandler() {
        override fun handleAuthError(authState: VkAuthState, answer: ApiAnswer, error: SuperappError) {
            // When a password is required and isLego is true, an auth error only replaces the
            // subtitle with the lego error text, and the base handling is skipped.
            if (loginEnabled && isLego) {
                updateSubtitle()
            } else {
                super.handleAuthError(authState, answer, error)
            }
        }
    }
}
