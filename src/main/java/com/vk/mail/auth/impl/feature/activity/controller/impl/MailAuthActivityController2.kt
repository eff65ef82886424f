/*
 * Drives the one-tap VKID authorization activity by turning each screen's result into either a
 * navigation event for routingHandler or a final ActivityResult for resultHandler. start()
 * subscribes the shared OneTapAuthCallback, sends analytics and opens the VKID dividing screen,
 * and every later step arrives through onFragmentResult as a typed result family. The controller
 * and its callback share state: sessionStore records which MailAuthVkidFlow is active, and
 * pendingEmail keeps the email typed on the enter-email screen, both read by the callback when
 * VKID authentication succeeds. Instances can only be built through OneTapControllerFactory
 * because the constructor is private.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import auth.flow2.ActivityController
import auth.callback2.ActivityResultListener
import auth.callback2.ActivitySideEffectHandler
import auth.callback2.AuthEventListener
import app.auth.flow.AuthFlowEvent
import app.analytics.mail.MailAuthAnalytics
import com.vk.auth.main.AuthLib
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallbackRegistrar
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.mail.auth.impl.feature.bind.BindResult
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountArgs
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountResult
import com.vk.mail.auth.impl.feature.disallowed2fa.Disallowed2FaAction
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneResult2
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.MailDividingResult
import com.vk.mail.auth.impl.feature.vkid.accountslist.VkIdAccountsListAction
import com.vk.mail.auth.impl.feature.vkid.dividing.VkidDividingArgs
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import com.vk.superapp.analytics.mail.f_2
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import enteremail.EnterEmailResult
import app.auth.base.AuthResult2
import app.root.RootState
import auth.screens.AuthScreen
import app.auth.session.SessionStore2

/**
 * Fields marked internal rather than private are read directly by OneTapAuthCallback, which saves
 * the user id, routes and reports results through this controller's session store and handlers.
 */
