/*
 * Acts as the process-wide entry point of the authentication library. init stores the config and
 * then runs a fixed sequence: it loads and migrates stored sessions, installs the internal auth
 * config, wires API credentials, restores or resets multi-account state, sets up statistics and
 * starts background warm-ups. Session reads go through a lazily built SessionManagerDelegate, and
 * getAuthData first syncs the account manager before each read. Logout, authorize and credential
 * updates change the session store, push the resulting credentials to the API manager and save
 * account records off the caller thread. Background work runs as a coroutine on the default
 * dispatcher when StatsLauncher is enabled, and on an executor otherwise.
 */
package com.vk.auth.main

import app.auth.mapper.AccountData as SavedAccount
import accounts.AccountsSyncHelper
import accounts.ExchangeTokenProvider
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import anonymousapi.AnonymousTokenCache
import apihandlers.DefaultApiHandler
import authflags.AuthFlags
import auth.AuthSources
import com.vk.accountmanager.di.AccountManagerComponent
import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.KeyStoreValueStorage as X_2
import com.vk.api.sdk.Y_2
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.api.sdk.l_2
import com.vk.api.sdk.n_2
import com.vk.api.sdk.utils.log.Logger
import com.vk.auth.api.models.AuthResult
import com.vk.auth.changepassword.ChangePasswordResult
import com.vk.auth.changepassword.VkChangePasswordProxyActivity
import com.vk.auth.credentials.CredentialsManagerProvider as CredentialsManagerFactory
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.internal.AuthInternalConfig
import com.vk.auth.modal.base.ModalAuthRefs
import com.vk.auth.multiaccount.AccountManagerSyncHelper
import com.vk.auth.multiaccount.MultiAccountToggles
import com.vk.auth.multiaccount.SessionManagerDelegate
import com.vk.auth.multiaccount.SakSessionMigrator
import com.vk.auth.multiaccount.takeIfValid
import com.vk.auth.multiaccount.toAuthData
import com.vk.auth.multiaccount.softAsMasterSession
import com.vk.auth.multiaccount.toSessionFromAuthData
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.oauth.OAuthRouter
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthServiceInfo
import com.vk.auth.utils.AccountUrlBuilder
import com.vk.auth.utils.EmailAdsConsent
import ru.pelraro.cloud.utils.ErrorReporter
import com.vk.auth.utils.LocaleUtils
import com.vk.auth.validation.DefaultValidationHandler
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.verification.libverify.LibverifyInitializer
import com.vk.core.extensions.safeStartActivity
import com.vk.core.extensions.safeSubscribe
import com.vk.core.extensions.subscribeIgnoringErrors
import com.vk.core.extensions.withQueryParameter
import com.vk.core.preference.Preference
import com.vk.core.util.DeviceInfo
import com.vk.core.util.PreferenceKeyProvider
import com.vk.core.util.ThreadUtils
import com.vk.core.utils.newtork.NetworkManager
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.JalsaVelClient
import com.vk.jalsavel.client.JalsaVelInfoProvider
import com.vk.stat.Stat
import com.vk.stat.StatHolder
import com.vk.superapp.SuperappEnv
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.extensions.keepAlive
import com.vk.superapp.core.extensions.readAppId
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.perf.time.PerfTimer
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.superapp.statinteractor.api.di.StatInteractorComponent
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager
import di.registry.ComponentRegistry
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import passport.PassportFragment
import passwordevents.ChangePasswordEvents
import app.account.ProfileShortInfo as ProfileInfo
import sessionmodel.SessionCredentials as AuthTokens
import app.session2.SessionsHolder.AuthorizedSession
import app.session2.UserData as UserInfo
import app.stat.pipeline.EventFilterChain as CompositeEventFilter
import social.auth.events.CompositeEventSender
import sender.DefaultEventSender
import app.stat.pipeline.EventFilter
import social.auth.events.EventSender
import app.stat.pipeline.Platform as StatProduct
import statsampling.SakEventSender
import stats.sak.SampleConfig as SamplingConfig
import stats.sak.SakEventSampler as SamplingEventFilter
import app.util.AuthLogger
import app.util.CoroutineScopes
import com.vk.design.motion.view.MainThreadRunner
import app.util.StatsLauncher
import app.util.AuthLogger as VkLogger

object VkClientAuthLib {

    /**
     * Receives the two logout notifications. onLogoutStarted fires before session data is read.
     * onLogoutCompleted fires after local cleanup but before the server logout request is sent.
     * onLogoutCompleted has an empty default, so implementers only need onLogoutStarted.
     */
    interface LogoutListener {
        fun onLogoutCompleted() {}
        fun onLogoutStarted()
    }

    /**
     * Set at most once, by initKeyValueStorage. createApiConfig uses it when present and otherwise
     * builds a fresh encrypted storage. It is volatile so that a value written under the lock is
     * visible to other threads.
     */
    @Volatile
    private var keyValueStorage: X_2? = null

    /**
     * Assigned by init. Every getter that reads it throws UninitializedPropertyAccessException
     * until init has run.
     */
    @Volatile
    private lateinit var config: VkClientAuthLibConfig

