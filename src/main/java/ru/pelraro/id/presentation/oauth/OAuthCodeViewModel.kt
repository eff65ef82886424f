/*
 * Drives the screen where a user enters a one-time code during OAuth sign-in. The current
 * EnterCode step is kept both in a field and in the SavedStateHandle under "EXTRA_STEP", and the
 * read-only getters read from it. resendCode and sendCode run interactor calls on the IO
 * dispatcher inside viewModelScope. They share one job field, so starting either cancels whichever
 * is still running. Progress flags are set before each launch and cleared after it, each change
 * followed by onChanged. The step must first be set, from saved state or setArgs, because every
 * getter and request dereferences it with !!.
 */
package ru.pelraro.id.presentation.oauth

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth4.InteractorFactory
import logs.Logger2
import app.timer.DelayTimer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthEvent
import ru.pelraro.id.models.oauth.OAuthStep

internal class OAuthCodeViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : OAuthBaseViewModel<Unit, OAuthEvent>(application, savedStateHandle) {

    /**
     * Minimum duration in milliseconds handed to the DelayTimer that resendCode starts before its
     * request and waits on after it.
     */
    private val minDelaySwitchState = 800L

    internal val oauthInteractor = InteractorFactory.createOAuthInteractor(getApplication())

    var isProgress: Boolean = false
        private set

    var isProgressSendSmsProgress: Boolean = false
        private set

    private var step: OAuthStep.EnterCode? = null

    private var job: Job? = null

    init {
        if (savedStateHandle.contains("EXTRA_STEP")) {
            val step = savedStateHandle.get<OAuthStep.EnterCode>("EXTRA_STEP")
            setStep(step!!)
        }
    }

    val email: String
        get() = step!!.email

    /**
     * A step without a length yields 0.
     */
    val codeLength: Int
        get() = step!!.length ?: 0

    val captchaUrl: String?
        get() = step!!.captchaUrl

    val enterCode: OAuthStep.EnterCode
        get() = step!!

    val tsaToken: String
        get() = step!!.tsaToken

    /**
     * True only when totp is exactly 2.
     */
    fun isOnlyTotp(): Boolean {
        val totp = step!!.totp
        return totp != null && totp == 2
    }

    /**
     * SMS mode always wins; otherwise true when totp is 1 or 2, so a totp of 3 or null gives
     * false.
     */
    fun isTotp(): Boolean {
        if (isSendSms()) {
            return false
        } else {
            val totp = step!!.totp
            if (totp == null || totp != 1) {
                val totp2 = step!!.totp
                if (totp2 == null || totp2 != 2) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * The call UI flag is ignored while SMS mode is set.
     */
    fun isCallUI(): Boolean {
        if (isSendSms()) {
            return false
        } else {
            val callUi = step!!.callUi
            return callUi != null && callUi == 1
        }
    }

    fun isSendSms(): Boolean {
        // A missing key reads as false.
        return savedStateHandle.get<Boolean>("extra_send_sms") ?: false
    }

    fun setArgs(enterCode: OAuthStep.EnterCode, error: java.lang.Exception?) {
        // The step is stored before the error event, so anything reacting to the event sees the
        // new step.
        setStep(enterCode)
        if (error != null) {
            onEvent(OAuthEvent.Error(error))
        }
    }

    private fun onChanged() {
        // The view state carries no data; emitting Unit tells observers to re-read the progress
        // flags and getters.
        val state: Unit = Unit
        setViewState((state))
    }

    private fun onEvent(event: OAuthEvent?) {
        if (event != null) {
            setViewEvent(event)
        }
    }

    private fun setCaptchaUrl(value: String?) {
        val step = this.step
        // Only captchaUrl changes; the copy keeps every other field, and setStep saves it.
        setStep(step!!.copy(captchaUrl = value))
    }

    private fun setStep(value: OAuthStep.EnterCode) {
        step = value
        // Every step change goes through here, keeping the field and the saved state in step.
        savedStateHandle.set("EXTRA_STEP", value)
    }

    fun setSendSms(value: Boolean) {
        savedStateHandle.set("extra_send_sms", value)
    }

    fun resendCode(email: String, tsaToken: String) {
        job?.cancel()

        isProgressSendSmsProgress = true
        onChanged()
        job = viewModelScope.launch {
            val delayTimer = DelayTimer(minDelaySwitchState)
            delayTimer.markStart()

            try {
                // A response that is not EnterCode throws ClassCastException, which the catch
                // below reports as an Error event.
                val resendStep: OAuthStep.EnterCode = withContext(Dispatchers.IO) {
                    oauthInteractor.resendCode(email, tsaToken)
                } as OAuthStep.EnterCode
                // For errorCode 16 the current step is kept, taking only the error code and
                // timeout fields from the response; any other response replaces the whole step.
                val currentStep =
                    if (resendStep.errorCode == 16) step!!.copy(
                        errorCode = resendStep.errorCode,
                        timeOut = resendStep.timeOut,
                        timeOutStartTime = resendStep.timeOutStartTime
                    )
                    else resendStep
                setStep(currentStep)
                onChanged()

                delayTimer.waitRemaining()
            } catch (e: Exception) {
                Logger2.d("[OAuthCodeViewModel]", e)
                // A cancelled resend is only logged, and the flag reset below still runs.
                if (e !is CancellationException) {
                    onEvent(OAuthEvent.Error(e))
                }
            }
            isProgressSendSmsProgress = false
            onChanged()
        }
    }

    fun sendCode(code: String, saveDevice: Boolean) {
        job?.cancel()

        isProgress = true
        onChanged()

        job = viewModelScope.launch {
            try {
                val resultStep: OAuthStep = withContext(Dispatchers.IO) {
                    oauthInteractor.oauthSecondStep(
                        userName = email,
                        tsaToken = tsaToken,
                        authCode = code,
                        permanent = saveDevice
                    )
                }
                // ReCaptcha, EnterEmail and ExternalOAuthRequired produce no event; only the
                // progress flag is cleared.
                when (resultStep) {
                    is OAuthStep.ReCaptcha -> Unit
                    is OAuthStep.EnterCode -> {
                        setStep(resultStep)
                    }

                    is OAuthStep.EnterEmail -> Unit
                    is OAuthStep.Success -> {
                        onEvent(OAuthEvent.OAuthSuccess(resultStep))
                    }

                    is OAuthStep.ExternalOAuthRequired -> Unit
                    is OAuthStep.EnterPassword -> {
                        val step = resultStep
                        onEvent(OAuthEvent.OpenPassword(step))
                    }
                }
            } catch (e: Exception) {
                // Rethrowing skips the flag reset below.
                if (e is CancellationException) throw e
                Logger2.d("[OAuthCodeViewModel]", e)
                isProgress = false
                AnalyticsTracker.reportError("OAuthCode", MailIdAuthType.MAIL, e)
                val error = e
                // The captcha screen opens only when the error carries a captcha URL and the step
                // has none yet; a second captcha error is reported as a plain Error.
                if (error is OAuthException && (error).error.captchaUrl != null && captchaUrl == null) {
                    setCaptchaUrl((error).error.captchaUrl)
                    onEvent(OAuthEvent.OpenCaptcha(step!!))
                } else {
                    onEvent(OAuthEvent.Error(e))
                }
            }
            isProgress = false
            onChanged()
        }
    }
}
