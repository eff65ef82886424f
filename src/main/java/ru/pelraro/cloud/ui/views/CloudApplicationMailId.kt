/*
 * Builds the MailId SDK configuration once from remote parameters, build endpoints and app
 * services, hands it to the SDK, and wires in the SDK's email mapper, error reporting and
 * auto-login feedback. initialize must run before configureMailId, because configureMailId
 * dereferences mailIdConfig with !!. Values such as the notification icon, captcha choice,
 * authorization SDK flags, base quota settings and verification routes are read once during
 * initialize. Entries passed as lambdas or flows read remoteParamsProvider each time the SDK
 * invokes them, so they follow later remote updates. OAuth providers and auth types are added or
 * removed on the MailIdAuthManager that callers pass in.
 */
package ru.pelraro.cloud.ui.views

import auth.callbacks3.AuthCallbacks
import android.app.Application
import android.content.Context
import android.net.Uri
import android.net.http.SslCertificate
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.auth2.AuthEndpoints
import app.auth2.DefaultAuthEndpoints
import app.yandex.auth.YandexAuthConfig
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.json.JSONArray
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator
import ru.pelraro.cloud.authorization.AuthProvidersHelper
import ru.pelraro.cloud.authorization.VerificationCodeRoutesSource
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.net.base.CloudHttpClient
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.uikit.config.ThemeProvider as ImageControllerAdapter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.reportsender.ReportSender
import ru.pelraro.cloud.utils.ssl.TlsChecker
import ru.pelraro.cloud.utils.ssl.TlsCheckerEntryPoint
import ru.pelraro.id.core.AuthSdkConfig
import ru.pelraro.id.core.AuthorizationSdkConfigCloud
import ru.pelraro.id.core.EvsaNixMailIdConfig
import ru.pelraro.id.core.EvsaNixMailIdController
import ru.pelraro.id.core.EmailMapper
import ru.pelraro.id.core.EnabledVerificationCodeRoutes
import ru.pelraro.id.core.ErrorDialogConfig
import ru.pelraro.id.core.ErrorLogger
import ru.pelraro.id.core.ExternalAuthKeys
import ru.pelraro.id.core.GoogleDialogConfig
import ru.pelraro.id.core.LudwigCaptchaConfig
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.MailIdAuthManager
import ru.pelraro.id.core.RegistrationBaseQuotaConfig
import ru.pelraro.id.core.SocialAuthConfig
import ru.pelraro.id.core.SuccessCallback
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder
import ru.pelraro.id.core.config.analytics.NetworkErrorListener
import ru.pelraro.id.core.config.ssl.CertificateValidator
import ru.pelraro.id.ext.oauth.gmail.provider.GMailOAuthProvider
import ru.pelraro.id.ext.oauth.ok.provider.OkOAuthProvider
import ru.pelraro.id.models.authresult.MailIdAuthType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import dagger.hilt.EntryPoints
import dagger.hilt.android.EarlyEntryPoints
import dravotec.DravoTecHolder
import vk.team.cloud.logger.facade.CloudLogger
import yandex.oauth.YandexOAuthProvider

abstract class CloudApplicationMailId : Application() {
    /**
     * Read by initialize to decide phone auth. It starts false, so phone auth stays off unless
     * setMailIdEnabled(true) runs before initialize, or runs afterwards and patches the existing
     * config.
     */
    private var mailIdEnabled = false

    protected abstract val authProvidersHelper: AuthProvidersHelper

    /**
     * Evaluated on the first isDarkThemeFlag call and cached for the life of the application, so
     * later changes to the aliased ThemeProvider.isSupported result are not seen.
     */
    private val darkThemeLazy = lazy { checkAppFeature() }
    /**
     * createThemeEditor yields null when the entry point lookup fails. The dark-theme lambda given
     * to the UI config then treats null as "not dark".
     */
    private val themeEditorLazy = lazy { createThemeEditor(this) }
    private val themeEditor: ThemeEditor? by themeEditorLazy

