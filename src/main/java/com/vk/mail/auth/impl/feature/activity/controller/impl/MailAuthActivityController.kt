/*
 * Runs one authorization flow of type InternalFlowType.GrayVkid, from start() to a final
 * ActivityResult. start() registers a callback, then does one of three things: it ends at once
 * with a restore request, opens the white-bind promo screen, or opens the external mail password
 * flow. Each screen's output comes back through handleFragmentResult or handleSecondaryResult.
 * These either send a navigation event through routingEvents or end the flow through
 * resultHandler. Before several of these steps the controller writes a MailAuthVkidFlow into
 * sessionStore. AuthCallbackHandler switches on the flow value given to onAuthSuccess to decide
 * whether to finish or to re-enter the password flow in binding mode.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import android.os.Bundle
import app.analytics.mail.MailAuthAnalytics
import app.auth.flow.AuthFlowEvent
import auth.callback2.ActivityResultListener
import auth.callback2.ActivitySideEffectHandler
import auth.callback2.AuthEventListener
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.getMailAuthFlowConfig
import com.vk.auth.main.setMailAuthFlowConfig
import com.vk.mail.auth.contract.config.WhitePromoConfigSdkInternal
import com.vk.mail.auth.impl.core.analytics.client.BindType
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallback
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallbackRegistrar
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountArgs
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountResult
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneResult2 as EnterPhoneResult
import com.vk.mail.auth.impl.feature.vkid.accountslist.VkIdAccountsListAction
import com.vk.mail.auth.impl.feature.vkid.dividing.VkidDividingArgs
import com.vk.mail.auth.impl.feature.whitebindpromo.WhiteBindPromoArgs
import com.vk.mail.auth.impl.feature.whitebindpromo.WhiteBindPromoResult
import com.vk.mail.auth.impl.feature.whitebindpromo.confirm.WhiteBindPromoConfirmResult
import com.vk.superapp.analytics.mail.MailSignalListener
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory.AnalyticsFlowSource
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import auth.flow2.ActivityController
import enteremail.EnterEmailResult
import results.FragmentResult
import app.root.RootState
import auth.screens.AuthScreen
import session.SessionStore

/**
 * Keeps no mutable fields of its own: progress lives in sessionStore, in the AuthLib config model
 * and in the screens opened. flowType.data supplies the email and sid that several screens and
 * results reuse.
 */