    /**
     * Fallback RxJava error handler that init installs when the config supplies none. It discards
     * every error it receives.
     */
    private val errorHandler by lazy {
        Consumer<Throwable> { }
    }
    /**
     * Resolved from the application's component registry on first use, so it needs config to be
     * set. It feeds multiAccountController.
     */
    private val accountManagerDomain by lazy {
        ComponentRegistry
            .forContext(getAppContext().applicationContext as Application)
            .get(AccountManagerComponent::class)
            .accountManagerInteractor()
    }
    /**
     * Despite its name, this holds the account repository, which is passed to
     * SessionManagerDelegate.
     */
    private val accountManagerComponent by lazy {
        ComponentRegistry
            .forContext(getAppContext().applicationContext as Application)
            .get(AccountManagerComponent::class)
            .accountRepository()
    }
    /**
     * Also used by buildAuthConfig, which asks it for the same repository and storage.
     */
    private val sessionManagementComponent by lazy {
        ComponentRegistry
            .forContext(getAppContext().applicationContext as Application)
            .get(SessionManagementComponent::class)
    }
    private val statInteractorComponent by lazy {
        ComponentRegistry
            .forContext(getAppContext().applicationContext as Application)
            .get(StatInteractorComponent::class)
    }
    /**
     * init calls load on this repository before the migrator and the session manager read from it.
     */
    private val sessionReadOnlyRepository by lazy {
        sessionManagementComponent.sessionReadOnlyRepository()
    }
    private val sessionStorage by lazy {
        sessionManagementComponent.sessionStorage()
    }
    /**
     * init uses it to restore or reset multi-account state, depending on the internal config.
     */
    private val multiAccountComponent by lazy {
        ComponentRegistry
            .forContext(getAppContext().applicationContext as Application)
            .get(MultiAccountComponent::class)
            .multiAccountManager()
    }
    /**
     * Built on the first getSessionManager call. It captures the session-manager and multi-account
     * flags at that moment, so a later init with a different config does not change them.
     */
    private val sessionManagerDelegate by lazy {
        SessionManagerDelegate(
            isSessionManagerEnabled(),
            isMultiAccountEnabled(),
            sessionReadOnlyRepository,
            sessionStorage,
            accountManagerComponent,
            getApiConfig().keyValueStorage
        )
    }
    /**
     * Its syncAccountManager runs at the start of every getAuthData call, which includes
     * isLoggedIn and getUserId.
     */
    private val multiAccountController by lazy {
        AccountManagerSyncHelper(
            getAppContext(),
            getSessionManager(),
            accountManagerDomain
        )
    }

    fun getApiConfig(): VKApiConfig = config.apiConfig

    fun getAppContext(): Context = config.appContext

    fun getAppId(): Int = getApiConfig().appId

    fun getAuthModel(): AuthFlowController = config.authModel

    fun getClientLegalInfo(): VkClientLegalInfo = config.clientLegalInfo

    fun getUiManager(): CustomAuthUiDelegate = config.authUiManager

    fun getProfileInfoStorage(): ProfileInfoHolder = config.clientStorage

    fun getExtraAuthSettings(): VkExtraAuthSettings = config.extraSettings

    fun getClientOptions(): VkClientOptions = config.clientOptions

    fun getLibverifyControllerProvider(): VerificationScreenFactory? = config.libverifyControllerProvider

    fun getOAuthManager(): OAuthRouter = config.oauthManager

    fun getExternalServiceAuthMethod(): VkExternalServiceAuthMethod = config.externalServiceAuthMethod

    /** The host application's version. */
    val appVersion: String get() = config.appVersion

    /**
     * Built from getVkUiHost, so it follows the same fallback when no host is configured.
     */
    fun getAccountUrl(): String = AccountUrlBuilder.build(getVkUiHost())

    fun getProfileInfo(): ProfileInfo? = getProfileInfoStorage().profileInfo

    fun getSessionManager(): SessionManagerDelegate = sessionManagerDelegate

    /**
     * Important this methods must be call after super app kit config was init
     */
    fun getSignUpDataScreens(): List<SignUpRouter.DataScreen> = config.signUpScreensOrder

    fun isDebugMode(): Boolean = config.isDebugMode

    fun getJalsaVelClient(): JalsaVelClient = config.jalsaVelClient

    /**
     * Uses the configured host when it is non-null, and otherwise the value of VKApiConfig.N.h().
     */
    fun getVkUiHost(): String {
        return config.vkUiHost ?: VKApiConfig.N.h()
    }

    /**
     * True only when getAuthData returns data that reports itself valid. Like every getAuthData
     * call, it syncs the account manager first.
     */
    fun isLoggedIn(): Boolean = getAuthData()?.isValid() == true

    fun isMultiAccountEnabled(): Boolean = config.isMultiAccountEnabled

    /** Whether more than one master account may be signed in at a time. */
    fun isMultipleSessionsAllowed(): Boolean =
        AuthConfigHolder.multiAccountProvider.maxUsersAccount.maxMasterUsers > 1

    /** Tells the auth flow's callbacks that a sign-in has finished (the profile is loaded). */
    fun notifyAuthFinished(context: Context) {
        // Iterates every callback registered with AuthLib, with no MaterialRequest filter, unlike
        // forEachAuthCallback.
        AuthLib.forEachCallback { it.onFlowFinished() }
    }

    fun isAlternativeAuthEnabled(): Boolean = config.useAlternativeAuth

    /**
     * Either the config flag or the global toggle turns the session manager on. The toggle can
     * enable it even when the config says off.
     */
    fun isSessionManagerEnabled(): Boolean =
        config.isSessionManagerEnabled || MultiAccountToggles.isSessionManagerEnabled

    /**
     * Falls back to UserId.DEFAULT when no auth data is found.
     */
    fun getUserId(): UserId {
        return getAuthData()?.userId ?: UserId.DEFAULT
    }

