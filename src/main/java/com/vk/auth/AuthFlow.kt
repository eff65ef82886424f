/*
 * Turns an auth state, silent-token info, access token or exchange token into an Observable of
 * AuthResult, then runs one shared post-login routine on it. Most entry points first wait on the
 * libverify controller's result through selectSuperappUser, then call the auth API. Error-recovery
 * layers (onErrorResumeNext) turn specific AuthException types into follow-up requests.
 * afterAuthRoutine recovers NeedJalsaVelException by exchanging the silent token;
 * processAuthResult then optionally runs phone or email actualization and merges account-store
 * updates, analytics and trusted-hash backup. Sign-up metadata on AuthLib.signUpDataHolder is read
 * and written as shared state, and failures to reach it are swallowed.
 */
package com.vk.auth

import app.auth.email4.putEmailActualizationResult
import android.annotation.SuppressLint
import android.app.backup.BackupManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import authres.AuthStrings
import backup.TrustedHashBackup
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.api.models.AuthResult
import com.vk.auth.emailactualization.EmailActualizationMetadataResult
import com.vk.auth.internal.AuthComponents
import com.vk.auth.main.AccountStore
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthModel
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.getAuthState
import com.vk.auth.main.getForceMailAuth
import com.vk.auth.main.getMailAuthFlowConfig
import com.vk.auth.main.getJalsaVelSource
import com.vk.auth.main.getValidationSid
import com.vk.auth.main.setAuthState
import com.vk.auth.main.setMailSignUpRequired
import com.vk.auth.main.setRestoreEnteredEmail
import com.vk.auth.main.setJalsaVelExtraData
import com.vk.auth.main.shouldSaveAuthState
import com.vk.auth.multiaccount.toSessionInfo
import com.vk.auth.oauth.getOAuthJalsaVelSource
import com.vk.auth.oauth.secure.DefaultSecureDataGenerator
import com.vk.core.extensions.hasValue
import com.vk.core.util.AppContextHolder
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import com.vk.emailactualization.api.di.EmailActualizationComponent
import com.vk.emailactualization.api.domain.EmailActualizationStatus
import com.vk.mail.auth.api.MailAuthFlowConfig
import com.vk.mail.auth.contract.di.MailAuthInternalComponent
import com.vk.mail.auth.contract.result.userblockstatus.MailBlockStatusError
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import com.vk.phoneactualization.api.di.PhoneActualizationComponent
import com.vk.phoneactualization.api.domain.PhoneActualizationStatus
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.AuthPayload
import com.vk.superapp.api.dto.auth.AuthSecureData
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import com.vk.superapp.api.exceptions.AuthException
import com.vk.core.extensions.toObservable
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeTokenInitiator
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeTokenRequest
import com.vk.superapp.api.internal.oauthrequests.ExchangeLoginDataCommand
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.anonymous.SecureDataToggle
import com.vk.trustedhash.di.TrustedHashComponent
import di.DiLocator
import diowner.ComponentOwner
import exchangetoken.ExchangeTokenHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AuthLogger
import auth.token5.SilentTokenResult
import org.json.JSONException
import silentstat.JalsaVelStat
import silenttracking.JalsaVelTracker

/**
 * Singleton whose only state is the lazily resolved components below; every flow method builds a
 * cold Observable, so no request starts until the caller subscribes.
 */
object AuthFlow {