    /**
     * Each access returns a new lambda that calls isGdprAccepted when invoked, so the SDK gets the
     * current GDPR answer on every check; an exception there yields false.
     */
    val gdprCheckValue: () -> Boolean
        get() = { isGdprAccepted() }
    /**
     * Passed to the SDK as its callbacks. Every method is empty, so any SDK event delivered
     * through these callbacks has no effect in the app.
     */
    private val urlProvider: AuthCallbacks = object : AuthCallbacks {
        override fun onLoginSuccess() {}
        override fun onCancel() {}
        override fun onError() {}
        override fun onRetry() {}
        override fun onBack() {}
        override fun onResult(result: String) {}
        override fun onSkip() {}
        override fun onClose() {}
    }

    /**
     * Stays null until initialize runs and is not replaced afterwards. Outside code can read it
     * but only this class assigns it.
     */
    var mailIdConfig: AuthSdkConfig? = null
        private set

    /**
     * Инициализирует конфигурацию MailId.
     */
    fun initialize(
        deviceId: String,
        clientId: String,
        appMetricsTracker: AppMetricsTracker,
        authEventAggregatorV2: AuthEventAggregator,
        remoteParamsProvider: Provider<RemoteParams>,
        networkAuthAnalyticsReceiver: NetworkErrorListener,
        userBlockedAnalyticsReceiver: AnalyticsListenerHolder.AnalyticsListener,
        userAgentProvider: UserAgentProvider,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        remoteParamsSubscriber: RemoteParamsSubscriber,
    ) {
        // Guards against rebuilding: a second initialize call is ignored entirely, including any
        // different arguments it carries.
        if (mailIdConfig == null) {
            // Phone auth needs both the stored flag and a PH provider. For example, with
            // mailIdEnabled true but hasPhProvider() false, the result is false.
            val isPhoneAuthTypeEnabled = mailIdEnabled && authProvidersHelper.hasPhProvider()
            // The SDK performs its requests with the client returned by CloudHttpClient.getClient
            // for this application.
            val httpClient = CloudHttpClient.getClient(this)
            // Captcha choice traced: Ludwig is on when isForceLudwigEnabled is true, whatever else
            // holds. Otherwise it is on only when all three conditions are false:
            // isDarkThemeFlag() (the cached ThemeProvider.isSupported result), "Play Services
            // unavailable", and isForceRecaptchaEv2Enabled. For example, with no force flags on a
            // device without Play Services, the inner OR is true and Ludwig is off. Among the
            // lambdas, onAllowGoogleButton is the negation of isAuthGoogleButtonVisible.
            // remoteParamsFlow emits only when isEvsaNixAuthEnabled actually changes between
            // updates.
            mailIdConfig =
                AuthSdkConfig(
                    clientId = clientId,
                    userAgent = userAgentProvider.userAgent,
                    appName = "cloud",
                    appKey = "cloud_mlid",
                    baseUrlProvider = createUrlProvider(DravoTecHolder.getDravoTec(), userAgentProvider),
                    callbacks = urlProvider,
                    httpClient = httpClient,
                    analyticsReceiver = authEventAggregatorV2,
                    networkErrorAnalyticsReceiver = networkAuthAnalyticsReceiver,
                    userBlockedAnalyticsReceiver = userBlockedAnalyticsReceiver,
                    gdprCheckValue = gdprCheckValue,
                    notificationIconRes = if (remoteParamsProvider.get().isNotificationIconDarkEnabled()) R.drawable.auth_notif_icon_dark_round else R.drawable.auth_notif_icon_round,
                    isPhoneAuthTypeEnabled = isPhoneAuthTypeEnabled,
                    isYandexSdkEnabled = true,
                    deviceId = deviceId,
                    customSslChecker = SslChecker(this),
                    suggestionsStorage = LoginEmailSuggestions(this),
                    ludwigConfig = LudwigCaptchaConfig(
                        isLudvigCaptchaEnabled = remoteParamsProvider.get().isForceLudwigEnabled() || !(isDarkThemeFlag()
                                || GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS // Force Recaptcha EV2 for non-gms phones
                                || remoteParamsProvider.get().isForceRecaptchaEv2Enabled())
                    ),
                    authorizationSdkConfigCloud = AuthorizationSdkConfigCloud(
                        isAuthorizationSdkEnabled = remoteParamsProvider.get().isAuthSdkEnabled(),
                        isAuthSdkVKLoginEnabled = remoteParamsProvider.get().isVkSdkEnabled(),
                        isAuthSdkYandexEnabled = remoteParamsProvider.get().isYandexSdkEnabled(),
                        externalAuthKeys = ExternalAuthKeys(
                            googleClientId = remoteParamsProvider.get().googleOauthClientId()
                        ),
                    ),
                    metricsTracker = appMetricsTracker,
                    uiConfig = createUiConfig(authEventAggregatorV2, { themeEditor?.isDarkTheme() == true }, remoteParamsProvider.get()),
                    isTryOtherMethodButtonVisible = { remoteParamsProvider.get().isForceVkAuthEnabled() },
                    verificationCodeRoutes = buildAuthFlags(remoteParamsProvider),
                    onAnyUpdated = { remoteParamsProvider.get().isMailIdFeatureEnabled() },
                    onReportError = { issueKey, headers ->
                        if (remoteParamsProvider.get().isMailIdErrorReportingEnabled()) {
                            // Only runs when isMailIdErrorReportingEnabled is true at the moment
                            // the SDK reports. A failure while publishing is caught here, so it
                            // never propagates back into the SDK's error path.
                            try {
                                Analytics.getInstance()
                                    .publishStackTraceEvent(
                                        issueKey,
                                        "MailId response error",
                                        "MailId response error",
                                        headers
                                    )
                            } catch (e: Exception) {
                                // The swallowed exception is only written to the debug log as its
                                // string form.
                                CloudLogger.cLogD { "$e" }
                            }
                        }
                    },
                    onEvsanixAdapterFactory = { it ->
                        createEvsaNixAuthConfig(
                            remoteParamsProvider,
                            evsaNixCloudHelper,
                            it
                        )
                    },
                    onLoadGoogleAuthData = {
                        GoogleDialogConfig(
                            enabled = false,
                            title = "",
                            message = "",
                            button = ""
                        )
                    },
                    onAllowGoogleButton = { !remoteParamsProvider.get().isAuthGoogleButtonVisible() },
                    onAlertForTimeBannedUser = { remoteParamsProvider.get().isBlockedUserDialogEnabled() },
                    onAllowedDomainsRequested = { parseDomainList(remoteParamsProvider.get()) },
                    isAuthPromptShown = { AutoLoginManager.consumePendingAutoLogin() },
                    isGoogleUnavailableButtonVisibleFlow = { remoteParamsProvider.get().isAuthGoogleUnavailableButtonVisible() },
                    errorDialogConfig = ErrorDialogConfig(),
                    registrationBaseQuotaConfig = RegistrationBaseQuotaConfig(
                        isSetBaseQuotaEnabled = remoteParamsProvider.get().isRegServiceBaseQuotaEnabled(),
                        baseQuota = 4,
                        url = DravoTecHolder.getDravoTec().setBaseQuotaUrl,
                        requestRetryCount = 0
                    ),
                    isEvsaNixEnabled = {
                        remoteParamsProvider.get().isEvsaNixAuthEnabled()
                    },
                    remoteParamsFlow = remoteParamsSubscriber.updates
                        .map { it.isEvsaNixAuthEnabled() }
                        .distinctUntilChanged(),
                    flowOfRemoteParams = remoteParamsSubscriber.updates
                        .map { it.evsaNixAuthConfig }
                        .distinctUntilChanged()
                        .onEach { remoteParamsProvider.get() }
                )
        }
    }

