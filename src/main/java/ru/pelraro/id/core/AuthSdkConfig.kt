package ru.pelraro.id.core

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import app.auth2.AuthEndpoints
import app.auth2.DefaultAuthEndpoints
import auth.callbacks3.AuthCallbacks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import logging.DefaultLogReceiver
import logging.LogReceiver
import okhttp3.OkHttpClient
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.R
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder
import ru.pelraro.id.core.config.analytics.AnalyticsLogger
import ru.pelraro.id.core.config.analytics.NetworkErrorListener
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.core.config.features.FeatureSource
import ru.pelraro.id.core.config.ssl.CertificateValidator

/**
 * Settings the host hands to [MailId.initialize]. Flags given as lambdas or flows are read on each
 * use, so the host can change them after construction.
 */
class AuthSdkConfig(
    val clientId: String,
    val userAgent: String,
    val appName: String,
    val appKey: String,
    val baseUrlProvider: AuthEndpoints = DefaultAuthEndpoints(),
    val callbacks: AuthCallbacks? = null,
    val httpClient: OkHttpClient = OkHttpClient(),
    val analyticsReceiver: AnalyticsLogger = object : AnalyticsLogger {},
    val networkErrorAnalyticsReceiver: NetworkErrorListener = object : NetworkErrorListener {},
    val userBlockedAnalyticsReceiver: AnalyticsListenerHolder.AnalyticsListener = object : AnalyticsListenerHolder.AnalyticsListener {},
    val gdprCheckValue: () -> Boolean = { false },
    @DrawableRes val notificationIconRes: Int = 0,
    var isPhoneAuthTypeEnabled: Boolean = true,
    val isYandexSdkEnabled: Boolean = false,
    val deviceId: String,
    val customSslChecker: CertificateValidator = object : CertificateValidator {},
    val suggestionsStorage: FeatureSource = object : FeatureSource {},
    val ludwigConfig: LudwigCaptchaConfig = LudwigCaptchaConfig(),
    val authorizationSdkConfigCloud: AuthorizationSdkConfigCloud = AuthorizationSdkConfigCloud(),
    val metricsTracker: AppMetricsTracker? = null,
    val uiConfig: SocialAuthConfig = SocialAuthConfig(),
    val isTryOtherMethodButtonVisible: () -> Boolean = { false },
    val verificationCodeRoutes: EnabledVerificationCodeRoutes = EnabledVerificationCodeRoutes(),
    val onAnyUpdated: () -> Boolean = { false },
    val onReportError: ((String, Array<String>) -> Unit)? = null,
    val onEvsanixAdapterFactory: (EvsaNixMailIdConfig) -> EvsaNixMailIdController,
    val onLoadGoogleAuthData: () -> GoogleDialogConfig,
    val onAllowGoogleButton: () -> Boolean = { false },
    val onAlertForTimeBannedUser: () -> Boolean = { false },
    val onAllowedDomainsRequested: () -> List<String> = { listOf("vk.ru", "vk.com") },
    val isAuthPromptShown: () -> Boolean = { false },
    val isGoogleUnavailableButtonVisibleFlow: () -> Boolean = { true },
    val errorDialogConfig: ErrorDialogConfig = ErrorDialogConfig(),
    val registrationBaseQuotaConfig: RegistrationBaseQuotaConfig = RegistrationBaseQuotaConfig(false, 4, "", 0),
    val isEvsaNixEnabled: () -> Boolean = { false },
    val remoteParamsFlow: Flow<Boolean>? = null,
    val flowOfRemoteParams: Flow<*>? = null,
    val libverifyService: String = "mail_registration",
    val isCallUIEnabled: () -> Boolean = { false },
    val askNotificationPermission: Flow<Boolean> = emptyFlow(),
    /** Theme the SDK's activities set before inflating; by default the app's own theme. */
    @StyleRes val themeResId: Int = R.style.AppTheme,
    /** When it returns true, dialogs show their dialog view in place of the licence text. */
    val licenceDialogVisible: () -> Boolean = { false },
    /** Whether a user is signed in, for screens that mirror it; false until the host hands its own flow. */
    val loggedInStateFlow: StateFlow<Boolean> = MutableStateFlow(false),
) {
    /** isYandexSdkEnabled takes the reCaptcha switch's place (Config.reCaptchaEnabled). */
    val isReCaptchaEnabled: Boolean get() = isYandexSdkEnabled

    fun getUserBlockCheck(): () -> Boolean = onAlertForTimeBannedUser

    fun getVerificationService(): String = libverifyService

    fun getVerificationFlag(): () -> Boolean = isCallUIEnabled

    fun getThemeId(): Int = themeResId

    fun isLicenceVisible(): () -> Boolean = licenceDialogVisible

    val logReceiver: LogReceiver = DefaultLogReceiver()

    val okHttpClient: OkHttpClient get() = httpClient

    val networkAuthAnalyticsReceiver: NetworkErrorListener get() = networkErrorAnalyticsReceiver

    val certificateChecker: CertificateValidator get() = customSslChecker

    val emailSuggestionsFeatureInfo: FeatureSource get() = suggestionsStorage

    val socialAuthConfig: SocialAuthConfig get() = uiConfig

    /** The SDK switches the cloud screens read as features (isAuthSdkEnabled). */
    val features: AuthorizationSdkConfigCloud get() = authorizationSdkConfigCloud

    val appMetricsTracker: AppMetricsTracker? get() = metricsTracker

    val version: String get() = uiConfig.versionName

    /** The mmp query value; PhoneAuthService of this SDK sends the same "cloud". */
    val mmp: String get() = "cloud"

    // Names the screens use for the settings above (slots as in Config).
    val logoResId: Int get() = notificationIconRes
    fun logoResId(): Int = notificationIconRes
    val logoRes: Int get() = notificationIconRes
    fun logoRes(): Int = notificationIconRes
    fun getIconResId(): Int = notificationIconRes
    fun avatarResId(): Int = notificationIconRes
    val appIcon: Int get() = notificationIconRes
    fun screenshotsAllowed(): (() -> Boolean)? = onAnyUpdated
    fun errorDetailsEnabled(): (() -> Boolean)? = onAnyUpdated
    /** Config.reportPseudoCrash slot: the message goes to onReportError as its one header. */
    fun errorLogger(): ((String, String) -> Unit)? = onReportError?.let { report -> { key: String, message: String -> report(key, arrayOf(message)) } }
    fun showGoogleDisabled(): () -> Boolean = isGoogleUnavailableButtonVisibleFlow
    val isOptionalButtonEnabled: () -> Boolean get() = isTryOtherMethodButtonVisible
    val isGmailHidden: () -> Boolean get() = onAllowGoogleButton
    fun hideGmail(): () -> Boolean = onAllowGoogleButton
    val isAuthTypeButtonEnabled: Boolean get() = isPhoneAuthTypeEnabled
    fun getAuthViewFactory(): (EvsaNixMailIdConfig) -> EvsaNixMailIdController = onEvsanixAdapterFactory
    fun evsaNixControllerFactory(): (EvsaNixMailIdConfig) -> EvsaNixMailIdController = onEvsanixAdapterFactory
    val evsaNixFactory: (EvsaNixMailIdConfig) -> EvsaNixMailIdController get() = onEvsanixAdapterFactory
    /** Config.isForceVkAuthEnabled slot (the host hands its remote is_force_vk_auth_enabled): the e-mail check's VK answer. */
    val emailCheckFlag: () -> Boolean get() = isTryOtherMethodButtonVisible
    /** The VK ID settings the e-mail and social screens read (VK sign-in and fast login need the social auth SDK). */
    fun vkIdConfig(): SocialAuthConfig = uiConfig
    fun vkConfig(): SocialAuthConfig = uiConfig
    val captchaConfig: LudwigCaptchaConfig get() = ludwigConfig
    /** The screen the password screen's analytics name as its source: the e-mail sign-in. */
    val analyticsSource: Source get() = Source.EMAIL
}
