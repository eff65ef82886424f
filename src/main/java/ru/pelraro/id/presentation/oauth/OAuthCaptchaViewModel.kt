/*
 * Runs a captcha-plus-code confirmation screen: loadCaptcha fetches or reuses a captcha image off
 * the main thread, and sendCode submits the code for the second OAuth step and maps the result to
 * events. The progress flags, bitmap and last error are plain fields that observers read after
 * each Unit state push. The captcha id and file path are kept in savedStateHandle, so a recreated
 * model can show the same captcha again.
 */
package ru.pelraro.id.presentation.oauth

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth4.InteractorFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import logs.Logger2
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.interactor.oauth.OAuthInteractor
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.image.CaptchaResponse
import ru.pelraro.id.models.oauth.OAuthEvent
import ru.pelraro.id.models.oauth.OAuthStep

internal class OAuthCaptchaViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : OAuthBaseViewModel<Unit, OAuthEvent>(application, savedStateHandle) {

    companion object {
        private const val TAG = "[OAuthCaptchaViewModel]"
        private const val EXTRA_CAPTCHA_ID = "extra_captcha_id"
        private const val EXTRA_CAPTCHA_FILE_PATH = "extra_captcha_file_path"
    }

    /**
     * Set when loadCaptcha fails and cleared only when sendCode starts, so a later successful
     * captcha load leaves an earlier error in place.
     */
    var captchaError: Throwable? = null
        private set

    var captchaBitmap: Bitmap? = null
        private set

    var isProgressSendCode: Boolean = false
        private set

    var isProgressCaptcha: Boolean = false
        private set

    private val oauthInteractor: OAuthInteractor = InteractorFactory.createOAuthInteractor(getApplication())

    private var captchaJob: Job? = null
    private var sendJob: Job? = null

    /**
     * Stays true until loadCaptcha first runs in this instance, and captchaJob is never reset to
     * null, so it stays false afterwards.
     */
    fun isNew(): Boolean = captchaJob == null

    /**
     * Unit carries no data; observers react to the push by reading the public fields.
     */
    private fun onChange() {
        setViewState(Unit)
    }

    private fun onEvent(event: OAuthEvent?) {
        if (event != null) setViewEvent(event)
    }

    fun getCaptchaId(): String? = savedStateHandle[EXTRA_CAPTCHA_ID]

    private fun setCaptchaId(value: String?) {
        savedStateHandle[EXTRA_CAPTCHA_ID] = value
    }

    fun loadCaptcha(captchaUrl: String, forceUpdate: Boolean) {
        // Cancelling the earlier load keeps a superseded request from overwriting the bitmap or
        // progress flag after a newer one has started.
        captchaJob?.cancel()

        isProgressCaptcha = true
        onChange()

        captchaJob = viewModelScope.launch {
            try {
                captchaBitmap = withContext(Dispatchers.IO) {
                    val captchaId = getCaptchaId()
                    val captchaFilePath: String? = savedStateHandle[EXTRA_CAPTCHA_FILE_PATH]
                    // Reuse the stored captcha unless a refresh is forced
                    val captchaResponse = if (!forceUpdate && captchaFilePath != null && captchaId != null) {
                        // With forceUpdate false and both saved keys present, no fetch happens; if
                        // either key is missing, the captcha is fetched from captchaUrl even
                        // without forceUpdate.
                        CaptchaResponse(File(captchaFilePath), captchaId)
                    } else {
                        oauthInteractor.fetchCaptcha(captchaUrl)
                    }
                    val captcha = oauthInteractor.readCaptchaFromCache(captchaResponse.file)
                    // The keys are updated only when the file yields a bitmap, so a null read
                    // keeps the previous id and path and sets captchaBitmap to null without
                    // recording an error.
                    if (captcha != null) withContext(Dispatchers.Main) {
                        savedStateHandle[EXTRA_CAPTCHA_ID] = captchaResponse.captchaId
                        savedStateHandle[EXTRA_CAPTCHA_FILE_PATH] = captchaResponse.file.absolutePath
                    }
                    captcha
                }
            } catch (e: Exception) {
                // Rethrowing skips the progress reset below, and the newer job that cancelled this
                // one has already set the flag and will clear it itself.
                if (e is CancellationException) throw e
                Logger2.d(TAG, e)
                captchaError = e
                captchaBitmap = null
            }

            isProgressCaptcha = false
            onChange()
        }
    }

    fun sendCode(
        code: String,
        email: String,
        tsaToken: String,
        captcha: String? = null,
        captchaId: String? = null,
        saveDevice: Boolean = false
    ) {
        sendJob?.cancel()

        isProgressSendCode = true
        captchaError = null
        onChange()

        sendJob = viewModelScope.launch {
            try {
                val step = withContext(Dispatchers.IO) {
                    oauthInteractor.oauthSecondStep(
                        userName = email,
                        tsaToken = tsaToken,
                        authCode = code,
                        permanent = saveDevice,
                        captcha = captcha,
                        captchaId = captchaId
                    )
                }
                // Only Success and EnterPassword send events; any other step is just logged, so
                // progress is cleared and no event is sent.
                when (step) {
                    is OAuthStep.Success -> onEvent(OAuthEvent.OAuthSuccess(step))
                    is OAuthStep.EnterPassword -> onEvent(OAuthEvent.OpenPassword(step))
                    else -> {
                        Logger2.w(TAG, "unsupported step: $step")
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Logger2.d(TAG, e)
                AnalyticsTracker.reportError(
                    screen = "OAuthCaptcha",
                    authType = MailIdAuthType.MAIL,
                    t = e
                )
                // The failure reaches the UI as an event, while captchaError stays null because it
                // was cleared when this call started.
                onEvent(OAuthEvent.Error(e))
            }
            isProgressSendCode = false
            onChange()
        }
    }
}
