/*
 * Continues account validation for a validate-account response by passing it to a
 * ValidateAccountHandler, whose callbacks send each outcome to a launcher built on one shared
 * ValidateAccountRouter. The init block builds the router from AuthConfigHolder first, then the
 * three launchers, then the handler, so the callbacks capture launchers that are already set.
 * open() runs the handler on the background dispatcher. Phone recovery and registration outcomes
 * throw, and open() turns that into a call to the old-flow fallback.
 */
package com.vk.emailforwarding.ui.validate.account

import com.vk.auth.internal.AuthConfigHolder
import com.vk.emailforwarding.domain.SheetOpener
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse
import interceptor.Interceptor2
import kotlinx.coroutines.withContext
import app.auth.smartflow.AuthBySmartflowData
import app.auth.smartflow.AuthRequestSender
import app.auth.smartflow.FullscreenPasswordLauncher
import app.auth.smartflow.PasskeyFlowLauncher
import app.auth.smartflow.ValidateAccountHandler

internal class ValidateAccountOpenCodeConfirmation(
    private val fallbackToOldFlow: OldFlowFallback,
    isSoftVkId: Boolean,
) : SheetOpener<VkAuthValidateAccountResponse> {
    /**
     * Built last in init, after every launcher its callbacks use exists.
     */
    private val flowController: ValidateAccountHandler

    private val loginFlow: AuthRequestSender

    private val passwordFlow: FullscreenPasswordLauncher
    private val openCodeHandler: PasskeyFlowLauncher

    // Thrown by the phone flows this opener doesn't support; caught in open() to fall back to the old flow
    private class PlaceholderException : Exception()

    /**
     * Errors reported by the handler are dropped here, so open() returns normally without falling
     * back.
     */
    private class EmptyFlowCallback : ValidateAccountHandler.ErrorListener {
        override fun onError() = Unit
    }

    /**
     * Suspending, so the fallback may do its own async work; open() calls it while still on the
     * background dispatcher.
     */
    interface OldFlowFallback {
        suspend operator fun invoke()
    }

    init {
        val authConfig = AuthConfigHolder
        val router = ValidateAccountRouter(
            context = authConfig.context,
            authActivityClass = authConfig.defaultAuthActivityClass,
            isSoftVkId = isSoftVkId
        )
        // All three launchers share the same router, so every screen opens through the same auth
        // activity and soft-ID setting.
        loginFlow = AuthRequestSender(router, authConfig.context)
        openCodeHandler = PasskeyFlowLauncher(router)
        passwordFlow = FullscreenPasswordLauncher(router, authConfig.context)
        val callbacks = object : ValidateAccountHandler.ValidateAccountCallbacks {
            override fun openPhoneRecovery(phone: String?, sid: String?) {
                throw PlaceholderException()
            }

            // Opens a passkey screen, not a password one: the response hash plus its passkey data,
            // converted by a fresh Interceptor2, go to the passkey launcher.
            override fun openPasswordFlow(
                login: String,
                response: VkAuthValidateAccountResponse,
                isLoginPhone: Boolean
            ) {
                val interceptor = Interceptor2()
                openCodeHandler.openPasskey(
                    login = login,
                    hash = response.hash,
                    passkeyApiConfig = interceptor.convert(response.passkeyData),
                    isLoginPhone = isLoginPhone
                )
            }

            // Forwards the next-step data unchanged to the request sender.
            override fun openNextStep(data: AuthBySmartflowData) = loginFlow.send(data)

            override fun openPhoneRegistration(phone: String?, sid: String?) {
                throw PlaceholderException()
            }

            // Neither opens a screen nor throws, so the old-flow fallback is not triggered for
            // this outcome.
            override fun openTrustedHashFlow(
                phone: String,
                response: VkAuthValidateAccountResponse,
            ) = Unit

            // confirmAnotherWay is passed as forgotAccess and isLoginPhone as passkey, along with
            // the response hash and chainId.
            override fun openVerificationFlow(
                login: String,
                response: VkAuthValidateAccountResponse,
                confirmAnotherWay: Boolean,
                isLoginPhone: Boolean
            ) = passwordFlow.launchPasswordFlow(
                login = login,
                hash = response.hash,
                forgotAccess = confirmAnotherWay,
                passkey = isLoginPhone,
                chainId = response.chainId,
            )
        }
        flowController = ValidateAccountHandler(
            callbacks,
            EmptyFlowCallback()
        )
    }

    /**
     * A null login becomes an empty string before processing. Only PlaceholderException triggers
     * the fallback; any other exception reaches the caller.
     */
    override suspend fun open(response: VkAuthValidateAccountResponse, isSoftVkId: Boolean) {
        withContext(CoreDispatchers.dispatchers().background()) {
            try {
                flowController.processLoginResponse(
                    login = response.login.orEmpty(),
                    response = response,
                )
            } catch (e: PlaceholderException) {
                fallbackToOldFlow.invoke()
            }
        }
    }
}
