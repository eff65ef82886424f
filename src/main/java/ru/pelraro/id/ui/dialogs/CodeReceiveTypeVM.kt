package ru.pelraro.id.ui.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.ui.widgets.recycler.RecyclerItem

internal class CodeReceiveTypeVM(
    private val step: PhoneAuthInteractor.Step.CheckEmailCode,
    private val dispatcher: CoroutineScope,
    private val interactor: PhoneAuthInteractor,
    items: List<RecyclerItem>
) : ViewModel() {

    /**
     * Starts with the given items and no error.
     */
    private val state = MutableLiveData(State(items, null))

    /**
     * Created with `true`, passed as-is to `SingleLiveEvent`; each step emitted here is delivered as a
     * one-off event rather than replayed as state.
     */
    private val stepEvent = SingleLiveEvent<PhoneAuthInteractor.Step>(true)

    data class State(val items: List<RecyclerItem>, val error: Throwable?)

    companion object
}
