/*
 * Drives the email-code step of phone sign-in: it passes entered codes, resend requests and a
 * switch to SMS to a PhoneAuthInteractor and publishes the results as LiveData for the view.
 * Screen-only state (countdown, masked email, SMS-switch flag) lives in emailState, while shared
 * code-entry state comes from the base class's commonLiveState. liveData merges both into one
 * EmailCodeState, and each change in either source recomputes the button flag.
 */
package ru.pelraro.id.presentation.phone

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.models.oauth.TestUser
import ru.pelraro.id.ui.widgets.recycler.Delay

internal class EnterEmailCodeVM(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val interactor: PhoneAuthInteractor,
    private val step: PhoneAuthInteractor.Step.CheckEmailCode
) : BaseEnterCodeVM(scope, step.sendEmailResponse.codeLength, step) {

    val liveData: MediatorLiveData<EmailCodeState> = MediatorLiveData()

    private val emailState: MutableLiveData<EmailState> = MutableLiveData(
        EmailState(
            currentTimer = null,
            lastDelay = Delay(0L, 0L),
            email = step.sendEmailResponse.emailMasked,
            gotoSms = false
        )
    )

    private var timerJob: Job? = null

    /**
     * Non-null in practice because emailState is created with an initial value; writes set
     * LiveData.value, so they must happen on the main thread.
     */
    private var eState: EmailState
        get() = emailState.value!!
        set(value) {
            emailState.value = value
        }

    private fun setResendEmailCodeDelay() {
        // Stamps the current time as the start of a 30-second window and keeps the other fields
        // unchanged.
        emailState.value = emailState.value?.copy(lastDelay = Delay(Date().time, 30000L))
    }

    private fun startTimer(delay: Delay) {
        timerJob?.cancel()
        // Cancelling the old job first keeps two countdowns from writing over each other; it runs
        // on Main because it sets LiveData values. Example: delayFrom = now and delay = 10000
        // gives count 10, which publishes 10 down to 1 and then null about ten seconds later.
        timerJob = scope.launch(Dispatchers.Main) {
            // Seconds left until the delay runs out, published once per second
            val count = ((delay.delayFrom + delay.delay - Date().time) / 1000).toInt()
            (count downTo 1).forEach { i ->
                emailState.value = emailState.value!!.copy(currentTimer = i)
                delay(1000L)
            }
            emailState.value = emailState.value!!.copy(currentTimer = null)
        }
    }

    /**
     * Seeding liveData before adding sources lets the source callbacks' liveData.value!! rely on a
     * value being there.
     */
    init {
        liveData.value = EmailCodeState(
            emailScreenState = emailState.value!!,
            commonState = commonLiveState.value!!.withAvailable(emailState.value!!.currentTimer)
        )

        liveData.addSource(commonLiveState) {
            liveData.value = liveData.value!!.copy(
                commonState = it.withAvailable(liveData.value!!.emailScreenState.currentTimer)
            )
        }
        liveData.addSource(emailState) {
            liveData.value = liveData.value!!.copy(
                emailScreenState = it, commonState = commonLiveState.value!!.withAvailable(it.currentTimer)
            )
        }
    }

    // The button stays disabled while the resend timer is running
    private fun State.withAvailable(timer: Int?): State = copy(buttonActive = buttonActive && timer == null)

    override suspend fun doCreateCloud(step: PhoneAuthInteractor.Step.CreateCloud) =
        interactor.createCloud(step)

    override suspend fun doSend(code: String?): PhoneAuthInteractor.Step {
        // Sends the code held in the base state; the new 30-second delay is stamped only after the
        // interactor returns.
        val newStep = interactor.emailCodeEntered(state.code)
        emailState.value = emailState.value!!.copy(lastDelay = Delay(Date().time, 30000L))
        state.copy(wait = false)
        return newStep
    }

    override suspend fun doResend(service: PhoneAuthInteractor.Service): PhoneAuthInteractor.Step.CheckEmailCode {
        val newStep = interactor.requestEmailCode(step.emailId, step.phoneInfo, step.cookie, service)
        // The 10-second countdown is what disables the button, separately from the 30-second
        // lastDelay recorded next.
        startTimer(Delay(Date().time, 10000L))
        setResendEmailCodeDelay()
        return step.copy(sendEmailResponse = newStep)
    }

    fun gotoSms(testUser: TestUser? = null) {
        scope.launch(Dispatchers.Main) {
            // Clears any wait and old error, and raises gotoSms while the request is in flight.
            commonLiveState.value = commonLiveState.value!!.copy(wait = false, error = null)
            eState = eState.copy(gotoSms = true)
            try {
                // phoneEntered runs on IO, and its resulting step is assigned to router back on
                // Main.
                router.value = withContext(Dispatchers.IO) { interactor.phoneEntered(step.phone, testUser, true) }
                eState = eState.copy(gotoSms = false)
            } catch (e: Throwable) {
                // A failure is shown through the shared error state, and gotoSms is lowered on
                // both paths.
                commonLiveState.value = commonLiveState.value!!.copy(error = e)
                eState = eState.copy(gotoSms = false)
            }
        }
    }

    data class EmailCodeState(
        val emailScreenState: EmailState,
        val commonState: State
    )

    data class EmailState(
        val currentTimer: Int?,
        val lastDelay: Delay,
        val email: String,
        val gotoSms: Boolean
    )
}
