package com.vk.auth.internal

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import accounts.AccountsSyncHelper
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.utils.log.LogcatLogger
import com.vk.api.sdk.utils.log.Logger
import com.vk.api.sdk.H_2
import com.vk.auth.AuthUiDelegate
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.main.ActivityResultMapper
import com.vk.auth.main.AuthBrandingInfo
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthRouterFactory
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.ClientAnalytics
import com.vk.auth.main.ExternalAuthHandler
import com.vk.auth.main.JalsaVelProvider
import com.vk.auth.main.LoginViewCustomizer
import com.vk.auth.main.OAuthSettings
import com.vk.auth.main.PhoneSelector
import com.vk.auth.main.SignUpStepBase
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.UserEntryProvider
import com.vk.auth.main.UsersStore
import com.vk.auth.main.ValidationSettings
import com.vk.auth.main.VerificationScreenFactory
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.verify.VerificationHandler
import com.vk.auth.oauth.OAuthRouter
import com.vk.auth.validation.PhoneValidationRouter
import com.vk.core.view.components.search.BaseVkSearchView
import com.vk.superapp.multiaccount.api.MultiAccountConfig
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import exchange.ExchangeTokenRepository
import params.ParamsConsumer
import session.storage.SessionStorage

/**
 * The auth library's internal configuration, which [AuthConfigHolder] hands out. Built by
 * [Builder] from what the client configured; a value that must be given and was not throws
 * IllegalStateException when it is read.
 */
class AuthInternalConfig private constructor(builder: Builder) {

    val context: Context = builder.context
    val authRequirements: VkClientUiInfo = builder.clientInfo ?: throw IllegalStateException("ClientInfo wasn't set. Call setClientInfo")
    val authModel: AuthModel = builder.authModel ?: throw IllegalStateException("AuthModel wasn't set. Call setAuthModel")
    val uiManager: AuthUiDelegate? = builder.uiManager
    val routerFactory: AuthRouterFactory? = builder.routerFactory
    val accountsSyncHelper: AccountsSyncHelper? = builder.accountsSyncHelper
    val libverifyControllerProvider: VerificationScreenFactory? = builder.libverifyControllerProvider
    val defaultAuthActivityClass: Class<out DefaultAuthActivity> = builder.authActivityClass
        ?: throw IllegalStateException("Auth activity class wasn't set. Call setAuthActivityClass")
    val validationSettings: ValidationSettings? = builder.validationSettings
    val silentTokenExchanger: SilentTokenExchanger? = builder.silentTokenExchanger
    val oAuthSettings: OAuthSettings? = builder.oAuthSettings
    val oAuthProvider: OAuthRouter = builder.oAuthManager ?: throw IllegalStateException("OAuthManager wasn't set. Call setOAuthManager")
    val usersStore: UsersStore? = builder.usersStore
    val logoutHandler: H_2? = builder.logoutHandler
    val credentialsManagerProvider: (() -> CredentialsManager?)? = builder.credentialsManagerProvider
    val sessionRepository: SessionReadOnlyRepository = builder.sessionRepository
        ?: throw IllegalStateException("SessionReadOnlyRepository wasn't set. Call setSessionReadOnlyRepository")
    val sessionStorage: SessionStorage? = builder.sessionStorage
    val statInteractor: ParamsConsumer? = builder.statInteractor
    val externalAuthHandlers: List<ExternalAuthHandler> = builder.externalAuthHandlers
    val clientAnalytics: ClientAnalytics? = builder.clientAnalytics

    /** Set by the phone validation handler factory; no router unless one was given. */
    val phoneValidator: (FragmentActivity) -> PhoneValidationRouter = builder.validationHandlerFactory
        ?: { throw IllegalStateException("Validation handler factory wasn't set. Call setValidationHandlerFactory") }

    /** An explicit verification handler; none, so the holder picks one from the libverify provider. */
    val verificationHandler: VerificationHandler? = null

    /** The application's label. */
    val appNameProvider: () -> String = { context.applicationInfo.loadLabel(context.packageManager).toString() }

    val logger: Logger = LogcatLogger(lazy { Logger.LogLevel.DEBUG }, "VkAuthLib")

    val isAuthEnabled: Boolean = true
    val accountProfileTypes: List<AccountProfileType> = listOf(AccountProfileType.NORMAL)
    val authStepTransform: Function1<SignUpStepBase, SignUpStepBase> = { it }
    val authUiProvider: ActivityResultMapper = ActivityResultMapper()
    val isCustomLoginEnabled: Boolean = false
    val authTheme: ExchangeTokenRepository? = null
    val multiAccountProvider: MultiAccountConfig = MultiAccountConfig.DEFAULT
    val authEventListener: UserEntryProvider = UserEntryProvider.empty
    val authCallbacks: UserEntryProvider = UserEntryProvider.empty
    val shouldResetMultiAccount: () -> Boolean = { false }

    /** No stat sender is given to the library, so the sign-in screens' statistics go nowhere. */
    val authStatSender: AuthStatSender = NoStatSender

    /** No silent sign-in provider is given: the library's stub, which answers every request with an error. */
    val authSettings: JalsaVelProvider = JalsaVelProvider.STUB

    /** The sign-in screens' look, taken from the client's UI manager given to [Builder.setUiManager]. */
    val authRouter: LoginViewCustomizer = UiManagerViewCustomizer(uiManager)

    /** The client's brand on the sign-in screens: the UI manager's logo and the application's name. */
    val brandingInfo: AuthBrandingInfo = object : AuthBrandingInfo {
        override fun getLogo(): Drawable? = uiManager?.getLogoDrawable(context, false)

        override fun getAppName(): String = appNameProvider()
    }

