/*
 * Turns the server's answer after phone confirmation into the next sign-up step. onPhoneConfirmed
 * asks the companion factory for a handler subclass chosen by nextStep and passwordScreenLogic. It
 * runs handle() when canHandle() passes and otherwise reopens the phone screen. The handlers share
 * protected helpers that open the existing-profile, fullscreen-password or phone screen, log in
 * with a sid-based auth state, or report a successful validation to the view.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.auth.AuthFlow
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.superapp.api.dto.auth.validatephoneconfirm.NextStep
import com.vk.superapp.api.dto.auth.validatephoneconfirm.PasswordScreen
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges

/**
 * Handlers reach context, dataHolder, router and goToScreen, all inherited from
 * SignUpFlowController, through their strategy reference.
 */
open class PhoneConfirmedStrategy(
    context: Context,
    signUpDataHolder: SignUpDataHolder,
    signUpRouter: SignUpRouter,
    strategyInfo: SignUpConfig
) : SignUpFlowController(context, signUpDataHolder, signUpRouter, strategyInfo) {

    /**
     * A new handler is built on each call, so no state carries over between confirmations; when
     * profile is null, handlers that require a profile send the user back to the phone screen.
     */
    fun onPhoneConfirmed(phoneConfirmedInfo: PhoneConfirmedInfo) {
        val handler = PhoneConfirmedHandler.create(phoneConfirmedInfo, this)
        when {
            handler.canHandle() -> handler.handle()
            else -> handler.navigateToPhoneScreen()
        }
    }

    /**
     * Each subclass supplies only the guard and the action and reuses the helpers of this sealed
     * base.
     */
    sealed class PhoneConfirmedHandler(
        info: PhoneConfirmedInfo,
        private val strategy: PhoneConfirmedStrategy
    ) {
        /**
         * These values are read once, when the handler is built; the sid is kept as phone and
         * serves as the existing-profile sid, the VkAuthState sid and the validation sid.
         */
        private val screenData = info.verificationScreenData
        private val allowPassword = info.canSkipPassword
        private val profileInfo = info.profile
        private val phone = info.sid
        private val view = info.zensaBex
        private val signUpDataHolder = strategy.dataHolder
        private val signUpRouter = strategy.router
        private val confirmTexts = info.registrationConfirmTextsDto
        private val reuseVerificationWay = info.afterBrivaZoVerificationWay

        abstract fun canHandle(): Boolean

        abstract fun handle()

        fun navigateToPhoneScreen() {
            openPhoneScreen()
        }

        protected fun hasProfile() = profileInfo != null

        protected fun showExistingProfile(showPassword: Boolean) {
            // profileInfo!! throws without a profile; only HidePasswordHandler and
            // ShowPasswordHandler call this, and both check hasProfile first. The positional null
            // fills the slot between confirmTexts and afterBrivaZoVerificationWay.
            val data = VkExistingProfileScreenData(
                screenData.login,
                profileInfo = profileInfo!!,
                isPasswordRequired = showPassword,
                sid = phone,
                canAuthByPhone = allowPassword,
                confirmTexts = confirmTexts,
                null,
                afterBrivaZoVerificationWay = reuseVerificationWay
            )
            signUpRouter.openExistingProfile(data)
        }

        protected fun showPasswordScreen() {
            // isLoginPhone is true only for the Phone variant, and the sid here comes from
            // screenData rather than from info.sid.
            val data = FullscreenPasswordData(
                login = screenData.login,
                isLoginPhone = screenData is VerificationScreenData.Phone,
                sid = screenData.sid,
                false
            )
            signUpRouter.openFullscreenPasswordStep(data)
        }

        protected fun openPhoneScreen() {
            strategy.goToScreen(SignUpRouter.DataScreen.PHONE, view)
        }

        /**
         * Builds an auth state from the confirmed sid and login with validation skipped, carries
         * the reuse verification way into the meta info, and passes the resulting flow to the
         * view.
         */
        protected fun proceedWithAuth() {
            val skipValidation = true
            val vkAuthState = VkAuthState.fromSid(phone, screenData.login, skipValidation)
            val flow = signUpDataHolder.authMetaInfo
            val info = flow.applyReuseVerificationWay(reuseVerificationWay)
            val auth = AuthFlow.loginWithAuthState(strategy.context, vkAuthState, authMetaInfo = info)
            view.onAuth(auth)
        }

        protected fun validatePhone() {
            val validationResult = screenData.validationResult
            // The hash from the screen's own validation result wins; the holder's hash is used
            // when validationResult or its hash is null.
            val hash = validationResult?.hash ?: signUpDataHolder.hash
            // The token returned here goes straight to the view along with the login, sid and
            // hash.
            val superappToken = SuperappBridges.superappApi.auth.validateOnSuccess(phone, hash)
            view.onSuccessValidation(superappToken, screenData.login, phone, hash)
        }

        class AuthHandler(
            info: PhoneConfirmedInfo,
            phoneConfirmedStrategy: PhoneConfirmedStrategy
        ) : PhoneConfirmedHandler(info, phoneConfirmedStrategy) {

            /**
             * With no profile, an AUTH step falls back to the phone screen instead of logging in.
             */
            override fun canHandle(): Boolean {
                return hasProfile()
            }

            override fun handle() {
                proceedWithAuth()
            }
        }

        class OnSuccessValidationHandler(
            info: PhoneConfirmedInfo,
            phoneConfirmedStrategy: PhoneConfirmedStrategy
        ) : PhoneConfirmedHandler(info, phoneConfirmedStrategy) {

            /**
             * This guard always passes, so ON_SUCCESS_VALIDATION never takes the fallback.
             */
            override fun canHandle(): Boolean {
                return true
            }

            override fun handle() {
                validatePhone()
            }
        }

        class PasswordHandler(
            info: PhoneConfirmedInfo,
            phoneConfirmedStrategy: PhoneConfirmedStrategy
        ) : PhoneConfirmedHandler(info, phoneConfirmedStrategy) {

            /**
             * A PASSWORD step still needs a profile, even though showPasswordScreen reads only
             * screenData.
             */
            override fun canHandle(): Boolean {
                return hasProfile()
            }

            override fun handle() {
                showPasswordScreen()
            }
        }

        class RegistrationHandler(
            info: PhoneConfirmedInfo,
            phoneConfirmedStrategy: PhoneConfirmedStrategy
        ) : PhoneConfirmedHandler(info, phoneConfirmedStrategy) {

            /**
             * The action is the same as the fallback, so REGISTRATION opens the phone screen
             * either way.
             */
            override fun canHandle(): Boolean {
                return true
            }

            override fun handle() {
                openPhoneScreen()
            }
        }

        class HidePasswordHandler(
            info: PhoneConfirmedInfo,
            phoneConfirmedStrategy: PhoneConfirmedStrategy
        ) : PhoneConfirmedHandler(info, phoneConfirmedStrategy) {

            override fun canHandle(): Boolean {
                return hasProfile()
            }

            override fun handle() {
                showExistingProfile(false)
            }
        }

        class ShowPasswordHandler(
            info: PhoneConfirmedInfo,
            phoneConfirmedStrategy: PhoneConfirmedStrategy
        ) : PhoneConfirmedHandler(info, phoneConfirmedStrategy) {

            override fun canHandle(): Boolean {
                return hasProfile()
            }

            override fun handle() {
                showExistingProfile(true)
            }
        }

        companion object {
            /**
             * Метод для получения [PhoneConfirmedHandler] по ответу [PhoneConfirmedInfo]
             * @param phoneConfirmedInfo - полученная информация о подтвержденном телефоне
             * @return [PhoneConfirmedHandler]
             */
            fun create(
                phoneConfirmedInfo: PhoneConfirmedInfo,
                phoneConfirmedStrategy: PhoneConfirmedStrategy
            ): PhoneConfirmedHandler {
                // The when has no else and must cover every NextStep value, so a new enum constant
                // does not compile until it is mapped here.
                return when (phoneConfirmedInfo.nextStep) {
                    NextStep.AUTH -> AuthHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                    NextStep.REGISTRATION -> RegistrationHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                    NextStep.SHOW_WITH_PASSWORD,
                    NextStep.SHOW_WITHOUT_PASSWORD -> {
                        // SHOW_WITHOUT_PASSWORD always hides the password, while
                        // SHOW_WITH_PASSWORD hides it only when passwordScreenLogic is HIDE; for
                        // example, SHOW_WITH_PASSWORD with HIDE gives HidePasswordHandler, and
                        // with any other value it gives ShowPasswordHandler.
                        when {
                            phoneConfirmedInfo.nextStep == NextStep.SHOW_WITHOUT_PASSWORD -> HidePasswordHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                            phoneConfirmedInfo.passwordScreenLogic == PasswordScreen.HIDE -> HidePasswordHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                            else -> ShowPasswordHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                        }
                    }
                    NextStep.PASSWORD -> {
                        // With HIDE, a PASSWORD step opens the existing-profile screen without a
                        // password field instead of the fullscreen password step.
                        if (phoneConfirmedInfo.passwordScreenLogic == PasswordScreen.HIDE) {
                            HidePasswordHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                        } else {
                            PasswordHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                        }
                    }
                    NextStep.ON_SUCCESS_VALIDATION -> OnSuccessValidationHandler(phoneConfirmedInfo, phoneConfirmedStrategy)
                }
            }
        }
    }
}