class MailAuthActivityController(
    private val sessionStore: SessionStore,
    private val callbackHelper: AuthCallbackRegistrar,
    private val authLib: AuthLib,
    private val analytics: MailSignalListener,
    private val clientAnalytics: MailAuthAnalytics,
    private val flowType: InternalFlowType.GrayVkid,
    private val promoConfig: WhitePromoConfigSdkInternal,
    private val routingEvents: AuthEventListener,
    private val resultHandler: ActivityResultListener,
) : ActivityController {

    /**
     * Created once per controller, so every subscribe call below registers this same object. It
     * keeps a reference to the controller so it can reach the controller's private dependencies
     * and openMailPasswordFlow.
     */
    private val authCallback = AuthCallbackHandler(this)

    /**
     * Registers authCallback first, before any screen is opened. The branches are checked in
     * order, so a required restore takes priority over the promo flag. The restore branch returns
     * without sending start analytics or setting a flow source.
     */
    override fun start() {
        callbackHelper.subscribe(authCallback)

        if (flowType.data.isRestoreRequired) {
            // Ends the flow immediately, carrying the email and the blocked-account flag from the
            // flow data.
            resultHandler.onActivityResult(
                ActivityResult.MailRestoreAccFlowRequired(
                    email = flowType.data.email,
                    blockedAccount = flowType.data.isBlockedAccount,
                )
            )
            return
        }

        if (flowType.data.isWhiteBindPromo) {
            // The promo path reports the start as secondary and tags the registration funnel with
            // the promo source. The screen replaces the current one and cannot be navigated back
            // to.
            clientAnalytics.sendMailAuthStarted(BindType.NONE, secondary = true)
            RegistrationStatParamsFactory.setFlowSource(AnalyticsFlowSource.PROMO_MAIL_WHITE_BUNDLE)
            routingEvents.onEvent(
                AuthScreen.WhiteBindPromoScreen(
                    whiteBindPromoArgs = WhiteBindPromoArgs(email = flowType.data.email),
                    canBackToScreen = false,
                    isReplace = true,
                    asRoot = false,
                )
            )
        } else {
            // Without the promo, the flow starts directly in the non-binding password flow, tagged
            // with the two-factor mail flow source.
            clientAnalytics.sendMailAuthStarted(BindType.NONE)
            RegistrationStatParamsFactory.setFlowSource(AnalyticsFlowSource.MAIL_TWO_FACTORS_FLOW)
            openMailPasswordFlow(binding = false)
        }
    }

    override fun handleFragmentResult(fragmentResult: FragmentResult) {
        // Dispatches on the runtime type of the result. A result of any type not listed falls
        // through this when statement and is ignored.
        when (fragmentResult) {
            is EnterEmailResult -> handleEnterEmailResult(fragmentResult)
            is WhiteBindPromoResult -> handleWhiteBindPromoResult(fragmentResult)
            is WhiteBindPromoConfirmResult -> handleWhiteBindPromoConfirmResult(fragmentResult)
            is EnterPhoneResult -> handleEnterPhoneResult(fragmentResult)
            is VkIdAccountsListAction -> handleVkIdAccountsListAction(fragmentResult)
            is BlockAccountResult -> handleBlockAccountResult(fragmentResult)
            is AuthFlowEvent -> handleUnifiedVkIdResults(fragmentResult)
        }
    }

    /**
     * Handles only RootStateImpl. It reopens phone entry as root with back navigation allowed, and
     * replaces the current screen only when isRoot is set. For example, isRoot = false pushes the
     * phone screen on top of the current one.
     */
    override fun handleSecondaryResult(fragmentResult: RootState) {
        when (fragmentResult) {
            is RootState.RootStateImpl -> {
                routingEvents.onEvent(
                    AuthScreen.EnterPhoneScreen(
                        canBackToScreen = true,
                        isReplace = fragmentResult.isRoot,
                        asRoot = true,
                    )
                )
            }
        }
    }

    /**
     * Maps each email-entry outcome to a next screen or to a final result. Only SignInVkId and
     * TwoFaAccount keep the flow going; the other four outcomes end it through resultHandler.
     */
    private fun handleEnterEmailResult(enterEmailResult: EnterEmailResult) {
        when (enterEmailResult) {
            is EnterEmailResult.SignInVkId -> {
                openMailPasswordFlow(binding = false)
            }

            is EnterEmailResult.SignUpVkId -> {
                resultHandler.onActivityResult(ActivityResult.MailRegisterRequired)
            }

            is EnterEmailResult.TwoFaAccount -> {
                // No password is known at this point, so the forbidden-2FA screen gets a blank
                // one. The Open2faAccBindForbiddenScreen event below forwards the password it
                // carries instead.
                routingEvents.onEvent(
                    AuthScreen.Disallowed2faScreen(
                        email = enterEmailResult.email,
                        password = "",
                    )
                )
            }

            is EnterEmailResult.NeedContinueInMail -> {
                resultHandler.onActivityResult(
                    ActivityResult.MailAuthRequired(
                        email = enterEmailResult.email,
                        password = "",
                    )
                )
            }

            is EnterEmailResult.AlreadyBind -> {
                // An already bound account finishes at once with the tokens carried by the result.
                // This call does not pass the isSignIn or isBindAuth arguments that the callback
                // paths pass.
                resultHandler.onActivityResult(
                    ActivityResult.Success(
                        silentToken = enterEmailResult.silentToken,
                        silentTokenUuid = enterEmailResult.silentTokenUuid,
                        email = enterEmailResult.email,
                    )
                )
            }

            is EnterEmailResult.NeedRestartFlow -> {
                resultHandler.onActivityResult(
                    ActivityResult.NeedRestartFlow(enterEmailResult.email)
                )
            }
        }
    }

    /**
     * Proceed opens the dividing screen for the flow's email. Skip shows the confirmation screen
     * only when promoConfig.showBothPromo is set; otherwise it falls back to the non-binding
     * password flow.
     */
    private fun handleWhiteBindPromoResult(whiteBindPromoResult: WhiteBindPromoResult) {
        when (whiteBindPromoResult) {
            is WhiteBindPromoResult.Proceed -> {
                routingEvents.onEvent(
                    AuthScreen.VkidDividingScreen(
                        args = VkidDividingArgs(currentEmail = flowType.data.email),
                        storeBackstack = false,
                        replaceScreen = false,
                    )
                )
            }

            is WhiteBindPromoResult.Skip -> {
                if (promoConfig.showBothPromo) {
                    routingEvents.onEvent(
                        AuthScreen.WhiteBindConfirmScreen(
                            canBackToScreen = false,
                            isReplace = false,
                            asRoot = false,
                        )
                    )
                } else {
                    openMailPasswordFlow(binding = false)
                }
            }
        }
    }

    /**
     * Handles the confirmation shown after a skipped promo. Proceed leads to the same dividing
     * screen as the promo's own Proceed, and Skip ends in the non-binding password flow.
     */
    private fun handleWhiteBindPromoConfirmResult(whiteBindPromoResult: WhiteBindPromoConfirmResult) {
        when (whiteBindPromoResult) {
            is WhiteBindPromoConfirmResult.Proceed -> {
                routingEvents.onEvent(
                    AuthScreen.VkidDividingScreen(
                        args = VkidDividingArgs(currentEmail = flowType.data.email),
                        storeBackstack = false,
                        replaceScreen = false,
                    )
                )
            }

            is WhiteBindPromoConfirmResult.Skip -> {
                openMailPasswordFlow(binding = false)
            }
        }
    }

    /**
     * Both branches record a flow and subscribe authCallback again before navigating.
     * GRAY_VKID_SMARTFLOW and GRAY_VKID_SIGN_UP are the two values for which onAuthSuccess
     * re-enters the password flow in binding mode.
     */
    private fun handleEnterPhoneResult(enterPhoneResult: EnterPhoneResult) {
        when (enterPhoneResult) {
            is EnterPhoneResult.VerificationStepResult -> {
                sessionStore.setVkidFlow(MailAuthVkidFlow.GRAY_VKID_SMARTFLOW)
                callbackHelper.subscribe(authCallback)

                // Sets grayVkidMailPromo in the metadata bundle before verification starts. When
                // the success callback arrives with the smart-flow or sign-up value, it sets the
                // flag back to false.
                AuthLib.getConfig().getModel().updateMetadata { updateSmartFlowMetadata(it) }

                routingEvents.onEvent(
                    AuthScreen.VkidVerificationScreen(
                        step = enterPhoneResult.step,
                    )
                )
            }

            is EnterPhoneResult.SignUpVKID -> {
                sessionStore.setVkidFlow(MailAuthVkidFlow.GRAY_VKID_SIGN_UP)
                callbackHelper.subscribe(authCallback)
                // runCatching discards any exception from the config model, so analytics and
                // navigation to registration still happen if the sign-up flag cannot be set.
                kotlin.runCatching {
                    authLib.getConfig().getModel().setSignUpFlow(true)
                }
                analytics.onSignal()
                routingEvents.onEvent(
                    AuthScreen.VkidRegistrationScreen
                )
            }
        }
    }

    /**
     * Success opens the password flow in binding mode. OpenBlockedAccount shows the block screen
     * for the account's email. EnterPhone opens phone entry as root.
     */
    private fun handleVkIdAccountsListAction(vkIdAccountsListAction: VkIdAccountsListAction) {
        when (vkIdAccountsListAction) {
            is VkIdAccountsListAction.Success -> {
                openMailPasswordFlow(binding = true)
            }

            is VkIdAccountsListAction.OpenBlockedAccount -> {
                routingEvents.onEvent(
                    AuthScreen.BlockAccountScreen(
                        blockAccountArgs = BlockAccountArgs(email = vkIdAccountsListAction.email),
                        canBackToScreen = false,
                        isReplace = false,
                        asRoot = false,
                    )
                )
            }

            is VkIdAccountsListAction.EnterPhone -> {
                // Unlike handleSecondaryResult, this route to phone entry forbids going back and
                // never replaces the current screen.
                routingEvents.onEvent(
                    AuthScreen.EnterPhoneScreen(
                        canBackToScreen = false,
                        isReplace = false,
                        asRoot = true,
                    )
                )
            }
        }
    }

    /**
     * Records the flow in sessionStore before routing to the external screen, and binding also
     * sets storeBackstack. Example: binding = true gives VKID_BIND_MAIL_PASSWORD_FLOW with
     * storeBackstack = true, while binding = false gives GRAY_VKID_MAIL_PASSWORD_FLOW with
     * storeBackstack = false.
     */
    private fun openMailPasswordFlow(binding: Boolean) {
        sessionStore.setVkidFlow(flow = if (binding) {
            MailAuthVkidFlow.VKID_BIND_MAIL_PASSWORD_FLOW
        } else {
            MailAuthVkidFlow.GRAY_VKID_MAIL_PASSWORD_FLOW
        })

        routingEvents.onEvent(
            AuthScreen.ExternalFlowScreen(
                sid = flowType.data.sid,
                email = flowType.data.email,
                storeBackstack = binding,
            )
        )
    }

    /**
     * OpenMailRestore ends the flow with a restore request for the result's email; unlike the one
     * in start(), no blocked-account flag is passed here. EnterAnotherMailAccount returns to the
     * default screen as root.
     */
    private fun handleBlockAccountResult(blockAccountResult: BlockAccountResult) {
        when (blockAccountResult) {
            is BlockAccountResult.OpenMailRestore -> {
                resultHandler.onActivityResult(
                    ActivityResult.MailRestoreAccFlowRequired(
                        email = blockAccountResult.email,
                    )
                )
            }

            is BlockAccountResult.EnterAnotherMailAccount -> {
                routingEvents.onEvent(
                    AuthScreen.DefaultScreen(
                        canBackToScreen = false,
                        isReplace = false,
                        asRoot = true,
                    )
                )
            }
        }
    }

    /**
     * Handles events from the unified flow. NeedRestartFlow, AuthSuccess, OpenMailRestore and
     * OpenMail2FaFlow end the flow through resultHandler, while the block-screen and forbidden-2FA
     * events open another screen.
     */
    private fun handleUnifiedVkIdResults(flowEvent: AuthFlowEvent) {
        when (flowEvent) {
            is AuthFlowEvent.NeedRestartFlow -> {
                resultHandler.onActivityResult(
                    ActivityResult.NeedRestartFlow(
                        email = flowEvent.email,
                    )
                )
            }

            is AuthFlowEvent.AuthSuccess -> {
                // Always marked as a sign-in, while the bind flag is taken from the event rather
                // than fixed.
                resultHandler.onActivityResult(
                    ActivityResult.Success(
                        silentToken = flowEvent.silentToken,
                        silentTokenUuid = flowEvent.silentTokenUuid,
                        email = flowEvent.email,
                        isSignIn = true,
                        isBindAuth = flowEvent.isBindAuth,
                    )
                )
            }

            is AuthFlowEvent.OpenAccBlockScreen -> {
                routingEvents.onEvent(
                    AuthScreen.BlockAccountScreen(
                        blockAccountArgs = BlockAccountArgs(email = flowEvent.email),
                        canBackToScreen = false,
                        isReplace = false,
                        asRoot = false,
                    )
                )
            }

            is AuthFlowEvent.Open2faAccBindForbiddenScreen -> {
                routingEvents.onEvent(
                    AuthScreen.Disallowed2faScreen(
                        email = flowEvent.email,
                        password = flowEvent.password,
                    )
                )
            }

            is AuthFlowEvent.OpenMailRestore -> {
                resultHandler.onActivityResult(
                    ActivityResult.MailRestoreAccFlowRequired(
                        email = flowEvent.email,
                    )
                )
            }

            is AuthFlowEvent.OpenMail2FaFlow -> {
                // The two-factor mail flow result forwards both the email and the password from
                // the event to the host.
                resultHandler.onActivityResult(
                    ActivityResult.MailAuthRequired2fa(
                        email = flowEvent.email,
                        password = flowEvent.password,
                    )
                )
            }
        }
    }

    /**
     * Callback registered with AuthCallbackRegistrar. On success it stores the uid first, whatever
     * flow is reported, then acts through the controller's private members.
     */
    private class AuthCallbackHandler(
        private val controller: MailAuthActivityController,
    ) : AuthCallback {

        override fun onAuthSuccess(
            authResult: AuthResult,
            silentToken: String,
            uuid: String,
            mailAuthVkidFlow: MailAuthVkidFlow?,
        ) {
            controller.sessionStore.setUid(authResult.uid.value)
            // A null flow, or any value not matched below, ends the flow as Cancelled.
            when (mailAuthVkidFlow) {
                // A binding run succeeded: it finishes with the token and uuid passed as
                // parameters, marked as bind auth, using the flow's original email rather than one
                // from authResult.
                MailAuthVkidFlow.VKID_BIND_MAIL_PASSWORD_FLOW -> {
                    controller.clientAnalytics.sendMailAuthSuccess(BindType.NONE)
                    FunnelStatTracker.track(SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_GRAY_LINK)
                    controller.resultHandler.onActivityResult(
                        ActivityResult.Success(
                            silentToken = silentToken,
                            silentTokenUuid = uuid,
                            email = controller.flowType.data.email,
                            isBindAuth = true,
                        )
                    )
                }

                // Verification or sign-up finished: the promo flag is cleared and the password
                // flow opens in binding mode. That step records VKID_BIND_MAIL_PASSWORD_FLOW, the
                // value handled by the branch above.
                MailAuthVkidFlow.GRAY_VKID_SMARTFLOW,
                MailAuthVkidFlow.GRAY_VKID_SIGN_UP -> {
                    AuthLib.getConfig().getModel().updateMetadata { updateGrayFlowMetadata(it) }
                    controller.openMailPasswordFlow(binding = true)
                }

                // A non-binding run: tokens come from authResult instead of the parameters, and a
                // missing token or uuid is replaced by a blank string.
                MailAuthVkidFlow.GRAY_VKID_MAIL_PASSWORD_FLOW -> {
                    controller.clientAnalytics.sendMailAuthSuccess(BindType.NONE)
                    FunnelStatTracker.track(SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_GRAY_LINK)
                    controller.resultHandler.onActivityResult(
                        ActivityResult.Success(
                            silentToken = authResult.silentToken ?: "",
                            silentTokenUuid = authResult.silentTokenUuid ?: "",
                            email = controller.flowType.data.email,
                            isSignIn = true,
                        )
                    )
                }

                else -> controller.resultHandler.onActivityResult(ActivityResult.Cancelled)
            }
        }

        companion object {

            // Clears the gray VK ID promo flag in the stored auth flow config.
            private fun updateGrayFlowMetadata(mailAuthFlow: Bundle) {
                // When the bundle holds no config, copy is skipped and null is passed to
                // setMailAuthFlowConfig.
                val authFlowConfig = mailAuthFlow.getMailAuthFlowConfig()
                val updateAuthFlowConfig = authFlowConfig?.copy(grayVkidMailPromo = false)

                mailAuthFlow.setMailAuthFlowConfig(updateAuthFlowConfig)
            }
        }
    }

    /**
     * Holds the shared dependencies and builds one controller per call to create(), which supplies
     * the flow type and the host's result and routing listeners.
     */
    class ControllerFactory(
        private val sessionStore: SessionStore,
        private val callbackHelper: AuthCallbackRegistrar,
        private val authLib: AuthLib,
        private val analytics: MailSignalListener,
        private val clientAnalytics: MailAuthAnalytics,
        private val promoConfig: WhitePromoConfigSdkInternal,
    ) : ActivityController.ActivityControllerFactory<InternalFlowType.GrayVkid> {

        override fun create(
            flowType: InternalFlowType.GrayVkid,
            onActivityResult: ActivityResultListener,
            onActivitySideEffect: ActivitySideEffectHandler,
            onActivityRoutingEvent: AuthEventListener,
        ): ActivityController {
            // Named arguments map the host's onActivityResult to resultHandler and
            // onActivityRoutingEvent to routingEvents.
            return MailAuthActivityController(
                sessionStore = sessionStore,
                callbackHelper = callbackHelper,
                authLib = authLib,
                analytics = analytics,
                clientAnalytics = clientAnalytics,
                promoConfig = promoConfig,
                flowType = flowType,
                resultHandler = onActivityResult,
                routingEvents = onActivityRoutingEvent,
            )
        }
    }

    companion object {

        // Sets the gray VK ID promo flag in the stored auth flow config.
        private fun updateSmartFlowMetadata(mailAuthFlow: Bundle) {
            // Follows the same null handling as updateGrayFlowMetadata: without a stored config
            // nothing is copied, and null is written back.
            val authFlowConfig = mailAuthFlow.getMailAuthFlowConfig()
            val updateAuthFlowConfig = authFlowConfig?.copy(grayVkidMailPromo = true)

            mailAuthFlow.setMailAuthFlowConfig(updateAuthFlowConfig)
        }

    }
}