    /** Инициализирует MailId SDK и подключает его обработчики. */
    fun configureMailId(externalOAuthConfig: MailIdAuthManager) {
        val core = MailId
        // Throws NullPointerException if initialize has not run yet; the SDK is therefore never
        // initialized without a config.
        val configValue = mailIdConfig!!
        core.initialize(
            application = this,
            externalOAuthConfig = externalOAuthConfig,
            config = configValue,
            isDebug = false
        )
        // The SDK's logger slot receives TsaTokenProvider, which maps an email to the TsaToken
        // stored in Preferences for it, possibly null.
        core.logger = TsaTokenProvider()
        core.setErrorReporter(object : ErrorLogger {
            override fun logError(throwable: Throwable?, additionalData: Map<String, String>?) {
                // Example: additionalData {"code": "500"} gives "MailIdSdk\nParams:\ncode: 500\n",
                // and null gives "MailIdSdk\nParams:\nNone\n". An empty map gives just the header
                // with no "None" line.
                val logText = buildString {
                    append("MailIdSdk\nParams:\n")
                    if (additionalData != null) {
                        for (key in additionalData) {
                            append(key.key).append(": ").append(key.value).append("\n")
                        }
                    } else {
                        append("None\n")
                    }
                }
                // A reported throwable that is not an Exception, or is null, is wrapped in an
                // Exception before it is sent.
                ReportSender.sendExceptionReport(
                    this@CloudApplicationMailId,
                    this@CloudApplicationMailId.getString(R.string.error_report),
                    logText,
                    throwable as? Exception ?: Exception(throwable)
                )
            }
        })
        // The listener is registered only when the authorization SDK flag is false or missing.
        // Each SDK result then overwrites AutoLoginManager.autoLoginActive with the latest success
        // value.
        if ((mailIdConfig?.authorizationSdkConfigCloud?.isAuthorizationSdkEnabled != true)) {
            core.setEventListener(object : SuccessCallback {
                override fun onResult(isSuccess: Boolean) {
                    AutoLoginManager.autoLoginActive = isSuccess
                }
            })
        }
    }

