/*
 * Turns the outcome of each login path (auth state, silent token, access token, exchange token or
 * OAuth code) into an Observable of AuthResult and runs the same post-login work on it. Each
 * public login path sends its source through applyAuthSideEffects. That step first attaches the
 * JalsaVel error recovery and then flat-maps every result through AuthSuccessHandler. The handler
 * enriches the result and then, in parallel, saves accounts, tracks the login and stores the
 * trusted hash. It emits the enriched result only after all three finish. Most paths deliver the
 * final result on the Android main thread.
 */
package com.vk.auth

import resources.StringIds
import android.content.Context
import android.os.Bundle
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.api.models.AuthResult
import app.exchange.ExchangeTokenInfoHelper
import com.vk.auth.internal.AuthComponents
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AccountSaver
import com.vk.auth.main.AuthLib
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.ScreenState
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.getJalsaVelSource
import com.vk.core.util.DeviceInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.AuthPayload
import com.vk.superapp.api.dto.auth.EventResult
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.extensions.execute
import com.vk.superapp.api.internal.oauthrequests.ExchangeOAuthCodeRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Класс-хэлпер для хэндлинга авторизации.
 */
object AuthHelper {

    /**
     * Requests the event result for this login, then runs saveAuthUsers for both custom providers
     * at once on the io scheduler. It completes when both saves complete, and fails if the request
     * or either save fails.
     */
    private fun runAuthCompletion(
        context: Context,
        authResult: AuthResult
    ): Completable {
        return AuthLibBridge.getSdkData()
            .requestEventResult(authResult)
            .flatMapCompletable { eventResult ->
                val userAccounts = AuthLibBridge.getUserUtilsBoolCustomProvider()
                val accounts = AuthLibBridge.getAccountUtilsCustomProvider()
                Completable.merge(
                    listOf(
                        saveAuthUsers(userAccounts, context, eventResult, authResult),
                        saveAuthUsers(accounts, context, eventResult, authResult)
                    )
                ).subscribeOn(Schedulers.io())
            }
    }

