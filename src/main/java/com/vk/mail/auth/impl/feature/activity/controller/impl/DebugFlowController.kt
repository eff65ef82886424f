/*
 * Drives a debug auth flow in which start() maps each Debug flow type to a single screen and sends
 * it to the routing listener, so that screen opens on its own. Results come back through
 * onFragmentResult and onRootStateResult, which route phone-entry outcomes to the next screen and
 * turn any other fragment result into Cancelled. Instances are built only by Factory2, which
 * supplies the router and the callback registrar. For TestSmartflow, start also subscribes an
 * AuthResultCallback, so a later auth success reaches onActivityResult as a Success.
 */
package com.vk.mail.auth.impl.feature.activity.controller.impl

import androidx.fragment.app.Fragment
import auth.flow2.ActivityController
import auth.flow2.ActivityController.ActivityControllerFactory
import app.auth.base.AuthResult2
import app.root.RootState
import auth.callback2.ActivityResultListener
import auth.callback2.ActivitySideEffectHandler
import auth.callback2.AuthEventListener
import auth.screens.AuthScreen
import com.vk.auth.main.AuthLib
import com.vk.auth.smartflow.mail.a_2
import com.vk.auth.smartflow.mail.password.MailPasswordData
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallbackRegistrar
import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.mail.auth.impl.feature.blockaccount.BlockAccountArgs
import com.vk.mail.auth.impl.feature.enterphone.EnterPhoneResult2
import com.vk.mail.auth.impl.feature.vkid.dividing.VkidDividingArgs
import com.vk.mail.auth.impl.feature.whitebindpromo.WhiteBindPromoArgs
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics

/**
 * onActivityResult is internal so that AuthResultCallback, which is given this controller, can
 * report results through it.
 */
