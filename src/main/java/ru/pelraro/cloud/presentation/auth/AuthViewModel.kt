/*
 * Drives sign-in for the app through several routes: an embedded auth flow, the MailId SDK screen,
 * a native mail-app OAuth handshake, a login link, or a silent restore of an account that needs no
 * sign-in. Each route turns its credentials into an Rx Single. runAuthPipeline then chains session
 * setup, billing refresh, email lookup and a GDPR check onto that Single. subscribeAuth runs the
 * result on the io scheduler and observes it on the main thread. On success it sends a local
 * broadcast, which this view model's own receiver turns into an Events.Success. One `disposable`
 * and one `progress` flag are shared by all routes, so each new pipeline disposes the one still
 * running.
 */
package ru.pelraro.cloud.presentation.auth

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account2.AccountInfo
import app.auth.models.AuthMethod
import auth.oauth.OAuthSendCodeRequestInfo
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.pelraro.auth.sdk.AuthError
import ru.pelraro.auth.sdk.AuthSdk
import ru.pelraro.auth.sdk.AuthSdkCallback
import ru.pelraro.auth.sdk.AuthSdkHandler
import ru.pelraro.auth.sdk.AuthSdkResult
import ru.pelraro.auth.sdk.AppPackageInspector
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.cloud.analytics.OmicronAnalyticsHandler
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.analytics.aggregators.AuthExpEvents
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator
import ru.pelraro.cloud.authorization.AccountAuthHelper
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.beta.WebBetaProvider
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo
import ru.pelraro.cloud.feature.upload.uploadsdk.RestoreAutoUploadStateToSdkUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.interactors.swa.SwaUserInfoInteractor
import ru.pelraro.cloud.net.exceptions.AuthNativeMailLoginException
import ru.pelraro.cloud.net.exceptions.NoAuthException
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.auth.AuthRepository
import ru.pelraro.cloud.repositories.files.FilesRepository
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PathEvent
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.service.network.tasks.auth.AuthBaseTask
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher
import ru.pelraro.cloud.service.tasks.BillingInfoUpdateTask
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.PinFileHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.getDirsProvider
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import ru.pelraro.id.core.AuthResultCallback
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.mailapp.service.oauth.OAuthAccount
import ru.pelraro.mailapp.service.oauth.OperationStatus
import ru.pelraro.cloud.stories.utils.getAppContext
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.saas.billing.data.SaasBillingInfoRepository
import vk.team.cloud.logger.facade.CloudLogger
import java.io.Serializable
import javax.inject.Inject

/**
 * Much of the session is written through singletons such as Preferences.getInstance() and
 * SessionInfo.getInstance(...). preferencesProvider and remoteParamsProvider are read only in
 * initAfterLogin.
 */
