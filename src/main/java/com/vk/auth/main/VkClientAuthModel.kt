/*
 * Connects the auth flow to account and session storage. authenticate clears or trims the stored
 * accounts and sessions according to the multi-account settings, registers the new session and
 * pushes the resulting access tokens to the API clients. It then loads the profile and saves a
 * stored account built from the auth result. The account manager, session repository and session
 * store are resolved lazily from DI components and shared by those steps. The model also handles
 * avatar upload, email ads consent kept in key-value storage, and links read from the client legal
 * info.
 */
package com.vk.auth.main

import accountinfo.AccountInfo
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import authsession.AuthTargets
import authsession.SessionManager
import authsession.SessionMapper
import com.vk.accountmanager.data.StoredAccount
import com.vk.accountmanager.di.AccountManagerComponent
import com.vk.accountmanager.domain.AccountManager
import com.vk.api.sdk.VK
import com.vk.auth.DefaultAuthModel
import com.vk.auth.api.commands.UploadAvatarCommand
import com.vk.auth.api.models.AuthResult
import com.vk.auth.exchangetoken.ExchangeTokenBridge
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.internal.AuthLibBridge
import com.vk.di.DiComponents
import com.vk.di.context.DiContexts
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.AuthSuccessResult
import com.vk.superapp.bridges.SuperAppBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import sessiondi.SessionComponent
import java.util.Locale

/**
 * The session manager is fetched through the delegate at each use, defaulting to the one held by
 * VkClientAuthLib.
 */
