/*
 * Drives native Google sign-in for the auth screen: it builds a Google sign-in client from the
 * OAuth2 params the interactor derives from the saved-state bundle, gives the screen a sign-in
 * Intent, and exchanges the returned account's server auth code for an auth result. The screen
 * collects three side-effect flows: signInIntentFlow and resolutionFlow carry things to launch,
 * and their activity results come back through onSignInResult and onResolutionResult. signIn signs
 * out once before emitting the intent, unless a login hint was applied, and needsSignOut guards
 * this. Each outcome becomes a GoogleResult sent through emit, which also reports a short result
 * name to googleAnalytics. When xmailMigrationFrom is non-empty, sign-in and sign-out failures get
 * their own mapping through emitCloseOrMigrationError.
 */
package ru.pelraro.authorizationsdk.feature.google.nativelib.presentation

import analytics.AuthAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authresult.AuthResult2 as AuthResult
import app.ui.callbacks2.ScreenActionListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import app.config2.CommonConfig
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loading.LoadingHolder
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUseCase
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import strings.StringIds
import util2.LazyFactory

/**
 * ViewModel for the native Google sign-in screen; loading state comes from the delegated
 * LoadingHolder, so processResult can push to loading directly.
 */
@Suppress("LongParameterList")
internal class GoogleViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    private val networkErrorDelegate: LoadingHolder,
    interactorFactory: GoogleAuthUseCase,
    baseLogger: InternalLogger,
    commonConfig: CommonConfig,
    private val analytics: AuthAnalytics,
    private val googleAnalytics: ScreenActionListener,
    private val authActivityAnalytics: AuthActivityCallback,
    private val resources: Resources,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel(), LoadingHolder by networkErrorDelegate {

    private val logger = baseLogger.createLogger(TAG)
    /**
     * Stream of final outcomes for the screen; it is written only through emit, which reports
     * analytics first.
     */
    val resultFlow = sideEffect<GoogleResult>(viewModelScope, viewModelDispatcher, logger.logger)
    /**
     * Must stay before interactor and the init block, which both read params during construction;
     * logger and resultFlow are declared above it because readParams may call reportError.
     */
    private val params = savedStateHandle.readParams()
    /**
     * The interactor is built once from the bundle; absent keys fall back to "", so a missing
     * login hint or migration source becomes an empty string.
     */
    private val interactor = interactorFactory.createInteractor(
        hint = params.getString("GOOGLE_LOGIN_HINT", ""),
        xmailMigrationFrom = params.getString("GOOGLE_XMAIL_MIGRATION_FROM", "")
    )

    /**
     * The client is built on the first signInClient access, which happens in signIn; startSignIn
     * rejects a blank clientId before that point.
     */
    private val client = LazyFactory.create { createSignInClient(context) }
    private val signInClient: GoogleSignInClient
        get() = client.value
    /**
     * Starts true so the first signIn clears any cached Google account; applyLoginHint or the
     * first signIn sets it to false, so later signIn calls skip the sign-out.
     */
    private var needsSignOut = true

    /**
     * Carries the Google sign-in Intent for the screen to launch; its result returns through
     * onSignInResult.
     */
    val signInIntentFlow = sideEffect<Intent>(viewModelScope, viewModelDispatcher, logger.logger)
    /**
     * Carries a resolution request built from a failed Status; its result returns through
     * onResolutionResult.
     */
    val resolutionFlow = sideEffect<IntentSenderRequest>(viewModelScope, viewModelDispatcher, logger.logger)

    init {
        // Group-email analytics fire once per ViewModel; the selected domain is the migration
        // source from params, or "" when absent.
        if (commonConfig.isGroupEmailEnabled()) {
            googleAnalytics.onGroupEmailSelected(
                isWebAuthEnabledInDevMenu = commonConfig.isLoginEnabled,
                googleSelectedGroupDomain = params.getString("GOOGLE_XMAIL_MIGRATION_FROM", "") ?: ""
            )
        }
    }

    /**
     * Called with the result of a launched resolution. On RESULT_OK, sign-in is retried, and
     * because needsSignOut is already false it goes straight to emitting a new intent. Any other
     * code asks the screen to fall back to web-view auth with the current OAuth2 params.
     */
    fun onResolutionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            analytics.onResolutionOk()
            signIn()
        } else {
            analytics.trackFailure("on_resolution_result_not_ok")
            emit(GoogleResult.Error(
                code = GoogleResult.GoogleErrorCodes.WebViewAuthRequired(interactor.getOauth2Params())
            ))
        }
    }

    /**
     * Entry point from the screen. A blank client ID would make the server auth code request
     * unusable, so it is reported as a localized error and the sign-in client is never built.
     */
    fun startSignIn() {
        analytics.onSignInRequested()
        if (interactor.getOauth2Params().clientId.isBlank()) {
            emit(GoogleResult.Error(errorDescription = resources.getString(StringIds.clientIdError)))
        } else {
            signIn()
        }
    }

    /**
     * A null data Intent cannot be parsed by GoogleSignIn, so it is reported as an UnknownError;
     * the activity is passed on only so a Play services error dialog can be shown.
     */
    fun onSignInResult(activity: Activity?, result: ActivityResult) {
        result.data?.let { intent ->
            handleSignInResult(intent, activity)
        } ?: reportError(
            IllegalArgumentException("result.data in fun onSignInResult null"),
            errorDescription = "UnknownError"
        )
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleSignInResult(intent: Intent, activity: Activity?) {
        // getResult throws ApiException when the task failed, so success continues to the token
        // exchange and every Google status lands in the catch block.
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
            logger.d("Processing task...")
            storeAccessToken(account)
        } catch (error: ApiException) {
            logger.d("Sign in error: ${error.status.statusMessage}")
            // In migration mode every ApiException, cancellation included, is handled by
            // emitCloseOrMigrationError and the status-code mapping below is skipped.
            if (!interactor.getOauth2Params().xmailMigrationFrom.isNullOrEmpty()) {
                emitCloseOrMigrationError()
            } else when (error.statusCode) {
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                    analytics.onSignInCanceled()
                    emit(GoogleResult.OnClose)
                }
                // Another sign-in is already running, so nothing is emitted; the screen waits for
                // that flow's own result.
                GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> {
                    analytics.onSignInInProgress()
                    logger.d("SIGN_IN_CURRENTLY_IN_PROGRESS")
                }
                GoogleSignInStatusCodes.SIGN_IN_FAILED,
                CommonStatusCodes.INVALID_ACCOUNT -> {
                    analytics.logError("ApiException SIGN_IN_FAILED or INVALID_ACCOUNT")
                    emit(GoogleResult.Error(
                        errorDescription = resources.getString(StringIds.invalidCredentialsError),
                        code = GoogleResult.GoogleErrorCodes.InvalidCredentialsError)
                    )
                }
                CommonStatusCodes.API_NOT_CONNECTED -> {
                    analytics.trackFailure("api_not_connected")
                    emit(GoogleResult.Error(
                        code = GoogleResult.GoogleErrorCodes.WebViewAuthRequired(interactor.getOauth2Params())
                    ))
                }
                // These statuses may carry a resolution Intent; tryResolution launches it or shows
                // the Play services dialog.
                CommonStatusCodes.RESOLUTION_REQUIRED,
                CommonStatusCodes.SIGN_IN_REQUIRED -> tryResolution(activity, error.status)
                else -> {
                    // Unmapped status codes are logged with code and message to analytics and
                    // shown as a generic error.
                    analytics.logError("ApiException\ncode:${error.statusCode}\nmsg:${error.status.statusMessage}")
                    emit(GoogleResult.Error(
                        errorDescription = resources.getString(StringIds.commonError),
                        code = GoogleResult.GoogleErrorCodes.UnknownError)
                    )
                }
            }
        }
    }
    /**
     * Maps the interactor's auth result to a screen result. Apart from Success and
     * ScopesNotProvided, each branch fires one googleAnalytics callback before emitting. Failures
     * that need an email fall back to "" when the interactor has none.
     */
    @Suppress("LongMethod")
    private suspend fun processResult(
        result: AuthResult,
        xmailMigrationFrom: String?
    ) {
        when (result) {
            is AuthResult.Success -> {
                // Success carries the raw migration source, which may be null, while the exchange
                // request received the orEmpty() form.
                emit(
                    GoogleResult.Success(
                        email = result.email,
                        authUrlWithQuery = result.authUrlWithQuery,
                        baseParams = result.baseParams,
                        googleAccessToken = result.googleAccessToken,
                        googleRefreshToken = result.googleRefreshToken,
                        xmailMigrationFrom = xmailMigrationFrom,
                        googleAuthType = GoogleResult.Success.GoogleAuthType.NATIVE
                    )
                )
            }
            AuthResult.Failure.NoEmailFailure -> {
                googleAnalytics.onFinish()
                emit(
                    GoogleResult.Error(
                        errorDescription = resources.getString(StringIds.commonError),
                        code = GoogleResult.GoogleErrorCodes.NoEmailError
                    )
                )
            }
            AuthResult.Failure.ImapFailure -> {
                googleAnalytics.onCancel()
                emit(
                    GoogleResult.Error(
                        code = GoogleResult.GoogleErrorCodes.OauthImapFailed,
                        email = interactor.getEmail() ?: ""
                    )
                )
            }
            AuthResult.Failure.UserBlockedFailure -> {
                googleAnalytics.onClose()
                emit(
                    GoogleResult.Error(
                        code = GoogleResult.GoogleErrorCodes.UserBlockedError,
                        email = interactor.getEmail() ?: ""
                    )
                )
            }
            AuthResult.Failure.NetworkFailure -> {
                googleAnalytics.onRefresh()
                // Pushes true to the delegated loading state before the network error is emitted.
                loading.emit(true)
                emit(
                    GoogleResult.Error(
                        errorDescription = resources.getString(StringIds.commonError),
                        errorType = "NetworkError"
                    )
                )
            }
            is AuthResult.Failure.ApiError -> {
                googleAnalytics.onSwaStatusChanged(result.swaStatus)
                emit(
                    GoogleResult.Error(
                        errorDescription = resources.getString(StringIds.commonError),
                        code = GoogleResult.GoogleErrorCodes.ApiError
                    )
                )
            }
            AuthResult.Failure.ScopesNotProvided -> emit(
                GoogleResult.Error(
                    code = GoogleResult.GoogleErrorCodes.NecessaryScopeNotProvided,
                    email = interactor.getEmail() ?: ""
                )
            )
            is AuthResult.Failure.UnknownFailure -> {
                googleAnalytics.onContinue()
                emit(
                    GoogleResult.Error(
                        errorDescription = resources.getString(StringIds.commonError),
                        code = GoogleResult.GoogleErrorCodes.UnknownError
                    )
                )
            }
            is AuthResult.MigrantRegistrationRequired -> {
                googleAnalytics.onRetry()
                emit(
                    GoogleResult.MigrantRegistrationRequired(
                        email = result.email,
                        migrantToken = result.migrantToken,
                        xmailMigrationFrom = interactor.getOauth2Params().xmailMigrationFrom
                    )
                )
            }
            else -> {
                // Any AuthResult not listed above is treated as an SDK misuse and reported with
                // the sdkError string.
                authActivityAnalytics.onErrorForMode("Wrong Google state!!!", "googleAuthWeb")
                reportError(
                    IllegalStateException("Wrong Google state!!!"), StringIds.sdkError, "IncorrectSdkWorkError")
            }
        }
    }

    /**
     * Single sink for exception-based errors: the exception is logged, messageStringRes becomes
     * the user-facing text, and errorDescription travels as errorType.
     */
    private fun reportError(
        error: Exception,
        messageStringRes: Int = StringIds.commonError,
        errorDescription: String?
    ) {
        logger.e("Sign-in failed", error)
        emit(GoogleResult.Error(errorDescription = resources.getString(messageStringRes), errorType = errorDescription))
    }

    /**
     * Used only in migration mode: a login that is not manual gets XmailMigrationSignInError,
     * while a manual one just closes the screen.
     */
    private fun emitCloseOrMigrationError() {
        if (interactor.getOauth2Params().isNotManualLogin) {
            emit(GoogleResult.Error(
                code = GoogleResult.GoogleErrorCodes.XmailMigrationSignInError
            ))
        } else {
            emit(GoogleResult.OnClose)
        }
    }

    /* Preselects the account from the login hint when the params carry one. */
    private fun GoogleSignInOptions.Builder.applyLoginHint(loginHint: String?): GoogleSignInOptions.Builder {
        val params = interactor.getOauth2Params()
        // The hint is applied only when the params mark the account as valid and carry a non-empty
        // login hint; otherwise the builder is returned unchanged and needsSignOut keeps its
        // value.
        val isZimbraLoginIntentStarted = params.isAccountValid && !params.loginHint.isNullOrEmpty()
        if (isZimbraLoginIntentStarted) {
            setAccountName(loginHint!!)
            needsSignOut = false // Avoid clean existing account
            logger.d("loginHint $loginHint")
        }
        return this
    }

    private fun signIn() {
        // The flag is cleared before signOut so that the recursive signIn() on success takes the
        // else branch and emits the intent, instead of looping.
        // The client is built first so that applyLoginHint can clear needsSignOut before the check.
        val googleClient = signInClient
        // The first call signs out, then calls itself again on success; the second call emits the
        // intent.
        if (needsSignOut) {
            needsSignOut = false
            googleClient.signOut()
                .addOnSuccessListener { signIn() }
                .addOnFailureListener {
                    // A sign-out failure in migration mode follows the migration rule; otherwise
                    // the screen is told to fall back to web-view auth.
                    if (!interactor.getOauth2Params().xmailMigrationFrom.isNullOrEmpty()) {
                        emitCloseOrMigrationError()
                    } else {
                        analytics.trackFailure("sign_out_failure")
                        emit(GoogleResult.Error(
                            code = GoogleResult.GoogleErrorCodes.WebViewAuthRequired(
                                interactor.getOauth2Params()
                            )
                        ))
                    }
                }
        } else {
            analytics.onSignInStarted()
            // The client was already built at the start of signIn().
            viewModelScope.launch {
                signInIntentFlow.emit(signInClient.signInIntent)
            }
        }
    }

    /**
     * Requests an offline server auth code for the configured client ID, with the params' scopes
     * and optional account preselection. applyLoginHint runs here, so building the client can
     * change needsSignOut.
     */
    private fun createSignInClient(context: Context): GoogleSignInClient {
        val oauth2Params = interactor.getOauth2Params()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(oauth2Params.clientId, true)
            .applyScopes(oauth2Params.scope)
            .applyLoginHint(oauth2Params.loginHint)
            .build()
        return GoogleSignIn.getClient(context, gso)
    }

    /**
     * @param[grantedScopesString]       Permissions separated by ' ': "scope1 scope2 scope3"
     */
    private fun GoogleSignInOptions.Builder.applyScopes(grantedScopesString: String): GoogleSignInOptions.Builder {
        // Example: "openid email profile " splits into openid, email, profile and a trailing empty
        // string; the trailing empty entry is dropped and "email" is filtered out, so the request
        // is EMAIL, openid, profile. EMAIL is always requested first and is never duplicated.
        val scopes = grantedScopesString
            .split(" ".toRegex())
            .dropLastWhile { it.isEmpty() }
            .filterNot { scope -> scope == "email" }
            .map { scope -> Scope(scope) }
            .toTypedArray()
        requestScopes(Scope(Scopes.EMAIL), *scopes)
        return this
    }

    /**
     * Runs the code exchange on ioDispatcher. Each required value (account, email, redirect URI,
     * server auth code) is checked in order, and the first missing one throws
     * IllegalStateException, which becomes an UnknownError. An IOException from the interactor
     * becomes a NetworkError. Other exception types are not caught here.
     */
    private fun storeAccessToken(account: GoogleSignInAccount?): Job {
        return viewModelScope.launch(ioDispatcher) {
            try {
                if (account == null) throw IllegalStateException("GoogleSignInAccount is null or empty")
                val email = account.email.takeIf { !it.isNullOrEmpty() }
                    ?: throw IllegalStateException("email is null or empty")
                val redirectUri = interactor.getOauth2Params().redirectUri.takeIf { it.isNotEmpty() }
                    ?: throw IllegalStateException("oauth2Params.redirectUri is empty")
                val serverAuthCode = account.serverAuthCode.takeIf { !it.isNullOrEmpty() }
                    ?: throw IllegalStateException("serverAuthCode is null or empty")
                val xmailMigrationFrom =
                    interactor.getOauth2Params().xmailMigrationFrom.takeIf { !it.isNullOrEmpty() }.orEmpty()
                // Granted scopes are sent space-separated, the same format applyScopes parses.
                val grantedScopes = account.grantedScopes.joinToString(" ")
                val authResult = interactor.getAuthUrlByCode(serverAuthCode, xmailMigrationFrom, grantedScopes)
                processResult(authResult, interactor.getOauth2Params().xmailMigrationFrom)
            } catch (e: IOException) {
                logAndReportError(e, resources.getString(StringIds.commonError), "NetworkError")
            } catch (error: IllegalStateException) {
                logAndReportError(error, "Can't retrieveAndStoreAccessToken", "UnknownError")
            }
        }
    }

    /**
     * Sends the message and exception text to analytics, then reports the exception with the
     * generic commonError text.
     */
    private fun logAndReportError(exception: Exception, message: String, description: String?) {
        analytics.logError("$message ${exception.message}")
        reportError(exception, errorDescription = description)
    }

    /**
     * Launches the status resolution if there is one, otherwise shows the Play services
     * error dialog when an activity is available.
     */
    private fun tryResolution(activity: Activity?, status: Status) {
        analytics.onResolutionStarted()
        // A resolution is preferred over the dialog, and the early return keeps the dialog path
        // from also running. If there is neither a resolution nor an activity, nothing is emitted
        // here.
        status.resolution?.let { resolution ->
            logger.i("starting problem resolution")
            val request = IntentSenderRequest.Builder(resolution.intentSender).build()
            viewModelScope.launch(viewModelDispatcher) {
                resolutionFlow.emit(request)
            }
            analytics.onResolutionLaunched()
            return
        } ?: activity?.let {
            logger.i("no resolution, showing error dialog")
            // The dialog's cancel listener closes the screen; getErrorDialog may return null,
            // hence the null-safe show.
            val dialog = GoogleApiAvailability.getInstance().getErrorDialog(
                it,
                status.statusCode,
                0
            ) { _ ->
                logger.i("error dialog canceled")
                analytics.onErrorDialogCanceled()
                emit(GoogleResult.OnClose)
            }
            dialog?.show()
            analytics.onErrorDialogShown()

        }
    }

    /**
     * A missing "PARAMS" bundle is reported as an SDK error, and an empty Bundle is used so the
     * getString defaults still apply.
     */
    private fun SavedStateHandle.readParams(): Bundle = get<Bundle>("PARAMS").also {
        if (it == null) reportError(
            IllegalStateException("No params specified!"), StringIds.sdkError, "IncorrectSdkWorkError")
    } ?: Bundle()

    /**
     * Every screen result goes through here on viewModelDispatcher. Analytics get the error code's
     * description, else the error text cut to ANALYTICS_LOG_LIMIT characters (a 60-character
     * message logs its first 40), or the class's simple name, such as OnClose.
     */
    private fun emit(result: GoogleResult): Job {
        return viewModelScope.launch(viewModelDispatcher) {
            val resultName = when (result) {
                is GoogleResult.Error -> {
                        result.code?.description
                            ?: result.errorDescription.take(ANALYTICS_LOG_LIMIT) }
                 else -> result.javaClass.simpleName.toString()
                }
            googleAnalytics.onResult(resultName)
            resultFlow.emit(result)
        }
    }

    fun onScreenClosed() {
        analytics.onScreenClosed()
    }

    companion object {
        private const val TAG = "GoogleViewModel"
        /**
         * Upper bound on error text length sent to googleAnalytics.onResult.
         */
        private const val ANALYTICS_LOG_LIMIT = 40
    }
}