    /**
     * The client's UI manager as the sign-in screens read it: its logo and logo drawable, its phone hint; the
     * toolbar's back button is shown, the search view is the plain one and one-tap sign-in is not offered.
     */
    private class UiManagerViewCustomizer(private val uiManager: AuthUiDelegate?) : LoginViewCustomizer {
        override fun setLogo(logoView: ImageView) {
            uiManager?.applyLogo(logoView)
        }

        override fun getToolbarPicture(context: Context, reversedThemeForCustomizedIcons: Boolean): Drawable? =
            uiManager?.getLogoDrawable(context, reversedThemeForCustomizedIcons)

        override fun isBackButtonVisible(context: Context): Boolean = true

        override fun createSearchView(context: Context): BaseVkSearchView = BaseVkSearchView(context)

        override fun isOneTapEnabled(): Boolean = false

        override fun createFragmentProvider(fragment: Fragment): PhoneSelector =
            uiManager?.createPhoneHint(fragment) ?: NoPhoneSelector
    }

    /** Offers no phone number. */
    private object NoPhoneSelector : PhoneSelector {
        override fun requestPhone(requestCode: Int, phoneSelectListener: (String) -> Unit) {}

        override fun extractPhone(data: Intent): String? = null
    }

    private object NoStatSender : AuthStatSender {
        override fun onElementClick(screen: AuthStatSender.Screen, status: AuthStatSender.Status, element: AuthStatSender.Element) {}
        override fun landing() {}
        override fun exchangeUsers() {}
        override fun onAlreadyHaveAccountChoice(isOwnAccount: Boolean, sid: String?) {}
        override fun onSignUpSuccess() {}
        override fun onSignUpError(error: Throwable) {}
    }

    class Builder(context: Context) {
        internal val context: Context = context.applicationContext
        internal var clientInfo: VkClientUiInfo? = null
        internal var authModel: AuthModel? = null
        internal var uiManager: AuthUiDelegate? = null
        internal var routerFactory: AuthRouterFactory? = null
        internal var accountsSyncHelper: AccountsSyncHelper? = null
        internal var libverifyControllerProvider: VerificationScreenFactory? = null
        internal var authActivityClass: Class<out DefaultAuthActivity>? = null
        internal var validationSettings: ValidationSettings? = null
        internal var silentTokenExchanger: SilentTokenExchanger? = null
        internal var oAuthSettings: OAuthSettings? = null
        internal var oAuthManager: OAuthRouter? = null
        internal var usersStore: UsersStore? = null
        internal var validationHandlerFactory: ((FragmentActivity) -> PhoneValidationRouter)? = null
        internal var logoutHandler: H_2? = null
        internal var credentialsManagerProvider: (() -> CredentialsManager?)? = null
        internal var sessionRepository: SessionReadOnlyRepository? = null
        internal var sessionStorage: SessionStorage? = null
        internal var statInteractor: ParamsConsumer? = null
        internal var externalAuthHandlers: List<ExternalAuthHandler> = emptyList()
        internal var clientAnalytics: ClientAnalytics? = null

        fun setClientInfo(clientInfo: VkClientUiInfo) = apply { this.clientInfo = clientInfo }
        fun setAuthModel(authModel: AuthModel) = apply { this.authModel = authModel }
        fun setUiManager(uiManager: AuthUiDelegate) = apply { this.uiManager = uiManager }
        fun setRouterFactory(routerFactory: AuthRouterFactory?) = apply { this.routerFactory = routerFactory }
        fun setAccountsSyncHelper(helper: AccountsSyncHelper) = apply { this.accountsSyncHelper = helper }
        fun setLibverifyControllerProvider(provider: VerificationScreenFactory?) = apply { this.libverifyControllerProvider = provider }
        fun setAuthActivityClass(activityClass: Class<out DefaultAuthActivity>) = apply { this.authActivityClass = activityClass }
        fun setValidationSettings(settings: ValidationSettings?) = apply { this.validationSettings = settings }
        fun setSilentTokenExchanger(exchanger: SilentTokenExchanger) = apply { this.silentTokenExchanger = exchanger }
        fun setOAuthSettings(settings: OAuthSettings?) = apply { this.oAuthSettings = settings }
        fun setOAuthManager(oAuthManager: OAuthRouter) = apply { this.oAuthManager = oAuthManager }
        fun setUsersStore(usersStore: UsersStore?) = apply { this.usersStore = usersStore }
        fun setValidationHandlerFactory(factory: (FragmentActivity) -> PhoneValidationRouter) = apply { this.validationHandlerFactory = factory }
        fun setLogoutHandler(handler: H_2?) = apply { this.logoutHandler = handler }
        fun setCredentialsManagerProvider(provider: () -> CredentialsManager?) = apply { this.credentialsManagerProvider = provider }
        fun setSessionReadOnlyRepository(repository: SessionReadOnlyRepository) = apply { this.sessionRepository = repository }
        fun setSessionStorage(storage: SessionStorage) = apply { this.sessionStorage = storage }
        fun setStatInteractor(statInteractor: ParamsConsumer) = apply { this.statInteractor = statInteractor }
        fun setExternalAuthHandlers(handlers: List<ExternalAuthHandler>) = apply { this.externalAuthHandlers = handlers }
        fun setClientAnalytics(analytics: ClientAnalytics?) = apply { this.clientAnalytics = analytics }

        fun build(): AuthInternalConfig = AuthInternalConfig(this)
    }
}