internal class MailAuthActivityController2 private constructor(
    internal val sessionStore: SessionStore2,
    private val callbackHelper: AuthCallbackRegistrar,
    private val authLib: AuthLib,
    private val analytics: f_2,
    private val bindScreenAnalytics: MailBindScreenAnalytics,
    internal val clientAnalytics: MailAuthAnalytics,
    internal val routingHandler: AuthEventListener,
    internal val resultHandler: ActivityResultListener
) : ActivityController {

    /**
     * One callback object per controller; it is handed to callbackHelper.subscribe in start and
     * again before the VKID sign-up and verification steps, and it only stores this reference, so
     * creating it during construction does not touch uninitialised state.
     */
    private val authCallback = OneTapAuthCallback(this)
    /**
     * Assigned only in the EnterEmailResult.SignInVkId branch and null until then; in the
     * bind-mail-password flow the callback prefers it over the email inside the auth result.
     */
    internal var pendingEmail: String? = null

    /**
     * Keeps the long-lived dependencies and pairs them in create with the per-activity listeners,
     * so each activity start gets a fresh controller bound to its own handlers.
     */
    internal class OneTapControllerFactory(
        private val sessionStore: SessionStore2,
        private val callbackHelper: AuthCallbackRegistrar,
        private val authLib: AuthLib,
        private val analytics: f_2,
        private val bindScreenAnalytics: MailBindScreenAnalytics,
        private val clientAnalytics: MailAuthAnalytics
    ) : ActivityController.ActivityControllerFactory<InternalFlowType.OneTapVkid> {
        /**
         * onActivityRoutingEvent becomes routingHandler and onActivityResult becomes
         * resultHandler; the returned controller still needs start() before it shows anything.
         */
        override fun create(
            flowType: InternalFlowType.OneTapVkid,
            onActivityResult: ActivityResultListener,
            onActivitySideEffect: ActivitySideEffectHandler,
            onActivityRoutingEvent: AuthEventListener
        ): ActivityController =
            MailAuthActivityController2(
                sessionStore = sessionStore,
                callbackHelper = callbackHelper,
                authLib = authLib,
                analytics = analytics,
                bindScreenAnalytics = bindScreenAnalytics,
                clientAnalytics = clientAnalytics,
                routingHandler = onActivityRoutingEvent,
                resultHandler = onActivityResult
            )
    }

    /**
     * Must run first: subscribing here lets VKID auth success reach this controller, and the
     * dividing screen is opened with empty args, no back navigation and a cleared backstack so it
     * becomes the root of the flow.
     */
    override fun start() {
        callbackHelper.subscribe(authCallback)
        clientAnalytics.sendJaldeVanButtonTap()
        // Passes the mail authorization flow source to RegistrationStatParamsFactory before the
        // first screen opens.
        RegistrationStatParamsFactory.e(RegistrationStatParamsFactory.AnalyticsFlowSource.MAIL_AUTHORIZATION_FLOW)
        routingHandler.onEvent(
            AuthScreen.VkidDividingScreen(
                args = VkidDividingArgs(null),
                canBack = false,
                clearBackstack = true
            )
        )
    }

    /**
     * Dispatches first on the result family and then on its concrete subtype; almost every branch
     * ends in exactly one call, either a routing event that continues the flow or an activity
     * result that finishes it, while VkIdAccountsListAction.OpenBlockedAccount does nothing here.
     * Many routes reopen DefaultScreen with back disabled and the Telegram entry point shown,
     * while BlockAccountScreen is always opened with it hidden.
     */
    override fun onFragmentResult(fragmentResult: AuthResult2) {
        when (fragmentResult) {
            is VkIdAccountsListAction -> when (fragmentResult) {
                is VkIdAccountsListAction.Success ->
                    routingHandler.onEvent(
                        AuthScreen.MailDividingScreen(
                            source = MailBindScreenAnalytics.Source.SILENT_AUTH,
                            canBack = false,
                            clearBackstack = false
                        )
                    )
                is VkIdAccountsListAction.EnterPhone ->
                    routingHandler.onEvent(
                        AuthScreen.EnterPhoneScreen(
                            canBack = false,
                            clearBackstack = false,
                            showTelegramEntryPoint = true
                        )
                    )
                is VkIdAccountsListAction.OpenBlockedAccount -> { }
            }
            is MailDividingResult -> when (fragmentResult) {
                is MailDividingResult.Authorized -> {
                    // Same success shape as EnterEmailResult.AlreadyBind: the email is unwrapped
                    // from its value wrapper, and isOneTapVkVm and isBindAuth are not passed,
                    // unlike the AuthFlowEvent.AuthSuccess branch, which sets both.
                    clientAnalytics.sendJaldeVanSuccess()
                    resultHandler.onActivityResult(
                        ActivityResult.Success(
                            silentToken = fragmentResult.silentToken,
                            silentTokenUuid = fragmentResult.silentTokenUuid,
                            email = fragmentResult.email.value
                        )
                    )
                }
                is MailDividingResult.ShowDefaultScreen ->
                    routingHandler.onEvent(
                        AuthScreen.DefaultScreen(
                            canBack = false,
                            clearBackstack = false,
                            showTelegramEntryPoint = true
                        )
                    )
                is MailDividingResult.Require2fa ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailAuthRequired2fa(
                            email = fragmentResult.email,
                            password = ""
                        )
                    )
                is MailDividingResult.BlockedAccount -> {
                    // Coming from the accounts list gives canBack false and clearBackstack true.
                    // Otherwise the values are reversed. Both computed values are passed as
                    // canBack and clearBackstack.
                    val (canBack, clearBackstack) =
                        if (fragmentResult.fromAccountsList) false to true else true to false
                    // isBack in the args mirrors fromAccountsList, so coming from the accounts
                    // list the screen gets isBack = true together with canBack = false and
                    // clearBackstack = true; from anywhere else it gets isBack = false, canBack =
                    // true and clearBackstack = false.
                    routingHandler.onEvent(
                        AuthScreen.BlockAccountScreen(
                            args = BlockAccountArgs(
                                email = fragmentResult.email.value,
                                isBack = fragmentResult.fromAccountsList
                            ),
                            canBack = canBack,
                            clearBackstack = clearBackstack,
                            showTelegramEntryPoint = false
                        )
                    )
                }
                is MailDividingResult.AlreadyLoggedIn ->
                    resultHandler.onActivityResult(ActivityResult.AlreadyLoggedIn(fragmentResult.email))
                is MailDividingResult.NeedRestartFlow ->
                    resultHandler.onActivityResult(ActivityResult.NeedRestartFlow(fragmentResult.email))
            }
            is EnterPhoneResult2 -> when (fragmentResult) {
                is EnterPhoneResult2.SignUpVKID -> {
                    // The flow marker is stored before the callback can fire, so a later VKID
                    // success sees ONE_TAP_VKID_SIGN_UP and continues to the mail dividing screen
                    // instead of cancelling.
                    sessionStore.setAuthVkidFlow(MailAuthVkidFlow.ONE_TAP_VKID_SIGN_UP)
                    callbackHelper.subscribe(authCallback)
                    // runCatching swallows any exception from this AuthLib call, so a failure
                    // there does not stop the analytics call or the routing to VKID registration
                    // that follow.
                    runCatching { authLib.c().a().D0(true) }
                    analytics.a()
                    routingHandler.onEvent(
                        AuthScreen.VkidRegistrationScreen
                    )
                }
                is EnterPhoneResult2.VerificationStepResult -> {
                    // Smartflow is recorded so the callback handles its success the same way as
                    // sign-up: save the user id, then open the mail dividing screen; the step from
                    // the result is forwarded unchanged to the verification screen.
                    sessionStore.setAuthVkidFlow(MailAuthVkidFlow.ONE_TAP_VKID_SMARTFLOW)
                    callbackHelper.subscribe(authCallback)
                    routingHandler.onEvent(
                        AuthScreen.VkidVerificationScreen(step = fragmentResult.step)
                    )
                }
            }
            is Disallowed2FaAction -> when (fragmentResult) {
                is Disallowed2FaAction.SignIn2FaMailAccount ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailAuthRequired2fa(
                            email = fragmentResult.email,
                            password = fragmentResult.password
                        )
                    )
            }
            is BindResult -> when (fragmentResult) {
                is BindResult.BindToExistAccount ->
                    routingHandler.onEvent(
                        AuthScreen.DefaultScreen(
                            canBack = false,
                            clearBackstack = false,
                            showTelegramEntryPoint = true
                        )
                    )
                is BindResult.AddNewAccount -> {
                    bindScreenAnalytics.c()
                    resultHandler.onActivityResult(ActivityResult.MailRegisterRequired)
                }
            }
            is BlockAccountResult -> when (fragmentResult) {
                is BlockAccountResult.OpenMailRestore ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailRestoreAccFlowRequired(
                            email = fragmentResult.email
                        )
                    )
                is BlockAccountResult.EnterAnotherMailAccount ->
                    routingHandler.onEvent(
                        AuthScreen.DefaultScreen(
                            canBack = false,
                            clearBackstack = false,
                            showTelegramEntryPoint = true
                        )
                    )
            }
            is AuthFlowEvent -> when (fragmentResult) {
                is AuthFlowEvent.AuthSuccess ->
                    resultHandler.onActivityResult(
                        ActivityResult.Success(
                            silentToken = fragmentResult.silentToken,
                            silentTokenUuid = fragmentResult.silentTokenUuid,
                            email = fragmentResult.email,
                            isOneTapVkVm = true,
                            isBindAuth = fragmentResult.isBindAuth
                        )
                    )
                is AuthFlowEvent.OpenAccBlockScreen ->
                    routingHandler.onEvent(
                        AuthScreen.BlockAccountScreen(
                            args = BlockAccountArgs(email = fragmentResult.email),
                            canBack = false,
                            clearBackstack = false,
                            showTelegramEntryPoint = false
                        )
                    )
                is AuthFlowEvent.Open2faAccBindForbiddenScreen ->
                    routingHandler.onEvent(
                        AuthScreen.Disallowed2faScreen(
                            email = fragmentResult.email,
                            password = fragmentResult.password
                        )
                    )
                is AuthFlowEvent.NeedRestartFlow ->
                    resultHandler.onActivityResult(ActivityResult.NeedRestartFlow(fragmentResult.email))
                is AuthFlowEvent.OpenMailRestore ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailRestoreAccFlowRequired(
                            email = fragmentResult.email
                        )
                    )
                is AuthFlowEvent.OpenMail2FaFlow ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailAuthRequired2fa(
                            email = fragmentResult.email,
                            password = fragmentResult.password
                        )
                    )
            }
            is EnterEmailResult -> when (fragmentResult) {
                is EnterEmailResult.SignUpVkId ->
                    resultHandler.onActivityResult(ActivityResult.MailRegisterRequired)
                is EnterEmailResult.SignInVkId -> {
                    // The email is kept on the controller and the bind-mail-password marker set
                    // before routing, so when the external flow's VKID auth succeeds the callback
                    // takes the bind branch and reports this email, falling back to the auth
                    // result's email only if this is null.
                    pendingEmail = fragmentResult.email
                    sessionStore.setAuthVkidFlow(MailAuthVkidFlow.VKID_BIND_MAIL_PASSWORD_FLOW)
                    // The external flow screen gets the sid from the result and clears the
                    // backstack; unlike the VKID branches above, no new subscription is made here,
                    // so success relies on the one made in start.
                    routingHandler.onEvent(
                        AuthScreen.ExternalFlowScreen(
                            email = fragmentResult.email,
                            sid = fragmentResult.sid,
                            clearBackstack = true
                        )
                    )
                }
                is EnterEmailResult.TwoFaAccount ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailAuthRequired2fa(
                            email = fragmentResult.email,
                            password = ""
                        )
                    )
                is EnterEmailResult.NeedContinueInMail ->
                    resultHandler.onActivityResult(
                        ActivityResult.MailAuthRequired(
                            email = fragmentResult.email,
                            mailFlowType = fragmentResult.flowType
                        )
                    )
                is EnterEmailResult.AlreadyBind -> {
                    // A mail account already bound to VKID finishes the flow at once with the
                    // silent token from the result; the success analytics event is sent just
                    // before, as in MailDividingResult.Authorized.
                    clientAnalytics.sendJaldeVanSuccess()
                    resultHandler.onActivityResult(
                        ActivityResult.Success(
                            silentToken = fragmentResult.silentToken,
                            silentTokenUuid = fragmentResult.silentTokenUuid,
                            email = fragmentResult.email
                        )
                    )
                }
                is EnterEmailResult.NeedRestartFlow ->
                    resultHandler.onActivityResult(ActivityResult.NeedRestartFlow(fragmentResult.email))
            }
        }
    }

    /**
     * Reacts to a root-state side effect by reopening phone entry with back enabled; the backstack
     * is cleared only when the reporting state is root, for example isRoot = true gives
     * clearBackstack = true and isRoot = false keeps the existing stack.
     */
    override fun onSideEffect(fragmentResult: RootState) {
        // The when is used as an expression with RootStateImpl as its only branch, so every
        // RootState handled here yields an isRoot value.
        val isRoot = when (fragmentResult) {
            is RootState.RootStateImpl -> fragmentResult.isRoot
        }
        routingHandler.onEvent(
            AuthScreen.EnterPhoneScreen(
                canBack = true,
                clearBackstack = isRoot,
                showTelegramEntryPoint = true
            )
        )
    }
}