    /**
     * Resolved once, on first use, from DiLocator under a fresh anonymous ComponentOwner; the cast
     * throws ClassCastException if the locator returns another type. Both getAll (in
     * loginWithAuthState) and store (in processBackup) go through this one instance.
     */
    private val trustedHashStore by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(TrustedHashComponent::class) as TrustedHashComponent).trustedHashStore()
    }

    /**
     * Resolved independently of emailActualizationRepository, each with its own owner, although
     * both come from EmailActualizationComponent.
     */
    private val emailActualizationRouter by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(EmailActualizationComponent::class) as EmailActualizationComponent).router
    }

    /**
     * Cleared in processAuthResult's doFinally after every post-login run, whether or not email
     * actualization was shown.
     */
    private val emailActualizationRepository by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(EmailActualizationComponent::class) as EmailActualizationComponent).controller
    }

    /**
     * Used by phoneActualization both to query the status and to open the actualization screen.
     */
    private val phoneActualizationRouter by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(PhoneActualizationComponent::class) as PhoneActualizationComponent).router
    }

    /**
     * Cleared together with the email controller when any post-login routine terminates or is
     * disposed.
     */
    private val phoneActualizationRepository by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(PhoneActualizationComponent::class) as PhoneActualizationComponent).controller
    }

    /**
     * Because of lazy, userBlockedStatusFactory.create() runs once and checkMailBlockStatus reuses
     * that single checker for every call.
     */
    private val mailBlockStatusChecker by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(MailAuthInternalComponent::class) as MailAuthInternalComponent).userBlockedStatusFactory.create()
    }

    /**
     * Created once from jalsaVelFactory and used only by authWithSignUpScreen for white-link email
     * authorization.
     */
    private val mailAuthRepository by lazy {
        (DiLocator.forOwner(object : ComponentOwner {})
            .get(MailAuthInternalComponent::class) as MailAuthInternalComponent).jalsaVelFactory.create()
    }

    /**
     * Вызвать авторизацию через SuperApp.
     */
    fun loginWithAuthState(
        context: Context,
        authState: VkAuthState,
        trustedHash: String? = null,
        authMetaInfo: VkAuthMetaInfo = VkAuthMetaInfo.empty
    ): Observable<AuthResult> {
        // Captured before the lambda so authenticateWithModel reads libverifyInfo and
        // multi-account support from the same model for each libverify emission.
        val authenticator = AuthComponents.authModel()
        val appContext = context.applicationContext

        // A throwing holder access is treated as "no sign-up data", which makes every
        // metadata-derived value below null.
        val signUpDataHolder = try {
            AuthLib.signUpDataHolder
        } catch (e: Throwable) {
            null
        }
        // Writes authState into metadata only when the metadata asks for it (shouldSaveAuthState);
        // recoverSessionFlow later reads it back to retry a NeedJalsaVelException. Any failure
        // here is ignored so login still proceeds.
        try {
            if (signUpDataHolder != null) {
                val savedMetadata = signUpDataHolder.metadata
                if (savedMetadata != null && savedMetadata.shouldSaveAuthState()) {
                    signUpDataHolder.updateMetadata { metadata ->
                        metadata.setAuthState(authState)
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // Each metadata getter is wrapped on its own, so one throwing getter only nulls that value
        // and leaves the others intact.
        val validationSid = signUpDataHolder?.let {
            runCatching { it.metadata?.getValidationSid() }.getOrNull()
        }
        val emailAuthFlowConfig = signUpDataHolder?.let {
            runCatching { it.metadata?.getMailAuthFlowConfig() }.getOrNull()
        }
        val jalsaVelSource = signUpDataHolder?.let {
            runCatching { it.metadata?.getJalsaVelSource() }.getOrNull()
        }

        // Null means "not set"; downstream code compares it with == true or != true, so null
        // behaves like false in both places.
        val isEmailAuthEnabled = signUpDataHolder?.let {
            runCatching { it.metadata?.getForceMailAuth() }.getOrNull()
        }

        val jalsaVelAccountTraceId = signUpDataHolder?.let {
            runCatching { it.jalsaVelAccountTraceId }.getOrNull()
        }

        // Chooses which trusted hash is sent: with the feature on, the caller's trustedHash is
        // used and marked as backup; a failure to read the toggle counts as off.
        val useApkTrustedHash = runCatching {
            SakFeatures.Type.VKC_BACKUP_SENDING.isEnabled()
        }.getOrDefault(false)

        // Secure data is attached only when the toggle is on; a throwing generator sends the
        // request without it rather than failing login. The challenge signature is lowercased
        // before use.
        val secureData = if (SecureDataToggle.isEnabled()) {
            try {
                val generated = DefaultSecureDataGenerator().generateSecureData()
                AuthSecureData(
                    challenge = generated.challenge,
                    challengeSignature = generated.challengeSignature.lowercase(),
                    walletAttestationToken = generated.walletAttestationToken
                )
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }

        // With backup on, sid is the caller's hash, possibly null. With it off, the caller's hash
        // is ignored and the first stored hash is used, null when the store is empty. For example,
        // a toggle off, caller hash "h1" and store ["h2","h3"] give sid "h2".
        val sid = if (useApkTrustedHash) {
            trustedHash
        } else {
            trustedHashStore.getAll().firstOrNull()
        }

        // All inputs are computed once, at assembly time; only the libverify sid differs between
        // invocations of this lambda.
        val authFun: (String?) -> Observable<AuthResult> = { savedAuthSid ->
            authenticateWithModel(
                authenticator = authenticator,
                backup = useApkTrustedHash,
                trustedHash = trustedHash,
                context = context,
                authState = authState,
                sid = sid,
                validationSid = validationSid,
                jalsaVelAccountTraceId = jalsaVelAccountTraceId,
                secureData = secureData,
                authMetaInfo = authMetaInfo,
                emailAuthFlowConfig = emailAuthFlowConfig,
                appContext = appContext,
                jalsaVelSource = jalsaVelSource,
                isEmailAuthEnabled = isEmailAuthEnabled,
                savedAuthSid = savedAuthSid
            )
        }

        // If the state already carries a libverify sid, the auth request is built immediately and
        // does not wait for the libverify controller. Otherwise each result emitted by
        // observeResult starts its own auth request.
        return if (authState.hasLibverifySid()) {
            authFun(null)
        } else {
            selectSuperappUser { libverifySid -> authFun(libverifySid) }
        }
    }

    /**
     * Финальные проверки
     */
    fun authFlowOnResultChecks(
        context: Context,
        authResult: AuthResult,
        authMetaInfo: VkAuthMetaInfo
    ): Observable<AuthResult> {
        // Emitting on the io scheduler means everything after this point in afterAuthRoutine
        // (account stores, analytics, backup) starts off the main thread; only the final result is
        // moved back to main.
        val observable = Observable.just(authResult)
            .observeOn(Schedulers.io())
        return afterAuthRoutine(observable, context, authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Вызвать авторизацию через SuperApp.
     * В SuperApp авторизоваться на основе информации о пользователе, полученной в приложении
     */
    fun loginWithSilentInfo(
        context: Context,
        authState: VkAuthState,
        silentUser: JalsaVelInfo,
        authMetaInfo: VkAuthMetaInfo,
        sid: String? = null
    ): Observable<AuthResult> {
        // Exchange-token users skip the silent-token check entirely: the passed sid and authState
        // are ignored, and the login uses the SILENT_AUTHORIZATION initiator with UserId.DEFAULT.
        if (silentUser.isExchangeToken) {
            return loginWithExchangeToken(
                context = context,
                exchangeToken = silentUser.token,
                userId = UserId.DEFAULT,
                authMetaInfo = authMetaInfo,
                initiator = AuthByExchangeTokenInitiator.SILENT_AUTHORIZATION
            )
        }

        // Read once, when the Observable is assembled, not when libverify later emits; a throwing
        // holder means no validation sid is sent.
        val validationSid = try {
            AuthLib.signUpDataHolder.metadata?.getValidationSid()
        } catch (e: Throwable) {
            null
        }

        val appContext = context.applicationContext

        // The PASSWORDLESS service is selected before waiting on the libverify result, so the
        // controller knows the service before it emits.
        AuthComponents.libverifyController()
            .onServiceSelected(VkClientLibverifyInfo.Service.PASSWORDLESS)

        return selectSuperappUser { libverifySid ->
            authBySilentInfo(
                authState = authState,
                silentUser = silentUser,
                sid = sid,
                validationSid = validationSid,
                appContext = appContext,
                authMetaInfo = authMetaInfo,
                libverifySid = libverifySid
            )
        }
    }

    /**
     * Вызвать авторизацию через SuperApp.
     */
    fun loginWithAccessToken(
        context: Context,
        accessToken: String,
        authMetaInfo: VkAuthMetaInfo
    ): Observable<AuthResult> {
        val appContext = context.applicationContext
        // Same ordering as loginWithSilentInfo: the service is selected first, then the flow waits
        // on libverify before validating the token.
        AuthComponents.libverifyController()
            .onServiceSelected(VkClientLibverifyInfo.Service.PASSWORDLESS)

        return selectSuperappUser { libverifySid ->
            tokenAuth(
                token = accessToken,
                context = appContext,
                authMetaInfo = authMetaInfo,
                libverifySid = libverifySid
            )
        }
    }

    /**
     * Вызвать авторизацию через SuperApp.
     * В SuperApp авторизоваться, используя переданный exchangeToken
     */
    fun loginWithExchangeToken(
        context: Context? = null,
        exchangeToken: String,
        userId: UserId,
        authMetaInfo: VkAuthMetaInfo,
        initiator: AuthByExchangeTokenInitiator,
        authPayload: AuthPayload? = null,
        withAfterAuthRoutine: Boolean = true
    ): Observable<AuthResult> {
        // The context may be null; exchangeTokenFlow then falls back to AppContextHolder.context
        // for the post-login routine.
        return selectSuperappUser { libverifySid ->
            exchangeTokenFlow(
                exchangeToken = exchangeToken,
                userId = userId,
                initiator = initiator,
                authMetaInfo = authMetaInfo,
                withAfterAuthRoutine = withAfterAuthRoutine,
                context = context,
                authPayload = authPayload,
                libverifySid = libverifySid
            )
        }
    }

    /**
     * Обменять silent-токен и авторизоваться
     */
    fun processJalsaVel(
        appContext: Context,
        user: JalsaVelInfo,
        authMetaInfo: VkAuthMetaInfo,
        makeAfterAuthRoutine: Boolean = true,
        authPayload: AuthPayload? = null,
        restoreEnteredEmail: String? = null
    ): Observable<AuthResult> {
        // Obtained eagerly, but the exchange itself runs only on subscription, inside fromCallable
        // on the io scheduler.
        val exchanger = AuthComponents.silentTokenExchanger()
        // silentTokenExchange reports failure by throwing
        // AuthException.ExchangeSilentTokenException, which fromCallable turns into the stream's
        // error.
        var code = Observable.fromCallable {
            silentTokenExchange(
                authMetaInfo,
                restoreEnteredEmail,
                user,
                exchanger,
                appContext
            )
        }.subscribeOn(Schedulers.io())
        // Without the routine the stream stays on io with no switch to main; recoverFromJalsaVel
        // relies on this, because its caller's afterAuthRoutine does the post-login work.
        if (makeAfterAuthRoutine) {
            code = afterAuthRoutine(
                observable = code,
                context = appContext,
                authMetaInfo = authMetaInfo,
                authPayload = authPayload
            )
                .observeOn(AndroidSchedulers.mainThread())
        }
        // Returns the cold chain; each subscription performs its own token exchange and, if
        // requested, its own post-login routine.
        return code
    }

    /**
     * Only NeedCheckSilentTokenException is replaced by a checkSilentToken request; every other
     * error passes through unchanged.
     */
    fun Observable<AuthResult>.recoverSilentToken(): Observable<AuthResult> =
        onErrorResumeNext(::recoverFromCheckToken)

    /**
     * Only NeedOauth2CodeExchangeException is replaced by an authWithCode request; other errors
     * pass through.
     */
    fun Observable<AuthResult>.recoverOauthCode(): Observable<AuthResult> =
        onErrorResumeNext(::recoverFromOauthCode)

    /**
     * Placed first in afterAuthRoutine, so a silent-token result produced here still goes through
     * processAuthResult.
     */
    fun Observable<AuthResult>.recoverNeedSilent(authMetaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        this.onErrorResumeNext {
            recoverFromJalsaVel(authMetaInfo, it)
        }

    private fun recoverFromCheckToken(t: Throwable): Observable<AuthResult> {
        // The exception carries everything the retry needs: the original auth state and the
        // silent-token data from the failed response.
        if (t is AuthException.NeedCheckSilentTokenException) {
            val authData = t.authData
            // A failing holder access sends the check without a validation sid instead of failing
            // recovery.
            val validationSid = try {
                AuthLib.signUpDataHolder.metadata?.getValidationSid()
            } catch (e: Throwable) {
                null
            }
            val observable = SuperappBridges.superappApi.getAuthApi().checkSilentToken(
                t.authState,
                authData.silentToken,
                authData.silentTokenUuid,
                authData.sid,
                validationSid = validationSid
            )
            // withTrustedHash attaches the hash on both the success and NeedJalsaVelException
            // paths; the credentials come from the exception's auth state because the check
            // response has none.
            return withTrustedHash(observable, authData.trustedHash)
                .map { result -> result.copy(authCredentials = t.authState.credentials) }
        }
        return Observable.error(t)
    }

    private fun recoverFromOauthCode(t: Throwable): Observable<AuthResult> {
        if (t is AuthException.NeedOauth2CodeExchangeException) {
            // Exchanges the OAuth2 code with the verifier and device id from the exception, and
            // keeps the exception's credentials on the result.
            return SuperappBridges.superappApi.getAuthApi()
                .authWithCode(t.authState, t.authorizationCode, t.codeVerifier, t.oauth2DeviceId)
                .map { result ->
                    val credentials = t.authState.credentials
                    // A blank trusted hash becomes null on the result, so "" and "  " both read as
                    // "no hash".
                    val trustedHash = t.authData.trustedHash
                    result.copy(
                        trustedHash = if (trustedHash.isBlank()) null else trustedHash,
                        authCredentials = credentials
                    )
                }
        }
        return Observable.error(t)
    }

    /**
     * Builds JalsaVelInfo from the exception's silent token, uuid and user hash plus the meta
     * info's external OAuth service and flow name. It then runs the exchange and copies the
     * exception's credentials and uuid onto the outcome.
     */
    private fun recoverFromJalsaVel(
        authMetaInfo: VkAuthMetaInfo,
        t: Throwable
    ): Observable<AuthResult> {
        // Recovery runs processJalsaVel without the after-auth routine because the caller's
        // afterAuthRoutine runs next in the chain.
        if (t is AuthException.NeedJalsaVelException) {
            val jalsaVelInfo = JalsaVelInfoUtils.createJalsaVelInfo(
                t.silentToken,
                t.silentTokenUuid,
                t.userHash,
                authMetaInfo.externalOauthService
            ).copy(flowName = authMetaInfo.flowName)
            // Saving extra data into metadata is best-effort; a throwing holder leaves recovery
            // running.
            try {
                AuthLib.signUpDataHolder.metadata?.setJalsaVelExtraData(t.extraData)
            } catch (e: Throwable) {
            }
            // The exchanged result's own trusted hash wins; the exception's hash (possibly set by
            // withTrustedHash) is used only when the result has none.
            return processJalsaVel(AuthComponents.appContext(), jalsaVelInfo, authMetaInfo, false)
                .map { result ->
                    result.copy(
                        trustedHash = result.trustedHash ?: t.trustedHash,
                        authCredentials = t.authCredentials,
                        silentTokenUuid = t.silentTokenUuid
                    )
                }
        }
        return Observable.error(t)
    }

    /**
     * Attaches the hash on success and also copies it into a NeedJalsaVelException, so
     * recoverFromJalsaVel can fall back to it. On success the result's hash is overwritten even
     * when trustedHash is null.
     */
    private fun withTrustedHash(observable: Observable<AuthResult>, trustedHash: String?): Observable<AuthResult> {
        return observable
            .onErrorResumeNext { e ->
                Observable.error<AuthResult>(
                    if (e is AuthException.NeedJalsaVelException) e.copy(trustedHash = trustedHash) else e
                )
            }
            .map { result -> result.copy(trustedHash = trustedHash) }
    }

    /**
     * currentUserId is read when the chain is assembled, before the new login is persisted, so
     * onAccountChanged receives the previous and the new user id.
     */
    private fun afterAuthRoutine(
        observable: Observable<AuthResult>,
        context: Context,
        authMetaInfo: VkAuthMetaInfo,
        authState: VkAuthState? = null,
        trustedHash: String? = null,
        authPayload: AuthPayload? = null
    ): Observable<AuthResult> {
        val currentUserId = SuperappBridges.superappAuth.getAuthData().userId
        // Order matters: recoverNeedSilent converts a NeedJalsaVelException into a token exchange
        // before processAuthResult, so both direct and recovered results get the same post-login
        // handling.
        return observable
            .recoverNeedSilent(authMetaInfo)
            .flatMap { result ->
                processAuthResult(authPayload, authMetaInfo, context, currentUserId, authState, trustedHash, result)
            }
    }

    private fun processAuthResult(
        authPayload: AuthPayload?,
        authMetaInfo: VkAuthMetaInfo,
        context: Context,
        currentUserId: UserId,
        authState: VkAuthState?,
        trustedHash: String?,
        result: AuthResult
    ): Observable<AuthResult> {
        // A login counts as silent only for the FAST_LOGIN and SILENT_LOGIN sources; every other
        // source, or null, sets isSilentLogin to false.
        val authTarget = authMetaInfo.authTarget.copy(
            isSilentLogin = authMetaInfo.authSource == JalsaVelSource.FAST_LOGIN ||
                authMetaInfo.authSource == JalsaVelSource.SILENT_LOGIN
        )
        // Falls back from the result's metadata to the holder's metadata, then to an empty Bundle,
        // so updatedResult.metadata is never null downstream.
        val metadata = result.metadata
            ?: (try {
                AuthLib.signUpDataHolder.metadata
            } catch (e: Throwable) {
                null
            })
            ?: Bundle()
        val updatedResult = result.copy(
            authPayload = authPayload,
            authTarget = authTarget,
            metadata = metadata
        )
        // A new analytics delegate is created for each result; its completion callbacks run only
        // after the account stores are updated.
        val analyticsDelegate = AuthAnalyticsCompletedDelegate(
            authMetaInfo,
            updatedResult,
            false,
            RegistrationStatParamsFactory.currentParams()
        )
        // Building the Completable starts nothing; it runs when a branch below subscribes to it.
        val routine = afterAuthCompletable(updatedResult, context, analyticsDelegate, currentUserId, authState, trustedHash)
        // A toggle that cannot be read counts as disabled, which suppresses email actualization.
        val isEmailActualizationEnabled = runCatching {
            SakFeatures.Type.SAK_EMAIL_ACTUALIZATION.isEnabled()
        }.getOrDefault(false)
        // Phone confirmation has priority: when both flags are set, only phone actualization runs.
        // In both actualization branches the status check runs first and the routine runs inside
        // its flatMapCompletable.
        val observable = if (updatedResult.shouldShowPhoneConfirmation) {
            phoneActualization(context, updatedResult, routine)
                .subscribeOn(AndroidSchedulers.mainThread())
        } else if (updatedResult.shouldShowEmailConfirmation && isEmailActualizationEnabled) {
            emailActualization(updatedResult, routine)
                .subscribeOn(AndroidSchedulers.mainThread())
        } else {
            // With no actualization, the routine must complete before the result is emitted, so a
            // failed account-store save surfaces as an error instead of a result.
            routine.andThen(Observable.just(updatedResult))
        }
        // Clears both controllers on completion, error or disposal, even when neither
        // actualization ran.
        return observable.doFinally {
            phoneActualizationRepository.clear()
            emailActualizationRepository.clear()
        }
    }

    private fun afterAuthCompletable(
        result: AuthResult,
        context: Context,
        analyticsDelegate: AuthAnalyticsCompletedDelegate,
        currentUserId: UserId,
        authState: VkAuthState?,
        trustedHash: String?
    ): Completable {
        // The three parts run concurrently and the Completable finishes when all of them finish;
        // an error from any one ends it with that error.
        return Completable.merge(
            listOf(
                updateAccountStores(context, result).doOnComplete {
                    // Runs only after both account stores are saved, so flow-finished analytics
                    // are never sent for a login whose persistence failed.
                    analyticsDelegate.trackAuthFlowFinished()
                    analyticsDelegate.onAccountChanged(currentUserId, result.userId)
                },
                Completable.fromAction {
                    SuperappBridges.superappAnalytics.setUserId(result.userId)
                    SuperappBridges.superappAnalytics.onUserLoggedIn(result.userId)
                }.subscribeOn(Schedulers.io()),
                backupRoutine(result, authState, trustedHash).subscribeOn(Schedulers.io())
            )
        )
    }

    /**
     * Deferred so processBackup runs on the subscribing scheduler (io at both call sites) instead
     * of at assembly time.
     */
    private fun backupRoutine(result: AuthResult, authState: VkAuthState?, trustedHash: String?): Completable {
        return Completable.fromAction { processBackup(trustedHash, result, authState) }
    }

    /**
     * Two independent steps: any non-null caller hash notifies TrustedHashBackup, while the
     * result's own hash is stored only with an auth state present. Only the second step can
     * trigger BackupManager.dataChanged.
     */
    private fun processBackup(trustedHash: String?, result: AuthResult, authState: VkAuthState?) {
        if (trustedHash != null) {
            TrustedHashBackup.onTrustedHashUsed(AuthComponents.appContext())
        }
        val login = result.trustedHash
        // A null authState, as in token and exchange-token logins, skips storing the hash even
        // when the result carries one.
        if (!login.isNullOrBlank() && authState != null) {
            trustedHashStore.store(login, result.userId)
            val appContext = AuthComponents.appContext()
            // Flags 0 asks for no extra data; only the FLAG_ALLOW_BACKUP bit and the backup agent
            // name are inspected.
            val info = appContext.packageManager.getApplicationInfo(appContext.packageName, 0)
            val allowBackup = (info.flags and ApplicationInfo.FLAG_ALLOW_BACKUP) != 0
            val backupAgentName = info.backupAgentName
            val isAgentFilled = !backupAgentName.isNullOrBlank()
            // Requests a backup pass only when the manifest allows backup and names an agent; for
            // example, allowBackup set with no agent name skips the call.
            if (allowBackup && isAgentFilled) {
                BackupManager(AuthComponents.appContext()).dataChanged()
            }
        }
    }

    /**
     * The model's authenticate supplies the exchange login data, which is then written to both
     * stores concurrently on io; saveAccounts handles a missing store.
     */
    private fun updateAccountStores(context: Context, result: AuthResult): Completable {
        return AuthComponents.authModel().authenticate(result)
            .flatMapCompletable { usersInfo ->
                val primaryStore = AuthComponents.primaryAccountStore()
                val secondaryStore = AuthComponents.secondaryAccountStore()
                Completable.merge(
                    listOf(
                        saveAccounts(primaryStore, context, usersInfo, result),
                        saveAccounts(secondaryStore, context, usersInfo, result)
                    )
                ).subscribeOn(Schedulers.io())
            }
    }

    private fun saveAccounts(
        store: AccountStore?,
        context: Context,
        usersInfo: ExchangeLoginData,
        result: AuthResult
    ): Completable {
        // Skips when the store is absent or usersInfo is the EMPTY instance itself; the check is
        // by reference (!==), not equality.
        if (store != null && usersInfo !== ExchangeLoginData.EMPTY) {
            // текущий пользователь сохраняется вместе с остальными аккаунтами
            val users = usersInfo.additionalDataItems.asSequence()
                .map { internal ->
                    AccountStore.User(
                        internal.userId,
                        internal.exchangeToken,
                        internal.name,
                        internal.avatar,
                        false,
                        AccountProfileType.fromValue(internal.profileType.code) ?: AccountProfileType.NORMAL
                    )
                }
                .plus(
                    AccountStore.User(
                        result.userId,
                        usersInfo.exchangeToken,
                        usersInfo.name,
                        usersInfo.avatar,
                        true,
                        AccountProfileType.fromValue(usersInfo.profileType.code) ?: AccountProfileType.NORMAL
                    )
                )
                .map { user ->
                    Single.fromCallable {
                        // Each user is saved in its own Single on io, so saves run in parallel and
                        // the collected list follows completion order, not input order.
                        store.saveUser(context, user)
                        user
                    }.subscribeOn(Schedulers.io())
                }
                .toList()
            // collectInto waits for every save; if any save throws, the exchange-token refresh is
            // skipped and the error propagates.
            return Single.merge(users)
                .subscribeOn(Schedulers.io())
                .collectInto(ArrayList<AccountStore.User>()) { list, user -> list.add(user) }
                .flatMapCompletable { list ->
                    Completable.fromRunnable {
                        // Starts the refresh but does not wait for it, because
                        // refreshExchangeTokens subscribes on its own and returns at once.
                        refreshExchangeTokens(context, list, store, result.userId)
                    }
                }
        }
        return Completable.complete()
    }

    /**
     * A fire-and-forget subscription whose Disposable is dropped, hence the CheckResult
     * suppression; its outcome never affects the Completable that called it, and errors are only
     * logged.
     */
    @SuppressLint("CheckResult")
    private fun refreshExchangeTokens(
        context: Context,
        users: List<AccountStore.User>,
        store: AccountStore,
        currentUserId: UserId
    ) {
        // Keeps the first user for each id. For example, [A(t1), B(t2), A(t3)] yields tokens [t1,
        // t2].
        val tokens = users
            .distinctBy { it.userId }
            .map { it.exchangeToken }
        ExchangeTokenHelper.loadExchangeTokenInfo(tokens)
            .subscribe(
                { dto ->
                    val exchangeUserId = dto.profile?.userId
                    // Responses without a profile id, or whose id matches no saved user, are
                    // dropped silently.
                    if (exchangeUserId != null) {
                        val user = users.firstOrNull { it.userId == exchangeUserId }
                        val token = user?.exchangeToken
                        if (user != null && token != null) {
                            // The last argument marks the entry as the current account when the
                            // response's user id equals the id from the auth result.
                            store.saveExchangeData(
                                context,
                                ExchangeTokenHelper.toExchangeData(
                                    dto,
                                    exchangeUserId,
                                    token,
                                    user.profileType,
                                    exchangeUserId == currentUserId
                                )
                            )
                        }
                    }
                },
                { e ->
                    AuthLogger.log("Error in AuthHelper: " + e.message)
                }
            )
    }

    /**
     * A missing phone number is passed as an empty string. Actual and Skipped just run the
     * routine; Required runs the routine first and then opens the screen on the main thread,
     * before the result is emitted.
     */
    private fun phoneActualization(context: Context, result: AuthResult, routine: Completable): Observable<AuthResult> {
        return phoneActualizationRouter.checkStatus(result.phoneToActualize ?: "", result.accessToken, result.userId)
            .flatMapCompletable { status ->
                when (status) {
                    is PhoneActualizationStatus.Actual -> routine
                    is PhoneActualizationStatus.Skipped -> routine
                    is PhoneActualizationStatus.Required -> routine.andThen(
                        Completable.fromAction {
                            phoneActualizationRouter.openActualization(context, status.trackingHash)
                        }.subscribeOn(AndroidSchedulers.mainThread())
                    )
                }
            }
            .andThen(Observable.just(result))
    }

    /**
     * Done records SUCCESS or ERROR in the result's metadata; processAuthResult always supplies a
     * non-null Bundle, so the write happens on that path. Required opens the screen with the
     * application context after the routine completes.
     */
    private fun emailActualization(result: AuthResult, routine: Completable): Observable<AuthResult> {
        return emailActualizationRouter.checkStatus(result.email, result.accessToken, result.userId)
            .flatMapCompletable { status ->
                when (status) {
                    is EmailActualizationStatus.Done -> {
                        result.metadata?.putEmailActualizationResult(
                            if (status.isSuccess) {
                                EmailActualizationMetadataResult.SUCCESS
                            } else {
                                EmailActualizationMetadataResult.ERROR
                            }
                        )
                        routine
                    }

                    is EmailActualizationStatus.Skipped -> routine
                    is EmailActualizationStatus.Required -> routine.andThen(
                        Completable.fromAction {
                            emailActualizationRouter.openActualization(
                                AuthComponents.appContext(),
                                status.trackingHash,
                                result.userId,
                                status.entryPoint
                            )
                        }.subscribeOn(AndroidSchedulers.mainThread())
                    )
                }
            }
            .andThen(Observable.just(result))
    }

    /**
     * Empty sids (per hasValue) become null, so callers only see a real value or null. Each
     * emission from observeResult triggers a new call, and flatMap keeps the earlier ones running.
     */
    private fun selectSuperappUser(o: (s: String?) -> Observable<AuthResult>): Observable<AuthResult> {
        return AuthComponents.libverifyController()
            .observeResult()
            .flatMap { libverifySid ->
                if (libverifySid.hasValue()) o(libverifySid) else o(null)
            }
    }

    /**
     * authState is mutated with the libverify sid before the check is built, so the sid goes out
     * with the request.
     */
    private fun authBySilentInfo(
        authState: VkAuthState,
        silentUser: JalsaVelInfo,
        sid: String?,
        validationSid: String?,
        appContext: Context,
        authMetaInfo: VkAuthMetaInfo,
        libverifySid: String?
    ): Observable<AuthResult> {
        if (libverifySid != null) {
            authState.setLibverifySid(libverifySid)
        }
        // If the state carries an external OAuth token, the result is marked external, and a token
        // already present in the result is kept over the state's.
        val observable = SuperappBridges.superappApi.getAuthApi()
            .checkSilentToken(authState, silentUser.token, silentUser.uuid, sid, validationSid = validationSid)
            .map { result ->
                val oauthToken = authState.oauthToken
                if (oauthToken != null) {
                    result.copy(isExternalOAuth = true, oauthToken = result.oauthToken ?: oauthToken)
                } else {
                    result
                }
            }
        // The silent user's session id is copied into the meta info here, so the post-login
        // analytics see it.
        return afterAuthRoutine(
            observable = observable,
            context = appContext,
            authMetaInfo = authMetaInfo.copyWith(jalsaVelSessionId = silentUser.sessionId),
            authState = authState
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the exchange token with the client id and secret, the libverify sid and the auth
     * target's source name. Without the post-login routine the raw response is returned with no
     * session recovery.
     */
    private fun exchangeTokenFlow(
        exchangeToken: String,
        userId: UserId,
        initiator: AuthByExchangeTokenInitiator,
        authMetaInfo: VkAuthMetaInfo,
        withAfterAuthRoutine: Boolean,
        context: Context?,
        authPayload: AuthPayload?,
        libverifySid: String?
    ): Observable<AuthResult> {
        var code = AuthByExchangeTokenRequest(
            exchangeToken,
            userId,
            SuperappApiCore.clientId(),
            SuperappApiCore.clientSecret(),
            initiator,
            libverifySid,
            authMetaInfo.authTarget.sourceName
        ).toObservable(SuperappApiCore.apiManager())
        // Session recovery is attached only here, directly before afterAuthRoutine, so a
        // NeedJalsaVelException is first retried with the saved auth state and only otherwise
        // reaches recoverNeedSilent.
        if (withAfterAuthRoutine) {
            code = afterAuthRoutine(
                observable = code.recoverSessionFlow(),
                context = context?.applicationContext ?: AppContextHolder.context,
                authMetaInfo = authMetaInfo,
                authPayload = authPayload
            )
        }
        // Both branches deliver on the main thread.
        return code.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Metadata is read once at assembly time; recovery is attached only when the metadata is
     * flagged to save auth state and actually holds one, as written by loginWithAuthState.
     */
    private fun Observable<AuthResult>.recoverSessionFlow(): Observable<AuthResult> {
        val savedState = try {
            AuthLib.signUpDataHolder.metadata
        } catch (e: Throwable) {
            null
        }

        // A null savedState gives a null savedAuthState, which the condition below treats as "no
        // recovery".
        val savedAuthState = savedState?.getAuthState()

        return if (savedState != null && savedState.shouldSaveAuthState() && savedAuthState != null) {
            onErrorResumeNext {
                recoverFromNeedSilent(savedAuthState, savedState, it)
            }
        } else {
            this
        }
    }

    /**
     * Validates the access token as a session; the null argument and the libverify sid go straight
     * to authWithValidateSession.
     */
    private fun tokenAuth(
        token: String,
        context: Context,
        authMetaInfo: VkAuthMetaInfo,
        libverifySid: String?
    ): Observable<AuthResult> {
        val observable = SuperappBridges.superappApi.getAuthApi().authWithValidateSession(token, null, libverifySid = libverifySid)
        return afterAuthRoutine(observable, context, authMetaInfo)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Retries a NeedJalsaVelException by checking the silent token against the saved auth state,
     * with the holder's sid and the saved validation sid. The saved credentials are put on the
     * result; any other error is re-emitted.
     */
    private fun recoverFromNeedSilent(
        serviceToken: VkAuthState,
        savedState: Bundle,
        th: Throwable
    ): Observable<AuthResult> {
        return when (th) {
            is AuthException.NeedJalsaVelException -> {
                SuperappBridges.superappApi.getAuthApi()
                    .checkSilentToken(
                        serviceToken,
                        th.silentToken,
                        th.silentTokenUuid,
                        AuthLib.signUpDataHolder.getSid(),
                        validationSid = savedState.getValidationSid()
                    )
                    .map { result -> result.copy(authCredentials = serviceToken.credentials) }
            }

            else -> {
                Observable.error(th)
            }
        }
    }

    /**
     * Runs synchronously (on io via fromCallable) and returns a result or throws. The source is
     * ADDITIONAL_OAUTH if the OAuth metadata says so, otherwise the metadata source, then
     * authMetaInfo.authSource, then INTERNAL.
     */
    private fun silentTokenExchange(
        authMetaInfo: VkAuthMetaInfo,
        restoreEnteredEmail: String?,
        silentUser: JalsaVelInfo,
        exchanger: SilentTokenExchanger,
        context: Context
    ): AuthResult {
        // Any throwable during setup, stats or the exchange is turned into an Error result with
        // canRetry true, a localized message and a null source, so the when below handles one
        // shape.
        val (source, exchangeResult) = try {
            val metadata = runCatching { AuthLib.signUpDataHolder.metadata }.getOrNull()
            // источник из дополнительного OAuth важнее сохранённого в метаданных
            val jalsaVelSource = if (metadata?.getOAuthJalsaVelSource() == JalsaVelSource.ADDITIONAL_OAUTH) {
                JalsaVelSource.ADDITIONAL_OAUTH
            } else {
                metadata?.getJalsaVelSource() ?: authMetaInfo.authSource ?: JalsaVelSource.INTERNAL
            }
            // Creates an empty metadata Bundle when none exists, so the entered email is never
            // lost for lack of metadata.
            if (restoreEnteredEmail != null) {
                if (AuthLib.signUpDataHolder.metadata == null) {
                    AuthLib.signUpDataHolder.metadata = Bundle()
                }
                AuthLib.signUpDataHolder.metadata?.setRestoreEnteredEmail(restoreEnteredEmail)
            }
            JalsaVelStat.onStarted(jalsaVelSource)
            // Sources other than the three listed, including INTERNAL and the OAuth sources,
            // report the generic authorization event.
            val eventType = when (jalsaVelSource) {
                JalsaVelSource.FAST_LOGIN ->
                    SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION

                JalsaVelSource.REGISTRATION ->
                    SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_REGISTRATION

                JalsaVelSource.SILENT_LOGIN ->
                    SchemeStatSak.TypeRegistrationItem.EventType.FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION

                else ->
                    SchemeStatSak.TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
            }
            RegistrationFunnelsTracker.onSilentTokenProvided(silentUser.token, silentUser.uuid, eventType)
            jalsaVelSource to exchanger.exchange(silentUser, authMetaInfo.exchangeParams, jalsaVelSource)
        } catch (e: Throwable) {
            AuthLogger.logError("Exception during silent-token exchange", e)
            null to SilentTokenExchanger.ExchangeResult.Error(
                e,
                context.getString(AuthStrings.jalsaVelErrorMessage),
                true
            )
        }

        return when (exchangeResult) {
            is SilentTokenExchanger.ExchangeResult.Success -> {
                // A Success with a non-positive id is still a failure. For example, userId 0
                // records a failed stat and throws a retryable exception with "Wrong user id
                // (0)!".
                if (exchangeResult.userId <= 0L) {
                    JalsaVelStat.onFailed()
                    throw AuthException.ExchangeSilentTokenException(
                        true,
                        AuthStrings.jalsaVelErrorTitle,
                        "Wrong user id (" + exchangeResult.userId + ")!",
                        null
                    )
                }
                // Tracking and success stats run only after the id check passes.
                JalsaVelTracker.onTokenExchanged(silentUser.token, silentUser.uuid)
                JalsaVelStat.onSucceeded()
                // Only BY_OAUTH and ADDITIONAL_OAUTH mark the result as external OAuth and carry
                // the silent user's OAuth token; a null source from the catch branch counts as
                // neither.
                val isOAuth = source == JalsaVelSource.BY_OAUTH || source == JalsaVelSource.ADDITIONAL_OAUTH
                AuthResult(
                    exchangeResult.accessToken,
                    null,
                    exchangeResult.userId.toUserId(),
                    sessionId = silentUser.sessionId,
                    isExternalOAuth = isOAuth,
                    oauthToken = if (isOAuth) silentUser.oauthToken else null
                )
            }

            is SilentTokenExchanger.ExchangeResult.Error -> {
                // The exchanger's canRetry and cause are kept; a null message falls back to the
                // localized error text.
                JalsaVelStat.onFailed()
                throw AuthException.ExchangeSilentTokenException(
                    exchangeResult.canRetry,
                    AuthStrings.jalsaVelErrorTitle,
                    exchangeResult.message ?: context.getString(AuthStrings.jalsaVelErrorMessage),
                    exchangeResult.error
                )
            }
        }
    }

    /**
     * Copies the requested isAddingAccount flag onto the result. When multi-account is supported
     * and no account is being added, it fetches the other linked accounts; if any exist, it runs
     * the backup and ends with InterruptForUserChooseException instead of the result.
     */
    private fun loadOtherAccounts(
        observable: Observable<AuthResult>,
        authModel: AuthModel,
        authMetaInfo: VkAuthMetaInfo,
        authState: VkAuthState,
        trustedHash: String?
    ): Observable<AuthResult> {
        return observable
            .map { result ->
                result.copy(
                    authTarget = result.authTarget.copy(isAddingAccount = authMetaInfo.authTarget.isAddingAccount)
                )
            }
            .flatMap { result ->
                val usersObservable = if (authModel.isMultiAccountSupported() && !result.authTarget.isAddingAccount) {
                    // Single credentials are not set here (shouldSetSingleCreds = false) while the
                    // linked accounts are fetched.
                    ExchangeLoginDataCommand(result.toSessionInfo(), shouldSetSingleCreds = false).getExchangeLoginData()
                } else {
                    Observable.just(ExchangeLoginData.EMPTY)
                }
                usersObservable.flatMap { usersInfo ->
                    if (usersInfo.additionalDataItems.isNotEmpty()) {
                        // The backup finishes before the interrupt error is emitted, so the
                        // trusted hash is already saved when login stops for the account choice.
                        backupRoutine(result, authState, trustedHash)
                            .subscribeOn(Schedulers.io())
                            .andThen(
                                Observable.error<AuthResult>(
                                    AuthException.InterruptForUserChooseException(usersInfo)
                                )
                            )
                    } else {
                        Observable.just(result)
                    }
                }
            }
    }

    /**
     * Runs every upstream error through the mail block check; success values are untouched.
     */
    private fun preprocessJalsaVelErrors(
        observable: Observable<AuthResult>,
        config: MailAuthFlowConfig?
    ): Observable<AuthResult> {
        return observable.onErrorResumeNext { e -> checkMailBlockStatus(config, e) }
    }

    /**
     * Every emitted status becomes an error. NORMAL re-emits the original exception, BLOCKED
     * becomes MailAccountBlockedException, and anything else an unknown-status error. The check
     * runs only for an unverified config with an entered email and non-empty silent token and
     * uuid.
     */
    private fun checkMailBlockStatus(config: MailAuthFlowConfig?, error: Throwable): Observable<AuthResult> {
        if (error !is AuthException.NeedJalsaVelException) {
            return Observable.error(error)
        }
        if (config != null) {
            val email = config.enteredEmail
            if (!email.isNullOrEmpty() &&
                error.silentToken.isNotEmpty() &&
                error.silentTokenUuid.isNotEmpty() &&
                !config.isVerified
            ) {
                // Request failures are normalized to CheckAccBlockRequestException; JSON parse
                // failures get a fixed message and others carry their own message or "". If the
                // check completes without a status, the stream completes empty.
                return mailBlockStatusChecker.fetchBlockedStatus(email, error.silentToken, error.silentTokenUuid)
                    .onErrorResumeNext { e ->
                        Observable.error<MailUserBlockedStatus>(
                            if (e is JSONException) {
                                MailBlockStatusError.CheckAccBlockRequestException("parsing error!")
                            } else {
                                MailBlockStatusError.CheckAccBlockRequestException(e.message ?: "")
                            }
                        )
                    }
                    .flatMap { status ->
                        val blockError = when (status) {
                            MailUserBlockedStatus.NORMAL -> error
                            MailUserBlockedStatus.BLOCKED -> AuthException.MailAccountBlockedException(email)
                            else -> MailBlockStatusError.CheckAccBlockRequestException("unknown status!")
                        }
                        Observable.error<AuthResult>(blockError)
                    }
            }
        }
        return Observable.error(error)
    }

    private fun maybeUseAuthorization(
        observable: Observable<AuthResult>,
        context: Context,
        authMetaInfo: VkAuthMetaInfo,
        authState: VkAuthState,
        trustedHash: String?,
        source: JalsaVelSource?,
        config: MailAuthFlowConfig?,
        isEmailAuthEnabled: Boolean?
    ): Observable<AuthResult> {
        // A null config counts as unverified.
        val isVerified = config?.isVerified == true
        // если принудительное включение входа, то не нужно проверять как можно залогинить на основании серой ссылки
        if (source == JalsaVelSource.BY_GRAY_LINK && !isVerified || isEmailAuthEnabled == true) {
            // Because && binds tighter than ||, this path runs for an unverified gray link or for
            // forced email auth. For example, BY_GRAY_LINK with a verified config and null
            // isEmailAuthEnabled takes the normal path. Here a NeedJalsaVelException becomes a
            // placeholder result and afterAuthRoutine is skipped.
            return observable.onErrorResumeNext { e ->
                if (e is AuthException.NeedJalsaVelException) {
                    val silentToken = e.silentToken
                    val silentTokenUuid = e.silentTokenUuid
                    val login = authState.credentials?.login
                    val metadata = try {
                        AuthLib.signUpDataHolder.metadata
                    } catch (t: Throwable) {
                        null
                    }
                    // The placeholder has an empty access token and UserId.DEFAULT, and carries
                    // the login and silent-token fields; nothing is saved to the account stores on
                    // this path.
                    Observable.just(
                        AuthResult(
                            "",
                            null,
                            UserId.DEFAULT,
                            metadata = metadata,
                            login = login,
                            silentToken = silentToken,
                            silentTokenUuid = silentTokenUuid
                        )
                    )
                } else {
                    Observable.error<AuthResult>(e)
                }
            }
        }
        // On the normal path the post-login routine, including account persistence, finishes
        // before authWithSignUpScreen sees the result.
        return authWithSignUpScreen(
            afterAuthRoutine(observable, context, authMetaInfo, authState, trustedHash),
            source,
            isEmailAuthEnabled,
            config
        )
    }

    /**
     * Only a white-link source without forced email auth replaces the finished result with the
     * outcome of mail authorization; every other case passes the result through.
     */
    private fun authWithSignUpScreen(
        observable: Observable<AuthResult>,
        source: JalsaVelSource?,
        isEmailAuthEnabled: Boolean?,
        config: MailAuthFlowConfig?
    ): Observable<AuthResult> {
        return observable.flatMap { result ->
            if (source == JalsaVelSource.BY_WHITE_LINK && isEmailAuthEnabled != true) {
                val email = config?.enteredEmail ?: ""
                val domain = email.substringAfter("@", "")
                if (!email.isBlank() && !domain.isBlank()) {
                    mailAuthRepository.authorize(email, domain, null)
                        .subscribeOn(Schedulers.io())
                        .map { mailResult -> mailAuthToAuthResult(email, mailResult) }
                        .onErrorResumeNext { e -> Observable.error<AuthResult>(e) }
                } else {
                    Observable.error<AuthResult>(IllegalArgumentException("Email or redirect domain is empty"))
                }
            } else {
                Observable.just(result)
            }
        }
    }

    /**
     * Success builds a placeholder with the mail silent token and the email as login. Failure
     * rethrows its error inside map, ending the stream. Empty flags that mail sign-up is required
     * and returns a placeholder without tokens.
     */
    private fun mailAuthToAuthResult(email: String, mailResult: SilentTokenResult): AuthResult {
        return when (mailResult) {
            is SilentTokenResult.MailAuthSuccess -> {
                val silentToken = mailResult.data.silentToken
                val silentTokenUuid = mailResult.data.uuid
                val metadata = try {
                    AuthLib.signUpDataHolder.metadata
                } catch (e: Throwable) {
                    null
                }
                AuthResult(
                    "",
                    null,
                    UserId.DEFAULT,
                    metadata = metadata,
                    login = email,
                    silentToken = silentToken,
                    silentTokenUuid = silentTokenUuid
                )
            }

            is SilentTokenResult.MailAuthFailure -> throw mailResult.error

            SilentTokenResult.MailAuthEmpty -> {
                // The flag is written before metadata is read back, so the returned result's
                // metadata already contains it.
                AuthLib.signUpDataHolder.updateMetadata { metadata ->
                    metadata.setMailSignUpRequired(true)
                }
                val metadata = try {
                    AuthLib.signUpDataHolder.metadata
                } catch (e: Throwable) {
                    null
                }
                AuthResult("", null, UserId.DEFAULT, metadata = metadata)
            }
        }
    }

    /**
     * Puts the saved libverify sid on the auth state and sends the chosen sid as the trusted hash.
     * The response then passes in order through account loading, silent-token and OAuth-code
     * recovery, OAuth marking, the mail block check and maybeUseAuthorization.
     */
    private fun authenticateWithModel(
        authenticator: AuthModel,
        backup: Boolean,
        trustedHash: String?,
        context: Context,
        authState: VkAuthState,
        sid: String?,
        validationSid: String?,
        jalsaVelAccountTraceId: String?,
        secureData: AuthSecureData?,
        authMetaInfo: VkAuthMetaInfo,
        emailAuthFlowConfig: MailAuthFlowConfig?,
        appContext: Context,
        jalsaVelSource: JalsaVelSource?,
        isEmailAuthEnabled: Boolean?,
        savedAuthSid: String?
    ): Observable<AuthResult> {
        if (savedAuthSid != null) {
            authState.setLibverifySid(savedAuthSid)
        }
        // fromBackup requires the backup toggle, a non-blank caller hash and
        // TrustedHashBackup.isAvailable. For example, toggle on with hash "  " gives false, while
        // deviceTrustedHashSupported still reports true.
        val observable = SuperappBridges.superappApi.getAuthApi()
            .auth(
                authState,
                trustedHash = sid,
                libverifySupport = authenticator.libverifyInfo.isEnabled,
                fromBackup = backup && trustedHash != null && !trustedHash.isBlank() && TrustedHashBackup.isAvailable(context),
                deviceTrustedHashSupported = backup,
                validationSid = validationSid,
                jalsaVelAccountTraceId = jalsaVelAccountTraceId,
                secureData = secureData
            )
        // Recoveries are attached after loadOtherAccounts, so results produced by silent-token or
        // OAuth-code recovery do not go through the multi-account check.
        // InterruptForUserChooseException passes both recoveries unchanged.
        val processed = loadOtherAccounts(
            observable,
            authenticator,
            authMetaInfo,
            authState,
            if (backup) trustedHash else null
        )
            .recoverSilentToken()
            .recoverOauthCode()
            .map { result ->
                val oauthToken = authState.oauthToken
                // Same rule as authBySilentInfo: an external OAuth token on the state marks the
                // result, and the result's own token is preferred.
                if (oauthToken == null) {
                    result
                } else {
                    result.copy(isExternalOAuth = true, oauthToken = result.oauthToken ?: oauthToken)
                }
            }
        // The block check comes before maybeUseAuthorization, so a blocked mail account ends the
        // flow before a NeedJalsaVelException can become a placeholder or reach the silent-token
        // exchange.
        return maybeUseAuthorization(
            observable = preprocessJalsaVelErrors(processed, emailAuthFlowConfig),
            context = appContext,
            authMetaInfo = authMetaInfo,
            authState = authState,
            trustedHash = if (backup) trustedHash else null,
            source = jalsaVelSource,
            config = emailAuthFlowConfig,
            isEmailAuthEnabled = isEmailAuthEnabled
        )
            .observeOn(AndroidSchedulers.mainThread())
    }
}
