/*
 * Drives the passkey sign-in screen and its fallbacks. startPasskeyLogin requests a login result
 * for info.sid and hands its superAppToken to PasskeySignInDelegateImpl. The delegate's answer
 * comes back through the activity-result listener, which is registered in attachView and removed
 * in onDestroy. PasskeyAuthCallback then either authenticates with the returned token, shows a
 * completion state on error or cancel, or runs the configured alternative when it finishes.
 * info.alternative also decides what onNextClicked does and which unavailable state is shown.
 * Restores go through tryExternalRestore whenever a white-label sat is stored.
 */
package com.vk.auth.passkey

import android.app.Activity
import android.content.Intent
import app.callbacks3.ResultCallback
import app.errors2.RxErrorHandling
import androidx.activity.result.ActivityResultCallback
import activityresult.ActivityResultHost
import emailcheck.EmailAvailabilityCheck
import com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto
import com.vk.auth.AuthApiV1
import com.vk.auth.RxObservables
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.init.login.LoginNavigator
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.getEmailForwardingConfig
import com.vk.auth.main.setWhiteLabelFlowOutputSat
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.stats.VerificationStatFlow
import com.vk.auth.whitelabelsatauth.WhiteLabelSatArgs
import com.vk.core.util.CoreLazy
import com.vk.emailforwarding.api.di.EmailForwardingComponent
import com.vk.passkey.PasskeySignInDelegateImpl
import com.vk.registration.funnels.FunnelFieldsBuilder
import com.vk.registration.funnels.FunnelFilter
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.dto.auth.VkAuthSuccess
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import com.vk.superapp.qr.web2app.QrWebToAppComponent
import io.reactivex.rxjava3.core.Observable

/**
 * activity serves two roles: it is the host passed to the sign-in delegate, and, if it implements
 * ActivityResultHost, the source of activity results.
 */
