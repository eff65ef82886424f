/*
 * Handles the password step of an OAuth sign-in: login calls the interactor on the IO dispatcher,
 * and when the result asks for a captcha it either passes a Ludwig token to the view or gets a
 * reCAPTCHA token and tries again. Each resulting step is mapped to an OAuthEvent and sent through
 * setViewEvent. Progress changes are pushed as a Unit view state, and the view reads the flag back
 * through isProgress. setArgs must run before login or ludwigSuccess because email is lateinit,
 * and ludwigSuccess reuses the password kept by the most recent login call.
 */
package ru.pelraro.id.presentation.oauth

import android.app.Application
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth4.InteractorFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logs.Logger2
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.ReCaptchaInvalidException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.interactor.oauth.OAuthInteractor
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthEvent
import ru.pelraro.id.models.oauth.OAuthStep
import ru.pelraro.id.models.oauth.ReCaptcha
import ru.pelraro.id.ui.screens.email.renders.ReCaptchaRenderer

internal class OAuthPasswordViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : OAuthBaseViewModel<Unit, OAuthEvent>(application, savedStateHandle) {

    private val reCaptchaRender = ReCaptchaRenderer()
    private val oauthInteractor: OAuthInteractor = InteractorFactory.createOAuthInteractor(application)
    /**
     * Holds the coroutine started by the latest login call, so that a new login can cancel the
     * attempt still running.
     */
    private var job: Job? = null
    private var isProgress: Boolean = false

    /**
     * Set inside the login coroutine and read by ludwigSuccess, which throws
     * UninitializedPropertyAccessException if login has never run.
     */
    private lateinit var passwordVar: String
    lateinit var email: String
        private set

    fun isProgress() = isProgress

    fun setArgs(email: String) {
        this.email = email
    }

    fun login(password: String) {
        // Cancels the earlier attempt so that only the newest login sends events.
        job?.cancel()
        progressState(true)
        job = viewModelScope.launch {
            try {
                this@OAuthPasswordViewModel.passwordVar = password
                // Computed once per attempt and passed to both the first call and the reCAPTCHA
                // retry.
                val tsaToken = MailId.logger.mapEmail(email)
                var step = login(email, password, tsaToken)
                if (step is OAuthStep.ReCaptcha) {
                    // Turns progress off while a captcha is on screen; loginByReCaptcha turns it
                    // back on after verification.
                    progressState(false)
                    val ludvigToken = step.ludvigToken
                    val sdkConfig = MailId.config
                    val isLudvigEnabled = sdkConfig.ludwigConfig.isLudvigCaptchaEnabled
                    val isHasLudvigData = ludvigToken?.isBlank() == false
                    Log.e("Error", "isLudvigEnabled = $isLudvigEnabled isHasLudvigData $isHasLudvigData")
                    // A Ludwig token is used only when the Ludwig config is enabled; otherwise,
                    // including a null or blank token, the flow falls back to a reCAPTCHA token and a
                    // second login call.
                    if (isLudvigEnabled && isHasLudvigData && ludvigToken != null) {
                        setViewEvent(OAuthEvent.LudwigCaptcha(ludvigToken))
                        // Leaves before the final progressState(false), which is not needed
                        // because progress was already cleared above.
                        return@launch
                    } else {
                        step = loginByReCaptcha(email, password, tsaToken)
                    }
                }
                val event = stepToEvent(step)
                setViewEvent(event)
            } catch (exception: CancellationException) {
                // Rethrown so that cancellation from a newer login is neither reported nor turned
                // into an Error event.
                throw exception
            } catch (exception: Exception) {
                Logger2.e("[OAuthPasswordViewModel]", exception)
                AnalyticsTracker.reportError("OAuthPassword", MailIdAuthType.MAIL, exception)
                setViewEvent(OAuthEvent.Error(exception))
            }
            // Reached after an event is sent or after an error is handled, but not after
            // cancellation.
            progressState(false)
        }
    }

    fun ludwigSuccess(ludwigToken: String) {
        progressState(true)
        // Does the network call on IO and switches to Main for every view update.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val tsaToken = MailId.logger.mapEmail(email)
                val step = oauthInteractor.oauthWithLudwig(email, passwordVar, ludwigToken, tsaToken)
                val event = stepToEvent(step)
                withContext(Dispatchers.Main) {
                    setViewEvent(event)
                }
            } catch (exception: Exception) {
                Logger2.e("[OAuthPasswordViewModel]", exception)
                AnalyticsTracker.reportError(
                    "OAuthPassword",
                    MailIdAuthType.MAIL,
                    exception
                )
                withContext(Dispatchers.Main) {
                    setViewEvent(OAuthEvent.Error(exception))
                }
            }
            withContext(Dispatchers.Main) {
                progressState(false)
            }
        }
    }

    fun userCanceledLudwigCaptcha() {
    }

    /**
     * Wraps the message in ReCaptchaInvalidException so the view handles it through the same Error
     * event as other failures.
     */
    fun onLudwigCaptchaCriticalError(error: String) {
        setViewEvent(OAuthEvent.Error(ReCaptchaInvalidException(error)))
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Reads the site key, gets a user token from the renderer, and then repeats the same login
     * call with both values attached as a ReCaptcha.
     */
    private suspend fun loginByReCaptcha(email: String, password: String, tsaToken: String?): OAuthStep {
        val sKey = getApplication<Application>().getString(ResourceIds.recaptcha_site_key)
        val userToken = reCaptchaRender.verify(getApplication(), sKey)
        AnalyticsTracker.listener.onReCaptchaStart()
        progressState(true)
        val reCaptcha = ReCaptcha(
            userToken,
            sKey
        )
        return login(email, password, tsaToken, reCaptcha)
    }

    /**
     * With the defaults, tsaToken and reCaptcha are null, which gives the plain first attempt; the
     * call runs on the IO dispatcher.
     */
    private suspend fun login(
        email: String,
        password: String,
        tsaToken: String? = null,
        reCaptcha: ReCaptcha? = null
    ) = withContext(Dispatchers.IO) {
        oauthInteractor.oauth(email, password, tsaToken, reCaptcha)
    }

    /**
     * Stores the flag and then emits a Unit state, so observers see the change only by calling
     * isProgress again.
     */
    fun progressState(isProgress: Boolean) {
        this.isProgress = isProgress
        onChanged()
    }

    /**
     * Any step not matched below throws IllegalStateException, which the callers' catch blocks
     * report and turn into an OAuthEvent.Error.
     */
    private suspend fun stepToEvent(step: OAuthStep): OAuthEvent {
        return when (step) {
            is OAuthStep.EnterCode -> {
                // error code 16 means the rate limit was hit
                return if (step.errorCode == 16) {
                    OAuthEvent.OpenRateLimitDialog(
                        step.timeOut,
                        step.errorCode
                    )
                } else {
                    OAuthEvent.OpenCode(step)
                }
            }

            is OAuthStep.Success -> OAuthEvent.OAuthSuccess(step)

            is OAuthStep.ExternalOAuthRequired -> {
                OAuthEvent.ExternalOAuth(step.mailIdAuthType)
            }

            else -> throw IllegalStateException("Unsupported step $step")
        }
    }

    /**
     * The state has no payload, so the emission only signals a change and carries no data.
     */
    private fun onChanged() {
        setViewState(Unit)
    }
}
