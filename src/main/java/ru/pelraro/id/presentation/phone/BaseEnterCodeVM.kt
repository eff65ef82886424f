/*
 * Holds the shared state for a code-entry screen: enterCode stores the typed code and calls send
 * once it is full, while send, resendCode and createCloud each set wait, run a subclass hook on
 * the coroutine scope, then store the new state or the caught error. Every change goes through
 * setState, which keeps savedState current for immediate reads and posts it to commonLiveState for
 * observers. The Step each hook returns is posted to router, and supportReport reports the
 * constructor step.
 */
package ru.pelraro.id.presentation.phone

import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent as AddToUserAlbumEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import ru.pelraro.id.core.UnidentifiedResponseException
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.interactor.PhoneAuthInteractor.Service
import ru.pelraro.id.interactor.PhoneAuthInteractor.Step
import ru.pelraro.id.interactor.PhoneAuthStepMapper
import ru.pelraro.id.presentation.phone.common.SupportReporter

internal abstract class BaseEnterCodeVM(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val codeLength: Int,
    private val step: Step
) : ViewModel(), SupportReporter {

    @Throws(JSONException::class, UnidentifiedResponseException::class)
    abstract suspend fun doCreateCloud(step: Step.CreateCloud): Step.Ready
    @Throws(
        InterruptedException::class,
        JSONException::class,
        UnidentifiedResponseException::class,
        WrongCodeException::class
    )
    protected abstract suspend fun doSend(code: String?): Step

    @Throws(JSONException::class, UnidentifiedResponseException::class, WrongPhoneException::class)
    protected abstract suspend fun doResend(service: Service): Step

    val router: AddToUserAlbumEvent<Step> = AddToUserAlbumEvent(true)

    private val nullState = State(
        wait = false,
        error = null,
        step = step,
        buttonActive = false,
        code = ""
    )

    protected val commonLiveState = MutableLiveData(nullState)

    /**
     * Non-null because the MutableLiveData was created with nullState; later reads use this field
     * rather than the LiveData, whose postValue lands later.
     */
    private var savedState: State = commonLiveState.value!!

    protected val state: State
        get() = savedState

    fun enterCode(code: String) {
        // Repeating the same text is ignored, so it cannot trigger send again. With codeLength 4,
        // "123" leaves the button inactive; "1234" activates it and sends at once.
        if (code == state.code) return
        setState(
            state.copy(
                buttonActive = code.length == codeLength, code = code, error = null
            )
        )
        if (state.code.length == codeLength) {
            send()
        }
    }

    fun send(code: String? = null) {
        // wait is set on the caller's thread before the coroutine starts. On success the state is
        // kept as is; on failure a WrongCodeException leaves the button inactive until enterCode
        // changes the code.
        setState(state.copy(wait = true, error = null))
        scope.launch {
            val next = try {
                router.postValue(doSend(code))
                state
            } catch (e: Throwable) {
                state.copy(
                    wait = false,
                    error = e,
                    // активируем кнопку, если ошибка не WrongCodeException
                    buttonActive = e !is WrongCodeException
                )
            }
            setState(next)
        }
    }

    fun resendCode(service: Service) {
        scope.launch {
            setState(state.copy(wait = true, error = null))
            val next = try {
                // A successful resend replaces the current step in State with the returned one.
                val step = doResend(service)
                router.postValue(step)
                state.copy(wait = false, step = step)
            } catch (e: Throwable) {
                state.copy(wait = false, error = e)
            }
            setState(next)
        }
    }

    fun createCloud(step: Step.CreateCloud) {
        scope.launch {
            setState(state.copy(wait = true, error = null))
            val next = try {
                router.postValue(doCreateCloud(step))
                state.copy(wait = false)
            } catch (e: Throwable) {
                state.copy(wait = false, error = e)
            }
            setState(next)
        }
    }

    protected fun currentStep(): Step {
        return state.step
    }

    protected inline fun <reified T : Step> currentStepAs(): T {
        return state.step as T
    }

    protected fun setState(value: State) {
        // State is a data class, so equal values are skipped; postValue is used because callers
        // run on the coroutine scope's threads.
        if (state == value) {
            return
        }
        savedState = value
        commonLiveState.postValue(state)
    }

    override fun supportReport(): Map<String, String> {
        // Uses the step given at construction, not the one resendCode may have stored in State.
        return PhoneAuthStepMapper.toParams(step)
    }

    data class State(
        val wait: Boolean,
        val error: Throwable?,
        val step: Step,
        val buttonActive: Boolean,
        val code: String,
    ) : Serializable
}
