/*
 * Drives a Google sign-in through a browser custom tab with AppAuth and turns the outcome into
 * GoogleResult events. signIn builds the authorization intent and publishes it on intentFlow so
 * the UI can launch it. The UI then passes the returned ActivityResult to onSignInResult. That
 * method either maps an AppAuth error or exchanges the code for tokens on the IO dispatcher and
 * maps the resulting AuthResult2. Outcomes go out on resultFlow, the token exchange is reflected
 * in loadingState, and the AuthorizationService is shared state that must be created before any
 * token request and released through disposeAuthService.
 */
package ru.pelraro.authorizationsdk.feature.google.web.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.config2.AuthParams
import app.auth.listener.AuthResultListener
import app.ui.callbacks2.ScreenActionListener
import authresult.AuthResult2
import auth.token3.TokenMapper
import browser.BrowserConfigurator
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import strings.StringIds
import theme.ColorIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUrlInteractor
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUseCase
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import util2.simpleClassName

/**
 * Takes two dispatchers: viewModelDispatcher is used for emissions and ioDispatcher for the token
 * exchange.
 */
internal class GoogleWebAuthViewModel(
    googleAuthUrlInteractorFactory: GoogleAuthUseCase,
    baseLogger: Logger,
    private val browserConfig: AuthParams,
    private val resources: Resources,
    private val googleAnalytics: ScreenActionListener,
    private val authActivityAnalytics: AuthActivityCallback,
    private val googleWebAnalytics: AuthResultListener,
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Created anew by each createSignInIntent call and set to null by disposeAuthService;
     * getAuthService fails while it is null.
     */
    private var authService: AuthorizationService? = null

    private val logger = baseLogger.createLogger("GoogleWebAuthViewModel")
    /**
     * One-off result events; every GoogleResult leaves through emitResult.
     */
    val resultFlow: MutableEventFlow<GoogleResult> = sideEffect<GoogleResult>(viewModelScope, viewModelDispatcher, logger)

    /**
     * Evaluated during construction, so a missing "PARAMS" bundle is reported as an error before
     * any sign-in and the fields below fall back to empty strings.
     */
    private val params = savedStateHandle.loadParams()
    private val loginHint = params.getString("GOOGLE_LOGIN_HINT", "")
    private val xmailMigrationFrom = params.getString("GOOGLE_XMAIL_MIGRATION_FROM", "")
    /**
     * The interactor is obtained once with the hint and migration source, and every request and
     * mapping below reuses it.
     */
    private val googleAuthUrlInteractor: GoogleAuthUrlInteractor = googleAuthUrlInteractorFactory.get(loginHint, xmailMigrationFrom)
    /**
     * Carries the ready authorization intent for the UI to launch.
     */
    val intentFlow: MutableEventFlow<Intent> = sideEffect<Intent>(viewModelScope, viewModelDispatcher, logger)
    /**
     * True only while onSignInResult's token exchange runs; the finally block resets it.
     */
    private val loadingFlow = MutableStateFlow(false)

    val loadingState: StateFlow<Boolean> = loadingFlow

    /**
     * Any previous service is disposed before a new one replaces it, so repeated calls do not leak
     * services. Failures while building the intent are swallowed by runCatching and yield null,
     * which signIn reports as "NoBrowserFoundError".
     */
    fun createSignInIntent(context: Context): Intent? {
        val request = AddToUserAlbumEffect().createAuthorizationRequest(googleAuthUrlInteractor.getOauth2Params())

        val authConfiguration = buildAuthConfiguration(context)

        authService?.dispose()
        authService = AuthorizationService(context, authConfiguration)
        return runCatching {
            getAuthService().getAuthorizationRequestIntent(request, buildCustomTabsIntent(getAuthService(), context))
        }.getOrNull()
    }

    /**
     * Maps each AuthResult2 to one emitted GoogleResult plus an analytics call. The error variants
     * that carry an email use the interactor's email, or "" when it has none.
     */
    private fun handleAuthResult(authResult: AuthResult2, xmailMigrationFrom: String) = when (authResult) {
        is AuthResult2.Success -> {
            emitResult(
                GoogleResult.Success(
                    authResult.email,
                    authUrlWithQuery = authResult.authUrlWithQuery,
                    baseParams = authResult.baseParams,
                    googleAccessToken = authResult.googleAccessToken,
                    googleRefreshToken = authResult.googleRefreshToken,
                    xmailMigrationFrom = xmailMigrationFrom,
                    googleAuthType = GoogleResult.Success.GoogleAuthType.WEB,
                )
            )
        }

        // Carries only the default message, because no email is available.
        AuthResult2.Failure.NoEmailFailure -> {
            emitResult(
                GoogleResult.Error(
                    localizedMessage = resources.getString(StringIds.defaultErrorMessage),
                    code = GoogleResult.GoogleErrorCodes.NoEmailError
                )
            )
            googleAnalytics.onFinish()
        }

        AuthResult2.Failure.ImapFailure -> {
            emitResult(
                GoogleResult.Error(
                    email = googleAuthUrlInteractor.getEmail() ?: "",
                    code = GoogleResult.GoogleErrorCodes.OauthImapFailed
                )
            )
            googleAnalytics.onCancel()
        }

        AuthResult2.Failure.UserBlockedFailure -> {
            googleAnalytics.onClose()
            emitResult(
                GoogleResult.Error(
                    email = googleAuthUrlInteractor.getEmail() ?: "",
                    code = GoogleResult.GoogleErrorCodes.UserBlockedError
                )
            )
        }

        // Built like emitError's result: a localized message followed by a plain description
        // string.
        AuthResult2.Failure.NetworkFailure -> {
            googleAnalytics.onRefresh()
            emitResult(
                GoogleResult.Error(
                    resources.getString(StringIds.defaultErrorMessage),
                    "NetworkError"
                )
            )
        }

        is AuthResult2.Failure.ApiError -> {
            emitResult(
                GoogleResult.Error(
                    localizedMessage = resources.getString(StringIds.defaultErrorMessage),
                    code = GoogleResult.GoogleErrorCodes.ApiError
                )
            )
            // The API error's swaStatus is forwarded to analytics after the error is queued.
            googleAnalytics.onSwaStatusChanged(authResult.swaStatus)
        }

        AuthResult2.Failure.ScopesNotProvided -> {
            emitResult(
                GoogleResult.Error(
                    email = googleAuthUrlInteractor.getEmail() ?: "",
                    code = GoogleResult.GoogleErrorCodes.NecessaryScopeNotProvided
                )
            )
        }

        is AuthResult2.Failure.UnknownFailure -> {
            googleAnalytics.onContinue()
            emitResult(
                GoogleResult.Error(
                    localizedMessage = resources.getString(StringIds.defaultErrorMessage),
                    code = GoogleResult.GoogleErrorCodes.UnknownError
                )
            )
        }

        is AuthResult2.MigrantRegistrationRequired -> {
            googleAnalytics.onRetry()
            // baseParamsJson is read again from the interactor's OAuth2 params rather than from
            // the auth result.
            emitResult(
                GoogleResult.MigrantRegistrationRequired(
                    email = authResult.email,
                    migrantToken = authResult.migrantToken,
                    baseParamsJson = googleAuthUrlInteractor.getOauth2Params().baseParamsJson
                )
            )
        }

        else -> {
            // Reached for any AuthResult2 not matched above. The catch in onSignInResult handles
            // only AuthorizationException, so this exception does not become a GoogleResult.
            authActivityAnalytics.onErrorForMode("Wrong Google state!!!", "googleAuthWeb")
            throw IllegalStateException("Wrong Google state!!!")
        }
    }

    /**
     * AppAuth's token exchange request plus client_secret as an extra parameter, taken from the
     * same OAuth2 params used for the authorization request.
     */
    private fun createTokenRequest(authResponse: AuthorizationResponse): TokenRequest =
        authResponse.createTokenExchangeRequest(
            buildMap {
                put("client_secret", googleAuthUrlInteractor.getOauth2Params().clientSecret)
            },
        )

    /**
     * Compares the exception with AppAuth's predefined exception constants. The first branch only
     * reports to analytics and emits nothing, so the UI receives no result for that case.
     */
    private fun handleAuthorizationError(exception: AuthorizationException) = when (exception) {
        AuthorizationException.b_2.d -> {
            googleWebAnalytics.onSuccess()
        }

        AuthorizationException.b_2.e -> {
            googleWebAnalytics.onDialogOpen()
            emitError(exception, StringIds.serverErrorMessage, "ServerError")
        }

        // Both constants are treated alike: the flow is closed without an error message.
        AuthorizationException.b_2.c,
        AuthorizationException.b_2.b,
        -> {
            googleWebAnalytics.onAnotherAccount()
            emitResult(GoogleResult.OnClose)
        }

        AuthorizationException.a_2.c -> {
            googleWebAnalytics.onLoading()
            emitResult(GoogleResult.OnClose)
        }

        else -> {
            // The exception's code is forwarded to analytics before the generic error is
            // emitted.
            googleWebAnalytics.onError(exception.code)
            emitError(exception, StringIds.unknownErrorMessage, "UnknownError")
        }
    }

    /**
     * Returns the launched Job, so the emission happens asynchronously on viewModelDispatcher. The
     * analytics label is the error code's description, else the first 40 characters of
     * errorDescription, and for other results the class name, for example "OnClose".
     */
    private fun emitResult(result: GoogleResult) = viewModelScope.launch(viewModelDispatcher) {
        val analyticsResult = when (result) {
            is GoogleResult.Error -> result.code?.description ?: result.errorDescription.take(40)
            else -> result::class.java.simpleName
        }
        googleAnalytics.onResult(analyticsResult)
        resultFlow.emit(result)
    }

    /**
     * A null resource id falls back to the default error message.
     */
    private fun emitError(
        exception: Exception,
        @StringRes messageStringRes: Int?,
        errorDescription: String,
    ) {
        logger.e("Error while AppAuth sign in!", exception)
        emitResult(
            GoogleResult.Error(
                resources.getString(messageStringRes ?: StringIds.defaultErrorMessage),
                errorDescription
            )
        )
    }

    /**
     * Never returns null: an empty Bundle replaces a missing one, so the getString calls above
     * return their "" defaults.
     */
    private fun SavedStateHandle.loadParams(): Bundle {
        val params = get<Bundle>("PARAMS")
        if (params == null) {
            emitError(
                exception = IllegalStateException("No params specified!"),
                messageStringRes = StringIds.unknownErrorMessage,
                errorDescription = "IncorrectSdkWorkError"
            )
        }
        return params ?: Bundle()
    }

    /**
     * Suspends for the token exchange, maps the TokenResponse with TokenMapper, then lets the
     * interactor resolve the auth result, passing "" when the response has no scope.
     * AuthorizationException from the exchange propagates to the caller.
     */
    internal suspend fun getAuthUrl(
        authResponse: AuthorizationResponse,
    ): AuthResult2 = performTokenRequest(authResponse)
        .let(TokenMapper()::toTokenResponse)
        .let {
            googleAuthUrlInteractor.getAuthUrlByTokenResponse(
                it,
                xmailMigrationFrom,
                it.getScope().orEmpty()
            )
        }

    /**
     * Throws if called before createSignInIntent or after disposeAuthService.
     */
    private fun getAuthService(): AuthorizationService {
        return authService ?: throw IllegalArgumentException("Authorization service must be created first!")
    }

    /**
     * Colors the custom tab's default scheme with ColorIds.customTabColor resolved against the
     * given context.
     */
    private fun buildCustomTabsIntent(
        service: AuthorizationService,
        context: Context,
    ) =
        service.createCustomTabsIntentBuilder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams
                    .Builder()
                    .b(ContextCompat.getColor(context, ColorIds.customTabColor))
                    .build()
            )
            .build()

    /**
     * Applies BrowserConfigurator to the builder and hands back the same builder instance, which
     * buildAuthConfiguration then builds.
     */
    private fun configureAuthConfigBuilder(
        builder: AppAuthConfiguration.Builder,
        context: Context
    ): AppAuthConfiguration.Builder {
        BrowserConfigurator(context, browserConfig, logger)
            .invoke(builder)
            .build()

        return builder
    }

    private fun buildAuthConfiguration(context: Context): AppAuthConfiguration {
        val builder = AppAuthConfiguration.Builder()

        return configureAuthConfigBuilder(builder, context).build()
    }

    /**
     * After this call, any pending or later token request fails in getAuthService until
     * createSignInIntent runs again.
     */
    fun disposeAuthService() {
        googleWebAnalytics.onBackClicked()
        authService?.dispose()
        authService = null
    }

    /**
     * Bridges AppAuth's token callback to a coroutine continuation. A non-null response wins even
     * if an exception is also given, and when both are null the coroutine resumes with
     * IllegalStateException.
     */
    private class AuthCallback(private val continuation: Continuation<TokenResponse>) : AuthorizationService.TokenResponseCallback {
        override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
            when {
                response != null -> {
                    continuation.resume(response)
                }

                ex != null -> {
                    continuation.resumeWithException(ex)
                }

                else -> {
                    continuation.resumeWithException(IllegalStateException("No state received!"))
                }
            }
        }
    }

    /**
     * With no result intent, only analytics and a warning happen and nothing is emitted. The
     * exception is checked before the response, and when neither is present nothing happens.
     */
    fun onSignInResult(activityResult: ActivityResult) {
        val resultIntent = activityResult.data
        if (resultIntent == null) {
            googleWebAnalytics.onClose()
            logger.w("No intent received from Google!")
        } else {
            val authResponse = AuthorizationResponse.fromIntent(resultIntent)
            val authException = AuthorizationException.fromIntent(resultIntent)
            when {
                authException != null -> handleAuthorizationError(authException)

                authResponse != null -> {
                    googleWebAnalytics.onCancel()
                    logger.d("Google auth was successful.")
                    // Exchange the authorization code for tokens and resolve the auth result
                    viewModelScope.launch(ioDispatcher) {
                        try {
                            // Set inside the try, so the finally block clears it on success, on a
                            // caught AuthorizationException, and on any other failure.
                            loadingFlow.value = true

                            val authUrl = getAuthUrl(authResponse)
                            googleWebAnalytics.onAuthResultReceived(authUrl.simpleClassName())
                            handleAuthResult(authUrl, xmailMigrationFrom)
                        } catch (exception: AuthorizationException) {
                            handleAuthorizationError(exception)
                        } finally {
                            loadingFlow.value = false
                        }
                    }
                }
            }
        }
    }

    /**
     * A null intent becomes an error result right away. Otherwise the intent is emitted from a
     * coroutine on viewModelDispatcher.
     */
    fun signIn(context: Context) {
        googleWebAnalytics.onIdle()
        logger.d("Getting sign in intent...")

        val intent = createSignInIntent(context)
        if (intent == null) {
            googleWebAnalytics.onResend()
            logger.d("Activity was not found!")
            emitResult(GoogleResult.Error(resources.getString(StringIds.unknownErrorMessage), "NoBrowserFoundError"))
        } else {
            viewModelScope.launch(viewModelDispatcher) {
                googleWebAnalytics.onCodeVerified()
                logger.d("Starting Google auth intent...")
                intentFlow.emit(intent)
            }
        }
    }

    /**
     * Suspends until AuthCallback resumes the continuation. getAuthService runs inside the block,
     * so a missing service fails this coroutine with IllegalArgumentException.
     */
    suspend fun performTokenRequest(authResponse: AuthorizationResponse): TokenResponse =
        suspendCoroutine { continuation ->
            val request = createTokenRequest(authResponse)
            getAuthService().performTokenRequest(request, AuthCallback(continuation))
        }

}
