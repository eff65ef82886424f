/*
 * Runs the authorization flow as an Activity. It ends with RESULT_CANCELED if the SDK is not
 * initialized or AuthViewModel.init fails. Otherwise it injects its dependencies, picks the theme
 * and window translucency from the AuthMode in the launch intent, and sets the Compose content.
 * That content collects AuthViewModel flows: navigation events go first to handleNavEvent and fall
 * back to AuthNavigator; toasts and intents are shown or started; the auth result is packed into
 * the result Intent before the activity finishes. A lifecycle observer cancels session restore on
 * resume and reports the screen and last result on pause, and the companion object reads and
 * writes the intent extras used to launch and answer this activity.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.rememberNavController
import auth.viewmodel.SavedStateViewModelFactory
import common.analyticsParamsOf
import common.lazyValue
import di.registry.ComponentRegistry
import dagger.Lazy
import darktheme.DarkThemeResolver
import flowutils.lastValueOrNull
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import metrics.Analytics
import navigation.AuthNavHost
import navigation.AuthNavigator
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.authorizationsdk.feature.authactivity.screens.NavEvent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.ok.presentation.OKZensaBex
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthScreenRoute
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthViewModel
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkFragmentSupportRoute
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkIdFragmentSupportViewModel
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.social_auth.presentation.unblockvkusers.RestoreVkEmailHelperDelegateSDK
import ru.pelraro.util.log.InternalLogger
import styles.AuthStyles
import app.ui.theme.AuthTheme
import app.ui.theme.LocalAuthColors
import vkemail.RestoreVkEmailHelperDelegate
import vkemail.RestoreVkEmailHelperDelegateProvider

/**
 * Also serves as the provider of the restore-VK-email helper delegate and of the dark theme flag.
 */
class AuthActivity : AppCompatActivity(), RestoreVkEmailHelperDelegateProvider, DarkThemeProvider {

    @Inject
    lateinit var baseLogger: InternalLogger

    /**
     * Lazy because baseLogger is lateinit and only set by inject in setupWithSdk; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private val logger: InternalLogger by lazyValue { createLogger() }

    @Inject
    lateinit var authViewModelFactory: AuthViewModel.Factory

    /**
     * The factory lambda reads the injected authViewModelFactory, so the first access to
     * authViewModel must come after inject(this).
     */
    private val authViewModel: AuthViewModel by viewModels {
        SavedStateViewModelFactory(authViewModelFactory, this, null)
    }

    @Inject
    lateinit var socialAuthFactory: SocialAuthViewModel.ViewModelFactory2

    private val socialAuthViewModel: SocialAuthViewModel by viewModels {
        SavedStateViewModelFactory(socialAuthFactory, this, null)
    }

    @Inject
    lateinit var vkIdFragmentSupportViewModelFactory: VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory

    private val vkIdViewModel: VkIdFragmentSupportViewModel by viewModels {
        SavedStateViewModelFactory(vkIdFragmentSupportViewModelFactory, this, null)
    }

    /**
     * Read once from the launch intent; null when the intent has no such extra.
     */
    private val authMode: AuthMode? by lazyValue {
        getAuthModeFromIntent(intent)
    }

    // Dim amount behind the window; -1 means the window keeps its opaque background
    private val topMarker: Float by lazyValue {
        // Its first read is in setupWithSdk through hasTopMarker, after injection, since
        // computeTopMarker reads authViewModel.config.
        computeTopMarker()
    }

    private val hasTopMarker: Boolean by lazyValue {
        // Selects the translucent style in setupWithSdk and is also passed to AuthTheme.
        topMarker != -1f
    }

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sessionRestoreDelegate: SessionRestoreDelegate

    @Inject
    lateinit var okOZensaBex: Lazy<OKZensaBex>

