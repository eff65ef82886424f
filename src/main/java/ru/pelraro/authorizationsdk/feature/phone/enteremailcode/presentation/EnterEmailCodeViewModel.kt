/*
 * Drives the screen where the user types a code sent by email, with onEvent as the single entry
 * point for UI events. The current step comes from the shared StepHolder and optional flags come
 * from a saved "PARAMS" bundle. Both can trigger a resend or a switch to SMS during construction.
 * Typing keeps only digits and starts verification once the code reaches the step's code length.
 * Verification, resend and SMS switch run on ioDispatcher and pass their AuthStep results through
 * handleVerificationResult. That method either refreshes the state for a new email step, emits
 * success, or stores a phone step in the holder before emitting SwitchToSms.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.check.AuthState2
import app.auth.check.Delays
import authstate.AuthStep
import emailcode.EnterEmailCodeEvent
import emailcode.EnterEmailCodeState
import emailcode.EnterEmailCodeStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.ResendEmailCodeUseCase
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.SwitchToSmsUseCase
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.VerifyEmailCodeUseCase
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName

internal class EnterEmailCodeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val verifyEmailCodeUseCase: VerifyEmailCodeUseCase,
    private val resendEmailCodeUseCase: ResendEmailCodeUseCase,
    private val switchToSmsUseCase: SwitchToSmsUseCase,
    private val authPhoneFlowDataHolder: StepHolder,
    private val analytics: EnterEmailCodeActions,
    val statusNavBarHelper: SystemBarsHelper,
    baseLogger: InternalLogger,
) : ViewModel() {

    internal interface Factory : ViewModelCreator<EnterEmailCodeViewModel>

    private val logger = baseLogger.createLogger("EnterEmailCodeViewModel")

    /**
     * Kept so startTimer can cancel a running countdown before starting another, which means at
     * most one countdown updates the state at a time.
     */
    private var timerJob: Job? = null

    /**
     * Holds the in-flight verification so a second CodeFilled or VerifyClick cannot start a
     * parallel request.
     */
    private var verifyJob: Job? = null

    /**
     * Null when the holder's step is not a CheckEmailCode. Verify, resend and SMS switch then
     * return early. A NeedEmailCode result replaces this value.
     */
    private var verificationStep: AuthState2.Step.CheckEmailCode? =
        authPhoneFlowDataHolder.currentStep as? AuthState2.Step.CheckEmailCode

    /**
     * A missing bundle or missing keys make both flags below false.
     */
    private val params = savedStateHandle.get<Bundle?>("PARAMS")
    private val shouldSwitchToSms: Boolean = params?.getBoolean("SHOULD_SWITCH_TO_SMS") ?: false

    private val shouldResendCode: Boolean = params?.getBoolean("SHOULD_RESEND_CODE") ?: false

    /**
     * Starts as a default Delays. After each verify or resend attempt it becomes the current epoch
     * milliseconds with 30, whatever the outcome, and AnotherWaysClick forwards it.
     */
    private var resendTimeout = Delays()

    /**
     * A null step yields only an error status. Otherwise the code length and email come from the
     * step's send-email response, and every other field keeps its default.
     */
    private fun buildState(
        step: AuthState2.Step.CheckEmailCode?,
    ): EnterEmailCodeState = if (step == null) {
        EnterEmailCodeState(status = EnterEmailCodeStatus.Error("Email verification step is missing"))
    } else {
        EnterEmailCodeState(
            codeLength = step.sendEmailResponse.codeLength,
            email = step.sendEmailResponse.email
        )
    }

    private val state: MutableStateFlow<EnterEmailCodeState> =
        MutableStateFlow(buildState(verificationStep))
    val uiState: StateFlow<EnterEmailCodeState> = state.asStateFlow()

    val events: MutableEventFlow<EnterEmailCodeResult> = sideEffect<EnterEmailCodeResult>(
        scope = viewModelScope,
        dispatcher = viewModelDispatcher,
        logger = logger.logger,
    )

    /**
     * If both flags are set, only the SMS switch runs, because the when takes the first true
     * branch.
     */
    init {
        if (verificationStep == null) {
            analytics.onClose()
        } else {
            analytics.onBack()
        }
        when {
            shouldSwitchToSms -> onEvent(EnterEmailCodeEvent.SwitchToSmsClick)
            shouldResendCode -> onEvent(EnterEmailCodeEvent.ResendClick)
        }
    }

    /**
     * Example: with codeLength 6, the input "12-34 567" filters to "1234567" and is cut to
     * "123456". That marks the code filled and fires CodeFilled, which leads to verifyCode.
     */
    private fun onCodeInput(code: String) {
        val digitsOnly = code.filter { it.isDigit() }
        val maxLen = state.value.codeLength
        val limited = digitsOnly.take(maxLen)

        // Any edit resets the status to Typing, which clears a shown error.
        state.update {
            it.copy(
                code = limited,
                status = EnterEmailCodeStatus.Typing,
                isCodeFilled = limited.length == it.codeLength,
            )
        }

        if (limited.length == state.value.codeLength) {
            onEvent(EnterEmailCodeEvent.CodeFilled)
        }
    }

    private fun verifyCode() {
        val step = verificationStep ?: return
        // Verification needs a full code, no Loading status and no active verifyJob.
        if (!state.value.isCodeFilled || state.value.status is EnterEmailCodeStatus.Loading || verifyJob?.isActive == true) return

        state.update { it.copy(status = EnterEmailCodeStatus.Loading) }
        verifyJob = launchInViewModelScope(ioDispatcher) {
            // The code is read from the state when the coroutine runs, not when the event arrived.
            runCatching { verifyEmailCodeUseCase.verifyCode(step, state.value.code) }
                .onSuccess { handleVerificationResult(it) }
                .onFailure { handleError(it) }
            resendTimeout = Delays(Date().time, 30)
        }
    }

    private fun handleVerificationResult(result: AuthStep) {
        when (result) {
            is AuthStep.NeedEmailCode -> {
                // Rebuilding from the new step resets the code, status and countdown to defaults
                // while keeping the isLoading flag. The StepHolder is not updated here.
                verificationStep = result.step
                state.update {
                    buildState(result.step).copy(isLoading = it.isLoading)
                }
            }
            is AuthStep.AuthSuccess -> {
                state.update { it.copy(status = EnterEmailCodeStatus.Success) }
                emit(
                    EnterEmailCodeResult.AuthSuccess(
                        phone = result.phone,
                        expires = result.credentials.expires,
                        accessToken = result.credentials.accessToken,
                        refreshToken = result.credentials.refreshToken,
                    )
                )
            }
            is AuthStep.NeedPhoneCode -> {
                // The phone step is written to the shared holder before the event goes out, so the
                // SMS screen can read it from there.
                authPhoneFlowDataHolder.currentStep = result.step
                emit(EnterEmailCodeResult.SwitchToSms)
            }
        }
    }

    /**
     * Clears the typed code so the user must enter it again. A null message becomes an empty error
     * text.
     */
    private fun handleError(error: Throwable) {
        logger.e("Email code verification error: ${error.message}", throwable = error)
        state.update {
            it.copy(
                status = EnterEmailCodeStatus.Error(error.message.orEmpty()),
                code = "",
                isCodeFilled = false,
            )
        }
    }

    /**
     * Sets Loading inside the coroutine and does not check the current status or a running job
     * before launching.
     */
    private fun switchToSms() {
        val step = verificationStep ?: return
        launchInViewModelScope(ioDispatcher) {
            state.update { it.copy(status = EnterEmailCodeStatus.Loading) }
            runCatching { switchToSmsUseCase.execute(step) }
                .onSuccess { handleVerificationResult(it) }
                .onFailure { handleError(it) }
        }
    }

    private fun resendCode() {
        val step = verificationStep ?: return
        // Resend needs isResendEnabled, which the countdown keeps false while it runs.
        if (!state.value.isResendEnabled || state.value.status is EnterEmailCodeStatus.Loading) return

        launchInViewModelScope(ioDispatcher) {
            state.update { it.copy(status = EnterEmailCodeStatus.Loading) }

            runCatching { resendEmailCodeUseCase.execute(step) }
                .onSuccess {
                    handleVerificationResult(it)
                    // The timer starts after the result handling, because a NeedEmailCode rebuild
                    // would otherwise replace the countdown fields.
                    startTimer(10)
                }
                .onFailure { handleError(it) }
            resendTimeout = Delays(Date().time, 30)
        }
    }

    /**
     * Example: seconds = 10 publishes 10 down to 1 at one-second intervals, then 0 with resend
     * enabled. A value of 0 enables resend at once.
     */
    private fun startTimer(seconds: Long) {
        timerJob?.cancel()
        timerJob = launchInViewModelScope(viewModelDispatcher) {
            for (i in seconds downTo 1) {
                state.update { it.copy(countdownSeconds = i, isResendEnabled = false) }
                delay(1000L.toDuration(DurationUnit.MILLISECONDS))
            }
            state.update { it.copy(countdownSeconds = 0, isResendEnabled = true) }
        }
    }

    /**
     * Records the result's simple class name in analytics, then sends the result on the events
     * flow. Running on viewModelDispatcher keeps the emission off the io coroutines that call
     * this.
     */
    private fun emit(result: EnterEmailCodeResult) = launchInViewModelScope(viewModelDispatcher) {
        analytics.deliverResult(result.simpleClassName())
        events.emit(result)
    }

    fun onEvent(event: EnterEmailCodeEvent) {
        when (event) {
            is EnterEmailCodeEvent.CodeInput -> onCodeInput(event.code)
            EnterEmailCodeEvent.CodeFilled,
            EnterEmailCodeEvent.VerifyClick -> verifyCode()
            EnterEmailCodeEvent.ResendClick -> resendCode()
            EnterEmailCodeEvent.SwitchToSmsClick -> switchToSms()
            is EnterEmailCodeEvent.SetLoading -> state.update { it.copy(isLoading = event.loading) }
            is EnterEmailCodeEvent.BackClick -> emit(EnterEmailCodeResult.BackClick(event.type))
            EnterEmailCodeEvent.AnotherWaysClick -> emit(
                EnterEmailCodeResult.AnotherWaysToLoginClick(delayFrom = resendTimeout.delayFrom, timeout = resendTimeout.delay)
            )

            // resendIn is the current countdown value, which is 0 after the timer finishes or when
            // it has never run.
            EnterEmailCodeEvent.NotReceivedClick -> emit(
                EnterEmailCodeResult.OpenNotReceivedCodeDialog(
                    resendIn = state.value.countdownSeconds,
                )
            )
        }
    }
}
