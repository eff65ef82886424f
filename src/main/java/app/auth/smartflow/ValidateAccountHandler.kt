/*
 * Chooses the next auth screen from a validate-account response. processLoginResponse records
 * analytics and sends phone logins to processPhoneResponse. Other logins go, in order, to
 * smartflow, the exchange-tokens flow, the passkey password flow, a verification flow for a known
 * flow group or the trusted-hash flow. Anything left reaches ErrorListener. processPhoneResponse
 * checks the exchange-tokens condition first and adds registration and recovery branches. Results
 * leave only through the ValidateAccountCallbacks and ErrorListener the caller supplies.
 */
package app.auth.smartflow

import app.auth.helpers.Converter2
import app.auth.helpers.Interceptor2
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.silentauthbylogin.di.JalsaVelByLoginComponent
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse
import login.JalsaVelByLoginAnalytics
import login.SilentLoginToken
import vkauth2.AccountValidator

/**
 * The router and analytics default to the STUB component's objects and the helpers to fresh
 * instances, so callers normally pass only the two callback objects.
 */
internal class ValidateAccountHandler(
    private val callbacks: ValidateAccountCallbacks,
    private val errorCallbacks: ErrorListener,
    private val jalsaVelByLoginRouter: AccountValidator = JalsaVelByLoginComponent.STUB.router,
    private val jalsaVelByLoginAnalytics: JalsaVelByLoginAnalytics = JalsaVelByLoginComponent.STUB.analytics,
    private val smartflowHelper: Converter2 = Converter2(),
    private val passkeyHelper: Interceptor2 = Interceptor2()
) {

    /**
     * Entry point for a login of any kind. For example, a response with isLoginPhone true records
     * the JalsaVel check and the input-login funnel event, then goes to processPhoneResponse with
     * the same arguments.
     */
    fun processLoginResponse(
        login: String,
        password: String? = null,
        response: VkAuthValidateAccountResponse,
        exchangeTokens: List<SilentLoginToken> = emptyList()
    ) {
        // validate is evaluated here only for analytics and again in the when below, so the
        // analytics event is recorded whichever branch is taken.
        if (jalsaVelByLoginRouter.validate(response)) {
            jalsaVelByLoginAnalytics.trackJalsaVel()
        }

        RegistrationFunnel.instance.trackInputLogin()

        when {
            response.isLoginPhone -> {
                processPhoneResponse(login, password, response, exchangeTokens)
            }
            smartflowHelper.shouldUseSmartflow(response) -> {
                // If smartflow should be used but is not available, nothing is called: no screen
                // opens and errorCallbacks is not told.
                if (smartflowHelper.isSmartflowAvailable(response)) {
                    // requireNotNull throws IllegalArgumentException when sid, the next step's
                    // verification method or its hasAnotherVerificationMethods is null, while the
                    // other next-step fields pass through as nullable. Flows go through the
                    // passkey helper's filter first, and on this non-phone path libverify is not
                    // primary for SMS.
                    callbacks.openNextStep(
                        AuthBySmartflowData(
                            login = login,
                            password = password,
                            sid = requireNotNull(response.sid),
                            shouldUseLibverifyAsPrimaryForSms = false,
                            flows = passkeyHelper.filterFlows(response.flows),
                            nexStepData = AuthBySmartflowData.NextStepData(
                                requireNotNull(response.nextStep?.verificationMethod),
                                requireNotNull(response.nextStep?.hasAnotherVerificationMethods),
                                response.nextStep?.externalId,
                                response.nextStep?.factorsNumber,
                                response.nextStep?.libverifyValidationTypes,
                                response.nextStep?.maxOptions,
                            )
                        )
                    )
                }
            }
            // This branch is reached only when smartflow was not chosen. openExchangeTokensFlow
            // defaults to doing nothing, so an implementer that does not override it leaves this
            // case without a screen.
            jalsaVelByLoginRouter.validate(response) -> {
                callbacks.openExchangeTokensFlow(
                    login = login,
                    response = response,
                    exchangeTokens = exchangeTokens
                )
            }
            passkeyHelper.isPasskeyFlow(response.flows) -> {
                // false marks a non-phone login; the phone path passes true.
                callbacks.openPasswordFlow(login, response, false)
            }
            else -> {
                ValidateFlowAnalytics().reportAuthService(
                    flows = response.flows
                )
                // The when compares response.flows for equality with each group these functions
                // return, so a partial match does not count: flows holding a group's members plus
                // TRUSTED_HASH are no match and fall to else.
                when (response.flows) {
                    VkAuthValidateAccountResponse.ValidateAccountFlow.verificationFlows(),
                    VkAuthValidateAccountResponse.ValidateAccountFlow.recoveryFlows(),
                    VkAuthValidateAccountResponse.ValidateAccountFlow.loginVerificationFlows() -> {
                        // From a non-phone login, all three groups open the same verification
                        // screen with confirmAnotherWay false.
                        callbacks.openVerificationFlow(
                            login,
                            response,
                            confirmAnotherWay = false,
                            isLoginPhone = false
                        )
                    }
                    else -> {
                        // contains is used here, so any unmatched flow list that includes
                        // TRUSTED_HASH opens the trusted-hash screen.
                        if (response.flows.contains(VkAuthValidateAccountResponse.ValidateAccountFlow.TRUSTED_HASH)) {
                            callbacks.openTrustedHashFlow(login, response)
                        } else {
                            errorCallbacks.onError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Phone routing, also reached from processLoginResponse. It records no analytics of its own
     * and checks the exchange-tokens condition before smartflow, so an exchange-tokens response
     * here never reaches smartflow.
     */
    fun processPhoneResponse(
        phone: String,
        password: String? = null,
        response: VkAuthValidateAccountResponse,
        exchangeTokens: List<SilentLoginToken> = emptyList()
    ) {
        if (jalsaVelByLoginRouter.validate(response)) {
            callbacks.openExchangeTokensFlow(
                login = phone,
                response = response,
                exchangeTokens = exchangeTokens
            )
            // The return keeps the when below from routing the same response a second time.
            return
        }

        when {
            smartflowHelper.shouldUseSmartflow(response) -> {
                if (smartflowHelper.isSmartflowAvailable(response)) {
                    // This matches the login path except that libverify is primary for SMS.
                    callbacks.openNextStep(
                        AuthBySmartflowData(
                            login = phone,
                            password = password,
                            sid = requireNotNull(response.sid),
                            shouldUseLibverifyAsPrimaryForSms = true,
                            flows = passkeyHelper.filterFlows(response.flows),
                            nexStepData = AuthBySmartflowData.NextStepData(
                                requireNotNull(response.nextStep?.verificationMethod),
                                requireNotNull(response.nextStep?.hasAnotherVerificationMethods),
                                response.nextStep?.externalId,
                                response.nextStep?.factorsNumber,
                                response.nextStep?.libverifyValidationTypes,
                                response.nextStep?.maxOptions,
                            )
                        )
                    )
                }
            }
            passkeyHelper.isPasskeyFlow(response.flows) -> {
                callbacks.openPasswordFlow(phone, response, true)
            }
            else -> {
                ValidateFlowAnalytics().reportAuthService(
                    flows = response.flows
                )
                // Registration and recovery get their own phone screens with the sid, which may be
                // null, while the two verification groups differ only in confirmAnotherWay.
                when (response.flows) {
                    VkAuthValidateAccountResponse.ValidateAccountFlow.registrationFlows() -> {
                        callbacks.openPhoneRegistration(phone, response.sid)
                    }
                    VkAuthValidateAccountResponse.ValidateAccountFlow.verificationFlows() -> {
                        callbacks.openVerificationFlow(
                            phone,
                            response,
                            confirmAnotherWay = true,
                            isLoginPhone = true
                        )
                    }
                    VkAuthValidateAccountResponse.ValidateAccountFlow.recoveryFlows() -> {
                        callbacks.openPhoneRecovery(phone, response.sid)
                    }
                    VkAuthValidateAccountResponse.ValidateAccountFlow.loginVerificationFlows() -> {
                        callbacks.openVerificationFlow(
                            phone,
                            response,
                            confirmAnotherWay = false,
                            isLoginPhone = true
                        )
                    }
                    else -> {
                        // If flows match no group and have no trusted hash, errorCallbacks is
                        // told.
                        if (response.flows.contains(VkAuthValidateAccountResponse.ValidateAccountFlow.TRUSTED_HASH)) {
                            callbacks.openTrustedHashFlow(phone, response)
                        } else {
                            errorCallbacks.onError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Implementers must supply every screen except openExchangeTokensFlow, whose default body does
     * nothing.
     */
    interface ValidateAccountCallbacks {
        fun openVerificationFlow(
            login: String,
            response: VkAuthValidateAccountResponse,
            confirmAnotherWay: Boolean,
            isLoginPhone: Boolean
        )

        fun openPasswordFlow(
            login: String,
            response: VkAuthValidateAccountResponse,
            isLoginPhone: Boolean
        )

        fun openNextStep(
            data: AuthBySmartflowData
        )

        fun openPhoneRegistration(phone: String?, sid: String?)

        fun openExchangeTokensFlow(
            login: String,
            response: VkAuthValidateAccountResponse,
            exchangeTokens: List<SilentLoginToken>
        ) = Unit

        fun openTrustedHashFlow(login: String, response: VkAuthValidateAccountResponse)

        fun openPhoneRecovery(phone: String?, sid: String?)
    }

    /**
     * Called with no details when the flows match no known route.
     */
    fun interface ErrorListener {
        fun onError()
    }
}
