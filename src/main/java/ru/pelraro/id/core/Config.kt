package ru.pelraro.id.core

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import app.auth2.AuthEndpoints
import app.auth2.DefaultAuthEndpoints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import logging.DefaultLogReceiver
import logging.LogReceiver
import okhttp3.OkHttpClient
import ru.pelraro.cloud.R
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder
import ru.pelraro.id.core.config.analytics.AnalyticsLogger
import ru.pelraro.id.core.config.analytics.NetworkErrorListener
import ru.pelraro.id.core.config.features.FeatureSource
import ru.pelraro.id.core.config.ssl.CertificateValidator

/**
 * Constructor settings for the library; only clientId, userAgent, registrationMMP,
 * libverifyService, isGDPR, deviceId, getEvsaNixAuthView and getGoogleDialogConfig lack defaults.
 * Flags passed as lambdas are read through a call rather than stored as values, so the host can
 * change them after construction. The var properties can also be reassigned later, and since this
 * is a data class, doing so changes equals and hashCode, so a Config used as a map key or set
 * member must not be mutated. Lambda and object properties compare by reference, so two copies
 * built with fresh lambdas are never equal. The default emptyFlow completes without emitting, so
 * collectors of those flows receive no value. The nullable showErrorCode and reportPseudoCrash may
 * be null.
 */
data class Config(
    val clientId: String,
    val userAgent: String,
    val registrationMMP: String,
    val libverifyService: String,
    val apiUrl: AuthEndpoints = DefaultAuthEndpoints(),
    var logReceiver: LogReceiver = DefaultLogReceiver(),
    var okHttpClient: OkHttpClient = OkHttpClient(),
    var analyticsReceiver: AnalyticsLogger = object : AnalyticsLogger {},
    var networkAuthAnalyticsReceiver: NetworkErrorListener = object : NetworkErrorListener {},
    var userBlockedAnalyticsReceiver: AnalyticsListenerHolder.AnalyticsListener = object : AnalyticsListenerHolder.AnalyticsListener {},
    val isGDPR: () -> Boolean,
    @DrawableRes var logoResId: Int = 0,
    @StyleRes var themeId: Int = R.style.AppTheme,
    var phoneAuthTypeEnabled: Boolean = true,
    val reCaptchaEnabled: Boolean = false,
    val deviceId: String,
    var certificateChecker: CertificateValidator = object : CertificateValidator {},
    var emailSuggestionsFeatureInfo: FeatureSource = object : FeatureSource {},
    val ludwigConfig: LudwigCaptchaConfig = LudwigCaptchaConfig(),
    val authorizationSdkConfigCloud: AuthorizationSdkConfigCloud = AuthorizationSdkConfigCloud(),
    val appMetricsTracker: AppMetricsTracker? = null,
    val socialAuthConfig: SocialAuthConfig = SocialAuthConfig(),
    val isForceVkAuthEnabled: () -> Boolean = { false },
    val enabledVerificationCodeRoutes: EnabledVerificationCodeRoutes = EnabledVerificationCodeRoutes(),
    val showErrorCode: (() -> Boolean)? = null,
    val reportPseudoCrash: ((String, String) -> Unit)? = null,
    val getEvsaNixAuthView: (EvsaNixMailIdConfig) -> EvsaNixMailIdController,
    val getGoogleDialogConfig: () -> GoogleDialogConfig,
    val needHideGoogleButton: () -> Boolean = { false },
    val isBlockedUserDialogEnabled: () -> Boolean = { false },
    val getVkHostsToIgnoreInRegistration: () -> List<String> = {
        listOf(
            "vk.ru",
            "vk.com",
        )
    },
    val autoLoginVkNeeded: () -> Boolean = { false },
    val needShowGoogleUnavailableButton: () -> Boolean = { true },
    val errorDialogConfig: ErrorDialogConfig = ErrorDialogConfig(),
    val registrationBaseQuotaConfig: RegistrationBaseQuotaConfig = RegistrationBaseQuotaConfig(false, 4, "", 0),
    val isCallUIEnabled: () -> Boolean = { false },
    val askNotificationPermission: Flow<Boolean> = emptyFlow(),
    val isVkIdInAuthScreenEnabled: Flow<Boolean> = emptyFlow(),
)
