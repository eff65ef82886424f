/*
 * Runs a full-screen password step of sign-in. It holds the typed password and locks the button
 * while that password is blank, then either authenticates by login and password or, from
 * onContinue, validates the phone or login to open passkey, phone or login verification.
 * Forgot-password first tries a white-label SAT request when the store bundle holds a SAT, and
 * otherwise opens the restore flow. attachView fills the view from data and any prefilled
 * password, and network calls are kept as presenter subscriptions that show loading.
 */
package com.vk.auth.fullscreenpassword

import com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthApiV1
import com.vk.auth.observeOnMainThread
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.init.login.LoginNavigator
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.setWhiteLabelFlowOutputSat
import com.vk.auth.passkey.showPasskeyDialog
import com.vk.auth.passkey.PasskeyFeatures
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.restore.RestoreReason
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.utils.isCode5Subcode1108
import com.vk.auth.utils.isCode5Subcode1129
import com.vk.auth.whitelabelsatauth.WhiteLabelSatArgs
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import app.auth5.AuthLauncher
import rxutils.subscribeWithErrors

open class FullscreenPasswordPresenter(private val data: FullscreenPasswordData?) : BaseAuthPresenter<FullscreenPasswordView>(),
    FullscreenPasswordPresenterContract<FullscreenPasswordView> {

    /**
     * Used only after a successful validatePhone in onContinue, to open the next verification
     * screen.
     */
    private val authHelper = LoginNavigator(appContext, authModel, signUpRouter)
    /**
     * Reads the SAT from authStore.bundle; a null sat makes tryWhiteLabelForgot fall back to the
     * restore flow.
     */
    private val whiteLabelStore = WhiteLabelSatArgs(authStore.bundle)

    override val screen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.UNKNOWN

    override fun isPasswordNotEmpty(): Boolean {
        // isBlank treats whitespace as empty, so "  " returns false.
        return !getPassword().isBlank()
    }

    override fun onEmptyPasswordClick() {
        view?.showError()
    }

    override fun onContinue() {
        // Without data there is no sid or login to validate, so the call does nothing.
        val data = this.data ?: return
        RegistrationFunnel.trackSelectAuthByPhone()
        val login = data.login
        // The login is sent as the phone only when it is a phone; otherwise null is passed.
        val loginPhone: String? = if (data.isLoginPhone) login else null
        addLoginSubscription(
            AuthApiV1.validatePhone(
                AuthApiV1.ValidatePhoneParams(
                    data.sid,
                    loginPhone,
                    signUpModel.getUserInfo().getSid(),
                    true,
                    true,
                    allowPasskey = PasskeyFeatures.isPasskeyAvailable(),
                ),
                AuthApiV1.ValidatePhoneCallbacks(
                    onError = {
                        if (it is VKApiExecutionException && it.isCode5Subcode1129()) {
                            // Error 5 with subcode 1129 is only tracked as a funnel event, with no
                            // dialog.
                            RegistrationFunnel.trackNoAvailableFactorsAlert()
                        } else if (it is VKApiExecutionException && it.isCode5Subcode1108()) {
                            // Subcode 1108 shows the passkey dialog, and its callback only hides
                            // loading through closeScreen.
                            showPasskeyDialog(view, appContext) {
                                closeScreen(this)
                            }
                        }
                    }
                )
            )
                .withLoading()
                .subscribeWithErrors(
                    errorHandler,
                    {
                        this.authStore.setMetaInfo(this.authStore.metaInfo.copyWith(authSource = JalsaVelSource.BY_PHONE))
                        // The passkey type wins over the login kind, so a phone login whose result
                        // asks for a passkey opens the passkey check, not phone verification.
                        if (it.validationType == VkAuthValidatePhoneResult.ValidationType.VALIDATION_TYPE_PASSKEY) {
                            authHelper.openPasskeyCheck(data.login, it, data.isLoginPhone)
                        } else when {
                            data.isLoginPhone -> authHelper.openPhoneVerification(data.login, it, false)
                            else -> authHelper.openLoginVerification(data.login, it)
                        }
                    },
                    { onCommonError(it) },
                )
        )
    }

    override fun onForgotPassword() {
        // The funnel block runs only when a SAT exists, and then the restore flow is skipped.
        val tryWhiteLabelFlow = tryWhiteLabelForgot(RegistrationFunnel::onWhiteLabelForgotPassword)
        if (!tryWhiteLabelFlow) {
            // data may be null, so the login can be null while the phone always comes from
            // authStore.
            val reason = RestoreReason.ForgetPassword(
                data?.login,
                authStore.phone,
                RestoreNavValue.AUTH_SCREEN
            )
            router.openRestoreFlow(reason)
        }
    }

    override fun attachView(view: FullscreenPasswordView) {
        super.attachView(view)
        // Without data the view hides loading instead of showing a login.
        if (data != null) {
            view.showLogin(data.login, data.isLoginPhone)
        } else {
            view.hideLoading()
        }
        if (data != null && data.confirmAnotherWay) {
            view.showPasswordRecovery()
        }

        // This sets only the view's text. updateButtonState below still reads the presenter's own
        // password until the view calls setPassword back.
        authStore.prefilledPassword?.let {
            view.setPassword(it)
        }

        updateButtonState()
    }

    override fun onLoginClicked() {
        val login = data?.login.orEmpty()
        // A null data gives an empty login and a null sid.
        val captchaData = VkAuthState.byLoginPassword(
            login,
            getPassword(),
            data?.sid,
            false,
        )
        // A null or blank trustedHash skips the launcher; authenticate still receives the hash.
        if (!data?.trustedHash.isNullOrBlank()) {
            AuthLauncher(appContext).launch()
        }
        authenticate(
            captchaData,
            createStatHandler(),
            authStore.currentMetaInfo.copyWith(authSource = JalsaVelSource.BY_LOGIN),
            data?.trustedHash,
        ) {
            // The string passed back by authenticate is not used; only the view error is shown.
            onPasswordSubmitted(it)
        }
    }

    private fun onPasswordSubmitted(it: String) {
        view?.showError()
    }

    /**
     * Open so subclasses can supply their own StatHandler to authenticate.
     */
    protected open fun createStatHandler(): BaseAuthPresenter<FullscreenPasswordView>.StatHandler = StatHandler()

    private fun closeScreen(presenter: FullscreenPasswordPresenter) {
        view?.hideLoading()
    }

    private fun onCommonError(commonError: SuperappError) {
        val throwable = commonError.throwable
        // Retry re-runs processError on the original throwable instead of repeating the request.
        commonError.setRetryAction {
            handleError(throwable)
        }
    }

    private fun handleError(e: Throwable) {
        processError(e)
    }

    /**
     * Starts empty, so the button stays locked until setPassword receives non-blank text.
     */
    private var password: String = ""

    open fun getPassword(): String = password

    override fun setPassword(password: String) {
        // An unchanged value returns early, so repeated input neither reports a change nor
        // refreshes the button.
        if (this.password == password) {
            return
        }
        this.password = password
        statHandler.onInputChanged()
        updateButtonState()
    }

    private fun updateButtonState() {
        view?.showLoading()
        // The button is locked exactly while the password is blank, e.g. "" or " ".
        view?.setLocked(locked = getPassword().isBlank())
    }

    // Returns false when no white-label SAT is available, so the regular restore flow is used instead.
    private fun tryWhiteLabelForgot(block: () -> Unit): Boolean {
        val sat = whiteLabelStore.sat ?: return false
        // The funnel callback runs before the SAT request starts.
        block()
        val phone = authStore.phone
        addSubscription(
            SuperappBridges.superappApi.auth.requestSat(sat, phone)
                .observeOnMainThread()
                .withLoading()
                .subscribeWithErrors(
                    errorHandler,
                    { onExternalFlowSuccess(it) },
                    { onCommonErrorDismiss(it) },
                )
        )

        return true
    }

    private fun onExternalFlowSuccess(it: AuthExternalFlowOutResponseDto) {
        // Safe call: if the bundle is null, the token is not stored, but loading still hides.
        authStore.bundle?.setWhiteLabelFlowOutputSat(it.superAppToken)
        view?.hideLoading()
    }

    private fun onCommonErrorDismiss(commonError: SuperappError) {
        // Unlike onCommonError, this failure is dismissed rather than given a retry.
        commonError.dismiss()
    }
}
