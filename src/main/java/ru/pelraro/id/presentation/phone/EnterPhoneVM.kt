/*
 * View-model for a phone-entry screen that formats the typed number, tracks whether sending is
 * allowed, and submits the number through the interactor on a background scope. Every change goes
 * through setState, which updates stateHolder at once and posts a copy to liveState. Sending
 * changes state twice: first it sets wait, then it stores the step or the error. The caller clears
 * a delivered step with resultConsumed.
 */
package ru.pelraro.id.presentation.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.models.oauth.TestUser
import ru.pelraro.id.presentation.phone.common.SupportReporter

internal class EnterPhoneVM(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val phoneHelper: PhoneInputFormatter = PhoneInputFormatter(),
    private val interactor: PhoneAuthInteractor,
    private val phone: String?
) : ViewModel(), SupportReporter {

    data class State(
        val wait: Boolean,
        val error: Throwable?,
        val sendAvailable: Boolean,
        val phone: PhoneInputFormatter.PhoneRepresentation,
        val checkResult: PhoneAuthInteractor.Step?
    )


    private val initialPhone = phoneHelper.exampleRepresentation()

    /**
     * A preset phone is formatted with the cursor at its end. The second value of the pair is the
     * validity flag used as the initial sendAvailable.
     */
    private val formattedPhoneToValid = phone?.let {
        phoneHelper.setPhone(
            initialPhone.copy(phoneNumber = it, cursorPosition = it.length)
        )
    }

    private var stateHolder = State(
        wait = false,
        error = null,
        sendAvailable = formattedPhoneToValid?.second ?: false,
        phone = formattedPhoneToValid?.first ?: initialPhone,
        checkResult = null
    )

    val liveState = MutableLiveData<State>(stateHolder)

    private val state: State
        get() = stateHolder

    private fun errorAfterChanged(): Throwable? = null

    /**
     * Only a WrongPhoneException blocks sending. Any other error, such as a failed request, still
     * allows a retry when the flag is true.
     */
    private fun sendAvailable(currState: State = state): Boolean {
        return (currState.error == null || currState.error !is WrongPhoneException) && currState.sendAvailable
    }

    private fun setState(value: State) {
        // stateHolder changes synchronously, so later reads in the same coroutine see this value
        // before postValue delivers it.
        stateHolder = value
        liveState.postValue(value)
    }

    private fun withAvailable(state: State): State {
        return state.copy(sendAvailable = sendAvailable(state))
    }

    fun resultConsumed() {
        setState(state.copy(checkResult = null))
    }

    fun send(testUser: TestUser? = null) {
        scope.launch {
            setState(
                state.copy(
                    wait = true,
                    error = null
                )
            )
            val newState = try {
                // This reads state after wait was set, so it sends the formatted phone reduced by
                // simplify.
                val nextActivationStep = interactor.phoneEntered(phoneHelper.simplify(state.phone), testUser)
                state.copy(
                    wait = false,
                    checkResult = nextActivationStep
                )
            } catch (error: Throwable) {
                // Recomputing availability here turns sending off when the error is a
                // WrongPhoneException.
                withAvailable(
                    state.copy(
                        wait = false,
                        error = error
                    )
                )
            }
            setState(newState)
        }
    }

    fun setPhone(phoneNumber: String, cursor: Int) {
        // If only the cursor moved, nothing is reformatted and any existing error is kept.
        if (state.phone.phoneNumber != phoneNumber) {
            val phoneWithValidState = phoneHelper.setPhone(
                state.phone.copy(phoneNumber = phoneNumber, cursorPosition = cursor)
            )
            // The error is cleared to null, so availability follows only the formatter's validity
            // flag.
            setState(
                withAvailable(
                    state.copy(
                        error = errorAfterChanged(),
                        phone = phoneWithValidState.first,
                        sendAvailable = phoneWithValidState.second
                    )
                )
            )
        }
    }

    /**
     * The support report carries the current formatted phone text.
     */
    override fun supportReport(): Map<String, String> {
        return mapOf(
            "phone" to state.phone.phoneNumber
        )
    }
}