internal class PasskeyCheckPresenter(
    private val info: PasskeyCheckInfo,
    private val activity: Activity
) : BaseAuthPresenter<PasskeyCheckView>(), PasskeyCheckContract {

    /**
     * The delegate reports through PasskeyAuthCallback, an inner class that reads info and the
     * view of this presenter.
     */
    private val signInDelegate = PasskeySignInDelegateImpl(PasskeyAuthCallback())
    /**
     * Used only by onPhoneValidated to open phone verification.
     */
    private val authFlowLauncher = LoginNavigator(appContext, authModel, signUpRouter)
    /**
     * Kept as one instance so that the object unregistered in onDestroy is the same one registered
     * in attachView.
     */
    private val activityResultListener = ActivityResultListener()
    /**
     * When its sat is null, tryExternalRestore returns false and the local restore screen is
     * opened instead.
     */
    private val whiteLabelSatState = WhiteLabelSatArgs(signUpDataHolder.bundle)

    /**
     * Resolved on first use, which only happens in getCompletionState for the RESTORE alternative.
     */
    private val qrWebToAppHandler by CoreLazy {
        components.get<QrWebToAppComponent>().handler
    }

    override val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.UNKNOWN

    /**
     * Runs on each new presenter and writes to the shared FunnelStatTracker, not to per-instance
     * state.
     */
    init {
        registerTrackingElements()
        registerFunnelFilter()
    }

    /**
     * The Success state is shown before the request completes; a failed request replaces it
     * through onAuthFailed.
     */
    override fun startPasskeyLogin() {
        RegistrationFunnel.showVerificationPasskey()
        view?.showCompletionState(PasskeyCompletionState.Success)

        // On success, onPasskeyAuthSuccess starts the delegate sign-in with the returned token;
        // errors go to onPasskeyAuthError.
        subscribeOnce(
            RxErrorHandling.subscribeObservable(
                observeWithProgress(
                    source = SuperappBridges.superappApi.auth
                        .getPasskeyLogin(info.sid),
                ),
                errorHandler,
                ::onPasskeyAuthSuccess,
                ::onPasskeyAuthError
            )
        )
    }

    /**
     * If the activity is not an ActivityResultHost, nothing was registered in attachView, so
     * nothing is removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? ActivityResultHost)?.unregisterActivityResultListener(activityResultListener)
    }

    /**
     * Delegate results are only received once a view has been attached; the matching removal is in
     * onDestroy.
     */
    override fun attachView(view: PasskeyCheckView) {
        super.attachView(view)
        (activity as? ActivityResultHost)?.registerActivityResultListener(activityResultListener)
    }

    /**
     * PASSWORD opens the fullscreen password step, PASSKEY returns without navigating, and all
     * other methods open phone verification with the chosen method.
     */
    override fun onVerificationMethodChosen(method: VerificationMethodTypes) {
        when (method) {
            // info.login is treated as a phone number: it is sent as the login and also formatted
            // in Russian-specific mode for display.
            VerificationMethodTypes.CALLRESET,
            VerificationMethodTypes.CODEGEN,
            VerificationMethodTypes.EMAIL,
            VerificationMethodTypes.PUSH,
            VerificationMethodTypes.RESERVE_CODE,
            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.OFFICIAL_MESSENGER,
            VerificationMethodTypes.MAX_OTP_CODE,
            VerificationMethodTypes.SMS -> authNavigator.openVerificationScreen(
                data = VerificationScreenData.Phone(
                    login = info.login,
                    maskedPhone = VkPhoneFormatUtils.formatPhone(
                        context = appContext,
                        phone = info.login,
                        mode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
                    ),
                    sid = info.sid,
                    startingFromPasskey = true,
                    isAuth = true
                ),
                method = method
            )

            // Unlike openPasswordScreen, this calls openFullscreenPasswordStep and always sets
            // startingFromPasskey to true.
            VerificationMethodTypes.PASSWORD -> {
                val data = FullscreenPasswordData(
                    login = info.login,
                    isPhoneLogin = info.isLoginPhone,
                    sid = info.sid,
                    startingFromPasskey = true
                )
                authNavigator.openFullscreenPasswordStep(data)
                // Navigation has already happened at this point; reading the forwarding config
                // inside runCatching turns any exception into a null config instead of breaking
                // the tracking call.
                RegistrationFunnel.FactorFunnel
                    .showAuthPasswordWithFlow(
                        VerificationStatFlow.AUTH.toRegistrationFieldItem(),
                        runCatching {
                            AuthLib.signUpDataHolder
                                .bundle
                                ?.getEmailForwardingConfig()
                        }.getOrNull()
                    )
            }

            VerificationMethodTypes.PASSKEY -> return
        }
    }

    /**
     * Tracked as a mobile QR auth, then the whole sign-up router is finished rather than just this
     * screen.
     */
    override fun onSkipClicked() {
        RegistrationFunnel.MobileQrFunnel.trackMobileQrAuthWithQr()
        signUpRouter.finish()
    }

    /**
     * Reruns the full startPasskeyLogin, including a fresh request for info.sid.
     */
    override fun onRetryPasskey() {
        RegistrationFunnel.trackStartPasskeyAgainTap()
        startPasskeyLogin()
    }

    /**
     * A stored sat sends the user to the external flow; otherwise restore opens with a
     * PrimaryFactorChoice reason.
     */
    override fun onForgotPassword() {
        if (!tryExternalRestore(RegistrationFunnel::onWhiteLabelForgotPassword)) {
            authNavigator.openRestore(RestoreReason.PrimaryFactorChoice(info.login, VerificationStatFlow.AUTH))
        }
    }

    /**
     * If a mail account is available, the mail password screen opens and this screen stays.
     * Otherwise the email forwarding flow starts and this view finishes.
     */
    override fun onEmailForwardingRequested() {
        RegistrationFunnel.trackChooseEnterByMailPass()
        val emailCheck = EmailAvailabilityCheck()
        if (emailCheck.isAvailable()) {
            authNavigator.openMailPassword(MailPasswordData(emailCheck.email, info.sid, false))
            return
        }
        components.get<EmailForwardingComponent>().authFlow.start()
        view?.finishFlow()
    }

    /**
     * Unlike proceedWithAlternative, RESTORE and METHOD_SELECTOR lead somewhere here: to restore
     * and to the method selector.
     */
    override fun onNextClicked() {
        when (info.alternative) {
            PasskeyAlternative.PHONE -> startPhoneFlow()
            PasskeyAlternative.RESTORE -> {
                if (!tryExternalRestore(RegistrationFunnel::onWhiteLabelPasskeyRestore)) {
                    authNavigator.openRestore(RestoreReason.PasskeyIsUnavailable(info.login))
                }
            }

            PasskeyAlternative.PASSWORD -> openPasswordScreen(true)
            PasskeyAlternative.PASSWORD_ONLY -> openPasswordScreen(false)
            PasskeyAlternative.METHOD_SELECTOR -> {
                RegistrationFunnel.trackVerifyByAnotherWayTap()
                view?.showMethodSelector()
            }
        }
    }

    /**
     * Both variants report isPhoneLogin from info.isLoginPhone; the flag only
     * sets startingFromPasskey.
     */
    private fun openPasswordScreen(includePassword: Boolean) {
        authNavigator.openFullscreenPassword(
            FullscreenPasswordData(
                login = info.login,
                isPhoneLogin = info.isLoginPhone,
                sid = info.sid,
                startingFromPasskey = includePassword
            ),
            false
        )
    }

    /**
     * Reached from PasskeyAuthCallback.onCancel; it adds a cancel event before the same steps as
     * onAuthFailed.
     */
    fun onAuthCancelled() {
        RegistrationFunnel.trackPasskeyScreenCanceled()
        RegistrationFunnel.showConfirmAuthFailed()
        view?.showCompletionState(getCompletionState())
    }

    /**
     * Reached both from a failed getPasskeyLogin request and from the delegate's onError.
     */
    fun onAuthFailed() {
        RegistrationFunnel.showConfirmAuthFailed()
        view?.showCompletionState(getCompletionState())
    }

    /**
     * Only RESTORE varies the result: for example, RESTORE with an available QR handler gives
     * Restore.WithQr, while PASSWORD always gives Default.
     */
    private fun getCompletionState(): PasskeyCompletionState = when (info.alternative) {
        PasskeyAlternative.PHONE,
        PasskeyAlternative.PASSWORD,
        PasskeyAlternative.PASSWORD_ONLY,
        PasskeyAlternative.METHOD_SELECTOR -> PasskeyCompletionState.Unavailable.Default

        PasskeyAlternative.RESTORE -> if (qrWebToAppHandler.isAvailable()) {
            PasskeyCompletionState.Unavailable.Restore.WithQr
        } else {
            PasskeyCompletionState.Unavailable.Restore.WithoutQr
        }
    }

    /**
     * Returns false without tracking when no sat is stored. Otherwise it tracks through send,
     * starts getExternalFlowOut with the sat and requestId, and returns true before the request
     * ends, so callers skip the local restore screen.
     */
    private fun tryExternalRestore(send: () -> Unit): Boolean {
        val state = whiteLabelSatState.sat ?: return false
        send.invoke()

        subscribeWhileRunning(
            RxErrorHandling.subscribeObservable(
                source = observeWithProgress(
                    source = RxObservables.observeOnMainThread(
                        SuperappBridges.superappApi.auth
                            .getExternalFlowOut(state, signUpDataHolder.requestId)
                    ),
                ),
                errorHandler = errorHandler,
                onSuccess = ::onExternalFlowSuccess,
                onError = ::onExternalFlowError
            )
        )

        return true
    }

    /**
     * Validates info.login as a phone for info.sid; success continues in onPhoneValidated and
     * opens phone verification.
     */
    private fun startPhoneFlow() {
        RegistrationFunnel.trackAvailableAuthWithoutPassword()

        subscribeOnce(
            RxErrorHandling.subscribeObservable(
                observeWithProgress(validatePhone(info.login, info.sid)),
                errorHandler,
                { onPhoneValidated(info, it) },
                ::onPhoneValidationError
            )
        )
    }

    /**
     * Passes the token from getPasskeyLogin to the delegate together with the activity; the
     * outcome arrives later in PasskeyAuthCallback.
     */
    private fun onPasskeyAuthSuccess(result: VkAuthSuccess) {
        RegistrationFunnel.trackPasskeyScreenOpen()
        view?.showCompletionState(PasskeyCompletionState.Success)
        signInDelegate.signInViaPasskey(activity, result.superAppToken)
    }

    /**
     * The failure state is shown first, then the error is handed to its own handle.
     */
    private fun onPasskeyAuthError(commonApiError: SuperappError) {
        onAuthFailed()
        commonApiError.handle()
    }

    /**
     * The info parameter is the same object as the field, since startPhoneFlow passes the field;
     * login comes from the parameter and afterBrivaZo from this.info.
     */
    private fun onPhoneValidated(
        info: PasskeyCheckInfo,
        result: VkAuthValidatePhoneResult
    ) {
        // Meta info is marked BY_PHONE before navigating, so later steps see the phone source.
        signUpDataHolder.updateMetaInfo(
            signUpDataHolder.modifiedUser.copy(
                authSource = JalsaVelSource.BY_PHONE
            )
        )

        authFlowLauncher.openPhoneVerification(
            login = info.login,
            validatePhone = result,
            canSkipPassword = false,
            onBoardingName = this.info.afterBrivaZo
        )
    }

    /**
     * If the bundle is null the token is not stored, but the flow still finishes.
     */
    private fun onExternalFlowSuccess(response: AuthExternalFlowOutResponseDto) {
        signUpDataHolder.bundle?.setWhiteLabelFlowOutputSat(response.superAppToken)
        view?.finishFlow()
    }

    private inner class ActivityResultListener : ActivityResultCallback {
        /**
         * Every activity result is forwarded unchanged; any filtering by requestCode is left to
         * the delegate.
         */
        override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
            signInDelegate.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    inner class PasskeyAuthCallback : ResultCallback {
        override fun onSuccess(result: String) {
            // The string result is used as the superAppToken for info.sid; PasskeyCheckObserver
            // receives the outcome, and the source is recorded as BY_PASSKEY.
            authWithState(
                state = VkAuthState.fromSid(info.sid).withSuperAppToken(result),
                observer = PasskeyCheckObserver(this@PasskeyCheckPresenter),
                metaInfo = signUpDataHolder.modifiedUser.copy(
                    authSource = JalsaVelSource.BY_PASSKEY
                )
            )
        }

        override fun onError(error: Throwable) {
            onAuthFailed()
        }

        override fun onCancel() {
            onAuthCancelled()
        }

        /**
         * The same alternative-driven fallback runs whenever the delegate reports onFinished.
         */
        override fun onFinished() {
            proceedWithAlternative()
        }

        /**
         * Here RESTORE and METHOD_SELECTOR only show the failure completion state, so the user
         * chooses the next step from that screen.
         */
        private fun proceedWithAlternative() {
            when (info.alternative) {
                PasskeyAlternative.PHONE -> startPhoneFlow()
                PasskeyAlternative.RESTORE,
                PasskeyAlternative.METHOD_SELECTOR -> {
                    RegistrationFunnel.showConfirmAuthFailed()
                    view?.showCompletionState(getCompletionState())
                }

                PasskeyAlternative.PASSWORD -> openPasswordScreen(true)
                PasskeyAlternative.PASSWORD_ONLY -> openPasswordScreen(false)
            }
        }
    }

    companion object {
        /**
         * Requests validation in auth and alternative-flow mode without libverify; the callback
         * records the returned sid for funnel stats.
         */
        private fun validatePhone(login: String, sid: String): Observable<VkAuthValidatePhoneResult> =
            AuthApiV1.validatePhone(
                AuthApiV1.ValidatePhoneParams(
                    sid = sid,
                    phone = login,
                    isAuth = true,
                    isAlternativeFlow = true,
                    useLibverify = false
                ),
                AuthApiV1.ValidatePhoneCallbacks(::trackValidatedPhone)
            )

        /**
         * Makes later funnel events carry the sid returned by validation.
         */
        private fun trackValidatedPhone(result: VkAuthValidatePhoneResult) {
            FunnelStatTracker.setSid(result.sid)
        }

        private fun onPhoneValidationError(commonError: SuperappError) {
            commonError.handle()
        }

        private fun onExternalFlowError(commonError: SuperappError) {
            commonError.handle()
        }

        /**
         * Passed as a supplier, so the field value is read whenever the builder asks for it.
         */
        private fun getTrackingFlowName(): String = "passkey"

        /**
         * If the builder returns null, no fields are set. Otherwise the same fields go to both
         * existing-account screens.
         */
        private fun registerTrackingElements() {
            val fields = FunnelFieldsBuilder.build(
                listOf(TrackingElement.Registration.VALIDATION_FACTOR_FLOW to ::getTrackingFlowName)
            ) ?: return
            val screen = FunnelStatTracker

            screen.setFields(EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD, fields)
            screen.setFields(EventScreen.REGISTRATION_EXISTENT_ACCOUNT, fields)
        }

        /**
         * Attaches the email forwarding config to CONFIRM_AUTH_FAILED events. Any exception while
         * reading the login flow state gives a null config.
         */
        private fun registerFunnelFilter() {
            FunnelStatTracker.registerFilter(EventScreen.CONFIRM_AUTH_FAILED) { fields ->
                FunnelFilter.filter(
                    fields = fields,
                    config = kotlin.runCatching {
                        AuthLib.getLoginFlow()
                            .state
                            .bundle
                            ?.getEmailForwardingConfig()
                    }.getOrNull()
                )
            }
        }
    }
}