    @Inject
    lateinit var darkThemeResolver: DarkThemeResolver

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            // Cancels any restore scheduled at the previous pause, so returning to the flow does
            // not leave one pending.
            logger.i("Cancelled notification scheduling during onResume")
            sessionRestoreDelegate.cancelRestore()
        }

        override fun onPause(owner: LifecycleOwner) {
            // Gives the delegate the current screen and the last emitted auth result, or null if
            // none was emitted, when the user leaves the activity.
            sessionRestoreDelegate.onFlowResult(
                authViewModel.currentScreen(),
                authViewModel.authResult.lastValueOrNull(),
            )
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // During a configuration change the view model survives, so it gets
            // onConfigurationChange. On a real destroy, onFinish runs only when isAuthorized
            // compares equal to false.
            if (isChangingConfigurations) {
                authViewModel.onConfigurationChange()
            } else if (authViewModel.isAuthorized == false) {
                authViewModel.onFinish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before injection: on this early return the lateinit fields stay unset and the
        // lifecycle observer is never added, so no observer callbacks run.
        if (AuthorizationSdk.getInitialized().value.not()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setupWithSdk()
    }

    private fun computeTopMarker(): Float {
        // Full-screen appearance wins over every mode and keeps the opaque window.
        if (authViewModel.config.appearance.isFullScreen) {
            return -1f
        }

        // Example: SocialAuth with AutoLogin gives 0 (transparent, no dim), SocialAuth with
        // another init mode gives 0.4, Yandex gives 0, and a null or unlisted mode falls to else
        // and gives -1.
        return when (val mode = authMode) {
            is AuthMode.SocialAuth -> when (mode.initMode) {
                SocialAuthInitMode.AutoLogin,
                is SocialAuthInitMode.AuthClick,
                    -> 0f

                else -> 0.4f
            }

            is AuthMode.MrimDialog,
            is AuthMode.BeforeRecovery,
            is AuthMode.Outlook,
            is AuthMode.Yahoo,
            is AuthMode.Yandex,
            is AuthMode.GoogleNative,
                -> 0f

            else -> -1f
        }
    }

    private fun createLogger(): InternalLogger = baseLogger.createLogger("AuthActivity")

    private fun applyBackground() {
        // With -1 the theme's own background stays. Otherwise the window becomes transparent so
        // the calling screen shows through, then it is dimmed.
        if (topMarker == -1f) return
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        applyDim(topMarker)
    }

    private fun overrideTransition() {
        // On API 34 and up the close transition is overridden; older versions use the deprecated
        // call. Passing 0, 0 for both animations means no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    private fun applyDim(value: Float) {
        // A value of 0 removes any dim. Otherwise, e.g. 0.4, the flag is set and dimAmount is
        // written. window.attributes is assigned back so the window picks up the change.
        if (value == 0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = window.attributes.apply {
                dimAmount = value
            }
        }
    }

    private fun setupWithSdk() {
        // Must run first: every lateinit field and the view model factories depend on it.
        ComponentRegistry.forContext(this)
            .get(AuthSdkComponent::class)
            .inject(this)
        lifecycle.addObserver(lifecycleObserver)

        // Night mode follows darkThemeResolver, not the system setting, so AppCompat resources
        // match the Compose theme.
        delegate.localNightMode =
            if (isDarkTheme()) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        // Set before any content is attached; this is where topMarker is first computed.
        setTheme(
            if (hasTopMarker) {
                AuthStyles.translucent
            } else {
                AuthStyles.regular
            }
        )

        applyBackground()

        // Status bar is transparent in both modes, and its icon contrast follows isDarkTheme
        // rather than the system UI mode.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT,
                detectDarkMode = {
                    isDarkTheme()
                }
            ),
        )

        // If init fails the activity cancels before setContent, so no Compose content is ever
        // attached.
        if (authViewModel.init(this).not()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        setContent {
            ScreenContent()
        }
    }

    @Composable
    private fun ScreenContent() {
        AuthTheme(
            isDarkTheme(),
            hasTopMarker,
        ) {
            ContentBody()
        }
    }

    @Composable
    private fun ContentBody() {
        val navController = rememberNavController()
        // The navigator is rebuilt only when the nav controller instance changes.
        val navigator = remember(navController) {
            AuthNavigator(
                logger,
                navController,
                analytics
            )
        }
        val snackbarHostState = remember { SnackbarHostState() }
        // Drives the progress bar overlay at the end of the body.
        val isLoaderShowed by authViewModel.isLoading.collectAsState()

        val onScreenResult = { requestKey: String, data: Bundle? ->
            authViewModel.onScreenResult(requestKey, data)
        }

        val handleNavEvent = { event: NavEvent ->
            handleNavEvent(event)
        }

        // Waits for the first back stack entry before starting the flow
        LaunchedEffect(navigator) {
            // The predicate always returns true, so first stops at the first emission and
            // onNavigationReady runs once per navigator with the intent's AuthMode.
            navController.currentBackStackEntryFlow
                .distinctUntilChanged()
                .first {
                    authViewModel.onNavigationReady(authMode)
                    true
                }
        }

        LaunchedEffect(authViewModel) {
            // flowWithLifecycle with its default STARTED state pauses collection while the
            // activity is stopped. Each result cancels a pending restore, returns RESULT_OK with
            // the packed result, and finishes.
            authViewModel.authResult
                .flowWithLifecycle(lifecycle)
                .collect {
                    sessionRestoreDelegate.cancelRestore()
                    setResult(RESULT_OK, createResultIntent(it))
                    finish()
                }
        }

        LaunchedEffect(navigator, handleNavEvent) {
            // Events that handleNavEvent reports as handled never reach the nav host; all others
            // are passed to navigator.navigate.
            authViewModel.navEvents
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    if (handleNavEvent(event).not()) {
                        navigator.navigate(event)
                    }
                }
        }

        // Each message from the view model is shown as a long Toast.
        LaunchedEffect(snackbarHostState) {
            authViewModel.toasts
                .flowWithLifecycle(lifecycle)
                .collect {
                    Toast.makeText(this@AuthActivity, it, Toast.LENGTH_LONG).show()
                }
        }

        LaunchedEffect(authViewModel) {
            // Intents emitted by the view model are started as new activities from this one.
            authViewModel.intents
                .flowWithLifecycle(lifecycle)
                .collect {
                    startActivity(it)
                }
        }

        // The container colour is transparent so a translucent, dimmed window stays visible behind
        // the nav host.
        Scaffold(
            snackbarHost = {
                SnackbarHost(snackbarHostState)
            },
            containerColor = Color.Transparent,
            content = { paddingValues ->
                AuthNavHost(
                    sdkComponent = ComponentRegistry.forContext(this@AuthActivity)
                        .get(AuthSdkComponent::class),
                    modifier = Modifier.padding(paddingValues),
                    navController = navController,
                    onScreenResult = onScreenResult,
                )
            },
        )

        // Composed next to the Scaffold, not inside the nav graph. Its init mode is set by
        // handleNavEvent, and its results go to the same onScreenResult as the nav host.
        SocialAuthScreenRoute(
            viewModel = socialAuthViewModel,
            onResult = onScreenResult,
        )

        // Same pattern as the social route, driven by vkIdViewModel's init mode.
        VkFragmentSupportRoute(
            viewModel = vkIdViewModel,
            onResult = onScreenResult,
        )

        // Composed last, so it draws over the Scaffold and both routes while loading.
        if (isLoaderShowed) {
            AuthFlowProgressBar(
                color = LocalAuthColors.current.accent,
            )
        }
    }

    /**
     * Returns true when the event is consumed here. Example: Navigate to SocialAuth logs the
     * analytics event and returns true, so the nav host does not move. Navigate to any other
     * screen first resets social auth to None, then only VkFragmentSupport is consumed by setting
     * its mode. Other screens return false and go to AuthNavigator.
     */
    private fun handleNavEvent(event: NavEvent): Boolean {
        logger.d("Nav event = $event")
        when (event) {
            is NavEvent.Replace -> {
                when (val screen = event.screen) {
                    is Screen.VkFragmentSupport -> {
                        vkIdViewModel.setInitMode(screen.mode)
                        return true
                    }

                    else -> return false
                }
            }

            // Consumed here: social auth goes back to None and the nav host does not change.
            NavEvent.ResetSocialAuth -> {
                socialAuthViewModel.setInitMode(SocialAuthInitMode.None)
                return true
            }

            is NavEvent.Navigate -> {
                when (event.screen) {
                    is Screen.SocialAuth -> analytics.logEvent(
                        "social_auth_new_screen_event",
                        analyticsParamsOf(authMode)
                    )

                    else -> socialAuthViewModel.setInitMode(SocialAuthInitMode.None)
                }
                when (val screen = event.screen) {
                    is Screen.SocialAuth,
                    is Screen.Start,
                        -> return true

                    is Screen.VkFragmentSupport -> {
                        vkIdViewModel.setInitMode(screen.mode)
                        return true
                    }

                    else -> return false
                }
            }

            is NavEvent.StartSocialAuth -> {
                // The init mode from the request is applied; the SocialAuth route reacts to it
                // outside the nav graph.
                socialAuthViewModel.setInitMode(event.request.initMode)
                return true
            }

            else -> return false
        }
    }

    override fun createRestoreVkEmailHelperDelegate(): RestoreVkEmailHelperDelegate {
        // Binds the helper to this activity and to the view id exposed by SocialAuthViewModel.
        return RestoreVkEmailHelperDelegateSDK(this, SocialAuthViewModel.viewId)
    }

    override fun isDarkTheme(): Boolean {
        return darkThemeResolver.isDarkTheme(this)
    }

    /**
     * Every finish, including the early cancels in onCreate and setupWithSdk, closes without
     * animation.
     */
    override fun finish() {
        super.finish()
        overrideTransition()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with this request code are forwarded. The Dagger Lazy creates OKZensaBex on
        // the first get and reuses it afterwards.
        if (requestCode == 22890) {
            okOZensaBex.get().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After any configuration change the activity locks itself to sensor portrait if it is not
        // already.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    companion object {

        /**
         * Uses the same "AuthActivity" key as putAuthMode. API 33 and up use the typed overload; a
         * null intent gives null.
         */
        fun getAuthModeFromIntent(intent: Intent?): AuthMode? = intent?.let { nonNullIntent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                nonNullIntent.getParcelableExtra("AuthActivity", AuthMode::class.java)
            } else {
                nonNullIntent.getParcelableExtra("AuthActivity")
            }
        }

        /**
         * Returns the same intent so callers can chain it when building the launch intent.
         */
        fun putAuthMode(intent: Intent, mode: AuthMode): Intent {
            intent.putExtra("AuthActivity", mode)
            return intent
        }

        /**
         * Reads the key written by createResultIntent. A null intent, or one without that extra,
         * gives null.
         */
        fun getAuthResult(intent: Intent?): AuthResult? = intent?.let { nonNullIntent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                nonNullIntent.getParcelableExtra("AuthActivity_RESULT_KEY", AuthResult::class.java)
            } else {
                nonNullIntent.getParcelableExtra("AuthActivity_RESULT_KEY")
            }
        }

        /**
         * Builds the Intent passed to setResult with RESULT_OK when the auth result arrives.
         */
        fun createResultIntent(data: AuthResult) = Intent().apply {
            putExtra("AuthActivity_RESULT_KEY", data)
        }
    }
}
