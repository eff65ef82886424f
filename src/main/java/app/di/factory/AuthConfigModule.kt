/*
 * Exposes single sections of one AuthConfig as separate values, so a consumer can depend on one
 * section instead of the whole configuration. Every method is a one-line property read with no
 * state of its own. Each call reads the config it is given.
 */
package app.di.factory

import auth.config2.AuthConfig
import auth.config2.AuthParams
import auth.config2.ImapConfig
import auth.config2.MrimConfig
import auth.config2.RegConfig
import auth.config2.VkBindInLoginConfig
import auth.config2.YandexHelpConfiguration
import app.cloud.config.CloudAuthConfig
import app.config2.CommonConfig
import app.config2.OidcIssuerConfig
import app.auth.login.LoginConfig
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig
import app.session.SessionRestoreConfig
import auth.config.SocialAuthConfig
import storage.StorageConfig
import webconfig.AnalyticsConfig

/**
 * Has no fields, so one instance can serve every caller, and each result depends only on the
 * argument passed in.
 */
class AuthConfigModule {

    fun getAuthParams(config: AuthConfig): AuthParams = config.authParams

    fun getSessionParams(config: AuthConfig): CloudAuthConfig = config.cloudAuthConfig

    /**
     * The only accessor here that reaches through a nested section. It reads commonConfig first
     * and then that section's oidcIssuerConfig, so its result is part of what getOidcConfig
     * returns.
     */
    fun getLoggerConfig(config: AuthConfig): OidcIssuerConfig = config.commonConfig.oidcIssuerConfig

    fun getPushAuthInfo(config: AuthConfig): PushAuthInfoConfig = config.pushAuthInfoConfig

    fun getUiConfig(config: AuthConfig): VkBindInLoginConfig = config.vkBindInLoginConfig

    /**
     * Returns the whole commonConfig section, the parent of the value getLoggerConfig yields.
     */
    fun getOidcConfig(config: AuthConfig): CommonConfig = config.commonConfig

    fun getCredentialsConfig(config: AuthConfig): ImapConfig = config.imapConfig

    fun getNetworkConfig(config: AuthConfig): LoginConfig = config.loginConfig

    fun getAnalyticsConfig(config: AuthConfig): AnalyticsConfig = config.analyticsConfig

    fun getAuthFlowConfig(config: AuthConfig): MrimConfig = config.mrimConfig

    fun getAccountConfig(config: AuthConfig): RegConfig = config.regConfig

    fun getStorageConfig(config: AuthConfig): StorageConfig = config.storageConfig

    fun getSecurityConfig(config: AuthConfig): SessionRestoreConfig = config.sessionRestoreConfig

    fun getNotificationConfig(config: AuthConfig): SocialAuthConfig = config.socialAuthConfig

    fun getRuntimeConfig(config: AuthConfig): YandexHelpConfiguration = config.yandexHelpConfig
}
