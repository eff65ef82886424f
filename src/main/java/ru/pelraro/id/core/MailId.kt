/*
 * Central singleton of the sign-in SDK. It keeps configuration, the external OAuth manager and
 * callbacks as mutable object state, copies the config's receivers into other singletons during
 * setup, launches the login activity and turns its result into listener calls, and forwards push
 * events to LibverifyHelper. Run initialize, or setupSdk directly, first; until then config holds
 * defaults and isDebug stays true. startLogin and handleLoginResult pair through request code
 * 32009, and finishWithResult writes the success extra that handleLoginResult reads. The VKID
 * calls and isJalsaVelAvailable read externalOAuthConfig, so until it is set they do nothing or
 * answer true.
 */
package ru.pelraro.id.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import checks.AuthCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.AppLogger
import logs.Logger2
import ludwig.LudwigAnalyticsWrapper
import metrics.LudwigSink
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder
import ru.pelraro.id.core.config.analytics.AnalyticsReporter
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.features.FeatureFlags
import ru.pelraro.id.core.config.ssl.CertificateChecker
import ru.pelraro.id.data.api.AuthService
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.interactor.LibverifyHelper
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.screens.MailIdActivity
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.id.ui.screens.email.SocialAuthSdkInitializer
import jalsavel.JalsaVelAccount
import app.vkauth.JalsaVelProvider

object MailId {

    /**
     * Replaceable from outside; the default is an anonymous EmailMapper that overrides nothing.
     */
    var logger: EmailMapper = object : EmailMapper {}

    /**
     * Readable everywhere but set only by setupSdk, from its isDebug argument; true before that.
     */
    var isDebug: Boolean = true
        private set

    /**
     * Defaults used until setupSdk replaces the whole object; its two callbacks point at the
     * private helpers below.
     */
    var config: AuthSdkConfig = AuthSdkConfig(
        clientId = "",
        userAgent = "",
        appName = "",
        appKey = "cloud_mlid",
        deviceId = "",
        onEvsanixAdapterFactory = { createConfigDelegate(it) },
        onLoadGoogleAuthData = { createDefaultOptions() },
    )
    /**
     * Ignores the passed config and returns a controller built with null and two callbacks that
     * discard whatever they receive.
     */
    private fun createConfigDelegate(config: EvsaNixMailIdConfig): EvsaNixMailIdController {
        val ignoredTitle: (String) -> Unit = {}
        val ignoredParams: (String, Any?) -> Unit = { _, _ -> }
        return EvsaNixMailIdController(null, ignoredTitle, ignoredParams)
    }
    private fun createDefaultOptions() : GoogleDialogConfig = GoogleDialogConfig(false, "", "", "")
    /**
     * Turned true at the start of setupSdk and never reset here; isInitialized exposes it
     * read-only.
     */
    private var isSdkInitialized = false

    val isInitialized: Boolean get() = isSdkInitialized

    /**
     * Null until initialize or setExternalOAuthConfig is called; every VKID call below goes
     * through it.
     */
    private var externalOAuthConfig: MailIdAuthManager? = null

    private var eventListener: SuccessCallback? = null
    /**
     * Used by reportError; while null, reported errors are dropped.
     */
    private var errorReporter: ErrorLogger? = null

    fun getExternalOAuthConfig(): MailIdAuthManager? = externalOAuthConfig

    fun setExternalOAuthConfig(externalOAuthConfig: MailIdAuthManager) {
        this.externalOAuthConfig = externalOAuthConfig
    }

    /**
     * The result comes back to the fragment's onActivityResult, which has to hand it to
     * handleLoginResult. Both use 32009, so changing one breaks the match. requireContext throws
     * if the fragment is not attached.
     */
    fun startLogin(fragment: Fragment, startPath: StartPath) {
        fragment.startActivityForResult(
            createLoginIntent(fragment.requireContext(), startPath),
            32009
        )
    }

