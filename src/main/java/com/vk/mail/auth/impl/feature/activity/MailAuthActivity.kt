/*
 * Hosts the mail sign-in flow. It reads the flow type and config from the launching intent and
 * attaches the auth library with a fragment router. It also builds a route dispatcher with
 * verification, sign-up and mail-password handlers, and creates a view model that drives the flow.
 * Routes emitted by the view model go to the dispatcher, and activity results end the activity
 * with result code 567. Lifecycle callbacks forward resume, state saving and detach to the auth
 * library and report the visible screen to funnel stats.
 */
package com.vk.mail.auth.impl.feature.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.vk.auth.init.login.LoginNavigator
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpStepBase
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.setMailAuthFlowConfig
import com.vk.auth.main.setMailAuthJalsaVelSource
import com.vk.auth.smartflow.mail.MailSmartflowComponent
import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.api.MailAuthFlowConfig
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.registration.funnels.FunnelFieldsProvider
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.registration.funnels.ScreenProvider
import com.vk.registration.funnels.build
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.bridges.SuperappBridges
import app.analytics.mail.MailAuthAnalytics
import sdk.ui.VkSdkActivity
import app.mail.blockstatus.MailUserBlockStatusSuspendSource
import callback.SignUpRouterCallback
import container.MailAuthDependencyContainer
import container.MailAuthFeatureContainer
import di.activityDiContext
import app.routing2.RoutingFilter
import app.registration.funnel.FunnelFragmentTracker
import auth.routing.MailPasswordRouteHandler
import auth.routing.SignUpRouteHandler
import auth.routing.VerificationRouteHandler
import intent.handler.IntentHandler
import ui.fragment.keys.FragmentKeys
import mailauth.flow.ServiceLocator
import app.logging8.Logger2
import app.auth.mapping.toInternalFlowType
import navigation.FragmentRouter
import app.mail.auth2.AnalyticsProvider
import app.insets.InsetsAwareScreen
import app.mail.auth2.MailAuthConfigProvider
import app.mail.auth2.SilentTokenUseCase
import app.mail.auth2.SilentTokenUseCaseProvider
import app.mail.auth2.UserBlockStatusUseCaseProvider
import res.AccountListRes
import res.ViewIds
import app.auth.base.ResultFlowSource
import mail.auth.routing.MailAuthFragmentRouter
import mail.auth.routing.RouteDispatcher
import app.validation.step.StepProvider
import theme.ThemeColors
import kotlinx.coroutines.launch