    /** Останавливает переданные из вне внутренние OAuth типы авторизации */
    fun applyExternalAuthType(
        oAuthProvider: String,
        externalOAuthConfig: MailIdAuthManager,
    ) {
        // Matching is exact and case-sensitive: "GOOGLE" removes the GMAIL type. Any other string,
        // including "MAIL" and "PH", leaves the manager unchanged.
        when (oAuthProvider) {
            "YANDEX" -> {
                externalOAuthConfig.removeAuthTypes(MailIdAuthType.YANDEX)
            }

            "OK" -> {
                externalOAuthConfig.removeAuthTypes(MailIdAuthType.OK)
            }

            "GOOGLE" -> {
                externalOAuthConfig.removeAuthTypes(MailIdAuthType.GMAIL)
            }

            "VKID" -> {
                externalOAuthConfig.removeAuthTypes(MailIdAuthType.VKID)
            }
        }
    }

    /** Включает/выключает phone-auth тип */
    fun setMailIdEnabled(value: Boolean) {
        // Before initialize this only stores the flag, which initialize picks up later. Afterwards
        // it also rewrites the live config's phone-auth field, using the same rule that combines
        // the flag with hasPhProvider().
        mailIdEnabled = value
        mailIdConfig?.let {
            it.isPhoneAuthTypeEnabled = value && authProvidersHelper.hasPhProvider()
        }
    }