    /**
     * Starts from a result the caller already has; observeOn(io) makes the error handler and
     * AuthSuccessHandler run off the main thread before the result is handed back on the main
     * thread.
     */
    fun loginWithAuthResult(
        context: Context,
        authResult: AuthResult,
        authMetaInfo: VkAuthMetaInfo,
    ): Observable<AuthResult> {
        return Observable.just(authResult)
            .observeOn(Schedulers.io())
            .applyAuthSideEffects(context, authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The screen state and SDK data are read when the chain is built, not on subscription. The
     * silent-token handler is attached before applyAuthSideEffects, so a
     * NeedCheckSilentTokenException is resolved by checkSilentToken first. A NeedJalsaVelException
     * from the login or from that check then reaches the JalsaVel handler.
     */
    fun loginWithAuthState(
        context: Context,
        authState: VkAuthState,
        authMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.empty
    ): Observable<AuthResult> {
        val sdkData = AuthLibBridge.getSdkData()
        val screenState = AuthLibBridge.getScreenState()
        val appContext = context.applicationContext

        // screenState?.get() passes null to the bridge when no screen state is available.
        return SuperAppBridge.getSuperappApi().getAuthBridge().loginWithAuthState(
            authState,
            screenState?.get(),
            sdkData.getClientInfo().getAuthData(),
            sdkData.getAirbnbOAuthModel(),
            sdkData.getLoginMethod()
        )
            .addSilentTokenErrorHandler()
            .applyAuthSideEffects(appContext, authMetaInfo, authState)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Exchange tokens skip checkSilentToken and ignore authState and sid, logging in with
     * UserId.DEFAULT instead. Every other silent user is checked with its token, uuid and the
     * optional sid.
     */
    fun loginSilent(
        context: Context,
        authState: VkAuthState,
        silentUser: JalsaVelInfo,
        authMetaInfo: VkAuthMetaInfo,
        sid: String? = null
    ): Observable<AuthResult> {
        // Exchange-токен авторизуется отдельным запросом
        if (silentUser.isExchangeToken) {
            return loginWithExchangeToken(context, silentUser.token, UserId.DEFAULT, authMetaInfo)
        }
        val appContext = context.applicationContext
        return SuperAppBridge.getSuperappApi().getAuthApi()
            .checkSilentToken(
                authState,
                silentUser.token,
                silentUser.uuid,
                sid
            )
            .applyAuthSideEffects(appContext, authMetaInfo, authState)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the token and this device's id are sent; hash, uuid and external device id are null. No
     * authState is passed, so setAuthToken never stores a hash on this path.
     */
    fun loginWithAccessToken(
        context: Context,
        accessToken: String,
        authMetaInfo: VkAuthMetaInfo,
    ): Observable<AuthResult> {
        val appContext = context.applicationContext
        return SuperAppBridge.getSuperappApi().getAuthApi().authWithAccessToken(
            accessToken = accessToken,
            providedHash = null,
            providedUuid = null,
            clientDeviceId = DeviceInfo.getDeviceId(),
            clientExternalDeviceId = null
        )
            .applyAuthSideEffects(appContext, authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loginWithExchangeToken(
        context: Context,
        exchangeToken: String,
        userId: UserId,
        authMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.empty,
        authPayload: AuthPayload? = null,
        forceCheckBannedStatus: Boolean = false
    ): Observable<AuthResult> {
        val appContext = context.applicationContext
        // The banned status is checked unless the target skips it and the caller does not force
        // it. Example: skipBannedStatusCheck = true with force = false gives false; force = true
        // always gives true.
        val checkBannedStatus = forceCheckBannedStatus || !authMetaInfo.authTarget.skipBannedStatusCheck
        return SuperAppBridge.getSuperappApi().getAuthBridge().loginWithExchangeToken(
            userId, exchangeToken, checkBannedStatus
        )
            .toObservable()
            .applyAuthSideEffects(appContext, authMetaInfo, authPayload = authPayload)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loginWithOAuth(
        appContext: Context,
        data: OAuthResult.OtherActionsItem,
        authMetaInfo: VkAuthMetaInfo
    ): Observable<AuthResult> {
        // With no code, the Observable fails with UnknownException and no request is sent.
        val code = data.code
            ?: return Observable.error(AuthException.UnknownException())

        val bridgesProvider = SuperappApiCore
        val oauthRequest = ExchangeOAuthCodeRequest(
            bridgesProvider.getApiConfig(),
            bridgesProvider.getAppId(),
            code,
            data.sourceSid,
            data.carrier
        )
        return oauthRequest
            .execute(bridgesProvider.getApiManager())
            .applyAuthSideEffects(appContext, authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs the blocking exchange on the io scheduler. JalsaVelErrorHandler passes
     * makeAfterAuthRoutine = false. Its result then still goes through the enclosing chain's
     * AuthSuccessHandler, because the error handler sits before that flatMap.
     */
    fun exchangeSilentToken(
        appContext: Context,
        user: JalsaVelInfo,
        authMetaInfo: VkAuthMetaInfo,
        makeAfterAuthRoutine: Boolean = true,
        authPayload: AuthPayload? = null
    ): Observable<AuthResult> {
        val silentTokenExchanger = AuthComponents.silentTokenExchanger()
        var observable = Observable.fromCallable {
            exchangeSilentTokenBlocking(authMetaInfo, user, silentTokenExchanger, appContext)
        }.subscribeOn(Schedulers.io())
        // With the flag off, the result stays on the Schedulers.io() thread and no success handling
        // runs.
        if (makeAfterAuthRoutine) {
            observable = observable.applyAuthSideEffects(
                appContext, authMetaInfo, authPayload = authPayload
            ).observeOn(AndroidSchedulers.mainThread())
        }
        return observable
    }

    /**
     * Returns an AuthResult with the exchanged access token, or throws
     * ExchangeSilentTokenException. Failures inside the try block are caught and reach the caller
     * as that same exception type.
     */
    private fun exchangeSilentTokenBlocking(
        authMetaInfo: VkAuthMetaInfo,
        user: JalsaVelInfo,
        silentTokenExchanger: SilentTokenExchanger,
        appContext: Context
    ): AuthResult {
        val result = try {
            // If reading the sign-up data throws, it is treated the same as having no fast-auth data.
            val authData: Bundle? = runCatching {
                AuthLib.signUpDataHolder.metadata
            }.getOrNull()
            val fastAuthData = authData?.let {
                getJalsaVelSource(it)
            }
            // ADDITIONAL_OAUTH from the sign-up data overrides the meta info. Otherwise the meta info
            // source is used, or INTERNAL when it is null.
            val jalsaVelSource = when (fastAuthData) {
                JalsaVelSource.ADDITIONAL_OAUTH -> JalsaVelSource.ADDITIONAL_OAUTH
                else -> authMetaInfo.authSource ?: JalsaVelSource.INTERNAL
            }

            // REGISTRATION, FAST_LOGIN and SILENT_LOGIN each map to their own event type.
            // INTERNAL, ADDITIONAL_OAUTH and any other source fall back to
            // SILENT_TOKEN_PROVIDED_AUTHORIZATION.
            RegistrationFunnelsTracker.onSilentTokenProvided(user.token, user.uuid, when (jalsaVelSource) {
                JalsaVelSource.REGISTRATION -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_REGISTRATION
                JalsaVelSource.FAST_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
                JalsaVelSource.SILENT_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION
                else -> SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
            })

            silentTokenExchanger.exchange(user, authMetaInfo.exchangeParams, jalsaVelSource)
        } catch (exc: Throwable) {
            VKCLogger.e("Exception during silent-token exchange", exc)
            val defaultError = appContext.getString(StringIds.errorDefault)
            // Any throwable from the block becomes a Failure with needJalsaVel set to true. This
            // includes config reads, funnel tracking and the exchange itself. It is rethrown below
            // as ExchangeSilentTokenException.
            SilentTokenExchanger.ExchangeResult.Error(exc, defaultError, true)
        }
        return when (result) {
            is SilentTokenExchanger.ExchangeResult.Success -> {
                // A success with a non-positive id is rejected. For example, userId 0 throws with
                // true in the position where the error branch passes result.canRetry.
                if (result.userId <= 0L) {
                    throw AuthException.ExchangeSilentTokenException(
                        true,
                        StringIds.errorSilentTokenExchange,
                        "Wrong user id (" + result.userId + ")!",
                        null
                    )
                }
                // The exchange yields no trusted hash, so setAuthToken later stores nothing for
                // this result.
                AuthResult(result.accessToken, null, result.userId.toUserId())
            }

            is SilentTokenExchanger.ExchangeResult.Error -> throw AuthException.ExchangeSilentTokenException(
                result.canRetry,
                StringIds.errorSilentTokenExchange,
                result.message ?: appContext.getString(StringIds.errorDefault),
                result.error
            )
        }
    }

    private fun Observable<AuthResult>.applyAuthSideEffects(
        context: Context,
        authMetaInfo: VkAuthMetaInfo,
        authState: VkAuthState? = null,
        authPayload: AuthPayload? = null
    ): Observable<AuthResult> {
        // Also captured at build time and shared with AuthSuccessHandler; a null screen state
        // means no hash is saved.
        val screenState = AuthLibBridge.getScreenState()
        // Read when the chain is built, not on subscription, so it holds the account from before
        // this login. onAccountChanged compares it with the new user id.
        val prevId = SuperAppBridge.getSuperappAuth().getAuth().userId
        // The error handler comes before flatMap, so it only recovers failures of the source.
        // Failures raised inside AuthSuccessHandler (saving, tracking) pass through to the
        // subscriber unchanged.
        return addAuthErrorHandler(authMetaInfo)
            .flatMap(AuthSuccessHandler(authPayload, authMetaInfo, context, prevId, authState, screenState))
    }

    /**
     * Public so other chains can reuse the NeedJalsaVelException recovery without the success side
     * effects.
     */
    fun Observable<AuthResult>.addAuthErrorHandler(authMetaInfo: VkAuthMetaInfo): Observable<AuthResult> {
        return onErrorResumeNext(JalsaVelErrorHandler(authMetaInfo))
    }

    /**
     * Resolves NeedCheckSilentTokenException with a checkSilentToken call; any other error is
     * passed on.
     */
    fun Observable<AuthResult>.addSilentTokenErrorHandler(): Observable<AuthResult> {
        return onErrorResumeNext(SilentTokenErrorHandler)
    }

    /**
     * Function object used by flatMap. It holds everything captured when the chain was built,
     * including the user id from before the login.
     */
    private class AuthSuccessHandler(
        private val payload: AuthPayload?,
        private val info: VkAuthMetaInfo,
        private val context: Context,
        private val prevUserId: UserId,
        private val state: VkAuthState?,
        private val screenState: ScreenState?
    ) : (AuthResult) -> Observable<AuthResult> {

        override fun invoke(result: AuthResult): Observable<AuthResult> {
            // isFastLogin is recomputed from the meta info source and overrides the target's own
            // value: true only for FAST_LOGIN or SILENT_LOGIN.
            val authTarget = info.authTarget.copy(
                isFastLogin = info.authSource == JalsaVelSource.FAST_LOGIN ||
                        info.authSource == JalsaVelSource.SILENT_LOGIN
            )
            // Fast-auth data already on the result wins. The sign-up data's value is only a fallback.
            val fastAuthData = result.metadata ?: runCatching {
                AuthLib.signUpDataHolder.metadata
            }.getOrNull()
            val fastAuthResult = result.copy(
                authTarget = authTarget,
                authPayload = payload,
                metadata = fastAuthData
            )

            // trackAuthFlowFinished runs synchronously as soon as a result arrives, before any
            // account is saved and even if saving later fails.
            val analyticsCompletedDelegate = AuthAnalyticsCompletedDelegate(
                info, fastAuthResult, false, RegistrationStatParamsFactory.currentParams()
            )
            analyticsCompletedDelegate.trackAuthFlowFinished()

            // All three completables are subscribed together. If any fails, the merge fails and
            // the enriched result is never emitted. notifyAnalytics runs only after account saving
            // completes, not after tracking or hash saving.
            return Completable.merge(
                listOf(
                    // Сохранение аккаунтов
                    runAuthCompletion(context, fastAuthResult).doOnComplete {
                        notifyAnalytics(analyticsCompletedDelegate, prevUserId, fastAuthResult)
                    },
                    // Трекинг авторизации
                    Completable
                        .fromAction { trackLogin(fastAuthResult) }
                        .subscribeOn(Schedulers.io()),
                    // Сохранение токена в состояние авторизации
                    Completable
                        .fromAction { setAuthToken(fastAuthResult, state, screenState) }
                        .subscribeOn(Schedulers.io())
                )
            ).andThen(Observable.just(fastAuthResult))
        }

        /**
         * Passes the user id read before login and the new one to onAccountChanged.
         */
        private fun notifyAnalytics(
            analyticsCompletedDelegate: AuthAnalyticsCompletedDelegate,
            prevUserId: UserId,
            authResult: AuthResult
        ) {
            analyticsCompletedDelegate.onAccountChanged(prevUserId, authResult.userId)
        }

        private fun setAuthToken(
            authResult: AuthResult,
            state: VkAuthState?,
            screenState: ScreenState?
        ) {
            val token = authResult.trustedHash
            // Saves only when the hash is non-blank and both the auth state and the screen state
            // exist. Paths without an authState (access token, exchange token, OAuth) therefore
            // never store one.
            if (!token.isNullOrBlank() && state != null && screenState != null) {
                screenState.saveHash(authResult.userId, token)
            }
        }

        /**
         * The analytics user id is set before the logged-in event is reported for the same id.
         */
        private fun trackLogin(authResult: AuthResult) {
            SuperAppBridge.getSuperappAnalytics().setUserId(authResult.userId)
            SuperAppBridge.getSuperappAnalytics().onUserLoggedIn(authResult.userId)
        }
    }

    /**
     * Completes at once when there is no saver or the event result is the very instance returned
     * by EventResult.empty(). This is a reference check, so an equal but different instance is
     * still saved.
     */
    private fun saveAuthUsers(
        accountSaver: AccountSaver?,
        context: Context,
        eventResult: EventResult,
        authResult: AuthResult
    ): Completable {
        if (accountSaver == null || eventResult === EventResult.empty()) return Completable.complete()
        // The current account is flagged true and linked profiles false. An unrecognised profile
        // type code falls back to NORMAL.
        val accountInfo = AccountSaver.Account(
            authResult.userId,
            eventResult.firstName,
            eventResult.lastName,
            eventResult.photo,
            true,
            AccountProfileType.a(eventResult.profileType.code)
                ?: AccountProfileType.NORMAL
        )
        // Связанные профили и текущий аккаунт сохраняются по отдельности
        val saveRequests = eventResult.profiles.asSequence()
            .map(UserMapper)
            .plus(accountInfo)
            .map { account ->
                Single.fromCallable {
                    accountSaver.save(context, account)
                    account
                }.subscribeOn(Schedulers.io())
            }
            .toList()

        // Single.merge runs every save concurrently, so the collected list follows completion
        // order rather than input order. A single failed save fails the whole Completable.
        return Single.merge(saveRequests)
            .subscribeOn(Schedulers.io())
            .collectInto(ArrayList<AccountSaver.Account>()) { list, item -> list.add(item) }
            .flatMapCompletable { list ->
                Completable.fromAction { acceptListAction(context, list, accountSaver, authResult) }
            }
    }

    /**
     * Thin wrapper that forwards to dedupeAndSaveAccounts with the logged-in user's id.
     */
    private fun acceptListAction(
        context: Context,
        list: List<AccountSaver.Account>,
        accountSaver: AccountSaver?,
        authResult: AuthResult
    ) {
        dedupeAndSaveAccounts(context, accountSaver, authResult.userId, list)
    }

    /**
     * Keeps the first account for each uniqueKey. Only these deduplicated accounts' tokenInfoKey
     * values are fetched, while AccountSaveListener receives the full list. The fetch is
     * subscribed here, and its outcome goes to the listeners instead of the returned Completable.
     */
    private fun dedupeAndSaveAccounts(
        context: Context,
        accountSaver: AccountSaver?,
        id: UserId,
        list: List<AccountSaver.Account>
    ) {
        val dedupeUids = mutableSetOf<Any?>()
        val dedupeAccounts = mutableListOf<AccountSaver.Account>()
        list.forEach { account ->
            if (dedupeUids.add(account.uniqueKey)) {
                dedupeAccounts.add(account)
            }
        }
        ExchangeTokenInfoHelper.fetchExchangeTokensInfo(dedupeAccounts.map { account -> account.tokenInfoKey })
            .subscribe(
                AccountSaveListener(context, accountSaver, id, list),
                AcceptErrorListener.instance
            )
    }

    /**
     * Maps a linked profile to an account flagged false, falling back to NORMAL for an unknown
     * type code.
     */
    private object UserMapper : (EventResult.Profile) -> AccountSaver.Account {
        override fun invoke(user: EventResult.Profile): AccountSaver.Account {
            val profileType =
                AccountProfileType.a(user.profileType.code)
                    ?: AccountProfileType.NORMAL
            return AccountSaver.Account(
                user.userId,
                user.firstName,
                user.lastName,
                user.photo,
                false,
                profileType
            )
        }
    }

    private object SilentTokenErrorHandler : (Throwable) -> Observable<AuthResult> {
        override fun invoke(e: Throwable): Observable<AuthResult> {
            // Re-checks the silent token with the auth state and token data carried by the
            // exception. CheckedSilentTokenMapper(e) then maps the result.
            return when (e) {
                is AuthException.NeedCheckSilentTokenException -> {
                    val tokenData = e.authData
                    SuperAppBridge.getSuperappApi().getAuthApi().checkSilentToken(
                        e.authState,
                        tokenData.silentToken,
                        tokenData.silentTokenUuid,
                        tokenData.sid
                    ).map(CheckedSilentTokenMapper(e))
                }
                else -> Observable.error(e)
            }
        }
    }

    /**
     * NeedJalsaVelException is turned into a silent token exchange built from the exception's
     * data and the external OAuth service in the meta info. Other errors pass through.
     */
    private class JalsaVelErrorHandler(private val info: VkAuthMetaInfo) : (Throwable) -> Observable<AuthResult> {

        override fun invoke(e: Throwable): Observable<AuthResult> {
            return when (e) {
                is AuthException.NeedJalsaVelException -> {
                    val silentInfo = JalsaVelInfoUtils.createJalsaVelInfo(
                        e.silentToken,
                        e.silentTokenUuid,
                        e.userHash,
                        info.externalOauthService
                    )
                    // Uses AuthConfigHolder.context rather than a caller context. It disables the
                    // after-auth routine, then maps the exchanged result with JalsaVelResultMapper
                    // built from the original exception.
                    exchangeSilentToken(
                        AuthConfigHolder.context,
                        silentInfo,
                        info,
                        false
                    ).map(JalsaVelResultMapper(e))
                }
                else -> Observable.error(e)
            }
        }
    }

}
