/*
 * Drives a sign-in through an external provider and turns its outcome into one-shot view events.
 * login cancels any running exchange, marks progress and asks the provider registry to authorize.
 * The registry reports back through the bound callback. A success is matched to its provider, and
 * its code is exchanged on the IO dispatcher for an auth code, which is then sent to the
 * interactor for tokens. Each outcome clears isProgress and pushes Unit as view state so observers
 * redraw, while events go to the base event stream and to an optional executor.
 */
package ru.pelraro.id.presentation.external_oauth

import android.app.Activity
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth4.InteractorFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logs.Logger2
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.UnsupportedAuthTypeException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.interactor.oauth.OAuthInteractor
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthStep
import ru.pelraro.id.oauth.provider.AuthProvider
import ru.pelraro.id.oauth.provider.CodeRequest
import ru.pelraro.id.oauth.provider.ExternalOAuthSuccess
import ru.pelraro.id.oauth.provider.ProviderRegistry
import ru.pelraro.id.presentation.oauth.OAuthBaseViewModel

class ExternalOAuthViewModel(application: Application, savedStateHandle: SavedStateHandle)
    : OAuthBaseViewModel<Unit, ExternalOAuthViewModel.ViewEvent>(application, savedStateHandle) {
    sealed class ViewEvent {
        data class Error(val e: Throwable) : ViewEvent()
        data class Success(val success: AuthSuccess) : ViewEvent()
        data class Unsupported(val e: UnsupportedAuthTypeException) : ViewEvent()
    }

    private val tagName = "[ExternalOAuthViewModel]"
    private val oauthInteractor: OAuthInteractor = InteractorFactory.createOAuthInteractor(getApplication())
    /**
     * Construction throws IllegalStateException when no external OAuth config is present, so this
     * view model cannot be created before that config exists.
     */
    private val externalOAuthProviders: ProviderRegistry = MailId.getExternalOAuthConfig()?.providerRegistry
        ?: error("externalOAuthConfig == null")
    /**
     * Stays null until setExternalOAuthEventExecutor is called; once set, it receives each event
     * that the view-event stream delivers.
     */
    private var onExternalOAuthEventExecutor: ((ViewEvent) -> Unit)? = null

    /**
     * True from login until an outcome arrives: an unsupported type, a cancel, an error, a missing
     * provider, or the end of the code exchange.
     */
    var isProgress = false
        private set

    /**
     * Holds the latest code-exchange coroutine so that the next login can cancel it.
     */
    private var job: Job? = null

    private val oAuthProviderCallBack = object : AuthProvider.AuthCallback {
        override fun onCancel() {
            this@ExternalOAuthViewModel.onExternalOAuthCancel()
        }

        override fun onError(e: Exception) {
            this@ExternalOAuthViewModel.onExternalOAuthError(e)
        }

        override fun onSuccess(success: ExternalOAuthSuccess) {
            this@ExternalOAuthViewModel.onExternalOAuthSuccess(success)
        }
    }

    init {
        bindCallBack()
        viewModelScope.launch {
            // Forwards every view event to the external executor, if one is set
            viewLiveEvent.observeForever { event ->
                onExternalOAuthEventExecutor?.invoke(event!!)
            }
        }
    }

    /**
     * Called in init and again in each login, so the registry reports to this instance even if its
     * callback slot was reassigned or set to null since construction.
     */
    private fun bindCallBack() {
        externalOAuthProviders.callback = oAuthProviderCallBack
    }

    private fun externalOAuth(code: String, expiresIn: Long, provider: AuthProvider) {
        // The exchange has two steps: the provider's code and lifetime become a CodeRequest, the
        // interactor trades it for an auth code, and that code is sent to obtain an OAuthStep.
        job = viewModelScope.launch {
            try {
                val event: ViewEvent = withContext(Dispatchers.IO) {
                    val request: CodeRequest = provider.buildCodeRequest(code, expiresIn)
                    val authCode: String = oauthInteractor.requestAuthCode(request)

                    // Only OAuthStep.Success yields tokens; any other step becomes an Error event
                    // carrying the step's text.
                    when (val step: OAuthStep = oauthInteractor.externalOAuthSendCode(authCode)) {
                        is OAuthStep.Success -> {
                            val success = AuthSuccess(
                                step.expiresIn, step.accessToken,
                                step.refreshToken,
                                provider.authType,
                                step.tsaToken
                            )
                            ViewEvent.Success(success)
                        }
                        else -> {
                            ViewEvent.Error(IllegalStateException(step.toString()))
                        }
                    }
                }
                // Runs after withContext returns, so the event is posted from the viewModelScope
                // dispatcher, not from IO.
                onEvent(event)
            } catch (e: Exception) {
                // The catch also receives coroutine cancellation, since the kotlinx
                // CancellationException is this JVM type; a cancelled job rethrows it here,
                // otherwise it is replaced with a fixed message before logging, reporting and
                // the Error event.
                ensureActive()
                val exception = e.transformExceptionToSerialize()
                Logger2.e(tagName, exception)
                AnalyticsTracker.reportError(
                    "OAuthExternal",
                    provider.authType,
                    exception
                )
                onEvent(ViewEvent.Error(exception))
            }

            // Reached after success and after a handled failure; a rethrown cancellation skips it,
            // so a newer login that cancelled this job keeps its own isProgress true.
            isProgress = false
            onChange()
        }
    }

    private fun onChange() {
        // Carries no data; setting Unit only signals observers to re-read isProgress.
        setViewState(Unit)
    }

    private fun onExternalOAuthCancel() {
        isProgress = false
        onChange()
    }

    private fun onExternalOAuthError(e: Exception) {
        isProgress = false
        Logger2.e(tagName, e)
        onEvent(ViewEvent.Error(e))
        onChange()
    }

    private fun onExternalOAuthSuccess(success: ExternalOAuthSuccess) {
        val provider: AuthProvider? = externalOAuthProviders.getProvider(success.mailIdAuthType)

        // A success for an auth type with no registered provider ends progress with no event.
        if (provider == null) {
            isProgress = false
            onChange()
            return
        }
        externalOAuth(success.code, success.expiresIn, provider)
    }

    private fun Exception.transformExceptionToSerialize(): Exception =
        if (this is CancellationException) CancellationException("OAuthExternal was canceled")
        else this

    /**
     * Cancelling the previous job first stops an older exchange from posting a result or clearing
     * progress during this attempt. If authorize returns false for a type, Unsupported is sent
     * with that type's name and progress ends at once; if it returns true, progress stays on until
     * the callback fires.
     */
    fun login(activity: Activity, mailIdAuthType: MailIdAuthType, login: String? = null, from: String) {
        job?.cancel()
        bindCallBack()

        isProgress = true
        onChange()

        if (!externalOAuthProviders.authorize(activity, mailIdAuthType, login, from)) {
            isProgress = false
            onEvent(
                ViewEvent.Unsupported(
                    UnsupportedAuthTypeException(mailIdAuthType.name)))
            onChange()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the callback so the registry no longer calls into this cleared instance.
        externalOAuthProviders.callback = null
    }

    fun onEvent(event: ViewEvent?) {
        // A null event is dropped without any effect.
        event?.let { setViewEvent(it) }
    }

    fun setExternalOAuthEventExecutor(onExternalOAuthEventExecutor: (ViewEvent) -> Unit) {
        this.onExternalOAuthEventExecutor = onExternalOAuthEventExecutor
    }
}
