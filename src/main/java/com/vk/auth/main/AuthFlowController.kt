/*
 * Turns a finished sign-in (an AuthResult) into stored sessions, API credentials and a refreshed
 * profile, and cleans up accounts on logout or removal. authenticate is the main path:
 * switchAccount runs first, calling syncAccounts (which may trim or clear existing accounts), then
 * adding the session and pushing credentials. After that it returns an observable that loads
 * related profiles and/or the short profile, and on completion notifies the library and syncs
 * multiAccountManager. All storage parts come lazily from the component registry of the
 * application context, and authStore and multiAccountManager are built on the same accountManager
 * instance.
 */
package com.vk.auth.main

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import com.vk.accountmanager.di.AccountManagerComponent
import com.vk.accountmanager.domain.InMemoryAccountRepository
import com.vk.accountmanager.domain.b_2
import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.VkApiState
import com.vk.auth.UploadEvent
import com.vk.auth.api.commands.AvatarUploader
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.multiaccount.AuthSessionFactory
import com.vk.auth.multiaccount.MultiAccountManager
import com.vk.auth.multiaccount.MultiAccountUtils
import com.vk.auth.multiaccount.SessionManagerDelegate
import com.vk.auth.multiaccount.toSessionFromAuthResult
import com.vk.core.util.CoreLazy
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.generated.auth.AuthApiProvider
import com.vk.superapp.api.internal.extensions.toTypedRequest
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.multiaccount.api.RelatedProfileComponent
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import di.registry.ComponentRegistry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import sessionmodel.SessionModel
import session.manager.findSessionByUser
import sessionutils.SessionListUtils
import storage.AuthStore
import java.util.Locale

