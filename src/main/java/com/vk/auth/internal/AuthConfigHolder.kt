/*
 * Holds the auth configuration for the whole process. init stores an AuthInternalConfig and sets
 * the logger, and most properties then read straight through to that config. init must run before
 * any getter is used, because config is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. The credentials manager and the verification handler are
 * built on first access from whatever config is present then, and are cached after that, so a
 * later init does not rebuild them.
 */
package com.vk.auth.internal

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.VkApiConfig
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.ActivityResultMapper
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.main.AuthBrandingInfo
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.LoginViewCustomizer
import com.vk.auth.main.SignUpStepBase
import com.vk.auth.main.JalsaVelProvider
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.UserEntryProvider
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VerificationScreenFactory
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.verify.LibverifyVerificationHandler
import com.vk.auth.main.verify.VerificationHandler
import com.vk.auth.oauth.OAuthRouter
import com.vk.auth.validation.PhoneValidationRouter
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.core.util.CoreLazy
import com.vk.superapp.multiaccount.api.MultiAccountConfig
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import exchange.ExchangeTokenRepository
import session.storage.SessionStorage
import session.AuthStateHolder
import app.util.AuthLogger

object AuthConfigHolder {

    private lateinit var config: AuthInternalConfig

    /**
     * These are computed once, on the first read of libverifyController and credentialsManager,
     * and are kept even if init is called again.
     */
    private val libverifyControllerLazy = lazy { createLibverifyController() }
    private val credentialsManagerLazy = lazy { createCredentialsManager() }

    private val sharedHelper = AuthStateHolder()

    private fun createCredentialsManager(): CredentialsManager? {
        // With no provider in the config, the manager is null, and the credentialsManager property
        // stays null for the life of the process.
        val credentialsManager = config.credentialsManagerProvider?.invoke()
        AuthLogger.log("VkCredentialsManager: $credentialsManager")
        return credentialsManager
    }

    /**
     * Reads context and authModel through config, so it needs init to have run. The libverify
     * handler it builds always uses the REGISTRATION service.
     */
    private fun createLibverifyController(): VerificationHandler {
        // Priority: an explicit handler from config, then a libverify handler when a screen
        // factory exists, otherwise the stub handler.
        return config.verificationHandler ?: libverifyControllerProvider
            ?.let { screenProvider ->
                LibverifyVerificationHandler(
                    context = context,
                    screenProvider = screenProvider,
                    libverifyInfo = authModel.libverifyInfo,
                    service = VkClientLibverifyInfo.Service.REGISTRATION,
                )
            } ?: run {
            // Only warns; falling back to the stub handler means verification through libverify
            // will not run.
            if (authModel.libverifyInfo.isEnabled) AuthLogger.logWarning("Usage of libverify is expected, however libverifyControllerProvider is null!")
            VerificationHandler.STUB
        }
    }

    /**
     * Deferred because the object's initializer can run during the first init call, before config
     * is assigned; config is read only when the value is first requested.
     */
    private val appName = CoreLazy.create {
        config.appNameProvider.invoke()
    }

    /**
     * Calling init again replaces what the pass-through getters return, but not values that the
     * lazy fields have already computed.
     */
    fun init(config: AuthInternalConfig) {
        this.config = config
        // The logger is set right after the config, so log calls made later by the lazy factories
        // go through it.
        AuthLogger.setLogger(config.logger)
    }

    fun getConfig(): AuthInternalConfig = config

    val isAuthEnabled: Boolean get() = config.isAuthEnabled
    val accountProfileTypes: List<AccountProfileType> get() = config.accountProfileTypes
    val context: Context get() = config.context
    val defaultAuthActivityClass: Class<out DefaultAuthActivity> get() = config.defaultAuthActivityClass
    val authStepTransform: Function1<SignUpStepBase, SignUpStepBase> get() = config.authStepTransform
    val authUiProvider: ActivityResultMapper get() = config.authUiProvider
    val authStatSender: AuthStatSender get() = config.authStatSender
    val isCustomLoginEnabled: Boolean get() = config.isCustomLoginEnabled
    val authRequirements: VkClientUiInfo get() = config.authRequirements
    val credentialsManager: CredentialsManager? get() = credentialsManagerLazy.value
    val authTheme: ExchangeTokenRepository? get() = config.authTheme
    /**
     * Returns the same object as authTheme.
     */
    fun getExchangeTokenManager(): ExchangeTokenRepository? = authTheme
    val phoneValidator: Function1<FragmentActivity, PhoneValidationRouter> get() = config.phoneValidator
    val libverifyControllerProvider: VerificationScreenFactory? get() = config.libverifyControllerProvider
    val libverifyController: VerificationHandler get() = libverifyControllerLazy.value
    val multiAccountProvider: MultiAccountConfig get() = config.multiAccountProvider
    val authEventListener: UserEntryProvider get() = config.authEventListener
    val oAuthProvider: OAuthRouter get() = config.oAuthProvider
    val sessionRepository: SessionReadOnlyRepository get() = config.sessionRepository
    val authStorage: SessionStorage? get() = config.sessionStorage
    val authModel: AuthModel get() = config.authModel
    val authSettings: JalsaVelProvider get() = config.authSettings
    val authRouter: LoginViewCustomizer get() = config.authRouter
    val brandingInfo: AuthBrandingInfo get() = config.brandingInfo
    /**
     * Reads a different config field than authEventListener, although both have the type
     * UserEntryProvider.
     */
    val authCallbacks: UserEntryProvider get() = config.authCallbacks
    val silentTokenExchanger: SilentTokenExchanger? get() = config.silentTokenExchanger
    val usersStore: UsersStore? get() = config.usersStore

    /**
     * Built when the object initializes and does not depend on config, so it can be used before
     * init.
     */
    val phoneValidationManager: VkPhoneValidationManager = VkPhoneValidationManager()

    /**
     * The host is read from VkApiConfig on every access, so a host change shows up on the next
     * read.
     */
    val privacyUrl: String
        get() = "https://id.${VkApiConfig.getHost()}/privacy"

    val termsUrl: String
        get() = "https://id.${VkApiConfig.getHost()}/terms"
}