    private fun createLoginIntent(context: Context, startPath: StartPath): Intent {
        val intent = Intent(context, MailIdActivity::class.java)
        intent.putExtra("EXTRA_LOGIN_PATH", startPath)
        return intent
    }

    /**
     * Returns false for any other request code so callers can try other handlers. A cancel or a
     * null intent gives onCancel. Otherwise the success extra wins, then the error extra, then
     * UnknownException. For example, RESULT_OK with only an error extra calls onError with that
     * error. Any result code except RESULT_CANCELED counts as finished, and an extra of another
     * type makes the cast throw.
     */
    fun handleLoginResult(requestCode: Int, resultCode: Int, data: Intent?, listener: AuthResultCallback): Boolean {
        if (requestCode != 32009) return false
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            val success = data.getSerializableExtra("EXTRA_LOGIN_SUCCESS_RESULT") as AuthSuccess?
            val error = data.getSerializableExtra("EXTRA_LOGIN_ERROR_RESULT") as Throwable?
            if (success != null)
                listener.onSuccess(success)
            else
                listener.onError(error ?: UnknownException())
        } else {
            listener.onCancel()
        }
        return true
    }

    /**
     * Each safe call stops silently when the manager, the registry or the VKID provider is
     * missing.
     */
    private fun startJaldeVan(activity: ComponentActivity) {
        externalOAuthConfig?.providerRegistry
            ?.getProvider(MailIdAuthType.VKID)
            ?.onActivityReady(activity)
    }

    /**
     * Also false when no external manager is set, so nothing starts.
     */
    fun startVkidIfEnabled(activity: ComponentActivity) {
        val supported = externalOAuthConfig?.isAuthTypeSupported(MailIdAuthType.VKID) == true
        if (supported) {
            startJaldeVan(activity)
        }
    }

    /**
     * Sends the given token to oauthRevoke on a new AuthService; the annotation declares
     * RequestException for Java callers.
     */
    @Throws(RequestException::class)
    suspend fun refreshToken(refreshToken: String) {
        AuthService().oauthRevoke(refreshToken)
    }

    /**
     * Obtains the helper through getOrCreate and calls signOut on it.
     */
    fun startLibverify(application: Application) {
        LibverifyHelper.getOrCreate(application).signOut()
    }

    @Keep
    fun changeJalraTecAuth(id: String, login: String, password: String, phone: String, firstName: String, lastName: String) {
        val account = JalsaVelAccount(
            id = id,
            accessToken = login,
            refreshToken = password,
            phone = phone,
            firstName = firstName,
            lastName = lastName
        )
        JalsaVelProvider.setUseVkAccount(true)
        JalsaVelProvider.updateAccount(account)
    }

    /**
     * Writes RESULT_OK and the success under the key handleLoginResult reads, then closes the
     * activity.
     */
    fun finishWithResult(activity: Activity, authSuccess: AuthSuccess) {
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("EXTRA_LOGIN_SUCCESS_RESULT", authSuccess)
        })
        activity.finish()
    }

    /**
     * Runs AuthCheck.check first, then asks the registry whether all providers are authorized;
     * with no manager or registry the answer is true.
     */
    fun isJalsaVelAvailable(): Boolean {
        AuthCheck.check()
        return externalOAuthConfig?.providerRegistry?.areAllAuthorized() ?: true
    }

    /**
     * Hands the sender and payload unchanged to LibverifyHelper.
     */
    fun sendLibverifyEvent(context: Application, from: String?, data: Map<String, String>?) {
        LibverifyHelper.onMessageReceived(context, from, data)
    }

    /** Push from the messaging service: handed to Libverify like sendLibverifyEvent. */
    fun handlePush(context: Application, from: String?, data: Map<String, String>?) {
        sendLibverifyEvent(context, from, data)
    }

    /** The push token changed: Libverify refreshes its registration. */
    fun onNewToken(context: Application) {
        LibverifyHelper.onTokenReceived(context)
    }

    fun getEventListener(): SuccessCallback? = eventListener

    fun setEventListener(listener: SuccessCallback?) {
        eventListener = listener
    }

    fun setErrorReporter(callback: ErrorLogger?) {
        this.errorReporter = callback
    }

    /**
     * Both arguments are optional and passed on as they are; without a reporter nothing happens.
     */
    fun reportError(throwable: Throwable? = null, additionalData: Map<String, String>? = null) {
        this.errorReporter?.logError(throwable, additionalData)
    }

    /**
     * Stores the manager, then runs setupSdk with the RequestTimeoutStorage object as storage. The
     * default scope uses a SupervisorJob, so one failing child does not cancel the others. The
     * default logger discards messages.
     */
    fun initialize(
            application: Application,
            externalOAuthConfig: MailIdAuthManager,
            config: AuthSdkConfig,
            isDebug: Boolean,
            executionScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
            logger: (String, String) -> Unit = ::noOpLogger,
    ) {
        this.externalOAuthConfig = externalOAuthConfig
        setupSdk(application, RequestTimeoutStorage, config, isDebug, executionScope, logger)
    }

    fun setupSdk(
            application: Application,
            preferences: RequestTimeoutStorage,
            config: AuthSdkConfig,
            isDebug: Boolean,
            executionScope: CoroutineScope,
            logger: (String, String) -> Unit,
    ) {
        // Set before the steps below, so isInitialized reports true even if one of them throws.
        isSdkInitialized = true
        // Must precede initOkoClient, which reads MailId.config rather than the parameter.
        MailId.config = config
        preferences.init(application)
        // The following lines copy each receiver from the config into the singleton that uses it;
        // a later setupSdk call overwrites them.
        Logger2.setReceiver(config.logReceiver)
        AnalyticsTracker.listener = config.analyticsReceiver
        AnalyticsReporter.sink = config.networkAuthAnalyticsReceiver
        AnalyticsListenerHolder.listener = config.userBlockedAnalyticsReceiver
        initOkoClient(application)
        CertificateChecker.validator = config.certificateChecker
        FeatureFlags.source = config.emailSuggestionsFeatureInfo
        val ludwigConfig = config.ludwigConfig
        // Wrapped only when analytics is present; otherwise null is passed on.
        val ludwigAnalytics = ludwigConfig.analytics?.let { LudwigAnalyticsWrapper(it) }
        LudwigSink.setAnalytics(ludwigAnalytics)
        this.isDebug = isDebug
        AppLogger.setLogger(logger)
        // Runs only when enabled, started asynchronously on executionScope with the config's
        // OkHttp client.
        if (config.socialAuthConfig.isSocialAuthSdkEnabled) {
            SocialAuthSdkInitializer.initAsync(
                application,
                config,
                executionScope,
                isDebug,
                okHttpClient = config.okHttpClient,
                logger = logger,
            )
        }
    }

    /**
     * Only creates the helper, without calling anything on it.
     */
    fun initLibverify(application: Application) {
        LibverifyHelper.getOrCreate(application)
    }

    /**
     * Uses MailId.config's client, so a call before setupSdk gets the default config's client.
     */
    fun initOkoClient(application: Application) {
        QuotaApi.init(
            application = application,
            client = config.okHttpClient
        )
    }

    private fun noOpLogger(t: String, m: String) {}

    /**
     * Null when the config has no metrics tracker; otherwise asks the tracker for its
     * TaggedTrafficMonitor.
     */
    fun getTrafficMonitor(): TaggedTrafficMonitor? = config.appMetricsTracker?.let {
        it.getMonitor(TaggedTrafficMonitor::class)
    }

    fun getVersion(): String = config.version

    /**
     * Support requested from a dialog, with the screen state the dialog was given. No support
     * channel is configured on this object, so nothing opens.
     */
    fun openSupport(data: Map<String, Any> = emptyMap()) {
    }

    /** Ends the sign-in flow from one of its screens; this object holds no screen to close. */
    fun finish() {
    }

    /** Started again from a dialog with the state it was given; nothing is held to start from. */
    fun start(currentState: Map<*, *> = emptyMap<Any?, Any?>()) {
    }

}