open class AuthFlowController(
    context: Context,
    data: VkClientAuthLibConfig.AuthModelData,
    private val sessionManagerProvider: () -> SessionManagerDelegate = { VkClientAuthLib.getSessionManager() },
    private val clientStorageProvider: () -> ProfileInfoHolder = { VkClientAuthLib.getProfileInfoStorage() },
) : UploadEvent(context) {
    private val context = context
    private val verifyInfo: VkClientLibverifyInfo = data.libverifyInfo
    // Taken from clientSecret in the config and handed out only by getAccessHash.
    private val accessHash: String = data.clientSecret
    // When true, authenticate stores no session and emits ExchangeLoginData.EMPTY straight away.
    private val skipAuthFlow: Boolean = data.ignoreSuccessAuth
    // When true, completeAuth blocks its calling thread until the avatar upload and profile reload
    // finish.
    private val useLegacyFlow: Boolean = data.isAvatarUploadBlocking
    private val isMultiAccount: Boolean = data.isRelatedSessionsAuthSupported

    // Resolved from the application-level registry on first access; authStore,
    // multiAccountManager, removeAccount and the sync paths all share this one repository.
    private val accountManager by lazy {
        ComponentRegistry.forContext(this.context.applicationContext as Application)
            .get(AccountManagerComponent::class)
            .accountRepository()
    }

    /**
     * The accounts the auth library signed in, with their tokens and exchange tokens, kept in
     * process memory. The system account store ([accountManager]) keeps another record (email,
     * refresh token) and is not written through this.
     */
    val accountRepository: b_2 by lazy { InMemoryAccountRepository(this.context) }

    private val sessionRepository by lazy {
        ComponentRegistry.forContext(this.context.applicationContext as Application)
            .get(SessionManagementComponent::class)
            .sessionReadOnlyRepository()
    }
    private val sessionWriter by lazy {
        ComponentRegistry.forContext(this.context.applicationContext as Application)
            .get(SessionManagementComponent::class)
            .sessionStorage()
    }

    private val relatedProfiles by lazy {
        ComponentRegistry.forContext(this.context.applicationContext as Application)
            .get(RelatedProfileComponent::class)
            .relatedProfiles
    }

    init {
        // The analytics holder is created here but not kept
        CoreLazy.create {
            ComponentRegistry.forContext(this.context.applicationContext as Application)
                .get(MultiAccountComponent::class)
                .analytics
        }
    }

    // Reading accountManager() here forces that lazy first, so both helpers wrap the same account
    // repository.
    private val authStore by lazy { AuthStore(accountManager(), AuthConfigHolder.authStorage) }
    private val multiAccountManager by lazy { MultiAccountManager(accountManager(), authStore) }

    // Runs AvatarUploader through executeCommand, then reloads the short profile so the profile
    // info storage is refreshed after the upload; the AuthResult parameter only supplies the user
    // id.
    private fun uploadAvatar(context: AuthResult, uri: Uri) =
        executeCommand(
            AvatarUploader(
                currentUserId = context.userId,
                fileUri = uri.toString(),
                cacheDir = getAppContext().cacheDir
            )
        ).flatMap { loadAccountProfile().toObservable() }

    // switchAccount and removeAccount push credentials through this open hook, so a subclass can
    // redirect or extend where they go.
    protected open fun updateCredentials(credentials: List<ApiCall>) {
        SuperappApiCore.apiManager().setCredentials(credentials)
    }

    // syncAccounts gets only the target-based switching check, not the flag that also needs an
    // existing session, so trimming is skipped for any switching target even when no session
    // matches.
    protected open fun switchAccount(authResult: AuthResult, isAccountSwitching: Boolean) {
        syncAccounts(MultiAccountUtils.isAccountSwitching(authResult.authTarget))
        // The lookup runs after syncAccounts, so a session it just removed is not found and the
        // fresh-session branch is taken.
        val session = sessionRepository().authorizedSessions.find { it.userData.userId.value == authResult.userId.value }
        // A switched session is built only for a Switchable item, reusing its stored authData and
        // switchData; every other case creates a new session from the result.
        if (isAccountSwitching && session is SessionModel.Item.Switchable) {
            sessionManagerProvider().addSession(
                AuthSessionFactory.createSwitched(authResult, session.account.authData, session.switchData)
            )
        } else {
            sessionManagerProvider().addSession(authResult.toSessionFromAuthResult())
        }

        // Credentials for all sessions, not just the new one, go to both VkApiState and the API
        // manager.
        val credentials = sessionManagerProvider().getSessionInfos()
        VkApiState.setCredentials(credentials)
        updateCredentials(credentials)
    }

    override fun getTermsLink(countryIsoCode: String) = AuthConfigHolder.termsUrl

    override fun authenticate(authResult: AuthResult): Observable<ExchangeLoginData> {
        if (skipAuthFlow) {
            return Observable
                .just(ExchangeLoginData.EMPTY)
                .observeOn(AndroidSchedulers.mainThread())
        }
        // Ставимо switchAccount ПЕРЕД loadAccountProfile()
        val isSwitchAccount = authResult.isAccountSwitching()
        // This runs when authenticate is called, not on subscription, so sessions and credentials
        // change even if the returned observable is never subscribed.
        switchAccount(
            authResult = authResult,
            isAccountSwitching = isSwitchAccount,
        )

        // For a new multi-account sign-in the related profiles load first; on their error the
        // matching session's account is removed (skipped if no session matches), and the profile
        // loads only after they emit.
        val profileInfo = when {
            isMultiAccount && !isSwitchAccount -> relatedProfiles()
                .loadAccounts(authResult.userId)
                .doOnError { removeAccount(sessionRepository().authorizedSessions.find { it.userData.userId.value == authResult.userId.value }?.userData?.userId ?: return@doOnError) }
                .flatMap { loadAccountProfile().toObservable() }
            else -> loadAccountProfile().toObservable()
        }

        // Each profile emission maps to EMPTY on the main thread; doOnComplete runs only on normal
        // completion, so an error never notifies or syncs.
        return profileInfo
            .observeOn(AndroidSchedulers.mainThread())
            .map { ExchangeLoginData.EMPTY }
            .doOnComplete {
                VkClientAuthLib.notifyAuthFinished(getAppContext())
                multiAccountManager.sync(sessionManagerProvider().getSessions())
            }
    }

    override fun isAuthEnabled() = AuthConfigHolder.isAuthEnabled

    override fun isMultiAccountSupported() = isMultiAccount

    @SuppressLint("CheckResult")
    override fun completeAuth(authResult: AuthResult, avatarFileUri: Uri?) {
        // A null avatar URI returns at once: nothing is uploaded and the profile is not reloaded.
        val observable = uploadAvatar(authResult, avatarFileUri ?: return)
        if (useLegacyFlow) {
            // Errors in either flow are only logged, never rethrown to the caller.
            observable.blockingSubscribe({ }, { Log.e("AuthLib", "", it) })
            return
        }
        observable.subscribe({ }, { Log.e("AuthLib", "", it) })
    }

    // Order: delete the matching session if any, clear VkApiState, remove the system account, then
    // push the remaining credentials and clear the stored profile info.
    fun removeAccount(userId: UserId) {
        val session = sessionRepository().authorizedSessions.find { it.userData.userId.value == userId.value }
        if (session != null) {
            sessionWriter().remove(session)
        }
        VkApiState.clearSession(context)
        accountManager().removeAccount(userId)
        try {
            updateCredentials(sessionManagerProvider().getSessionInfos())
            clientStorageProvider().profileInfo = null
        } catch (e: Throwable) {
        }
    }

    override fun getTermsLinks(): () -> List<TermsLink> = VkClientAuthLib.getClientLegalInfo().linksProvider

    protected fun syncAccounts(isAccountSwitching: Boolean) {
        // API state is reset before any branch, including the ones that clear everything.
        VkApiState.resetState()
        // With multi-account off, or on without multiple sessions allowed, every account is
        // cleared and no trimming happens.
        if (!VkClientAuthLib.isMultiAccountEnabled()) {
            clearAllAccounts()
            return
        }
        if (!VkClientAuthLib.isMultipleSessionsAllowed() && VkClientAuthLib.isMultiAccountEnabled()) {
            clearAllAccounts()
            return
        }
        // Example: maxMasterUsers 3 and 5 active sessions slice indices 2 until 5, removing
        // authorizedSessions[2], [3] and [4]; when active count is at most max minus one the range
        // is empty.
        if (VkClientAuthLib.isMultiAccountEnabled() && !isAccountSwitching) {
            val sessions = sessionRepository().authorizedSessions
            // Sessions beyond the allowed number of accounts are dropped
            sessions.slice(AuthConfigHolder.multiAccountProvider.maxUsersAccount.maxMasterUsers - 1 until SessionListUtils.getActive(sessions).size)
                .map { session ->
                    sessionWriter().remove(session)
                    accountManager().removeAccount(session.userData.userId)
                }
        }
    }

    // System accounts are always removed; sessions are removed only when multi-account is enabled.
    private fun clearAllAccounts() {
        for (account in accountManager().getAccounts()) {
            accountManager().removeAccount(account.userId)
        }
        if (VkClientAuthLib.isMultiAccountEnabled()) {
            for (session in sessionRepository().authorizedSessions) {
                sessionWriter().remove(session)
            }
        }
    }

    // The stored name is uppercased with Locale.US, so any letter case matches its constant; a
    // missing key or a name with no constant yields UNKNOWN.
    override fun getEmailAdsAcceptance(): AuthModel.EmailAdsAcceptance {
            val value = VkClientAuthLib.getApiConfig().keyValueStorage
                .get(EMAIL_ADS_ACCEPTANCE_KEY)
                ?: return AuthModel.EmailAdsAcceptance.UNKNOWN
            return try {
                AuthModel.EmailAdsAcceptance.valueOf(value.uppercase(Locale.US))
            } catch (e: IllegalArgumentException) {
                AuthModel.EmailAdsAcceptance.UNKNOWN
            }
        }
    // A null value is passed to put as null, and the getter then treats the key as missing if the
    // storage drops it.
    override fun setEmailAdsAcceptance(value: AuthModel.EmailAdsAcceptance?) {
            VkClientAuthLib.getApiConfig().keyValueStorage
                .put(EMAIL_ADS_ACCEPTANCE_KEY, value?.name)
        }

    fun accountManager() = accountManager

    fun getAccessHash() = accessHash

    protected fun relatedProfiles() = relatedProfiles

    override fun getPrivacyLink(countryIsoCode: String) = AuthConfigHolder.privacyUrl

    protected fun sessionRepository() = sessionRepository

    protected fun sessionWriter() = sessionWriter

    override val libverifyInfo = verifyInfo

    /**
     * Чи є це перемиканням аккаунта
     */
    protected fun AuthResult.isAccountSwitching(): Boolean {
        // True only when the target counts as switching and a session for this user already
        // exists; authenticate uses it to choose the switched-session and profile-only paths.
        return MultiAccountUtils.isAccountSwitching(authTarget) && sessionRepository().findSessionByUser(userId) != null
    }

    /**
     * Завантаження інформації про користувача
     */
    fun loadAccountProfile() = SuperappBridges
        .superappApi
        .getAccount()
        .sendGetProfileShortInfo()
        .observeOn(Schedulers.computation())
        .doOnSuccess { info -> VkClientAuthLib.getProfileInfoStorage().profileInfo = info }
        .observeOn(AndroidSchedulers.mainThread())

    /** Ends the session of [accessToken] on the server; the answer is 1 on success. */
    fun logout(accessToken: String): Single<Int> = AuthApiProvider.create()
        .logout()
        .toTypedRequest()
        .withCredentials(accessToken, null)
        .toSingle()

    // Returns the auth API's observable as is, with no scheduler change.
    fun checkAccessToken(accessToken: String): Observable<Boolean> = SuperappBridges
        .superappApi
        .getAuthApi()
        .checkAccessToken(accessToken)

    companion object {
        // Shared by the getter and setter as the keyValueStorage key.
        private const val EMAIL_ADS_ACCEPTANCE_KEY = "__VkConnect_AdsAcceptance__"
    }
}