    /**
     * Syncs the account manager before asking the session delegate, so the lookup sees accounts
     * added outside the app since the last read.
     */
    fun getAuthData(userId: UserId = UserId.DEFAULT): com.vk.api.sdk.auth.AuthData? {
        multiAccountController.syncAccountManager()
        return getSessionManager().getAuthDataForUser(userId)
    }

    fun init(config: VkClientAuthLibConfig) {
        // Assigned first because every lazy component and getter below reads config.
        this.config = config

        // Multi-account requires the session manager. This check runs after config has already
        // been stored, so a failing init leaves config assigned.
        if (isMultiAccountEnabled() && !isSessionManagerEnabled()) {
            throw IllegalStateException("MultiAccount doesn't work without SessionManager. Please enable SessionManager in SuperappKitConfig.")
        }

        // Loads stored sessions before the migrator reads them from the same repository.
        sessionReadOnlyRepository.load()
        val sessionMigrator = SakSessionMigrator(
            config.appContext,
            sessionReadOnlyRepository,
            sessionStorage,
            isSessionManagerEnabled()
        )
        // The loader reads legacy auth data from the API config's key-value storage. The code
        // between here and awaitMigration runs before the wait returns, so anything that reads
        // migrated sessions must come after awaitMigration.
        sessionMigrator.migrateIfNeeded {
            com.vk.api.sdk.auth.AuthData.load(getApiConfig().keyValueStorage)
        }

        // Lazy, so the session list is read only when the API manager first asks for it, rather
        // than here, before migration has been awaited.
        val credentialsProvider = lazy { getSessionManager().getSessionInfos() }
        // Must precede every later read of AuthConfigHolder, such as shouldResetMultiAccount, the
        // credentials manager and the exchange token manager.
        AuthConfigHolder.init(buildAuthConfig(config))
        l_2.l(getApiConfig())
        // Blocks until migration completes and records the wait under the name waitMigratorTime.
        PerfTimer.timer.measure("waitMigratorTime") {
            sessionMigrator.awaitMigration()
        }

        // Runs only after migration, so clearing works on the migrated session data.
        getSessionManager().clearSessionManagerDataIfNeed()
        SuperappApiCore.apiManager().setCredentialsProvider(credentialsProvider)

        // When no reset is requested, restore runs off the caller thread. Otherwise reset runs
        // synchronously on the thread calling init.
        if (!AuthConfigHolder.getConfig().shouldResetMultiAccount.invoke()) {
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                    multiAccountComponent.restore()
                }
            } else {
                SuperappApiCore.executors().background().execute {
                    multiAccountComponent.restore()
                }
            }
        } else {
            multiAccountComponent.reset()
        }

        // Installs a handler only when none is set, so a host's own handler is kept.
        // setErrorHandler throws when RxJavaPlugins is locked down, and that failure is ignored.
        if (RxJavaPlugins.getErrorHandler() == null) {
            val loggerService = config.rxErrorHandler ?: errorHandler
            try {
                RxJavaPlugins.setErrorHandler(loggerService)
            } catch (ignored: Throwable) {}
        }

        // Statistics are set up before the background warm-ups that may report events.
        initStats(getAppContext())
        // The libverify preload check runs off the caller thread.
        ThreadUtils.runAsync {
            checkVerificationLibs()
        }
        DeviceInfo.init(FirstLaunchCache(config.appContext))
        AuthFlags.init(config.featureFlags)
        // OAuth is disabled when the config has no OAuth settings.
        AuthFlags.setOAuthEnabled(config.oAuthSettings?.isEnabled ?: false)

        asyncInitNetworkManager()

        // The JalsaVel client takes its app id and API version from the API config built by the
        // host.
        getJalsaVelClient().setAppId(getApiConfig().appId)
        getJalsaVelClient().setApiVersion(getApiConfig().q0())

        // Registers the analytics and stat-param callbacks defined below.
        addAuthCallback(VkClientAuthLibAuthFlowCallbacks())
        // In the background, found auth data leads to a user id sync and sets the analytics user
        // id. No auth data leads to warming up silent providers instead.
        warmUpAccessToken({ onAccessTokenWarmedUp(it) }) {
            onNoAccessToken()
        }

        if (config.isEmailAdsConsentEnabled) {
            EmailAdsConsent.init()
        }

        // Refreshes the exchange token in the background, and only when an exchange token manager
        // exists.
        warmUpExchangeToken()

        warmUpProfileInfo()

        // Passes the multi-account flag from this config to the modal auth screens.
        ModalAuthRefs.setMultiAccountEnabled(isMultiAccountEnabled())
    }

    /**
     * Synchronized and idempotent: once storage is set, later calls return at once. If
     * construction or preload throws, the error is logged and the field stays null, so a later
     * call retries and createApiConfig builds storage without preload.
     */
    @Synchronized
    fun initKeyValueStorage(context: Context) {
        if (keyValueStorage != null) {
            return
        }
        try {
            val storage = VkEncryptedKeyValueStorage(context.applicationContext)
            storage.preload()
            keyValueStorage = Y_2.a(storage)
        } catch (e: Exception) {
            VkLogger.logError(e)
        }
    }

    /**
     * Builds the API config from the host context. The auth sources re-read every session from the
     * repository on each getAll call and map each one to AuthData.
     */
    fun createApiConfig(context: Context): VKApiConfig {
        val authSources = object : AuthSources {
            override fun getAll(): List<com.vk.api.sdk.auth.AuthData> {
                return sessionReadOnlyRepository.getAllSessions().map { it.toAuthData() }
            }
        }

        // Most entries use the application context, but getDeviceName and getAnonymousApi capture
        // the context exactly as it was passed in.
        val appContext = context.applicationContext

        // Validation goes through DefaultApiHandler, wrapped by PhoneValidationDecorator and then
        // by ValidationHandlerDecorator.
        return VKApiConfig(
            appContext,
            appContext.readAppId(),
            ValidationHandlerDecorator(
                PhoneValidationDecorator(DefaultApiHandler(appContext))
            ),
            getDeviceName = lazy { DeviceInfo.getDeviceName(context) },
            version = "5.290",
            logger = com.vk.api.sdk.utils.log.a_2(lazy { Logger.LogLevel.VERBOSE }, "VKSdkApi"),
            apiHostProvider = { VKApiConfig.N.f() },
            langProvider = { LocaleUtils.getLanguage() },
            keyValueStorage = keyValueStorage ?: Y_2.a(VkEncryptedKeyValueStorage(appContext)),
            sessionUidProvider = { SuperappBridges.api().getSessionUid() },
            getAnonymousApi = lazy { com.vk.api.external.anonymous.c_2(context, AnonymousTokenCache()) },
            authSources = lazy {
                // The lazy hands out the same anonymous object every time, so repeated reads share
                // one source.
                authSources
            },
        )
    }

    /**
     * Returns whatever AuthLib reports for the add.
     */
    fun addAuthCallback(callback: MaterialRequest): Boolean {
        return AuthLib.addCallback(callback)
    }

    fun removeAuthCallback(callback: MaterialRequest): Boolean {
        return AuthLib.removeCallback(callback)
    }

    /**
     * Passes on only callbacks that are MaterialRequest instances and skips all others registered
     * with AuthLib.
     */
    fun forEachAuthCallback(action: (MaterialRequest) -> Unit) {
        AuthLib.forEachCallback {
            if (it is MaterialRequest) {
                action(it)
            }
        }
    }

    /**
     * Local session data is cleared first, then the server logout is attempted. The result is true
     * only when a non-blank token existed and the reason is not AT_EXPIRED, USER_DEACTIVATED or
     * USER_BANNED. For example, USER with a token sends the request and returns true, while
     * AT_EXPIRED returns false. The default userId is read from the bridges at call time.
     */
    @SuppressLint("CheckResult")
    fun logout(
        listener: LogoutListener? = null,
        reason: LogoutReason = LogoutReason.USER,
        userId: UserId = SuperappBridges.auth().getAuth().userId
    ): Boolean {
        VkLogger.log("logout with reason=$reason")
        listener?.onLogoutStarted()
        // Read before clearSessionData, which removes the account that holds the token.
        val authData = getAuthData(userId)
        val accessToken = authData?.accessToken

        // With no auth data, the cleanup targets UserId.DEFAULT.
        clearSessionData(listener, reason, authData?.userId ?: UserId.DEFAULT)

        if (accessToken != null && accessToken.isNotBlank() && reason != LogoutReason.AT_EXPIRED && reason != LogoutReason.USER_DEACTIVATED && reason != LogoutReason.USER_BANNED) {
            // Returns true as soon as the request is subscribed, not when it completes. Errors are
            // only logged, and local state is already gone either way.
            getAuthModel().logout(accessToken)
                .subscribe({

                }, { VkLogger.logError(it) })
            return true
        }
        return false
    }

    /**
     * Callbacks hear about the selection first. If the OAuth router does not start auth, they
     * receive onExternalServiceClick, which VkClientAuthLibAuthFlowCallbacks turns into an
     * analytics event.
     */
    fun startOAuth(service: VkOAuthService, args: Bundle? = null) {
        forEachAuthCallback { it.onOAuthServiceSelected(service) }

        if (!getOAuthManager().startAuth(service, getAppContext(), args)) {
            forEachAuthCallback {
                it.onExternalServiceClick(service)
            }
        }
    }

    /**
     * Returns the router's answer for the given silent-auth info.
     */
    fun handleSilentOAuthLogin(jalsaVelInfo: JalsaVelInfo): Boolean {
        VkLogger.log("handleSilentOAuthLogin")
        return getOAuthManager().handleJalsaVel(
            getAppContext(),
            jalsaVelInfo
        )
    }

    /**
     * SINGLE_TOP reuses a browser activity that is already on top instead of stacking a new one.
     * safeStartActivity is used for the launch.
     */
    fun openPassport(context: Context, accessToken: String?) {
        VkLogger.log("open passport")

        val intent = VkBrowserActivity.createIntent(
            context,
            PassportFragment::class.java,
            PassportFragment.createArgs(accessToken, null, false)
        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        context.safeStartActivity(intent)
    }

    /**
     * Replaces the API manager's credential list with this single user. It then adds a session
     * with NORMAL profile type and no utility tokens, and starts a profile load with no callback.
     */
    fun authorize(userId: UserId, accessToken: String, secret: String?, expiresInSec: Int, createdMs: Long) {
        val credentials = ApiCall(accessToken, secret, expiresInSec, createdMs, userId, UtilityTokens.CREATOR.b())
        SuperappApiCore.apiManager().setCredentials(listOf(credentials))
        l_2.j(credentials)
        getSessionManager().addSession(
            AuthorizedSession(
                AuthTokens(accessToken, expiresInSec, createdMs),
                UserInfo(userId, AccountProfileType.NORMAL),
                UtilityTokens(emptyList())
            )
        )
        loadProfileInfo(null)
    }

    fun updateCredentials(creds: ApiCall) {
        // Nothing happens when no session exists for creds.userId.
        val currentSession = getSessionManager().getAuthDataForUser(creds.userId)?.toSessionFromAuthData()

        if (currentSession != null) {
            val id = currentSession.userData.userId
            // The new session keeps the old user data and refresh token. It also keeps the old
            // utility tokens when the new credentials carry none.
            getSessionManager().replaceSession(
                currentSession,
                AuthorizedSession(
                    credentials = AuthTokens(creds.accessToken, creds.expiresIn, creds.createdMs),
                    userData = currentSession.userData,
                    utilityTokens = if (creds.utilityTokens.tokens.isEmpty()) currentSession.utilityTokens else creds.utilityTokens,
                    refreshToken = currentSession.refreshToken
                )
            )

            // The full session list, not just this user, is pushed to the API manager afterwards.
            val updatedAuthData = getSessionManager().getSessionInfos()

            SuperappApiCore.apiManager().setCredentials(updatedAuthData)
            l_2.o(updatedAuthData)

            // The account record is saved off the calling thread, either as a coroutine or on the
            // network executor.
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                    updateAccessToken(id, creds)
                }
                return
            }
            SuperappApiCore.executors().network().execute {
                updateAccessToken(id, creds)
            }
        }
    }

    fun trackJalsaVelProviders() {
        // Reports only the number of providers found; false is passed to findProviders as-is.
        val componentNames = getJalsaVelClient().providersFinder.findProviders(false)
        FunnelStatTracker.trackSilentProviders(componentNames.size)
    }

    /**
     * Calls c with the loaded profile on success, and d on failure. A Throwable that is not an
     * Exception is wrapped in one first. With a null callback the load still runs and its result
     * and errors are dropped.
     */
    @SuppressLint("CheckResult")
    fun loadProfileInfo(callback: n_2<in ProfileInfo>?) {
        getAuthModel().loadAccountProfile()
            .subscribe({ profile ->
                if (callback != null) {
                    callback.c(profile!!)
                }
            }, { error ->
                callback?.d((error as? Exception) ?: Exception(error))
            })
    }

    /**
     * Example: when withLang is true and LocaleUtils returns en, the parsed terms Uri comes back
     * with lang=en added.
     */
    fun getTermsLink(withLang: Boolean = false): Uri {
        val uri = Uri.parse(AuthConfigHolder.termsUrl)
        if (withLang) {
            return uri.withQueryParameter("lang", LocaleUtils.getLanguage())
        }
        return uri
    }

    /**
     * Same as getTermsLink, but built from the privacy URL.
     */
    fun getPrivacyLink(withLang: Boolean = false): Uri {
        val uri = Uri.parse(AuthConfigHolder.privacyUrl)
        if (withLang) {
            return uri.withQueryParameter("lang", LocaleUtils.getLanguage())
        }
        return uri
    }

    /**
     * Initializes Preference and its key on every call before writing, so it also works when
     * called before init.
     */
    fun markBadAccessTokenRemoved(context: Context) {
        Preference.init(context)
        Preference.setKey(PreferenceKeyProvider.getKey(context))
        Preference.putBoolean("__VK_SUPERAPP_KIT__", "badAccessTokenRemoved", true)
    }

    fun setFlowSource(flowSource: String?) {
        RegistrationStatParamsFactory.setFlowSource(flowSource)
    }

    /**
     * When nobody is logged in, onError receives NotLoggedIn and nothing starts. Otherwise the
     * proxy activity is launched with the current user id. The first result then triggers exactly
     * one callback and ends the subscription.
     */
    fun changePassword(
        context: FragmentActivity,
        onSuccess: () -> Unit,
        onError: (ChangePasswordResult.Failure) -> Unit
    ) {
        if (!isLoggedIn()) {
            onError(ChangePasswordResult.Failure.NotLoggedIn)
            return
        }
        val intent = Intent(context, VkChangePasswordProxyActivity::class.java)
            .putExtra("service_vk_id", getUserId().value)
        context.startActivity(intent)

        // Declared before subscribing so the lambda can dispose its own subscription. If a result
        // arrived during subscribe itself, the variable would still be null and no dispose would
        // happen.
        var disposable: Disposable? = null
        disposable = ChangePasswordEvents.get().results().subscribeIgnoringErrors { result ->
            when (result) {
                is ChangePasswordResult.Success -> onSuccess()
                is ChangePasswordResult.Failure -> onError(result)
            }
            disposable?.dispose()
        }
    }

    /**
     * Order matters. The auth model removes the account, then the credentials manager, if any,
     * signs out, then libverify state is cleared. After that the listener completes, and finally
     * onLogout is posted to the main thread for MaterialRequest callbacks.
     */
    private fun clearSessionData(listener: LogoutListener?, reason: LogoutReason, id: UserId) {
        getAuthModel().removeAccount(id)

        AuthConfigHolder.credentialsManager?.getSignOut()?.signOut()

        // A verification screen is created only when libverify is enabled, and then only to clear
        // its stored state.
        val libverifyController = if (getAuthModel().libverifyInfo.isEnabled) {
            val serviceKey = getAuthModel().libverifyInfo.getServiceKey(VkClientLibverifyInfo.Service.OTP_AUTH)
            getLibverifyControllerProvider()?.createVerificationScreen(getAppContext(), serviceKey)
        } else {
            null
        }
        libverifyController?.clearState()

        listener?.onLogoutCompleted()

        MainThreadRunner.post {
            forEachAuthCallback { it.onLogout(reason) }
        }
    }

    // Resolves the current user's id through the API and stores it in the session
    private fun syncUserId(authData: com.vk.api.sdk.auth.AuthData) {
        // Skips the request when the token is empty or the user id is unset.
        if (authData.accessToken.isEmpty() || !authData.userId.isSet()) {
            return
        }
        SuperappBridges.api().getUserSearchContract().getUsersShortInfoById(emptyList())
            .observeOn(SuperappEnv.mainScheduler())
            .subscribe({ users ->
                val user = users!!.getOrNull(0)
                // An empty response list leaves the session unchanged.
                if (user != null) {
                    updateUserId(user.id)
                }
            }, { VkLogger.logError(it) })
    }

    /**
     * Does nothing unless both auth data and a stored profile exist. Only the first session, and
     * only if it is valid, gets the new id; its credentials, profile type, tokens and refresh
     * token are kept. The account record is then saved in the background.
     */
    private fun updateUserId(id: UserId) {
        val oldAuthData = getAuthData()
        val profile = getProfileInfo()

        if (oldAuthData != null && profile != null) {
            val session = getSessionManager().getSessions().firstOrNull()?.takeIfValid()

            if (session != null) {
                val updatedSession = AuthorizedSession(
                    credentials = session.credentials,
                    userData = UserInfo(id, session.userData.profileType),
                    utilityTokens = session.utilityTokens,
                    refreshToken = session.refreshToken
                )
                getSessionManager().replaceSession(session, updatedSession)
            }

            // Runs even when no valid session was replaced.
            l_2.o(getSessionManager().getSessionInfos())
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                    saveAccount(id, profile, oldAuthData, session)
                }
                return
            }
            SuperappApiCore.executors().network().execute {
                saveAccount(id, profile, oldAuthData, session)
            }
        }
    }

    /**
     * Builds a SavedAccount and passes it to accountRepository.b. A missing full name becomes an
     * empty string, the exchange token is fetched for this id, and a null session gives profile
     * type NORMAL.
     */
    private fun saveAccount(id: UserId, profile: ProfileInfo, authData: com.vk.api.sdk.auth.AuthData, session: AuthorizedSession?) {
        val exchangeTokenProvider = ExchangeTokenProvider(
            getAuthModel().accountRepository, AuthConfigHolder.getExchangeTokenManager()
        )

        getAuthModel().accountRepository.b(
            SavedAccount(
                id,
                profile.fullName ?: "",
                authData.accessToken,
                authData.secret,
                authData.expiresIn,
                authData.createdMs,
                0,
                exchangeTokenProvider.getExchangeToken(id),
                session?.userData?.profileType ?: AccountProfileType.NORMAL,
                session.softAsMasterSession()?.masterAccountId
            )
        )
    }

    /**
     * Reads the account for the id with accountRepository.a. When one exists, a copy with new
     * token fields and a fresh exchange token is passed to b. An unknown id changes nothing.
     */
    private fun updateAccessToken(id: UserId, authData: ApiCall) {
        val exchangeTokenProvider = ExchangeTokenProvider(
            getAuthModel().accountRepository, AuthConfigHolder.getExchangeTokenManager()
        )
        val oldAccount = getAuthModel().accountRepository.a(id)
        if (oldAccount != null) {
            getAuthModel().accountRepository.b(
                oldAccount.copy(
                    accessToken = authData.accessToken,
                    secret = authData.secret,
                    expiresIn = authData.expiresIn,
                    createdMs = authData.createdMs,
                    exchangeToken = exchangeTokenProvider.getExchangeToken(id)
                )
            )
        }
    }

    /**
     * Runs the lookup off the caller thread, so both callbacks also run there.
     */
    private fun warmUpAccessToken(
        onAuth: (com.vk.api.sdk.auth.AuthData) -> Unit,
        onNoAuth: () -> Unit
    ) {
        if (StatsLauncher.isEnabled()) {
            CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                loadAccessToken(onAuth, onNoAuth)
            }
            return
        }
        SuperappEnv.backgroundExecutor().execute {
            loadAccessToken(onAuth, onNoAuth)
        }
    }

    /**
     * When the storage is the encrypted kind, it is preloaded first so that getAuthData reads from
     * warmed data.
     */
    private fun loadAccessToken(
        onAuth: (com.vk.api.sdk.auth.AuthData) -> Unit,
        onNoAuth: () -> Unit
    ) {
        (getApiConfig().keyValueStorage as? VkEncryptedKeyValueStorage)?.preload()
        val authData = getAuthData()
        if (authData == null) {
            onNoAuth()
            return
        }
        onAuth(authData)
    }

    private fun onAccessTokenWarmedUp(authData: com.vk.api.sdk.auth.AuthData) {
        syncUserId(authData)
        // The analytics user id is set only when the stored id is set.
        if (authData.userId.isSet()) {
            SuperappBridges.analytics().setUserId(authData.userId)
        }
    }

    private fun onNoAccessToken() {
        warmUpSilentProviders()
    }

    /**
     * Completion is observed on the main scheduler and only logged.
     */
    private fun warmUpSilentProviders() {
        JalsaVelInfoProvider.warmUpProviders()
            .observeOn(SuperappEnv.mainScheduler())
            .safeSubscribe {
                AuthLogger.log("warmUpSilentProviders completed")
            }
    }

    private fun warmUpExchangeToken() {
        if (StatsLauncher.isEnabled()) {
            CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                AuthConfigHolder.getExchangeTokenManager()?.refresh()
            }
            return
        }
        SuperappEnv.backgroundExecutor().execute {
            AuthConfigHolder.getExchangeTokenManager()?.refresh()
        }
    }

    private fun warmUpProfileInfo() {
        if (StatsLauncher.isEnabled()) {
            CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                checkProfile()
            }
            return
        }
        SuperappEnv.backgroundExecutor().execute {
            checkProfile()
        }
    }

    /**
     * Loads the profile only when none is stored and a valid session exists.
     */
    private fun checkProfile() {
        if (getProfileInfo() == null && isLoggedIn()) {
            getAuthModel().loadAccountProfile()
                .safeSubscribe {
                    AuthLogger.log("Profile Info was warmed up")
                }
        }
    }

    private fun asyncInitNetworkManager() {
        if (StatsLauncher.isEnabled()) {
            CoroutineScopes.scope.launch(SuperappApiCore.dispatchers().getDefault()) {
                initNetworkManager()
            }
            return
        }
        SuperappEnv.backgroundExecutor().execute {
            initNetworkManager()
        }
    }

    /**
     * Failures are reported, not rethrown, so a background init failure cannot crash the caller.
     */
    private fun initNetworkManager() {
        try {
            NetworkManager.init(config.appContext)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Preloads libverify only when it is both enabled and has preload turned on.
     */
    private fun checkVerificationLibs() {
        val libInfo = getAuthModel().libverifyInfo
        if (libInfo.isEnabled && libInfo.isPreloadEnabled) {
            LibverifyInitializer.initialize()
        }
    }

    /**
     * Translates the public config into the internal one. The account repository for
     * AccountsSyncHelper is resolved lazily. The credentials manager provider yields null when the
     * credentials manager is disabled.
     */
    private fun buildAuthConfig(config: VkClientAuthLibConfig): AuthInternalConfig {
        return AuthInternalConfig.Builder(config.appContext)
            .setClientInfo(config.authUiManager.uiInfo)
            .setAuthModel(config.authModel)
            .setUiManager(config.authUiManager)
            .setRouterFactory(config.authRouterFactory)
            .setAccountsSyncHelper(
                AccountsSyncHelper(
                    getAppContext(),
                    accountRepositoryProvider = lazy {
                        ComponentRegistry
                            .forContext(getAppContext().applicationContext as Application)
                            .get(AccountManagerComponent::class)
                            .accountRepository()
                    }
                )
            )
            .setLibverifyControllerProvider(config.libverifyControllerProvider)
            .setAuthActivityClass(VkClientAuthActivity::class.java)
            .setValidationSettings(config.validationSettings)
            .setSilentTokenExchanger(config.silentTokenExchanger)
            .setOAuthSettings(config.oAuthSettings)
            .setOAuthManager(config.oauthManager)
            .setUsersStore(config.usersStore)
            .setValidationHandlerFactory { activity -> DefaultValidationHandler(activity) }
            .setLogoutHandler(config.logoutHandler)
            .setCredentialsManagerProvider {
                if (config.credentialsManagerEnabled) {
                    CredentialsManagerFactory().createManager(getAppContext())
                } else {
                    null
                }
            }
            .setSessionReadOnlyRepository(sessionManagementComponent.sessionReadOnlyRepository())
            .setSessionStorage(sessionManagementComponent.sessionStorage())
            .setStatInteractor(statInteractorComponent.statInteractor())
            .setExternalAuthHandlers(config.externalAuthHandlers)
            .setClientAnalytics(config.clientAnalytics)
            .build()
    }

    /**
     * Products are SAK alone in SAK-only mode, otherwise SAK plus the host's event platform. One
     * product uses its own sender. Two products use a CompositeEventSender in product order, with
     * the host sender coming from the factory or DefaultEventSender.
     */
    private fun initStats(context: Context) {
        FunnelStatTracker.init(context, null)
        val statConfig = config.statEventConfig
        val products = if (SuperappEnv.isSakOnly()) {
            listOf(StatProduct("SAK"))
        } else {
            listOf(StatProduct("SAK"), StatProduct(statConfig.eventPlatform))
        }
        val senders = mutableMapOf<StatProduct, EventSender>(StatProduct("SAK") to SakEventSender())
        if (!SuperappEnv.isSakOnly()) {
            senders[StatProduct(statConfig.eventPlatform)] =
                config.eventSenderFactory?.invoke(statConfig.eventPlatform) ?: DefaultEventSender(statConfig.eventPlatform)
        }
        val stat = StatHolder.get()
        val sender: EventSender = if (products.size == 1) {
            senders[products.first()] ?: SakEventSender()
        } else {
            CompositeEventSender(*products.map { senders[it] ?: SakEventSender() }.toTypedArray())
        }
        val statSettings = Stat.Config(
            sender,
            products,
            isUserAuthorized = { SuperappBridges.auth().isAuthorized() },
            uploadSettings = statConfig.uploadSettings,
            onError = { AuthLogger.logError(it) }
        )
        // Logging is enabled only in debug mode.
        if (isDebugMode()) {
            statSettings.enableLogging()
        }
        stat.init(context, statSettings) { l_2.h() }

        // Sampling from the last synced toggles is applied until the fresh ones arrive
        val samplingFilter = SamplingEventFilter()
        // In SAK-only mode the filter is the sampling filter alone. Otherwise the host filter and
        // the sampling filter are combined, with the host filter first.
        var eventFilter: EventFilter = samplingFilter
        Preference.init(context)
        Preference.setKey(PreferenceKeyProvider.getKey(context))
        val debugSampling = Preference.getString("__VK_SUPERAPP_KIT__", "sak_debug_stats_sampler_json", "")
        val sessionsSampling = Preference.getString("__VK_SUPERAPP_KIT__", "sak_sessions_stats_sampler_value", "")
        // Uses sampling values stored by the last updateStatSampling. A session value that is
        // absent or unparseable falls back to 1.0.
        samplingFilter.setConfig(
            SamplingConfig(
                SamplingConfig.parseSampleMap(debugSampling),
                SamplingConfig.parseSample(sessionsSampling) ?: 1.0
            )
        )
        val filterStat = StatHolder.get()
        if (!SuperappEnv.isSakOnly()) {
            eventFilter = CompositeEventFilter(statConfig.eventFilter, eventFilter)
        }
        filterStat.setEventFilter(eventFilter)

        // Waits for the first Done sync state and then subscribes for the toggle manager's next
        // Done. keepAlive holds both subscriptions.
        SakFeatures.syncStates()
            .filter { it == ToggleManager.Sync.Done }
            .firstOrError()
            .subscribe { subscribeStatSampling(context) }
            .keepAlive()
    }

    /**
     * Does nothing when there is no toggle manager.
     */
    private fun subscribeStatSampling(context: Context) {
        SakFeatures.getToggleManager()
            ?.syncObservable()
            ?.filter { it == ToggleManager.Sync.Done }
            ?.firstOrError()
            ?.subscribe { updateStatSampling(context) }
            ?.keepAlive()
    }

    /**
     * Reads a value only from enabled features, so a disabled feature gives null and the session
     * sample falls back to 1.0. The new config reaches a standalone sampling filter or every
     * sampling filter inside a composite. The values are then saved for the next initStats, with
     * null stored as an empty string.
     */
    private fun updateStatSampling(context: Context) {
        val debugSampling = SakFeatures.getToggleManager()
            ?.getFeature(SakFeatures.Type.SAK_DEBUG_STATS_SAMPLING)
            ?.takeIf { it.isEnabled }
            ?.value
        val sessionsSampling = SakFeatures.getToggleManager()
            ?.getFeature(SakFeatures.Type.SAK_SESSIONS_STATS_SAMPLING)
            ?.takeIf { it.isEnabled }
            ?.value
        val samplingConfig = SamplingConfig(
            SamplingConfig.parseSampleMap(debugSampling),
            SamplingConfig.parseSample(sessionsSampling) ?: 1.0
        )
        val eventFilter = StatHolder.get().eventFilter
        if (eventFilter is SamplingEventFilter) {
            eventFilter.setConfig(samplingConfig)
        } else if (eventFilter is CompositeEventFilter) {
            eventFilter.filters
                .filterIsInstance<SamplingEventFilter>()
                .forEach { it.setConfig(samplingConfig) }
        }
        Preference.init(context)
        Preference.setKey(PreferenceKeyProvider.getKey(context))
        Preference.putString("__VK_SUPERAPP_KIT__", "sak_debug_stats_sampler_json", debugSampling ?: "")
        Preference.putString("__VK_SUPERAPP_KIT__", "sak_sessions_stats_sampler_value", sessionsSampling ?: "")
    }
}

/**
 * Registered by init. It turns auth flow events into analytics events, profile phone updates and
 * resets of registration stat params.
 */
class VkClientAuthLibAuthFlowCallbacks : MaterialRequest {

    override fun onExternalServiceClick(service: VkOAuthService) {
        val statType = "onExternalService_Click"
        // Uses the service's stat name, or unknown when VkOAuthServiceInfo has none.
        val serviceName = VkOAuthServiceInfo.fromService(service)?.statName ?: "unknown"
        val trackMap = mutableMapOf(
            "service_name" to serviceName
        )
        SuperappBridges.analytics().trackEvent(
            statType, trackMap
        )
    }

    override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
        // Acts only for a logged-in user and only when the phone actually changed. Without a
        // stored profile, a new one holding just the phone is created. A PhoneChangedEvent is
        // posted afterwards.
        if (VkClientAuthLib.isLoggedIn()) {
            val profile = VkClientAuthLib.getProfileInfoStorage().profileInfo
            val oldPhone = profile?.phone
            val newPhone = result.phone

            if (oldPhone != newPhone) {
                VkClientAuthLib.getProfileInfoStorage().profileInfo =
                    profile?.copy(phone = result.phone)
                        ?: ProfileInfo(0L, null, null, newPhone, null, null, null, null)
                AuthEventBus.get().post(PhoneChangedEvent)
            }
        }
    }

    override fun onAuth(authResult: AuthResult) {
        RegistrationStatParamsFactory.setFlowType(null)
    }

    /**
     * Cancelling clears the JalsaVel client and resets both the flow source and the flow type,
     * whereas onAuth resets only the flow type.
     */
    override fun onCancel() {
        VkClientAuthLib.getJalsaVelClient().clear()
        RegistrationStatParamsFactory.setFlowSource(null)
        RegistrationStatParamsFactory.setFlowType(null)
    }
}