class AuthViewModel @Inject constructor(
    application: Application,
    private val swaInteractor: SwaUserInfoInteractor,
    private val viewerConfigProvider: ViewerConfigProvider,
    private val promoManager: PelsaTecManager,
    private val omicronAnalyticsHandler: OmicronAnalyticsHandler,
    private val authHelper: AuthHelper,
    val authEventAggregatorV2: AuthEventAggregator,
    private val authExpEvents: AuthExpEvents,
    private val authRepository: AuthRepository,
    private val storeBillingHelper: StoreBillingHelper,
    private val gdprChecker: GdprChecker,
    private val oemLabelProvider: OemLabelProvider,
    private val webBetaProvider: WebBetaProvider,
    savedStateHandle: SavedStateHandle,
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
    private val pushTokenUpdater: PushTokenUpdater,
    private val ruStorePushTokenUpdater: RuStorePushTokenUpdater,
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper,
    private val unAuthPusher: UnAuthPusher,
    private val updateUploadSdkStateOnConditionsUpdateUseCase: UpdateUploadSdkStateOnConditionsUpdateUseCase,
    private val restoreAutoUploadStateToSdkUseCase: RestoreAutoUploadStateToSdkUseCase,
    private val syncMailAutoUploadSettingsUseCase: SyncMailAutoUploadSettingsUseCase,
    private val saasBillingInfoRepository: SaasBillingInfoRepository,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) : EventBaseViewModel<Unit, AuthViewModel.Events>(application, savedStateHandle) {

    // One-shot results for the screen, sent with setViewEvent and usually followed by onChange so
    // the view state is pushed as well.
    sealed class Events : Serializable {
        /**
         * login is the extra from the success broadcast, or the stored user email when init finds
         * an authorized session.
         */
        data class Success(val login: String) : Events()
        /**
         * accountInfo is filled only by subscribeAuth, from the account passed to the pipeline;
         * refreshAccountList is true only when handleAuthError finds no matching account on the
         * server or the lookup fails.
         */
        data class Error(
            val e: Throwable,
            val accountInfo: MailAccountInfo? = null,
            val refreshAccountList: Boolean = false
        ) : Events()

        /**
         * Sent only when the MailId login result reports cancellation.
         */
        object Cancel : Events()
    }

    // The only emission is a bare Any() when the embedded flow reports AuthResult.Login.BackClick.
    val viewEvents: SharedFlow<Any> get() = viewEventSharedFlow
    // Holds either the running auth pipeline or the account lookup in handleAuthError; every new
    // subscription disposes the previous one first, and onCleared disposes the last.
    private var disposable: Disposable? = null
    // Set by subscribeAuth, loginWithLink and handleLoginOAuthCode. Cleared on every error and
    // cancel path and by resetProgress. The success branch of subscribeAuth does not clear it.
    private var progress: Boolean = false
    // Used only by buildSyncSingle to stat the root folder after login.
    private val filesRepository: FilesRepository = RepositoryInjection.getFilesRepository()
    // The account chosen for the native mail-app handshake; handleAuthError reads it once and
    // clears it, so only the first error after a handshake can trigger the server lookup.
    private var pendingAccount: MailAccountInfo? = null
    // With no replay and no buffer, emit drops the value when nothing collects and otherwise
    // suspends until every collector has taken it.
    private val authResultFlow = MutableSharedFlow<AuthMethod>()
    private val authResultSharedFlow: SharedFlow<AuthMethod> = authResultFlow
    private val viewEventFlow = MutableSharedFlow<Any>()
    private val viewEventSharedFlow: SharedFlow<Any> = viewEventFlow
    val analyticsEnabledFlow: Flow<Boolean>
        get() = omicronAnalyticsHandler.initialized

    // authResults and authState wrap the same flow, so each emission reaches collectors of both.
    val authResults: SharedFlow<AuthMethod>
        get() = authResultSharedFlow

    /**
     * The auth results, as the screens that follow the sign-in state read them.
     */
    val authState: SharedFlow<AuthMethod>
        get() = authResultSharedFlow

    // Set to true in startMailAppLogin just before the callback is registered; reset to false only
    // by onAuthSdkAnswer.
    private val authSdkStateFlow = MutableStateFlow(false)

    /**
     * True while an auth-SDK account callback is registered and has not answered yet.
     */
    val authSdkState: StateFlow<Boolean>
        get() = authSdkStateFlow

    // The one-slot buffer lets tryEmit succeed from the SDK callback without suspending. If
    // collectors have not taken the previous answer, a second one is dropped.
    private val authSdkEventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /**
     * What the auth SDK answered the registered callback: the account list or the error status.
     */
    val authSdkEvents: SharedFlow<Any>
        get() = authSdkEventFlow

    // Clears the waiting flag before emitting, so a collector reacting to the answer already reads
    // authSdkState as false.
    private fun onAuthSdkAnswer(answer: Any) {
        authSdkStateFlow.value = false
        authSdkEventFlow.tryEmit(answer)
    }

    // Receives the broadcast sent by subscribeAuth on a successful pipeline. checkNotNull throws
    // IllegalStateException if the broadcast lacks EXTRA_DATA.
    private val authSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val data = checkNotNull(intent.getStringExtra("EXTRA_DATA"))
            setViewEvent(Events.Success(login = data))
            onChange()
        }
    }

    // With an authorized session already stored, observers get a Success with the stored email
    // before any login starts. The receiver registered here is unregistered in onCleared.
    init {
        with(Preferences.getInstance()) {
            if (isAuthorized && isAuthorized) {
                setViewEvent(Events.Success(login = userEmail))
                onChange()
            }
        }
        LocalBroadcastManager.getInstance(application).registerReceiver(
            authSuccessReceiver, IntentFilter("ru.pelraro.cloud.presentation.auth.ACTION_AUTH_SUCCESS")
        )
    }

    fun isProgress(): Boolean = progress

    // After a successful pipeline this is the only call that brings progress back to false.
    fun resetProgress() {
        progress = false
    }

    protected fun onSetup() {}

    // The view state is Unit, so the initial state is simply the result of the empty onSetup.
    override fun getInitialViewState() = onSetup()

    // Unregistering and disposing here keep broadcasts and pipeline callbacks from reaching a
    // cleared view model.
    override fun onCleared() {
        super.onCleared()
        LocalBroadcastManager.getInstance(getApplication<Application>())
            .unregisterReceiver(authSuccessReceiver)
        disposable?.dispose()
        disposable = null
    }

    private fun onChange() {
        setViewState(Unit)
    }

    // Last step of the post-login setup, built lazily by initAfterLogin. A failure of the root
    // stat fails the whole pipeline and reaches the error branch of subscribeAuth. The final map
    // yields Unit from the gallery clear.
    private fun buildSyncSingle(): Single<Unit> = Single.fromCallable {
        Preferences.getInstance().isPddAccount
    }.flatMap {
        if (!it) Preferences.getInstance().setPddAccount(false)
        Single.just(Unit)
    }.flatMap {
        filesRepository.getFileStat("/")
    }.map {
        GallerySnapshot.getInstance().clear()
    }

    // Stores the account as a MAIL auth entry with only email and name, and not as the current
    // account. handleAuthError pairs this with an Error whose refreshAccountList is true.
    private fun saveMailAccount(accountInfo: MailAccountInfo) {
        with(AuthInfo(accountInfo.email, accountInfo.name, null, null, null, null, null)) {
            authType = AuthInfo.AuthType.MAIL
            isCurrentAuthAccount = false

            unAuthPusher.cancelAlarms()
            Preferences.getInstance().setAuthInfo(this)
        }
    }

    // Returns true when the result ends the flow without credentials, so handleAuthResult stops.
    // NeedRegistration asks collectors of authResults to open registration; BackClick is forwarded
    // on viewEvents.
    private fun handleAuthFlowExit(result: AuthResult): Boolean {
        when (result) {
            is AuthResult.Login.NeedRegistration -> {
                launchInViewModelScope {
                    authResultFlow.emit(AuthMethod.Registration)
                }
                return true
            }
            is AuthResult.Login.BackClick -> {
                launchInViewModelScope {
                    viewEventFlow.emit(Any())
                }
                return true
            }
            else -> return false
        }
    }

    // Used by startAuth when the account needs no sign-in. fromCallable is lazy, so performRelogin
    // runs only when subscribeAuth subscribes, on the io scheduler.
    private fun restoreAccount(context: Context, accountInfo: MailAccountInfo) {
        val loginSingle = Single.fromCallable {
            // Здесь будет блокирующий код, который выполнится в фоновом потоке
            performRelogin(context, accountInfo, this)
        }
        runAuthPipeline(
            loginSingle,
            source = AuthSource.RESTORE,
            type = accountInfo.authType,
            accountInfo = accountInfo
        ) {
            // onError runs before the failure is reported and before the Error event, so observers
            // see the stored auth already cleared and the session logged out.
            clearAuthAndLogout(context)
        }
    }

    // model is the calling view model, passed as `this`. Unlike loginWithLink and
    // buildSuccessSession, no AuthInfo is written here; the account is only made current, then
    // labels, security settings, trial state, upload SDK state and user settings are refreshed.
    private fun performRelogin(context: Context, info: MailAccountInfo, model: AuthViewModel) {
        SessionInfo.getInstance(context).setCurrentAuthAccount(
            info.email,
            true
        )
        Preferences.getInstance().markSessionStarted()
        model.oemLabelProvider.applyLabel()
        SessionInfo.getInstance(model.getApplication()).syncSecuritySettings()
        TrialManager.relogin()
        model.updateUploadSdkStateOnConditionsUpdateUseCase.updateUploadSdkState()
        model.restoreAutoUploadStateToSdkUseCase.restoreAutoUploadState()
        model.syncUserSettings()
    }

    // Failure path of restoreAccount: wipes stored auth data, then logs the session out.
    private fun clearAuthAndLogout(context: Context) {
        Preferences.getInstance().clearAuthInformation(context)
        SessionInfo.getInstance(context).logout(false)
    }

    // Called once per finished pipeline: the account-click result and a success or fail event
    // tagged with the source name are always sent, then restore-specific events.
    private fun reportAuthResult(
        isSuccess: Boolean,
        type: AuthInfo.AuthType,
        error: Throwable?,
        source: AuthSource
    ) {
        authEventAggregatorV2.accountsScreenClickAccountResult(isSuccess)
        if (isSuccess) {
            authEventAggregatorV2.appAuthSuccess(type, source.name)
        } else {
            authEventAggregatorV2.appAuthFail(type, error, source.name)
        }
        reportRestoreResult(isSuccess, source, type, error)
    }

    private fun reportRestoreResult(
        isSuccess: Boolean,
        source: AuthSource,
        type: AuthInfo.AuthType,
        error: Throwable?
    ) {
        // Only restores of a stored account log these; for example a link login with source
        // MAIL_APP returns here.
        if (source != AuthSource.RESTORE) return
        if (isSuccess) {
            LoginAnalytics.logLastLogin(type, source.name)
            authEventAggregatorV2.onAuthRestoreSuccess(type)
        } else {
            LoginAnalytics.logLastLoginError(type, source.name, error)
            authEventAggregatorV2.onAuthRestoreError(type)
        }
    }

    // Three routes. A null account starts the email login. An account that needs sign-in goes to
    // startMailAppLogin. Any other account is restored silently. pendingAccount is reset first so
    // no account from an earlier attempt reaches handleAuthError.
    fun startAuth(fragment: Fragment, accountInfo: MailAccountInfo?) {
        pendingAccount = null
        if (accountInfo == null) {
            val startPath = StartPath.EvsaNixEmail()
            launchLogin(null, fragment, startPath)
            return
        }
        if (AccountAuthHelper.needsSignIn(getApplication(), accountInfo.email)) {
            startMailAppLogin(fragment, accountInfo)
            return
        }

        restoreAccount(getApplication(), accountInfo)
    }

    // Exchanges a login link for tokens, stores them as the current LINK_AUTH account and runs the
    // shared pipeline; the result is reported under source MAIL_APP.
    fun loginWithLink(link: String) {
        disposable?.dispose()
        progress = true

        val loginSingle = swaInteractor.loadCredentials(link = link)
            .map {
                // Positions follow buildSuccessSession: email, name, refresh token, access token,
                // tsa token, account type, then an empty last field.
                val info = AuthInfo(it.login, "", it.refreshToken, it.accessToken, "", "LINK_AUTH", "")
                with(info) {
                    authType = AuthInfo.AuthType.LINK_AUTH
                    isCurrentAuthAccount = true
                    unAuthPusher.cancelAlarms()
                    Preferences.getInstance().setAuthInfo(this)
                }
                with(SessionInfo.getInstance(getApplication()))
                {
                    setCurrentAuthAccount(info.userEmail, true)
                    Preferences.getInstance().markSessionStarted()
                    syncSecuritySettings()
                }
                oemLabelProvider.applyLabel()
                TrialManager.relogin()
                updateUploadSdkStateOnConditionsUpdateUseCase.updateUploadSdkState()
                restoreAutoUploadStateToSdkUseCase.restoreAutoUploadState()
                syncUserSettings()
            }

        runAuthPipeline(
            loginSingle,
            source = AuthSource.MAIL_APP,
            type = AuthInfo.AuthType.LINK_AUTH
        )
    }

    // The native handshake is tried only when the account is of type MAILAPP, its session has not
    // expired and the mail app is installed. Every other case falls back to launchLogin with a
    // start path derived from the email. The SDK answers through OAuthAccountCallback.
    private fun startMailAppLogin(fragment: Fragment, accountInfo: MailAccountInfo) {
        if (AuthInfo.AuthType.MAILAPP == accountInfo.authType && !AccountAuthHelper.isSessionExpired(
                getApplication(),
                accountInfo.email
            )
        ) {
            pendingAccount = accountInfo
            val context = getApplication<Application>().applicationContext
            val mailAppInspector = AppPackageInspector
            if (mailAppInspector.isMailAppInstalled(context)) {
                pendingAccount = accountInfo
                val callback = OAuthAccountCallback(fragment, accountInfo, model = this)
                // Setting the flag before registering means a callback that answers at once still
                // leaves authSdkState false through onAuthSdkAnswer.
                authSdkStateFlow.value = true
                AuthSdk.getInstance().registerCallback(callback)
                return
            }
        }

        launchLogin(accountInfo.email, fragment, createStartPath(accountInfo.email))
    }

    // Shared after-login chain. Each stage ignores its input except fetchUserEmail's output, which
    // checkGdprAndPassData passes on unchanged. For example, a login storing a@b gives a pipeline
    // value of a@b, later sent as the broadcast extra. All stages run on the io scheduler set in
    // subscribeAuth.
    private fun <T : Any> runAuthPipeline(
        single: Single<T>,
        source: AuthSource,
        type: AuthInfo.AuthType,
        accountInfo: MailAccountInfo? = null,
        onError: () -> Unit = {}
    ) {
        val pipeline = single
            .flatMap { initAfterLogin(it) }
            .flatMap { billingUpdateAfterLogin(it) }
            .flatMap { resetStoreBilling(it) }
            .map { fetchUserEmail(it) }
            .flatMap { checkGdprAndPassData(it) }

        subscribeAuth(pipeline, source, type, accountInfo, onError)
    }

    // The SDK auth type is converted and used to load the account with the new access token;
    // buildSuccessSession then stores the session. Reporting always uses AuthSource.MAIL_ID_SDK;
    // `source` only affects logMailLogin.
    private fun handleAuthSuccess(success: AuthSuccess, source: Source?) {
        val authType = AuthInfo.AuthType.convertToAuthType(success.authType)

        val loginSingle = swaInteractor.loadUserAccount(
            accessToken = success.accessToken,
            authType = authType!!
        ).map { buildSuccessSession(success, source, it) }

        runAuthPipeline(
            loginSingle,
            source = AuthSource.MAIL_ID_SDK,
            type = authType
        )
    }

    // Saves the new AuthInfo and billing info before making the account current. Then it sets
    // web-beta state, blocks auto-login, refreshes labels and security settings, and resets trial
    // and upload state. Finally it stores the tsa token and resets the pending first-login,
    // session code and sync markers.
    private fun buildSuccessSession(success: AuthSuccess, source: Source?, account: AccountInfo) {
        val info = AuthInfo(
            account.email,
            account.fullName,
            success.refreshToken,
            success.accessToken,
            success.tsaToken,
            account.accountType.name,
            ""
        )
        with(info) {
            // Mail-login analytics is logged only for MailIdAuthType.MAIL results.
            if (success.authType == MailIdAuthType.MAIL) {
                LoginAnalytics.logMailLogin(userEmail, source)
            }
            authType = AuthInfo.AuthType.convertToAuthType(success.authType)
            isCurrentAuthAccount = true
            unAuthPusher.cancelAlarms()
            Preferences.getInstance().setAuthInfo(this)
            saasBillingInfoRepository.saveBillingInfo(account.saasBilling)
        }
        with(SessionInfo.getInstance(getApplication()))
        {
            setCurrentAuthAccount(info.userEmail, true)
            webBetaProvider.setWebBetaAccount(account.email, account.isWebBeta)
            AutoLoginManager.autoLoginAllowed = false
            Preferences.getInstance().markSessionStarted()
            oemLabelProvider.applyLabel()
            syncSecuritySettings()
        }
        TrialManager.relogin()
        updateUploadSdkStateOnConditionsUpdateUseCase.updateUploadSdkState()
        restoreAutoUploadStateToSdkUseCase.restoreAutoUploadState()
        syncUserSettings()
        Preferences.getInstance().saveTsaToken(success.tsaToken)
        with(Preferences.getInstance()) {
            setSessionAuthCode("")
            setFirstLoginPending(false)
            setAutoUploadOnLogin(false)
            setLastSyncTime(0)
            setLastSyncedUser("")
        }
    }

    // Runs once the login step has emitted, still on the io scheduler. The pin file of the stored
    // user is removed when the security state has no token. The remote flag chooses between the
    // token updater and a Firebase token request, whose token is posted as a sticky PathEvent. The
    // RuStore updater and the update planner run in both cases.
    private fun initAfterLogin(it: Any): Single<Unit> {
        AuthBaseTask.refreshRemoteConfig()
        val provider = getDirsProvider(getAppContext())
        val state = SessionInfo.getInstance(getAppContext()).getSecurityStateCopy()
        if (state?.getToken().isNullOrEmpty()) {
            PinFileHelper.removePinFile(preferencesProvider().getUserEmail(), provider)
        }
        if (remoteParamsProvider().isRuStoreTokenUpdateEnabled) {
            pushTokenUpdater.updatePushTokenIfNeedAsync("auth_view_model_after_login")
        } else {
            firebaseMessagingWrapper.requestToken("cloud_auth_helper_end_login").addOnSuccessListener {
                AppEventsController.postStickyOn(PathEvent(it))
            }
        }
        ruStorePushTokenUpdater.updatePushTokenIfNeedAsync("auth_view_model_after_login")
        pushTokenUpdatePlanner.planUpdate()
        return buildSyncSingle()
    }

    // Only NETWORK_ERROR or ACCESS_DENIED with a pending account asks the server for matching
    // accounts. For example, NETWORK_ERROR after startMailAppLogin runs the lookup, while the same
    // error with no pending account emits the error at once.
    private fun handleAuthError(error: AuthError) {
        val info = pendingAccount
        pendingAccount = null
        val e = AuthNativeMailLoginException("${error.javaClass.canonicalName} ${error.description} ${error.name}")
        val canCheckWithServer = (error == AuthError.NETWORK_ERROR || error == AuthError.ACCESS_DENIED) && info != null
        if (!canCheckWithServer) {
            progress = false
            setViewEvent(Events.Error(e = e))
            onChange()
            return
        }

        disposable?.dispose()
        disposable = authRepository
            .findMatchingAccounts(info)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                CloudLogger.logDebug(javaClass.name) { "ExistsAccount onSuccess" }
                progress = false
                // No match means the account is stored locally as a MAIL entry and the list should
                // be refreshed; a match keeps the original SDK error.
                val response = if (it.isEmpty()) {
                    saveMailAccount(info)
                    Events.Error(e = NoAuthException("Not Exists Account"), refreshAccountList = true)
                } else {
                    Events.Error(e = e)
                }
                setViewEvent(response)
                onChange()
            }, {
                CloudLogger.logDebug(javaClass.name) { "ExistsAccount onError" }
                CloudLogger.logDebug(AuthViewModel::class.java.name) { "$it" }
                progress = false
                saveMailAccount(info)
                setViewEvent(Events.Error(e = NoAuthException("Not Exists Account"), refreshAccountList = true))
                onChange()
            })
    }

    // The chain value is ignored; the task's Single replaces it.
    private fun billingUpdateAfterLogin(it: Any): Single<Unit> = BillingInfoUpdateTask.executeIfNeedRx(true)

    // refreshAll runs synchronously inside the flatMap, on the pipeline's io thread.
    private fun resetStoreBilling(it: Any): Single<Unit> {
        storeBillingHelper.refreshAll()
        return Single.just(Unit)
    }

    // Reads the email just stored by the login step, so the success broadcast carries the new
    // account's address.
    private fun fetchUserEmail(it: Any) = Preferences.getInstance().userEmail

    // The GDPR result is discarded; only its success lets the email through, and its error fails
    // the pipeline.
    private fun checkGdprAndPassData(data: String): Single<String> =
        gdprChecker.checkAll().map { data }

    // Disposes any running subscription, then marks progress and pushes state before subscribing,
    // so the screen shows progress right away.
    private fun subscribeAuth(
        single: Single<String>,
        source: AuthSource,
        type: AuthInfo.AuthType,
        accountInfo: MailAccountInfo? = null,
        onError: () -> Unit = {}
    ) {
        disposable?.dispose()
        progress = true
        onChange()
        // The success branch does not emit an event itself; the local broadcast reaches
        // authSuccessReceiver, which emits Success and pushes state.
        disposable = single.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
            .subscribe(
                { data ->
                    viewerConfigProvider.reset()
                    promoManager.reloadConfigs()
                    reportAuthResult(true, type, null, source)
                    val intent = Intent("ru.pelraro.cloud.presentation.auth.ACTION_AUTH_SUCCESS")
                    intent.putExtra("EXTRA_DATA", data)
                    LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent)
                },
                {
                    // A CompositeException is logged as its list of inner exceptions.
                    CloudLogger.logDebug(javaClass.name) {
                        if (it is CompositeException) "${it.exceptions}" else (it as Exception).toString()
                    }
                    // The route's cleanup runs first, before reporting and the Error event.
                    onError()
                    reportAuthResult(false, type, it, source)
                    progress = false
                    setViewEvent(Events.Error(e = it, accountInfo = accountInfo))
                    onChange()
                }
            )
    }

    // Runs in viewModelScope, apart from the Rx chain, and is cancelled when the view model is
    // cleared.
    private fun syncUserSettings() {
        viewModelScope.launch {
            syncMailAutoUploadSettingsUseCase()
        }
    }

    // Matching is case-insensitive and ordered: an email containing "@ph" yields Phone even if it
    // also contains "@ok". A null email defers to authHelper.
    fun createStartPath(email: String?, isBackLoginEnabled: Boolean = false): StartPath =
        when {
            email == null -> authHelper.resolveStartPath()
            email.contains("@ph", true) -> StartPath.Phone(email)
            email.contains("@ok", true) -> StartPath.OK
            else -> StartPath.EvsaNixEmail(email, isBackLoginEnabled)
        }

    // Chosen from the stored auth type, not from the email text as in createStartPath.
    fun createStartPathForAccount(accountInfo: MailAccountInfo?): StartPath {
        if (accountInfo == null) return authHelper.resolveStartPath()
        return when (accountInfo.authType) {
            AuthInfo.AuthType.PH -> StartPath.Phone(accountInfo.email)
            AuthInfo.AuthType.OK -> StartPath.OK
            AuthInfo.AuthType.GOOGLE -> StartPath.GMAIL
            AuthInfo.AuthType.FB -> StartPath.FB
            else -> StartPath.EvsaNixEmail(accountInfo.email)
        }
    }

    // The native mail SDK gets the result first; MailId sees it only if that SDK did not handle
    // it. Returns true when either consumed it.
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val handleNativeMail = AuthSdkHandler.getInstance().handleActivityResult(
            requestCode, resultCode, data,
            object : AuthSdkCallback<AuthSdkResult, AuthError> {
                // Logged with force = true, so it is written whatever the default logging setting.
                override fun onError(error: AuthError) {
                    authExpEvents.logMailSdkError(error)
                    CloudLogger.logDebug(clazz = javaClass, force = true) {
                        "[MAILNATIVELOGIN] MailRuCallback onError ${error.description}"
                    }
                    handleAuthError(error)
                }

                // The returned code and verifier are exchanged with the server as a MAILAPP login
                // reported under MAIL_APP.
                override fun onResult(result: AuthSdkResult) {
                    authExpEvents.logMailSdkSuccess()
                    CloudLogger.logDebug(clazz = javaClass, force = true) {
                        "[MAILNATIVELOGIN] loginSuccessAction mail oauth success"
                    }
                    handleLoginOAuthCode(
                        AuthInfo.AuthType.MAILAPP,
                        AuthSource.MAIL_APP,
                        result.authCode,
                        result.codeVerifier
                    )
                }
            }
        )
        if (handleNativeMail) return true
        val handled = MailId.handleLoginResult(requestCode, resultCode, data, object : AuthResultCallback {
            override fun onSuccess(success: AuthSuccess) {
                // Null when the extras are missing or the value is not a Source.
                val source = data?.extras?.getSerializable("SOURCE_KEY") as? Source
                handleAuthSuccess(success, source)
            }

            override fun onCancel() {
                progress = false
                setViewEvent(Events.Cancel)
                onChange()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                progress = false
                setViewEvent(Events.Error(e = e))
                onChange()
            }
        })
        if (handled) return true
        return false
    }

    // Maps each embedded-flow success to an AuthSuccess. Only the OK and CloudAuth results carry
    // their own expiresIn; the others use Long.MAX_VALUE. Only password auth passes a tsa token.
    fun handleAuthResult(result: AuthResult) {
        if (handleAuthFlowExit(result)) return

        val success = when (result) {
            is AuthResult.PasswordAuth.PasswordAuthSuccess ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, result.tsaToken)
            is AuthResult.OneTimeCodeSuccess ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, null)
            is AuthResult.OAuthLorreLiaSuccess ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, null)
            is AuthResult.Outlook.AuthDoneOutlook ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, null)
            is AuthResult.Yahoo.AuthDone ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, null)
            is AuthResult.GoogleNative.AuthDoneGoogle ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.GMAIL, null)
            is AuthResult.Yandex.AuthDoneYandex ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.YANDEX, null)
            is AuthResult.SocialAuth.AuthDone ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.VKID, null)
            is AuthResult.OK.AuthDone ->
                AuthSuccess(
                    result.expiresIn,
                    result.accessToken,
                    result.refreshToken,
                    MailIdAuthType.OK,
                    null
                )
            is AuthResult.Login.VkJalsaVelDone ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.VKID, null)
            is AuthResult.RestoreWithoutPasswordSuccess ->
                AuthSuccess(Long.MAX_VALUE, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, null)
            is AuthResult.CloudAuth.Success ->
                AuthSuccess(result.expiresIn, result.accessToken, result.refreshToken, MailIdAuthType.MAIL, null)
            else -> AuthSuccess(Long.MAX_VALUE, "", "", MailIdAuthType.MAIL, null)
        }
        // Source.EMAIL is passed for every embedded result, so it changes only the mail-login
        // analytics.
        handleAuthSuccess(
            success = success,
            source = Source.EMAIL
        )
    }

    // With embedded auth the method is emitted on authResults and startPath is not used; an email
    // containing "@ok" in any case gives AuthMethod.Odnoklassniki, others AuthMethod.Login.
    // Otherwise the MailId login screen opens with startPath.
    fun launchLogin(email: String?, fragment: Fragment, startPath: StartPath) {
        if (MailId.config.features.isEmbeddedAuthEnabled()) {
            launchInViewModelScope {
                val method =
                    if (email != null && email.contains("@ok", true)) {
                        AuthMethod.Odnoklassniki(login = email)
                    } else {
                        AuthMethod.Login(login = email)
                    }
                authResultFlow.emit(method)
            }
            return
        }
        MailId.startLogin(fragment, startPath)
    }

    // Exchanges an OAuth code and optional PKCE verifier with the server for a session Single,
    // then runs it through the shared pipeline without an account.
    fun handleLoginOAuthCode(
        authType: AuthInfo.AuthType,
        authSource: AuthSource,
        code: String,
        codeVerifier: String?
    ) {
        viewModelScope.launch {
            progress = true

            val serverLoginSingle = authRepository.getAuthToken(
                OAuthSendCodeRequestInfo(
                    code,
                    codeVerifier,
                    "https://oauth-redirect.example",
                    authType
                )
            )
            runAuthPipeline(serverLoginSingle!!, authSource, authType, null)
        }
    }

    // Receives the mail app's account list after startMailAppLogin registers it.
    private class OAuthAccountCallback constructor(
        private val fragment: Fragment,
        private val info: MailAccountInfo,
        private val model: AuthViewModel
    ) : AuthSdkCallback<List<OAuthAccount>, OperationStatus> {

        /**
         * Authorization is requested only when the mail app holds an account with the same email.
         * With no match, or an empty list, nothing is authorized; the answer still goes to
         * authSdkEvents.
         */
        override fun onResult(result: List<OAuthAccount>) {
            // The answer is published first, so authSdkState drops back to false even when nothing
            // is authorized.
            model.onAuthSdkAnswer(result)
            if (result.isEmpty()) return

            for (account in result) {
                if (account.email == info.email) {
                    AuthSdk.getInstance().authorize(fragment, info.email)
                    // Only the first account with the same email triggers authorize.
                    break
                }
            }
        }

        /**
         * When the account list can't be read, the regular login opens for the same email.
         */
        override fun onError(error: OperationStatus) {
            model.onAuthSdkAnswer(error)
            model.launchLogin(info.email, fragment, model.createStartPath(info.email))
        }
    }
}
