/*
 * Process-wide holder for the VkConnectCommonConfig. Nearly every accessor reads straight through
 * to config, so setConfig must run before them; otherwise the lateinit access throws
 * UninitializedPropertyAccessException. The phone validation manager and helper are created with
 * the object and do not depend on config. credentialsManager is computed once, lazily, so it keeps
 * the provider's result from its first access even if setConfig runs again. setConfig also
 * installs the config's logger.
 */
package com.vk.auth.internal

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.VkApiConfig
import com.vk.auth.AuthOptions
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.exchangetoken.ExchangeTokenProvider
import com.vk.auth.main.AuthBrandingInfo
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.LoginViewCustomizer
import team.vk.cloud.core.remoteconfiguration.presentation.ConfigItem
import com.vk.auth.main.ConfigItemCard
import com.vk.auth.main.ScreenState
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.UsersStore
import com.vk.auth.oauth.LocalMessageSource
import com.vk.auth.validation.ValidationFactory
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.multiaccount.api.MultiAccountConfig
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import helpers.AppAuthHelper

object AuthLibBridge {

    /**
     * Built when the object initializes; getPhoneValidationManager always returns this same
     * instance.
     */
    private val phoneValidationManager: VkPhoneValidationManager = VkPhoneValidationManager()

    private val appAuthHelper: AppAuthHelper = AppAuthHelper()

    private lateinit var config: VkConnectCommonConfig

    fun getContext(): Context = config.context

    fun getActivityClass(): Class<out DefaultAuthActivity> = config.activityClass

    fun getCustomizer(): (ConfigItem) -> ConfigItem = config.customizer

    fun getStatSender(): AuthStatSender? = config.statSender

    fun getAuthConfig(): AuthBrandingInfo = config.authBrandingInfo

    /**
     * The first access invokes the provider once and caches the result, and a missing provider
     * yields null. The takeIf predicate always returns true, so it only logs the value and passes
     * it through.
     */
    val credentialsManager: CredentialsManager? by lazy {
        val config = config.credentialsManagerProvider
        config?.invoke()
            .takeIf {
                VKCLogger.log("VkCredentialsManager: $it")
                true
            }
    }

    /**
     * Property getters like this one read config on each access, so they follow the latest
     * setConfig, unlike the cached credentialsManager.
     */
    val isDebugEnabled: Boolean
        get() = config.isDebugEnabled

    fun getAuthOptions(): AuthOptions = config.authOptions

    val exchangeTokenProvider: ExchangeTokenProvider?
        get() = config.exchangeTokenProvider

    val validationFactory: ((FragmentActivity) -> ValidationFactory)?
        get() = config.validationFactory

    fun getJalsaVelConfig(): ConfigItemCard? = config.jalsaVelConfig

    fun getMultiAccountConfig(): MultiAccountConfig = config.multiAccountConfig

    val authProvider: UsersStore?
        get() = config.authProvider

    val oAuthProvider: LocalMessageSource?
        get() = config.oAuthProvider

    fun getPhoneValidationManager(): VkPhoneValidationManager = phoneValidationManager

    fun getSessionRepository(): SessionReadOnlyRepository = config.sessionRepository

    fun getAuthModel(): AuthModel? = config.authModel

    val authNavigator: SilentTokenExchanger?
        get() = config.silentTokenExchanger

    fun getScreenState(): ScreenState? = config.libraryEvents

    fun getEventFilter(): LoginViewCustomizer? = config.eventFilter

    fun getAuthFlowHelper(): UsersStore? = config.authFlowHelper

    /**
     * The host comes from VkApiConfig.getHost() on every call, so the links follow its current value.
     */
    fun getPrivacyUrl(): String = "https://id.${VkApiConfig.getHost()}/privacy"

    /**
     * Built from the host on each call, like getPrivacyUrl.
     */
    fun getTermsUrl(): String = "https://id.${VkApiConfig.getHost()}/terms"

    /**
     * Later getter calls see the new config, but an already computed credentialsManager is kept.
     * The logger is installed only after the assignment.
     */
    fun setConfig(config: VkConnectCommonConfig) {
        this.config = config

        VKCLogger.setLogger(config.logger)
    }
}
