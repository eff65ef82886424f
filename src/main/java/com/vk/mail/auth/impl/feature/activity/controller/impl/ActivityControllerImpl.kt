/*
 * Runs the white VKID sign-in inside an activity. start() sends start analytics, marks the
 * session's VKID flow, subscribes an AuthCallbackImpl to the callback registrar, resets auth
 * metadata and routes to the VKID verification screen. Screen results come back through
 * onFragmentResult, which maps each AuthFlowEvent or BlockAccountResult either to an
 * ActivityResult for the result listener or to another screen for the routing listener. The
 * Factory holds the shared registrar, session store and analytics and joins them with the flow
 * type and listeners given for each activity.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import android.os.Bundle
import app.auth.flow.AuthFlowEvent
import auth.callback2.ActivityResultListener
import auth.callback2.ActivitySideEffectHandler
import auth.callback2.AuthEventListener
import app.analytics.mail.MailAuthAnalytics
import com.vk.auth.main.AuthLib
import com.vk.auth.main.E
import com.vk.auth.main.F
import com.vk.mail.auth.impl.core.analytics.client.BindType
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallbackRegistrar
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountArgs
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountResult
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import auth.flow2.ActivityController
import app.auth.base.AuthResult2
import app.root.RootState
import auth.screens.AuthScreen
import app.auth.session.SessionStore2

/**
 * The constructor is private, so instances come only from Factory.create; the internal fields let
 * AuthCallbackImpl read the session store, flow data, analytics and result listener.
 */
class ActivityControllerImpl private constructor(
    private val callbackHelper: AuthCallbackRegistrar,
    internal val sessionStore: SessionStore2,
    internal val flowType: InternalFlowType.WhiteVkid,
    private val routingHandler: AuthEventListener,
    internal val resultHandler: ActivityResultListener,
    internal val clientAnalytics: MailAuthAnalytics,
) : ActivityController {

    class Factory(
        private val callbackHelper: AuthCallbackRegistrar,
        private val sessionStore: SessionStore2,
        private val clientAnalytics: MailAuthAnalytics,
    ) : ActivityController.ActivityControllerFactory<InternalFlowType.WhiteVkid> {

        /**
         * Each call builds a new controller around the shared dependencies and the listeners
         * passed in.
         */
        override fun create(
            flowType: InternalFlowType.WhiteVkid,
            onActivityResult: ActivityResultListener,
            onActivitySideEffect: ActivitySideEffectHandler,
            onActivityRoutingEvent: AuthEventListener
        ): ActivityController {
            return ActivityControllerImpl(
                callbackHelper = callbackHelper,
                sessionStore = sessionStore,
                flowType = flowType,
                resultHandler = onActivityResult,
                routingHandler = onActivityRoutingEvent,
                clientAnalytics = clientAnalytics,
            )
        }
    }

    /**
     * Built with this controller as owner, one per controller, and registered with the callback
     * helper in start().
     */
    private val authCallback = AuthCallbackImpl(this)

    override fun start() {
        // The analytics source depends on softVkid: true selects the soft-flow constant and false
        // the plain one.
        RegistrationStatParamsFactory.e(
            if (flowType.data.softVkid) {
                RegistrationStatParamsFactory.AnalyticsFlowSource.MAIL_BUNCHES_SOFT_FLOW
            } else {
                RegistrationStatParamsFactory.AnalyticsFlowSource.MAIL_BUNCHES_FLOW
            }
        )
        clientAnalytics.sendMailAuthStart(BindType.WHITE, flowType.data.softVkid)

        // AuthCallbackImpl builds a non-cancelled result only when the flow it is given is
        // WHITE_VKID_SMARTFLOW, the same value set here.
        sessionStore.setVkidFlow(MailAuthVkidFlow.WHITE_VKID_SMARTFLOW)
        // From here on, auth successes reported through the registrar reach AuthCallbackImpl,
        // which passes its result to resultHandler.
        callbackHelper.subscribe(authCallback)

        // resetAuthMetadata receives the Bundle handed to this lambda.
        AuthLib.c().a().i {
            resetAuthMetadata(it)
        }

        // The first screen is chosen here, and navigation goes through routingHandler rather than
        // resultHandler.
        routingHandler.onEvent(
            AuthScreen.VkidVerificationScreen(flowType.data.vkidData)
        )
    }

    // Clears the white-link flags left in the auth metadata by a previous run.
    private fun resetAuthMetadata(extras: Bundle) {
        extras.E(false)
        extras.F(false)
    }

    /**
     * Events that end the flow go to resultHandler, and events that need another screen go to
     * routingHandler. A success from a screen always sets isAccAlreadyExists to true and takes
     * isVkidEnabled from isBindAuth. Any other AuthResult2 type is ignored.
     */
    override fun onFragmentResult(fragmentResult: AuthResult2) {
        when (fragmentResult) {
            is AuthFlowEvent -> when (fragmentResult) {
                is AuthFlowEvent.AuthSuccess -> resultHandler.onActivityResult(
                    result = ActivityResult.Success(
                        silentToken = fragmentResult.silentToken,
                        silentTokenUuid = fragmentResult.silentTokenUuid,
                        email = fragmentResult.email,
                        isAccAlreadyExists = true,
                        isVkidEnabled = fragmentResult.isBindAuth,
                    )
                )

                is AuthFlowEvent.NeedRestartFlow -> resultHandler.onActivityResult(
                    ActivityResult.NeedRestartFlow(fragmentResult.email)
                )

                is AuthFlowEvent.OpenAccBlockScreen -> routingHandler.onEvent(
                    AuthScreen.BlockAccountScreen(
                        blockAccountArgs = BlockAccountArgs(email = fragmentResult.email),
                        false,
                        false,
                        false,
                    )
                )

                is AuthFlowEvent.Open2faAccBindForbiddenScreen -> {
                    // The email and password are passed on so this screen has the credentials
                    // entered earlier.
                    routingHandler.onEvent(
                        AuthScreen.Disallowed2faScreen(
                            email = fragmentResult.email,
                            password = fragmentResult.password,
                        )
                    )
                }

                is AuthFlowEvent.OpenMailRestore -> resultHandler.onActivityResult(
                    ActivityResult.MailRestoreAccFlowRequired(fragmentResult.email),
                )

                is AuthFlowEvent.OpenMail2FaFlow -> resultHandler.onActivityResult(
                    ActivityResult.MailAuthRequired2fa(
                        email = fragmentResult.email,
                        password = fragmentResult.password,
                    ),
                )
            }

            is BlockAccountResult -> when (fragmentResult) {
                is BlockAccountResult.OpenMailRestore -> resultHandler.onActivityResult(
                    ActivityResult.MailRestoreAccFlowRequired(fragmentResult.email)
                )

                is BlockAccountResult.EnterAnotherMailAccount -> routingHandler.onEvent(
                    AuthScreen.DefaultScreen(false, false, true)
                )
            }

            else -> Unit
        }
    }

    /**
     * Only RootStateImpl reports Cancelled, and any other state is ignored.
     */
    override fun onFragmentCancelled(fragmentResult: RootState) {
        when (fragmentResult) {
            is RootState.RootStateImpl -> resultHandler.onActivityResult(ActivityResult.Cancelled)
        }
    }
}