internal class MailAuthActivity : VkSdkActivity(),
    MailAuthConfigProvider,
    StepProvider,
    SilentTokenUseCaseProvider,
    UserBlockStatusUseCaseProvider,
    AnalyticsProvider,
    InsetsAwareScreen,
    IntentHandler {

    /**
     * Assigned in onCreate and set back to null in onDestroy; any route dispatched while it is
     * null fails with "Router is not initialized!".
     */
    internal var router: RouteDispatcher? = null

    private lateinit var viewModel: MailAuthViewModel

    /**
     * Delegates to the lateinit viewModel, so reading it before onCreate assigns the view model
     * throws UninitializedPropertyAccessException.
     */
    val dependencies: MailAuthDependencyContainer
        get() = viewModel.dependencies

    val featureComponent: MailAuthFeatureContainer
        get() = viewModel.featureComponent

    private lateinit var authConfig: SignUpStepBase
    /**
     * Resolved once from the "auth_flow_type" extra. On API 33+ the typed lookup is used; below
     * that a Parcelable of another type is cast to null. A missing or wrong-typed extra throws
     * IllegalArgumentException on first access.
     */
    private val flowTypeLazy = lazy {
        val flowType = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("auth_flow_type", InternalFlowType::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("auth_flow_type") as? InternalFlowType
            }
        }
        flowType ?: throw IllegalArgumentException("Flow type is not forwarded to activity!")
    }

    /**
     * All three collectors run in lifecycleScope, so they stop with the activity's lifecycle; side
     * effects are collected only to drain the flow.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.routingFlow.collect {
                requireNotNull(router) { "Router is not initialized!" }.dispatch(it)
            }
        }
        lifecycleScope.launch {
            // Every emitted result ends the activity, so at most one result is delivered per
            // instance.
            viewModel.activityResultFlow.collect { activityResult ->
                finishWithResult(activityResult)
            }
        }
        lifecycleScope.launch {
            viewModel.sideEffectFlow.collect { _ ->
                // DO NOTHING
            }
        }
    }

    /**
     * The smartflow router is resolved lazily from the DI context on first use. Screen requests go
     * to the route dispatcher and state changes to viewModel.flow. Since viewModel is assigned
     * later in onCreate, the state lambda must not run before then.
     */
    private fun buildAuthConfigBuilder(savedInstanceState: Bundle?): SignUpStepBase.Builder {
        val fragmentRouter = MailAuthFragmentRouter(
            this,
            supportFragmentManager,
            ViewIds.containerId,
            lazy { activityDiContext.get(MailSmartflowComponent::class).router },
            { screen ->
                requireNotNull(router) { "Router is not initialized!" }.dispatch(screen)
            },
            { state ->
                viewModel.flow.dispatch(state)
            }
        )
        return SignUpStepBase.Builder(this, savedInstanceState)
            .withRouter(fragmentRouter)
    }

    private fun setupAuthCallbacks() {
        // Both values are derived from the flow type. GrayVkid with an email gives
        // MailAuthFlowConfig(email, false) and BY_GRAY_LINK. WhiteVkid keeps its softVkid flag and
        // gives BY_WHITE_LINK. OneTapVkid gives MailAuthFlowConfig(null, false) and BY_VKID; any
        // other type gives INTERNAL.
        AuthLib.getComponent().apply {
            authCallbacks.onMetadata { metadata ->
                metadata.setMailAuthFlowConfig(
                    when (val type = flowTypeLazy.value) {
                        is InternalFlowType.GrayVkid -> MailAuthFlowConfig(type.data.email, false)
                        is InternalFlowType.WhiteVkid -> MailAuthFlowConfig(type.data.email, type.data.softVkid)
                        else -> MailAuthFlowConfig(null, false)
                    }
                )
                setMailAuthJalsaVelSource(
                    metadata,
                    when (val type = flowTypeLazy.value) {
                        is InternalFlowType.GrayVkid -> JalsaVelSource.BY_GRAY_LINK
                        // Matched by equality rather than a type check, so only that exact value
                        // selects BY_VKID.
                        InternalFlowType.OneTapVkid -> JalsaVelSource.BY_VKID
                        is InternalFlowType.WhiteVkid -> JalsaVelSource.BY_WHITE_LINK
                        else -> JalsaVelSource.INTERNAL
                    }
                )
            }
        }
    }

    /**
     * The result travels in the "mail_auth_activity_result" extra with result code 567 instead of
     * RESULT_OK, so the caller must check for 567.
     */
    internal fun finishWithResult(result: ActivityResult) {
        val data = Intent()
            .apply { putExtra("mail_auth_activity_result", result) }
        setResult(567, data)
        finish()
    }

    override val userBlockStatusUseCase: MailUserBlockStatusSuspendSource get() {
        return viewModel.settings
    }

    /**
     * Calls viewModel.createStateHolder() on every read instead of keeping a value in this
     * activity.
     */
    override val silentTokenUseCase: SilentTokenUseCase get() {
        return viewModel.createStateHolder()
    }

    override fun getLightSystemBars(): Boolean {
        return !SuperappBridges.superappUi.isDarkTheme()
    }

    override fun getLogger(): Logger2 {
        return dependencies.logger
    }

    /**
     * Every finish, including finishWithResult, also clears the libverify controller and resets
     * the analytics flow source to DEFAULT.
     */
    override fun finish() {
        super.finish()
        AuthConfigHolder.libverifyController.clear()
        RegistrationStatParamsFactory.setFlowSource(RegistrationStatParamsFactory.AnalyticsFlowSource.DEFAULT)
    }

    override fun getAnalytics(): MailAuthAnalytics = dependencies.analytics.mailAuthAnalytics

    override fun getNextStep(): ResultFlowSource = viewModel

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // True when the fragment manager holds any fragment; the view model receives this together
        // with the raw result.
        val isAnyScreenForeground = supportFragmentManager.fragments.isNotEmpty()
        viewModel.logger.d("isAnyScreenForeground $isAnyScreenForeground")
        viewModel.onActivityResult(requestCode, resultCode, data, isAnyScreenForeground)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeColors.applyTo(this)
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout uses it.
        setTheme(SuperappBridges.superappInternalUi.getSakTheme(SuperappBridges.superappUi))
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(AccountListRes.layout)

        // The builder result is passed through AuthConfigHolder.authStepTransform, and the
        // transformed config is what gets attached, resumed and detached.
        authConfig = AuthConfigHolder.authStepTransform(buildAuthConfigBuilder(savedInstanceState).build())

        // Attaching before building the dispatcher matters, because the handlers below take the
        // controller and router from AuthLib.getComponent().
        AuthLib.attach(this, authConfig, savedInstanceState)
        setupAuthCallbacks()

        val navigator = FragmentRouter(
            fragmentManager = supportFragmentManager,
            containerId = ViewIds.containerId
        )

        val context = applicationContext
        val keys = FragmentKeys()

        // Routing filters are passed in this order: verification, sign-up, then mail password.
        router = RouteDispatcher(
            navigator,
            keys,
            listOf<RoutingFilter>(
                VerificationRouteHandler(
                    context,
                    AuthLib.getComponent().signUpFlowController,
                    LoginNavigator(context, AuthConfigHolder.authModel, AuthLib.getComponent().signUpRouter),
                    SignUpRouterCallback(AuthLib.getComponent().signUpRouter)
                ),
                SignUpRouteHandler(AuthLib.getComponent().signUpFlowController),
                MailPasswordRouteHandler(AuthLib.getComponent().signUpRouter)
            ),
            FunnelFragmentTracker()
        )

        // Obtained through ViewModelProvider, so the same view model survives recreation. The
        // config comes from the "MAIL_CONFIG" extra and falls back to a default
        // MailAuthConfigSdkInternal when it is absent or of another type.
        viewModel = ViewModelProvider(
            viewModelStore,
            MailAuthViewModel.Factory2(
                context = applicationContext,
                flowType = flowTypeLazy.value,
                diContext = activityDiContext,
                config = (if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("MAIL_CONFIG", MailAuthConfigSdkInternal::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("MAIL_CONFIG") as? MailAuthConfigSdkInternal
                }) ?: MailAuthConfigSdkInternal(),
                validateAccountService = ServiceLocator.validateAccountService
            )
        )[MailAuthViewModel::class]

        // Collection starts only after both router and viewModel exist, because the routing
        // collector requires a non-null router.
        observeViewModel()

        onBackPressedDispatcher.addCallback(
            owner = this@MailAuthActivity,
            onBackPressedCallback = BackPressCallback(this@MailAuthActivity)
        )

        // Only a fresh start begins the flow; after recreation the retained view model and
        // AuthLib's saved state carry on.
        if (savedInstanceState == null) {
            viewModel.startFlow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because authConfig is lateinit and may be unassigned if onCreate stopped early.
        if (::authConfig.isInitialized) {
            AuthLib.detach(authConfig)
        }
        router = null
    }

    /**
     * Re-reports the screen in the container when the activity returns from stop, pairing with
     * trackScreenStop in onStop.
     */
    override fun onRestart() {
        super.onRestart()
        val screen = (supportFragmentManager.findFragmentById(ViewIds.containerId) as? ScreenProvider)?.getScreen()
        FunnelStatTracker.trackScreen(screen, (supportFragmentManager.findFragmentById(ViewIds.containerId) as? FunnelFieldsProvider)?.funnelFields.build())
    }

    override fun onResume() {
        super.onResume()
        if (::authConfig.isInitialized) {
            AuthLib.resume(authConfig)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AuthLib.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Stop tracking is skipped when the activity is finishing, so leaving the flow is not
        // counted as a screen stop.
        if (!isFinishing) {
            val screen = (supportFragmentManager.findFragmentById(ViewIds.containerId) as? ScreenProvider)?.getScreen()
            FunnelStatTracker.trackScreenStop(screen, (supportFragmentManager.findFragmentById(ViewIds.containerId) as? FunnelFieldsProvider)?.funnelFields.build())
        }
    }

    override fun getAuthConfig(): MailAuthConfigSdkInternal = viewModel.config

    /**
     * Launches with request code 119090; the outcome returns through onActivityResult to the view
     * model.
     */
    override fun handleIntent(intent: Intent?) {
        viewModel.logger.d("start ${intent?.component?.className} ForResult")
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 119090)
    }

    companion object {
        /**
         * Writes the extras under the same keys that flowTypeLazy and onCreate read, converting
         * the public flow type to its internal form first.
         */
        fun createIntent(
            context: Context,
            flowType: MailAuthFlowType,
            config: MailAuthConfigSdkInternal
        ): Intent {
            val internalFlowType = flowType.toInternalFlowType()
            val intent = Intent(context, MailAuthActivity::class.java)
            intent.putExtra("auth_flow_type", internalFlowType)
            intent.putExtra("MAIL_CONFIG", config)
            return intent
        }
    }
}
