/*
 * Drives the SMS-code entry step of phone auth on top of BaseEnterCodeVM. It restores the
 * verification session, then turns each result the interactor reports into router navigation or a
 * new state. doSend and doResend call the interactor and keep the last code and a try count, which
 * the subscription uses to resend automatically after a timeout. Clearing the view model or
 * calling clearState restarts verification in the interactor.
 */
package ru.pelraro.id.presentation.phone

import app.log.logger.Logger2
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.interactor.PhoneAuthInteractor
import java.util.concurrent.TimeoutException

internal class EnterPhoneCodeVM(private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
                       private val interactor: PhoneAuthInteractor,
                       private val step: PhoneAuthInteractor.Step.CheckPhoneCode)
                            : BaseEnterCodeVM(scope, step.sendSmsStatus.codeLength, step) {
    private var lastSendedCode: String? = null
    private var sendTries = 0
    /**
     * A WrongPhoneException from these services is not shown as an error, both in the subscription
     * and in doResend.
     */
    private val pushServices = listOf(
        PhoneAuthInteractor.Service.DELIVERY,
        PhoneAuthInteractor.Service.VK,
        PhoneAuthInteractor.Service.OK
    )

    init {
        restoreSession(step.libverifySession)
        interactor.subscribe {
            val newState = when {
                it.isSuccess -> {
                    router.postValue(it.getOrThrow())
                    state.copy(false)
                }
                else -> {
                    Logger2.d("verification_state", "error in vm ${it.exceptionOrNull()?.javaClass?.simpleName}")
                    when (val ex = it.exceptionOrNull()) {
                        is WrongPhoneException -> {
                            // For the push services the state is copied with false and no error;
                            // other services also get the exception stored.
                            if (pushServices.contains(ex.service)) {
                                state.copy(false)
                            } else {
                                state.copy(false, it.exceptionOrNull())
                            }
                        }
                        is TimeoutException -> {
                            val lastCode = lastSendedCode
                            // sendTries counts doSend calls, so after three sends a further
                            // timeout is shown as an error. Before that the last code is sent
                            // again and the state is left unchanged.
                            if (sendTries < 3 && lastCode != null) {
                                Logger2.d("verification_state", "resending code")
                                send(lastCode)
                                state
                            } else {
                                state.copy(false , it.exceptionOrNull())
                            }
                        }
                        else -> {
                            state.copy(false, it.exceptionOrNull())
                        }
                    }
                }
            }
            setState(newState)
        }
    }

    val liveState: LiveData<BaseEnterCodeVM.State> = commonLiveState


    private fun restoreSession(sessionId: String) {
        interactor.restoreSession(sessionId)
    }

    override fun onCleared() {
        super.onCleared()
        interactor.startVerification()
    }

    fun clearState() {
        interactor.startVerification()
    }

    override suspend fun doCreateCloud(step: PhoneAuthInteractor.Step.CreateCloud): PhoneAuthInteractor.Step.Ready {
        return interactor.createCloud(step);
    }

    override suspend fun doResend(service: PhoneAuthInteractor.Service): PhoneAuthInteractor.Step {
        // A resend starts a new code, so the retry counter and the remembered code are reset.
        sendTries = 0
        lastSendedCode = null
        // Without a code-check step there is nothing to resend, so the current step is returned as
        // it is.
        val code = state.step as? PhoneAuthInteractor.Step.CheckPhoneCode ?: return currentStep()
        try {
            return interactor.resendCode(code, service)
        } catch (e: WrongPhoneException) {
            if (pushServices.contains(service)) {
                // Falls back to the last routed step, or to the code step if nothing has been
                // routed yet.
                return router.value?: code
            }
            throw e
        }
    }

    override suspend fun doSend(code: String?): PhoneAuthInteractor.Step {
        // A null code means the code currently held in state is sent and remembered.
        sendTries++
        lastSendedCode = code?:state.code
        return interactor.enterSmsCode(code?:state.code)
    }

    fun restoreState(state: BaseEnterCodeVM.State) {
        setState(state)
    }

}