public class DebugFlowController private constructor(
    private val flowType: InternalFlowType.Debug,
    internal val onActivityResult: ActivityResultListener,
    private val routingEvents: AuthEventListener,
    private val mailSmartflowRouter: a_2,
    private val callbackHelper: AuthCallbackRegistrar
) : ActivityController {

    /**
     * Every branch only emits a routing event, except TestSmartflow, which also registers a
     * callback first; start itself never reports an ActivityResult.
     */
    public override fun start() {
        when (flowType) {
            InternalFlowType.Debug.ShowBlockedAccount -> {
                routingEvents.onEvent(AuthScreen.BlockAccountScreen(BlockAccountArgs("example@pelraro.ru"), false, true, true))
            }

            InternalFlowType.Debug.ShowBindAccount -> {
                routingEvents.onEvent(AuthScreen.BindScreen(MailBindScreenAnalytics.Source.NON_BINDED_FLOW, false, true, true))
            }

            InternalFlowType.Debug.ShowWhiteBindPromo -> {
                routingEvents.onEvent(AuthScreen.WhiteBindPromoScreen(WhiteBindPromoArgs("example@pelraro.ru"), false, true, true))
            }

            InternalFlowType.Debug.ShowVkidAccountsList -> {
                routingEvents.onEvent(AuthScreen.VkidDividingScreen(VkidDividingArgs.empty(), false, true))
            }

            InternalFlowType.Debug.ShowMailAccountsList -> {
                routingEvents.onEvent(AuthScreen.MailDividingScreen(MailBindScreenAnalytics.Source.NON_BINDED_FLOW, false, true))
            }

            InternalFlowType.Debug.ShowMailPassword -> {
                showMailPassword()
            }

            InternalFlowType.Debug.ShowWhiteBindPromoConfirm -> {
                routingEvents.onEvent(AuthScreen.WhiteBindConfirmScreen(false, true, true))
            }

            InternalFlowType.Debug.ShowEnterPhone -> {
                routingEvents.onEvent(AuthScreen.EnterPhoneScreen(false, true, true))
            }

            InternalFlowType.Debug.ShowEnterEmail -> {
                routingEvents.onEvent(AuthScreen.DefaultScreen(false, true, true))
            }

            InternalFlowType.Debug.Disallowed2FA -> {
                routingEvents.onEvent(
                    AuthScreen.Disallowed2faScreen(
                        "test@pelraro.ru",
                        "test"
                    )
                )
            }

            InternalFlowType.Debug.TestSmartflow -> {
                // The callback is registered before the phone screen is routed to, so it is
                // already in place while that screen runs.
                callbackHelper.subscribe(AuthResultCallback(this))
                routingEvents.onEvent(AuthScreen.EnterPhoneScreen(false, true, true))
            }
        }
    }

    /**
     * Only EnterPhoneResult2 continues the flow: a verification step opens the VKID verification
     * screen for that step, SignUpVKID opens registration, and any other AuthResult2 ends the flow
     * with Cancelled.
     */
    public override fun onFragmentResult(fragmentResult: AuthResult2) {
        // Making this when the receiver of the empty let turns it into an expression, so the
        // compiler requires the inner EnterPhoneResult2 branches to cover every subtype.
        when (fragmentResult) {
            is EnterPhoneResult2 -> when (fragmentResult) {
                is EnterPhoneResult2.VerificationStepResult -> {
                    routingEvents.onEvent(
                        AuthScreen.VkidVerificationScreen(
                            step = fragmentResult.step
                        )
                    )
                }

                is EnterPhoneResult2.SignUpVKID -> {
                    // Failures here are ignored; the registration screen is shown anyway.
                    runCatching {
                        AuthLib.c().a().D0(true)
                    }
                    routingEvents.onEvent(AuthScreen.VkidRegistrationScreen)
                }
            }
            else -> onActivityResult.onActivityResult(ActivityResult.Cancelled)
        }.let {}
    }

    /**
     * Only RootStateImpl is handled; it reopens the phone screen and passes on its isRoot value.
     * The empty let again forces the when to cover every RootState case, so a new case needs a
     * branch here.
     */
    public override fun onRootStateResult(fragmentResult: RootState) {
        when (val currentFragmentResult = fragmentResult) {
            is RootState.RootStateImpl -> {
                routingEvents.onEvent(AuthScreen.EnterPhoneScreen(true, currentFragmentResult.isRoot, true))
            }
        }.let {}
    }

    /**
     * The factory lambda builds the password fragment only when it is invoked, and the screen is
     * added to the back stack with no permission check and no animation.
     */
    private fun showMailPassword() {
        routingEvents.onEvent(
            AuthScreen.FragmentProviderScreen(
                fragmentFactory = { createPasswordFragment() },
                checkPermissions = false,
                addToBackStack = true,
                withAnimation = false
            )
        )
    }

    /**
     * mailSmartflowRouter.a builds the fragment from MailPasswordData holding a fixed email and an
     * empty second value.
     */
    private fun createPasswordFragment(): Fragment {
        return mailSmartflowRouter.a(
            MailPasswordData(
                "example@pelraro.ru",
                ""
            )
        )
    }

    /**
     * Holds the dependencies shared by every controller it creates; each create call returns a new
     * DebugFlowController bound to the given Debug type and listeners.
     */
    public class Factory2(
        private val mailSmartflowRouter: a_2,
        private val callbackHelper: AuthCallbackRegistrar
    ) : ActivityControllerFactory<InternalFlowType.Debug> {

        /**
         * The constructor is private, so this is the only way to build a controller;
         * onActivityRoutingEvent becomes routingEvents, and onActivitySideEffect is not passed on.
         */
        public override fun create(
            flowType: InternalFlowType.Debug,
            onActivityResult: ActivityResultListener,
            onActivitySideEffect: ActivitySideEffectHandler,
            onActivityRoutingEvent: AuthEventListener
        ): ActivityController {
            return DebugFlowController(
                flowType = flowType,
                onActivityResult = onActivityResult,
                routingEvents = onActivityRoutingEvent,
                mailSmartflowRouter = mailSmartflowRouter,
                callbackHelper = callbackHelper
            )
        }
    }
}
