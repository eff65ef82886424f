/*
 * Runs one cloud-creation request for a phone-auth step and shows its progress. create() starts
 * the interactor call on the injected scope, posts a wait flag and any error into liveState, and
 * sends the returned step through router. supportReport supplies the step's parameters for a
 * support report.
 */
package ru.pelraro.id.presentation.phone

import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent as Router
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.interactor.PhoneAuthStepMapper
import ru.pelraro.id.presentation.phone.common.SupportReporter

internal class CreateCloudVM(val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
                    val interactor: PhoneAuthInteractor,
                    val step: PhoneAuthInteractor.Step.CreateCloud) : ViewModel(), SupportReporter {

    /**
     * Starts idle with no error, and the non-null read in state depends on this initial value.
     */
    val liveState = MutableLiveData<CreateCloudState>(CreateCloudState(false, null, step))
    val router = Router<PhoneAuthInteractor.Step>(true)

    private val state get() =
        liveState.value!!

    private fun setState(value: CreateCloudState) {
        liveState.postValue(value)
    }

    fun create() {
        scope.launch {
            // Clears a previous error so that a retry does not keep showing it while waiting.
            setState(state.copy(wait = true, error =  null))
            try {
                val result = interactor.createCloud(step)
                // The next step goes out through router before the wait flag drops.
                router.postValue(result)
                setState(state.copy(wait = false))
            } catch (e: Throwable) {
                setState(state.copy(wait = false, error = e))
            }
        }
    }

    override fun supportReport(): Map<String, String> {
        return PhoneAuthStepMapper.toParams(step)
    }

    data class CreateCloudState(val wait: Boolean, val error: Throwable?, val step: PhoneAuthInteractor.Step) {
        override fun toString(): String = "State(wait=$wait, error=$error, step=$step)"
    }
}
