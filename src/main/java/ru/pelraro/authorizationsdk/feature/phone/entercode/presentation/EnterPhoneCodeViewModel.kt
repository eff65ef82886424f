/*
 * Drives a phone code entry screen by reading the current CheckPhoneCode step from the shared
 * StepHolder, exposing the screen as a StateFlow and sending one-off results through events. UI
 * actions arrive in handleEvent. Submitting and resending call the use cases on ioDispatcher, and
 * their results, like those pushed by the auto-verification observer, go through
 * processVerificationResult. A NeedCode result replaces the step both here and in the holder,
 * rebuilds the state and restarts the resend countdown, while the other results set Cancelled and
 * emit a navigation result. A requestStatus of Dismissed marks a request in flight and blocks new
 * submits and resends.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.check.AuthState2
import app.auth.check.Delays
import auth.entercode.EnterPhoneCodeAction
import auth.entercode.EnterPhoneCodeOutcome
import auth.entercode.EnterPhoneCodeState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.entercode.RequestCodeUseCase
import app.entercode.VerifyCodeUseCase
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.RequestException
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName
import auth.flow.CodeResult

/**
 * ioDispatcher runs the use case calls, while viewModelDispatcher runs the countdown and event
 * emission.
 */
class EnterPhoneCodeViewModel internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val verifyPhoneCodeUseCase: VerifyCodeUseCase,
    private val resendCodeUseCase: RequestCodeUseCase,
    private val authPhoneFlowDataHolder: StepHolder,
    private val enterPhoneCodeAnalytics: EnterPhoneCodeCallbacks,
    val statusNavBarHelper: SystemBarsHelper,
    baseLogger: InternalLogger
) : ViewModel() {
    private val logger = baseLogger.createLogger("EnterPhoneCodeViewModel")

    interface Factory : ViewModelCreator<EnterPhoneCodeViewModel>

    /**
     * Launch arguments stored under KEY_PARAMS; when they are null, codeReceiveType is null too.
     */
    private val params: Bundle? = savedStateHandle[KEY_PARAMS]
    /**
     * The entry whose type equals the int stored in params; when one matches, init requests a code
     * by that channel at once.
     */
    private val codeReceiveType = CodeReceiveType.entries
        .firstOrNull { params != null && it.type == params.getInt(KEY_CODE_RECEIVE_TYPE) }
    /**
     * Null when the holder's step is not CheckPhoneCode, so the state starts in Error and
     * verifyCode, resendCode and restartVerification all return early.
     */
    private var verificationStep = authPhoneFlowDataHolder.currentStep as? AuthState2.Step.CheckPhoneCode

    // Timer job for resend countdown
    private var timerJob: Job? = null

    /**
     * The countdown seconds here do not tick until startTimer runs, and canResend starts as true.
     */
    private val _state = MutableStateFlow<EnterPhoneCodeState>(createState(verificationStep))
    val state: StateFlow<EnterPhoneCodeState> = _state.asStateFlow()

    /**
     * One-off results, written only through emit.
     */
    val events: MutableEventFlow<EnterPhoneCodeResult> = sideEffect(viewModelScope, viewModelDispatcher, logger.logger)

    init {
        enterPhoneCodeAnalytics.onRetry()

        // Auto-verification is observed only when a step exists; otherwise onCloseRequested is
        // reported.
        verificationStep?.let {
            observeAutoVerification(it)
        } ?: enterPhoneCodeAnalytics.onCloseRequested()

        // Runs after the state is built, so canResend is still true and the resend guard passes
        // whenever a step exists.
        codeReceiveType?.let { handleEvent(EnterPhoneCodeAction.ResendCode(it)) }
    }

    private fun onCodeInput(code: String) {
        val maxLength = _state.value.codeLength
        val digitsOnly = code.filter { it.isDigit() }.take(maxLength)

        // Each edit resets the status to Success, clearing any shown error, unless a request is in
        // flight. Non-digits are dropped and input is cut to codeLength, e.g. "12a345678" with
        // length 6 becomes "123456".
        _state.update { it.copy(code = digitsOnly, requestStatus = if (it.requestStatus is EnterPhoneCodeOutcome.Dismissed) it.requestStatus else EnterPhoneCodeOutcome.Success, canSubmit = digitsOnly.length == maxLength) }

        // A full code is submitted at once through ScreenOpened, and verifyCode's own guard still
        // drops it while a request is in flight.
        if (digitsOnly.length == maxLength) handleEvent(EnterPhoneCodeAction.ScreenOpened)
    }

    /**
     * A null service, or any service not listed, maps to INITIAL.
     */
    private fun toCodeReceiveType(service: PhoneAuthService?): CodeReceiveType = when (service) {
        PhoneAuthService.CALL -> CodeReceiveType.CALL
        PhoneAuthService.VK -> CodeReceiveType.VK
        PhoneAuthService.OK -> CodeReceiveType.OK
        PhoneAuthService.DELIVERY -> CodeReceiveType.DELIVERY
        PhoneAuthService.SMS -> CodeReceiveType.SMS
        else -> CodeReceiveType.INITIAL
    }

    /**
     * Without a step only the Error status is set, and every other field keeps its default. Code
     * is never set here, so callers that rebuild from a new step also drop the typed digits.
     */
    private fun createState(step: AuthState2.Step.CheckPhoneCode?): EnterPhoneCodeState {
        if (step == null) {
            return EnterPhoneCodeState(
                requestStatus = EnterPhoneCodeOutcome.Error("Phone verification step is missing")
            )
        }

        val timeout = getResendTimeout(step)
        return EnterPhoneCodeState(
            codeLength = step.sendSmsStatus.codeLength,
            countdownSeconds = timeout,
            phone = step.phone,
            receiveType = toCodeReceiveType(step.service),
            canResend = true
        )
    }

    /**
     * For CALL the delay comes from waitCall and is 0 when waitCall or its callDelay is null;
     * every other service uses the SMS delay.
     */
    private fun getResendTimeout(step: AuthState2.Step.CheckPhoneCode): Long {
        val isCall = step.service == PhoneAuthService.CALL
        
        return if (isCall) {
            step.waitCall?.callDelay?.let { getMaxTimeout(it) } ?: 0
        } else {
            getMaxTimeout(step.sendSmsStatus.smsDelay)
        }
    }

    /**
     * Takes the larger value, e.g. delayFrom 30 and delay 60 give 60.
     */
    private fun getMaxTimeout(delays: Delays): Long {
        return maxOf(delays.delayFrom, delays.delay)
    }

    private fun startTimer(seconds: Long) {
        // The previous countdown is cancelled so two loops never write the same fields.
        timerJob?.cancel()
        timerJob = launchInViewModelScope(viewModelDispatcher) {
            // E.g. 3 shows 3, 2 and 1 one second apart, then 0 with canResend true, while zero or
            // a negative value enables resend at once.
            var remaining = seconds.coerceAtLeast(0)
            while (remaining > 0) {
                _state.update { it.copy(countdownSeconds = remaining, canResend = false) }
                delay(1_000.milliseconds)
                remaining--
            }
            _state.update { it.copy(countdownSeconds = 0, canResend = true) }
        }
    }

    private fun verifyCode() {
        val step = verificationStep ?: return
        val code = _state.value.code
        // Only a full-length code is sent, and nothing is sent while a request is in flight.
        if (code.length != _state.value.codeLength ||
            _state.value.requestStatus is EnterPhoneCodeOutcome.Dismissed) return

        // Set before launch, so the guard above blocks a second call at once.
        _state.update { it.copy(requestStatus = EnterPhoneCodeOutcome.Dismissed) }
        launchInViewModelScope(ioDispatcher) {
            // runCatching turns use case exceptions into handleError calls, which replace the
            // Dismissed status.
            runCatching { verifyPhoneCodeUseCase.submitCode(step, code) }
                .onSuccess { processVerificationResult(it) }
                .onFailure { handleError(it) }
        }
    }

    /**
     * NeedCode means another code is required, and every other branch ends this screen's work by
     * setting Cancelled and emitting a result.
     */
    private fun processVerificationResult(result: CodeResult) {
        when (result) {
            is CodeResult.NeedCode -> {
                verificationStep = result.step
                authPhoneFlowDataHolder.currentStep = result.step
                // The rebuilt state keeps the current keyboard visibility and clears the in-flight
                // status.
                _state.update { state ->
                    createState(result.step).copy(
                        requestStatus = EnterPhoneCodeOutcome.Success,
                        isKeyboardVisible = state.isKeyboardVisible
                    )
                }
                val timeout = getResendTimeout(result.step)
                startTimer(timeout)
            }
            is CodeResult.AuthSuccess -> {
                _state.update { it.copy(requestStatus = EnterPhoneCodeOutcome.Cancelled) }
                emit(
                    EnterPhoneCodeResult.AuthSuccess(
                        phone = result.phone,
                        expires = result.credentials.expires,
                        accessToken = result.credentials.accessToken,
                        refreshToken = result.credentials.refreshToken
                    )
                )
            }
            is CodeResult.SelectAccount -> {
                _state.update { it.copy(requestStatus = EnterPhoneCodeOutcome.Cancelled) }
                // Unlike CreateCloud and EmailAuth, SelectAccount stores its step in the holder
                // before emitting.
                authPhoneFlowDataHolder.currentStep = result.step
                emit(EnterPhoneCodeResult.SelectAccount(result.step.phone))
            }
            is CodeResult.CreateCloud -> {
                _state.update { it.copy(requestStatus = EnterPhoneCodeOutcome.Cancelled) }
                emit(EnterPhoneCodeResult.CreateCloud(result.step.phone))
            }
            is CodeResult.EmailAuth -> {
                _state.update { it.copy(requestStatus = EnterPhoneCodeOutcome.Cancelled) }
                // The phone is read from the step's nested selectAccount.
                emit(EnterPhoneCodeResult.EmailAuth(result.step.selectAccount.phone))
            }
        }
    }

    private fun observeAutoVerification(step: AuthState2.Step.CheckPhoneCode) {
        // Registered once in init for the initial step, and pushed results take the same path as
        // submitted ones.
        verifyPhoneCodeUseCase.observeResult(step, ::processVerificationResult)
    }

    private fun resendCode(receiveType: CodeReceiveType) {
        val step = verificationStep ?: return
        // A resend is refused during the countdown and while a request is in flight.
        if (!_state.value.canResend || _state.value.requestStatus is EnterPhoneCodeOutcome.Dismissed) return

        launchInViewModelScope(ioDispatcher) {
            // Marks the request in flight, so submits and other resends are blocked until a result
            // or error replaces this status.
            _state.update { it.copy(requestStatus = EnterPhoneCodeOutcome.Dismissed) }
            runCatching { resendCodeUseCase.requestCode(step, receiveType) }
                .onSuccess { processVerificationResult(it) }
                .onFailure { handleError(it) }
        }
    }

    private fun handleError(error: Throwable) {
        logger.logger.e("Phone code verification error: ${error.message}", error)
        // Falls back to an empty message when the throwable carries none.
        val errorMessage = error.message ?: ""
        // Clearing code and canSubmit makes the user type again, and the Error status no longer
        // blocks new submits.
        _state.update {
            it.copy(
                code = "",
                requestStatus = EnterPhoneCodeOutcome.Error(errorMessage),
                canSubmit = false
            )
        }
        // A wrong code also requests a fresh code in the background through the current receive
        // type.
        if (error is RequestException.WrongCodeException) {
            restartVerification()
        }
    }

    private fun restartVerification() {
        val step = verificationStep ?: return

        launchInViewModelScope(ioDispatcher) {
            // Uses the receive type from state, so the new code comes by the same channel as
            // before. Any result other than NeedCode is ignored here, and failures are only
            // logged, not shown.
            runCatching { resendCodeUseCase.requestCode(step, _state.value.receiveType) }
                .onSuccess { result ->
                    if (result is CodeResult.NeedCode) {
                        verificationStep = result.step
                        authPhoneFlowDataHolder.currentStep = result.step
                        // Same rebuild as the NeedCode branch of processVerificationResult,
                        // keeping the keyboard flag.
                        _state.update {
                            createState(result.step)
                                .copy(
                                    requestStatus = EnterPhoneCodeOutcome.Success,
                                    isKeyboardVisible = it.isKeyboardVisible
                                )
                        }
                        val timeout = getResendTimeout(result.step)
                        startTimer(timeout)
                    }
                }
                .onFailure {
                    logger.logger.e("Failed to restart verification: ${it.message}", it)
                }
        }
    }

    /**
     * Analytics receives the result's simple class name before the result is sent on events.
     */
    private fun emit(result: EnterPhoneCodeResult) = launchInViewModelScope(viewModelDispatcher) {
        enterPhoneCodeAnalytics.onCodeResult(result.simpleClassName())
        events.emit(result)
    }

    override fun onCleared() {
        super.onCleared()
        // Started on a separate scope, since viewModelScope is already cancelled in onCleared.
        CoroutineScope(ioDispatcher).launch { verifyPhoneCodeUseCase.resetState() }
    }

    fun handleEvent(event: EnterPhoneCodeAction) {
        when (event) {
            is EnterPhoneCodeAction.CodeChanged -> onCodeInput(event.code)
            is EnterPhoneCodeAction.KeyboardVisibilityChanged -> _state.update { it.copy(isKeyboardVisible = event.isVisible) }
            is EnterPhoneCodeAction.ResendCode -> resendCode(event.receiveType)
            is EnterPhoneCodeAction.BackClick -> emit(EnterPhoneCodeResult.BackClick(event.type))
            // ScreenOpened starts verification, just like SubmitClick.
            EnterPhoneCodeAction.ScreenOpened -> verifyCode()
            EnterPhoneCodeAction.ScreenClosed -> {
                // Each value falls back to 0 or false when the step, waitCall or a delay is
                // missing, and isSmsInfo is true whenever a step exists.
                val step = verificationStep
                val isSmsInfo = step != null
                val smsDelayFrom = step?.sendSmsStatus?.smsDelay?.delayFrom ?: 0L
                val smsDelay = step?.sendSmsStatus?.smsDelay?.delay ?: 0L
                val isWaitCall = step?.waitCall != null
                val callDelayFrom = step?.waitCall?.callDelay?.delayFrom ?: 0L
                val callDelay = step?.waitCall?.callDelay?.delay ?: 0L
                val receiveTypeId = _state.value.receiveType.type
                // Passed as the remaining seconds at the moment of the action.
                val countdown = _state.value.countdownSeconds

                emit(
                    EnterPhoneCodeResult.CodeReceiveTypeDialog(
                        isSmsInfo, smsDelayFrom, smsDelay, isWaitCall, callDelayFrom, callDelay, receiveTypeId, countdown
                    )
                )
            }
            // Takes the same guarded path as a full code typed in.
            EnterPhoneCodeAction.SubmitClick -> verifyCode()
        }
    }

    companion object {
        /**
         * Key of the Bundle read from SavedStateHandle, and KEY_CODE_RECEIVE_TYPE is looked up
         * inside that Bundle, not in the handle.
         */
        private const val KEY_PARAMS = "PARAMS"
        private const val KEY_CODE_RECEIVE_TYPE = "CODE_RECEIVE_TYPE"
    }
}