    /**
     * Every provider built here receives the same clientId. Only the Yandex provider also gets
     * isYandexAuthSdkEnabled, wrapped in its YandexAuthConfig.
     */
    fun registerOAuthProviders(
        oAuthProviders: List<String>?,
        externalOAuthConfig: MailIdAuthManager,
        clientId: String,
        isYandexAuthSdkEnabled: Boolean
    ) {
        // A null list registers nothing. Duplicate names register the same provider type more than
        // once. "MAIL" and "PH" have no OAuth provider: only their types are offered (the social
        // list's e-mail and phone entries), and unknown names are skipped.
        oAuthProviders.orEmpty().forEach { type ->
            when (type) {
                "YANDEX" ->
                    externalOAuthConfig.registerProviders(
                        YandexOAuthProvider(
                            this,
                            clientId,
                            YandexAuthConfig(isYandexAuthSdkEnabled)
                        )
                    )

                "OK" ->
                    externalOAuthConfig.registerProviders(OkOAuthProvider(this, clientId))

                "GOOGLE" ->
                    externalOAuthConfig.registerProviders(GMailOAuthProvider(this, clientId))

                "MAIL" ->
                    externalOAuthConfig.addAuthType(MailIdAuthType.MAIL)

                "PH" ->
                    externalOAuthConfig.addAuthType(MailIdAuthType.PH)
            }
        }
    }

    /**
     * Invoked through onAllowedDomainsRequested, so the JSON is parsed again on every SDK request.
     * For example, ["a.ru","b.ru"] yields [a.ru, b.ru], and "[]" yields an empty list rather than
     * the defaults.
     */
    fun parseDomainList(remoteParams: RemoteParams): List<String> {
        return try {
            val array = JSONArray(remoteParams.allowedDomainsJson())
            buildList {
                repeat(array.length()) {
                    add(array.getString(it))
                }
            }
        } catch (_: Exception) {
            // Any exception while parsing or reading discards the whole result, never a partial
            // list, and falls back to these two domains.
            listOf("vk.ru", "vk.com")
        }
    }

    /**
     * Maps an email to the TsaToken saved for it; the SDK receives null when Preferences holds
     * none.
     */
    private class TsaTokenProvider : EmailMapper {
        override fun mapEmail(email: String): String? =
            Preferences.getInstance().getTsaToken(email)
    }

    /**
     * The OAuth and revoke URLs are getters, so they are rebuilt from HostUrls with the current
     * user agent on every access. authUrl is parsed once when the object is constructed.
     */
    private class UrlProvider(
        dravoTec: BuildDravoTec,
        val userAgentProvider: UserAgentProvider
    ) : AuthEndpoints {
        /**
         * Sign-up and cookie URLs come from the SDK's default endpoints rather than from this
         * app's hosts.
         */
        private val defaultUrls = DefaultAuthEndpoints()

        override val oAuthUrl: Uri
            get() = Uri.parse(HostUrls.getSwaUrl(userAgentProvider))

        override val oAuthRevokeUrl: Uri
            get() = Uri.parse(HostUrls.getSwaRevokeUrl(userAgentProvider))

        override val authUrl: Uri = Uri.parse(dravoTec.authService)

        override val signUpUrl: Uri
            get() = defaultUrls.signUpUrl

        /**
         * External auth reuses the same URI as authUrl, so both follow dravoTec.authService.
         */
        override val externalAuthUrl: Uri
            get() = authUrl

        override val cookieUrl: Uri
            get() = defaultUrls.cookieUrl
    }

    /**
     * The TlsChecker is resolved through Hilt when this object is created, which happens during
     * initialize. Every certificate decision from the SDK is delegated to that checker.
     */
    private class SslChecker(
        context: Context
    ) : CertificateValidator {

        private val tlsChecker: TlsChecker =
            EntryPoints.get(context, TlsCheckerEntryPoint::class.java)
                .tlsChecker

        override fun isTrusted(certificate: SslCertificate): Boolean {
            return tlsChecker.isTrusted(certificate)
        }
    }

    /**
     * Supplies the version shown in the SDK UI; it is read once, when createUiConfig runs.
     */
    private fun getVersionName(): String = Preferences.getInstance().versionName