open class VkClientAuthModel(
    context: Context,
    data: VkClientAuthLibConfig.AuthModelData,
    private val sessionManagerDelegate: () -> SessionManager = { VkClientAuthLib.getSessionManager() }
) : DefaultAuthModel(context) {

    companion object;

    private val legalInfo: MessageMerger = data.libverifyInfo
    val clientKey: String = data.clientSecret
    // When true, authenticate skips all account, session and token work and only emits a success
    // on the main thread.
    private val skipAccountSync: Boolean = data.ignoreSuccessAuth
    // Picks which of the two subscribe calls saveAuthResult uses on the avatar upload chain; both
    // log failures under the AuthLib tag.
    private val logAuthErrors: Boolean = data.isAvatarUploadBlocking

    // Resolved on first access from the account manager DI component and reused afterwards by
    // authenticate and the exchange token bridge.
    val accountManager: AccountManager by lazy {
        DiComponents.getComponent(
            DiContexts.of(AccountManagerDiOwner()),
            AccountManagerComponent::class
        ).getAccountManager()
    }

    private val sessionRepository by lazy {
        DiComponents.getComponent(
            DiContexts.of(SessionRepositoryDiOwner()),
            SessionComponent::class
        ).getSessionRepository()
    }

    private val sessionStore by lazy {
        DiComponents.getComponent(
            DiContexts.of(SessionStoreDiOwner()),
            SessionComponent::class
        ).getSessionStore()
    }

    // Fetches the profile and passes each result to the account info cache update before moving
    // delivery to the main thread.
    fun loadCurrentAccount(): Single<AccountInfo> = SuperAppBridge.getApi().account.getProfileInfo()
        .observeOn(Schedulers.computation())
        .o { VkClientAuthLib.getAccountInfoCache().update(it) }
        .observeOn(AndroidSchedulers.mainThread())

    fun checkAccessToken(accessToken: String): Observable<Boolean> =
        SuperAppBridge.getApi().auth.validateAccessToken(accessToken)

    override fun getPhoneMask(countryIsoCode: String): String =
        VkClientAuthLib.getClientLegalInfo().clientUserAgreementLink

    override fun authenticate(authResult: AuthResult): Observable<AuthSuccessResult> {
        if (skipAccountSync) {
            return Observable.just(AuthSuccessResult.create())
                .observeOn(AndroidSchedulers.mainThread())
        }

        val isAccountFirstVk = AuthTargets.isFirstVkAccount(authResult.authTarget)
        VK.u()
        // Without multi-account support, every stored account is removed before the new session is
        // added.
        if (!VkClientAuthLib.isMultiAccountEnabled()) {
            accountManager.getAccounts().forEach {
                accountManager.removeAccount(it.userId)
            }
            if (VkClientAuthLib.isMultiAccountEnabled()) {
                sessionRepository.getAllSessions().forEach {
                    sessionStore.remove(it)
                }
            }
        } else if (!VkClientAuthLib.shouldKeepAccounts() && VkClientAuthLib.isMultiAccountEnabled()) {
            accountManager.getAccounts().forEach {
                accountManager.removeAccount(it.userId)
            }
            if (VkClientAuthLib.isMultiAccountEnabled()) {
                sessionRepository.getAllSessions().forEach {
                    sessionStore.remove(it)
                }
            }
        } else if (VkClientAuthLib.isMultiAccountEnabled() && !isAccountFirstVk) {
            // Remove the sessions that exceed the multi-account limit to make room for the new one
            val sessions = sessionRepository.getAllSessions()
            // Keeps the first maxMasterUsers - 1 sessions so the new one fits, e.g. limit 3 with 5
            // sessions removes indices 2 to 4 and leaves 2; a limit above the session count gives
            // an empty slice and removes nothing.
            sessions.slice(AuthConfigHolder.multiAccountProvider.maxUsersAccount.maxMasterUsers - 1 until sessions.size)
                .map { session ->
                    sessionStore.remove(session)
                    accountManager.removeAccount(session.userInfo.userId)
                }
        }

        // The session is added before the tokens are read so the list includes it; if the manager
        // still returns no tokens, a single token built from this auth result is used.
        sessionManagerDelegate().addSession(SessionMapper.toSession(authResult))
        val accessTokens = sessionManagerDelegate().getAccessTokens().takeIf { it.isNotEmpty() }
            ?: listOf(SessionMapper.toAccessToken(SessionMapper.toSession(authResult)))
        VK.x(accessTokens)
        // The API manager receives the same token list as the SDK call above.
        SuperappApiCore.getApiManager().setAccessTokens(accessTokens)

        // The exchange token is looked up per user id inside the save step, after the profile has
        // loaded.
        val exchangeTokenBridge = ExchangeTokenBridge(accountManager, AuthLibBridge.exchangeTokenProvider)

        return loadCurrentAccount()
            .toObservable()
            .observeOn(Schedulers.computation())
            .F {
                // The profile display name, or an empty string when it is null, is stored with the
                // credentials and expiry from the auth result and the current time in
                // milliseconds.
                accountManager.saveAccount(
                    StoredAccount(
                        authResult.userId,
                        it.displayName ?: "",
                        authResult.accessToken,
                        authResult.secret,
                        authResult.expiresInSec,
                        authResult.refreshToken,
                        System.currentTimeMillis(),
                        0,
                        exchangeTokenBridge.getExchangeToken(authResult.userId)
                    )
                )
            }
            .map { AuthSuccessResult.create() }
            .doOnComplete { VkClientAuthLib.onAuthCompleted(context) }
    }

    override fun isAuthEnabled(): Boolean = VkClientAuthLib.isAuthAvailable()

    @SuppressLint("CheckResult")
    override fun saveAuthResult(authResult: AuthResult, avatarFileUri: Uri) {
        // Uploads the avatar from the file URI, using the cache directory, then reloads the
        // current account so the account info cache is refreshed.
        val uploadWorker = execute(
            UploadAvatarCommand(
                authResult.userId,
                avatarFileUri.toString(),
                cacheDir = context.cacheDir
            )
        ).R {
            loadCurrentAccount().toObservable()
        }

        if (logAuthErrors) {
            uploadWorker.e({}, { e ->
                Log.e("AuthLib", "", e)
            })
        } else {
            uploadWorker.A0({}, { e ->
                Log.e("AuthLib", "", e)
            })
        }
    }

    override fun getTermsLinksProvider(): () -> List<TermsLink> = VkClientAuthLib.getClientLegalInfo().linksProvider

    override fun getEmailAdsAcceptance(): AuthModel.EmailAdsAcceptance {
        // Upper-cases the stored string with Locale.US before valueOf; a missing key or a value
        // that is not an enum name yields UNKNOWN instead of an exception.
        return VkClientAuthLib.getStorage()
            .getValues()
            .get("__VkConnect_AdsAcceptance__")
            ?.runCatching { AuthModel.EmailAdsAcceptance.valueOf(this.uppercase(Locale.US)) }
            ?.getOrNull()
            ?: AuthModel.EmailAdsAcceptance.UNKNOWN
    }

    // Stores the enum name, which getEmailAdsAcceptance maps back through valueOf.
    override fun setEmailAdsAcceptance(value: AuthModel.EmailAdsAcceptance) {
        VkClientAuthLib.getStorage()
            .getValues()
            .put("__VkConnect_AdsAcceptance__", value.name)
    }

    override fun getLegalInfo(): MessageMerger = legalInfo

    override fun getCountryCode(countryIsoCode: String): String =
        VkClientAuthLib.getClientLegalInfo().clientPrivacyPolicyLink

}
