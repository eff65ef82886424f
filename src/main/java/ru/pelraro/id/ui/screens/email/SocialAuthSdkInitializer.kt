/*
 * Starts the social-auth SDK in the background and exposes a flag that turns true once setup has
 * finished. initAsync launches one coroutine on the caller's scope. The coroutine calls
 * initConfigs and then initSuperAppKit, each on a newly built SocialAuthSdk, and feeds both from
 * the same AuthSdkConfig through the create helpers. The helpers read both MailId.config and the
 * cloud SocialAuthConfig, so both must be set before the coroutine runs.
 */
package ru.pelraro.id.ui.screens.email

import android.app.Application
import android.content.Context
import analytics.external.ExternalAnalyticsAdapter
import social.auth.events.EventSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import res.DrawableResources
import ru.pelraro.id.core.AuthSdkConfig
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.SocialAuthConfig
import ru.pelraro.social_auth.domain.App
import ru.pelraro.social_auth.domain.AppInfo
import ru.pelraro.social_auth.domain.AuthHostsConfig
import ru.pelraro.social_auth.domain.VkInitConfig
import ru.pelraro.social_auth.domain.StringProvider
import ru.pelraro.social_auth.domain.EsiaInitConfig
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider
import ru.pelraro.social_auth.presentation.SocialAuthSdk

internal object SocialAuthSdkInitializer {
    /**
     * Becomes true only when both SDK calls return. If the coroutine throws first, for example
     * because createServiceConfig finds a required property unset, or if it is cancelled, the flag
     * stays false. Nothing here resets it.
     */
    val initialized = MutableStateFlow(false)

    fun initAsync(
        context: Application,
        cloudConfig: AuthSdkConfig,
        scope: CoroutineScope,
        isDebug: Boolean,
        okHttpClient: OkHttpClient,
        logger: (String, String) -> Unit,
    ) {
        // initAsync returns at once. The work runs on the scope's dispatcher, and its exceptions
        // go to that scope.
        scope.launch {
            val config = cloudConfig.socialAuthConfig
            SocialAuthSdk(
                ExternalTokenExchangerProvider(),
                ExternalTokenExchangerProvider(),
            ).initConfigs(
                createAppConfig(context, config),
                createServiceConfig(cloudConfig),
                createVkIdConfig(),
            )
            // Runs in the same coroutine after initConfigs returns, so the two calls always happen
            // in this order. The app and service configs are built again here rather than reused.
            SocialAuthSdk(
                ExternalTokenExchangerProvider(),
                ExternalTokenExchangerProvider(),
            ).initSuperAppKit(
                context,
                createAppConfig(context, config),
                createServiceConfig(cloudConfig),
                AuthHostsConfig(context.resources),
                false,
                isDebug,
                buildAuthConfig(config),
                object : StringProvider {
                    override fun provide(): String = ""
                },
                okHttpClient,
                { s -> logger("social_auth_sdk", s) },
            )
            // Set last, so collectors see true only after both init calls have finished.
            initialized.value = true
        }
    }

    /**
     * Gives null when vkIdAnalytics is not configured, so no event sender is handed to the SDK.
     */
    private fun buildAuthConfig(config: SocialAuthConfig): EventSender? =
        config.vkIdAnalytics?.let { ExternalAnalyticsAdapter(it) }

    fun createVkIdConfig(): EsiaInitConfig = EsiaInitConfig(false)

    /**
     * Most values come straight from the cloud config and DrawableResources.
     * MailId.config.deviceId fills the last two parameters.
     */
    fun createAppConfig(
        context: Context,
        config: SocialAuthConfig,
    ): AppInfo =
        AppInfo(
            config.appName,
            App.CLOUD,
            config.vkAppId,
            config.o2clientid,
            config.versionName,
            DrawableResources.logo,
            DrawableResources.logo,
            DrawableResources.icon,
            DrawableResources.icon,
            // Configured icon first, then the application icon, then the default one
            MailId.config.appIcon.takeIf { it != 0 }
                ?: context.applicationInfo.icon.takeIf { it != 0 }
                ?: DrawableResources.icon,
            MailId.config.deviceId,
            MailId.config.deviceId,
        )

    /**
     * error() throws IllegalStateException when libverifyServicePrefix or myTrackerId is null. The
     * isRestricted flag is negated for two parameters, so a restricted config sets both to false.
     * The dark-theme check is passed as a lambda and is evaluated each time the SDK calls it, not
     * once.
     */
    fun createServiceConfig(cloudConfig: AuthSdkConfig): VkInitConfig {
        val config = cloudConfig.socialAuthConfig
        return VkInitConfig(
            config.vkClientSecret,
            config.serviceUserAgreement,
            config.servicePrivacyPolicy,
            { config.isDarkThemeActive() },
            config.isQuaneTraEnabled,
            true,
            false,
            true,
            config.isSuperAppkitLibverifyEnabled,
            config.libverifyServicePrefix
                ?: error("SocialAuthSdk init: property libverifyServicePrefix is not set"),
            config.myTrackerId
                ?: error("SocialAuthSdk init: property myTrackerId is not set"),
            !cloudConfig.authorizationSdkConfigCloud.isRestricted,
            config.vkIdServiceGroupName,
            mapOf(),
            false,
            false,
            false,
            !cloudConfig.authorizationSdkConfigCloud.isRestricted,
        )
    }
}