    private val serviceVersion: String
        get() = resources.getInteger(R.integer.keycloak_cloud_version).toString()

    private val clientKey: String
        get() = "CLIENT_KEY_PLACEHOLDER"

    private fun createUrlProvider(
        dravoTec: BuildDravoTec,
        userAgentProvider: UserAgentProvider
    ): AuthEndpoints = UrlProvider(dravoTec, userAgentProvider)

    /**
     * Only isDarkThemeActive stays live, because it is a lambda evaluated when the SDK asks. The
     * app name, version and legal texts are resolved once at initialize.
     */
    private fun createUiConfig(
        analyticsReceiver: AuthEventAggregator,
        isThemeDarkValue: () -> Boolean,
        remoteConfig: RemoteParams
    ): SocialAuthConfig {
        return SocialAuthConfig(
            isDarkThemeActive = isThemeDarkValue,
            appName = getString(R.string.app_name),
            versionName = getVersionName(),
            servicePrivacyPolicy = getString(R.string.service_privacy_policy),
            serviceUserAgreement = getString(R.string.service_user_agreement)
        )
    }

    /**
     * Builds the EvsaNix view for the SDK. The template comes from the "other auth" remote config
     * when isOtherAuth is set, otherwise from the auth config, and is read fresh on each call.
     */
    private fun createEvsaNixAuthConfig(
        remoteParamsProvider: Provider<RemoteParams>,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        evsaNixConfig: EvsaNixMailIdConfig
    ): EvsaNixMailIdController {
        // The cast throws ClassCastException if the SDK passes an activity that is not a
        // ComponentActivity.
        val evsaNixViewController: DivViewResult = with(evsaNixConfig) {
            evsaNixCloudHelper.createDivView(
                activity = activity as ComponentActivity,
                config = if (isOtherAuth)
                    remoteParamsProvider.get().evsaNixOtherConfig
                else
                    remoteParamsProvider.get().evsaNixAuthConfig,
                handleDivAction = handleAction,
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ),
                closeAction = close
            )
        }

        // The variable-update callback drops null values, so only non-null values are forwarded to
        // variableUpdate.
        return EvsaNixMailIdController(
            evsaNixViewController.view,
            evsaNixViewController.variableStateHandler,
            { name, value -> if (value != null) evsaNixViewController.variableUpdate(name, value) }
        )
    }

    /**
     * Backs darkThemeLazy; called at most once per application instance.
     */
    private fun checkAppFeature() = ImageControllerAdapter.isSupported()

    private fun isDarkThemeFlag(): Boolean {
        return darkThemeLazy.value
    }

    companion object {

        /**
         * Any exception thrown by GdprChecker is treated as a false result.
         */
        private fun isGdprAccepted(): Boolean =
            runCatching { GdprChecker.shouldCheckGdpr() }.getOrDefault(false)

        /**
         * Any failure in the early entry point lookup, for example when the component is not
         * ready, yields null instead of crashing application setup.
         */
        private fun createThemeEditor(context: Context): ThemeEditor? = runCatching {
            EarlyEntryPoints
                .get(context, CloudBaseApplication.ApplicationEarlyEntryPoint::class.java)
                .themeEditor()
        }.getOrNull()

        private fun buildAuthFlags(
            remoteParamsProvider: Provider<RemoteParams>
        ): EnabledVerificationCodeRoutes {
            // The routes are read once during initialize, so later remote changes to verification
            // routes do not reach this config.
            val routes = VerificationCodeRoutesSource(remoteParamsProvider).getRoutes()
            // Each route reaches the SDK under the same name.
            return EnabledVerificationCodeRoutes(
                sms = routes.sms,
                pushVK = routes.pushVK,
                pushDelivery = routes.pushDelivery,
                pushOK = routes.pushOK,
                call = routes.call
            )
        }
    }
}
