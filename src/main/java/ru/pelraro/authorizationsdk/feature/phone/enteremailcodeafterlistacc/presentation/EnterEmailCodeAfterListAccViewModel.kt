/*
 * Drives a screen where the user types an emailed verification code after an account list. Typed
 * text becomes digits in a state flow, and a full code triggers a verify request. A resend request
 * starts a countdown that blocks resending and submitting until it ends. Results are sent as
 * one-off events through `events`. The current CheckEmailCode step lives both here and in the
 * shared StepHolder, and is replaced whenever the server asks for an email code again.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.check.AuthState2.Step.CheckEmailCode
import authstate.AuthStep
import app.auth.emailcode.EnterCodeAction
import app.auth.emailcode.EnterEmailCodeAfterListAccState as EnterEmailCodeState
import app.auth.emailcode.RequestStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.ResendEmailCodeUseCase
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.VerifyEmailCodeUseCase
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName

internal class EnterEmailCodeAfterListAccViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val verifyEmailCodeUseCase: VerifyEmailCodeUseCase,
    private val resendEmailCodeUseCase: ResendEmailCodeUseCase,
    private val authPhoneFlowDataHolder: StepHolder,
    private val analytics: EnterEmailCodeAfterListAccRouter,
    val statusNavBarHelper: SystemBarsHelper,
    baseLogger: InternalLogger
) : ViewModel() {

    private val logger = baseLogger.createLogger("EnterEmailCodeAfterListAccViewModel")
    /**
     * Null when the holder's current step is not a CheckEmailCode; verify and resend then return
     * at once. It is a var because a NeedEmailCode result replaces it.
     */
    private var authPhoneFlowStep = authPhoneFlowDataHolder.currentStep as? CheckEmailCode
    private val params = savedStateHandle.get<Bundle?>("PARAMS")
    /**
     * False when no PARAMS bundle was saved, so the screen does not resend on creation.
     */
    private val shouldResendCode = params?.getBoolean("SHOULD_RESEND_CODE") ?: false
    /**
     * Built from the step before init runs; a missing step gives a state already in the Error
     * status.
     */
    private val _stateFlow = MutableStateFlow(createInitialState(authPhoneFlowStep))

    val stateFlow = _stateFlow.asStateFlow()

    val events = sideEffect<EnterEmailCodeAfterListAccResult>(
        viewModelScope,
        viewModelDispatcher,
        logger.logger
    )

    /**
     * The running countdown; startTimer cancels it before starting a new one, so only one
     * countdown updates the state.
     */
    private var timerJob: Job? = null

    /**
     * Kept so verifyCode can refuse a second request while one is still running.
     */
    private var verifyJob: Job? = null

    /**
     * Runs after all properties above are set, which the resend call relies on, since it reads and
     * updates _stateFlow.
     */
    init {
        if (authPhoneFlowStep == null) {
            analytics.onClose()
        } else {
            analytics.onHelp()
        }
        if (shouldResendCode) {
            onEvent(EnterCodeAction.ResendCode)
        }
    }

    fun onEvent(event: EnterCodeAction) {
        when (event) {
            is EnterCodeAction.CodeChanged -> inputDigits(event.code)
            EnterCodeAction.VerifyCode -> verifyCode()
            EnterCodeAction.CodeFilled -> verifyCode()
            EnterCodeAction.ResendCode -> resendCode()
            // Passes the seconds left on the resend countdown, or 0 when none is running.
            EnterCodeAction.OpenNotReceivedCodeDialog -> emit(
                EnterEmailCodeAfterListAccResult.OpenNotReceivedCodeDialog(
                    _stateFlow.value.countdownSeconds
                )
            )
            EnterCodeAction.AnotherAccount -> {
                analytics.onBack()
                emit(EnterEmailCodeAfterListAccResult.AnotherAccount)
            }
            is EnterCodeAction.KeyboardVisibilityChanged -> {
                _stateFlow.update { it.copy(isKeyboardVisible = event.isVisible) }
            }
            is EnterCodeAction.BackClick -> {
                emit(EnterEmailCodeAfterListAccResult.BackClick(event.type))
            }
        }
    }

    private fun inputDigits(code: String) {
        // Drops non-digits and cuts to the expected length. With codeLength 6, "12-34 567" becomes
        // "123456".
        val digits = code.filter { it.isDigit() }
            .take(_stateFlow.value.codeLength)

        // Clears any earlier status. Submitting is allowed only with a full code and no countdown
        // running.
        _stateFlow.update {
            it.copy(
                code = digits,
                requestStatus = RequestStatus.Idle,
                canSubmit = digits.length == it.codeLength && it.countdownSeconds == 0L
            )
        }
        // A full code starts verification at once. verifyCode still checks canSubmit, so nothing
        // is sent while a countdown runs.
        if (digits.length == _stateFlow.value.codeLength) {
            onEvent(EnterCodeAction.CodeFilled)
        }
    }

    private fun verifyCode() {
        val currentStep = authPhoneFlowStep ?: return
        // Skips the request when submitting is not allowed, a request is loading, or an earlier
        // verify job is still active.
        if (!_stateFlow.value.canSubmit || _stateFlow.value.requestStatus is RequestStatus.Loading || verifyJob?.isActive == true) return

        analytics.onResend()
        _stateFlow.update {
            it.copy(requestStatus = RequestStatus.Loading)
        }
        // The call runs on the IO dispatcher. Any thrown exception is caught by runCatching and
        // shown as an error.
        verifyJob = launchInViewModelScope(ioDispatcher) {
            runCatching {
                verifyEmailCodeUseCase.verifyCode(
                    step = currentStep,
                    code = _stateFlow.value.code
                )
            }
                .onSuccess(::applyResult)
                .onFailure(::showError)
        }
    }

    /**
     * isResend is true only on the resend path. It selects a 10-second countdown with resend
     * disabled, instead of no countdown with resend enabled.
     */
    private fun applyResult(result: AuthStep, isResend: Boolean = false) {
        when (result) {
            is AuthStep.NeedEmailCode -> {
                // The new step is stored both here and in the shared holder, so later requests and
                // other screens use it.
                authPhoneFlowStep = result.step
                authPhoneFlowDataHolder.currentStep = result.step
                _stateFlow.update {
                    // Rebuilds the state from the new step. This drops the typed code and the old
                    // status, and keeps only keyboard visibility.
                    createInitialState(result.step).copy(
                        countdownSeconds = if (isResend) DefaultDelayCodeVerification else 0L,
                        isKeyboardVisible = it.isKeyboardVisible,
                        canSubmit = false,
                        canResend = !isResend,
                    )
                }
            }

            is AuthStep.AuthSuccess -> {
                _stateFlow.update { it.copy(requestStatus = RequestStatus.Success) }
                emit(
                    EnterEmailCodeAfterListAccResult.AuthSuccess(
                        phone = result.phone,
                        expires = result.credentials.expires,
                        accessToken = result.credentials.accessToken,
                        refreshToken = result.credentials.refreshToken
                    )
                )
            }

            is AuthStep.NeedPhoneCode -> {
                // A phone-code step cannot be handled here, so it is reported like a failed
                // request.
                logger.w("Unexpected phone-code step after account-list email verification")
                showError(IllegalStateException("Unexpected phone-code verification step"))
            }
        }
    }

    private fun resendCode() {
        val currentStep = authPhoneFlowStep ?: return
        if (!_stateFlow.value.canResend || _stateFlow.value.requestStatus is RequestStatus.Loading) return

        analytics.onSkip()
        // The Loading status is set inside the coroutine, after the guard above has passed.
        launchInViewModelScope(ioDispatcher) {
            _stateFlow.update {
                it.copy(requestStatus = RequestStatus.Loading)
            }
            runCatching {
                resendEmailCodeUseCase(currentStep)
            }
                .onSuccess {
                    applyResult(it, true)
                    // The countdown starts only when a new email code was issued, matching the
                    // countdown that applyResult set.
                    if (it is AuthStep.NeedEmailCode) {
                        startTimer(DefaultDelayCodeVerification)
                    }
                }
                .onFailure(::showError)
        }
    }

    private fun createInitialState(step: CheckEmailCode?): EnterEmailCodeState {
        // The Error state keeps the default values for every other field.
        if (step == null) {
            return EnterEmailCodeState(
                requestStatus = RequestStatus.Error("Email verification step is missing")
            )
        }
        return EnterEmailCodeState(
            codeLength = step.sendEmailResponse.codeLength,
            emailMasked = step.sendEmailResponse.emailMasked
        )
    }

    /**
     * For 10 seconds this writes 10, 9, … 1, one per second, and keeps resend disabled. It then
     * sets 0, enables resend, and allows submitting if the code is already full.
     */
    private fun startTimer(seconds: Long) {
        timerJob?.cancel()
        timerJob = launchInViewModelScope(viewModelDispatcher) {
            for (second in seconds downTo 1) {
                _stateFlow.update { it.copy(countdownSeconds = second, canResend = false) }
                delay(1_000L.milliseconds)
            }
            _stateFlow.update {
                it.copy(
                    countdownSeconds = 0L,
                    canSubmit = it.code.length == it.codeLength,
                    canResend = true
                )
            }
        }
    }

    /**
     * Clears the code so the user must retype it. A null exception message becomes an empty error
     * text.
     */
    private fun showError(error: Throwable) {
        logger.e("Email code after account-list verification error: ${error.message}", error)
        analytics.onRetry()
        _stateFlow.update {
            it.copy(
                code = "",
                requestStatus = RequestStatus.Error(error.message.orEmpty()),
                canSubmit = false
            )
        }
    }

    /**
     * Reports the result's simple class name to analytics, then emits it on the view model
     * dispatcher.
     */
    private fun emit(result: EnterEmailCodeAfterListAccResult) = launchInViewModelScope(viewModelDispatcher) {
        analytics.onResult(result.simpleClassName())
        events.emit(result)
    }

    private companion object {
        // Seconds to wait before another code can be requested
        private const val DefaultDelayCodeVerification = 10L
    }

    /**
     * The ViewModelCreator type through which this view model is created.
     */
    interface Factory2 : ViewModelCreator<EnterEmailCodeAfterListAccViewModel>
}
