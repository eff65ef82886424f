/*
 * Base for view models that publish a view state and events, both held in SingleLiveEvent and
 * exposed as plain LiveData; ChoiceAccountViewModel extends it with Unit as its state.
 */
package ru.pelraro.cloud.presentation.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent

abstract class EventBaseViewModel<S, E>(application: Application, val savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {
    private val viewStateLiveData = SingleLiveEvent<S>(false)
    private val viewEventLiveData = SingleLiveEvent<E>()

    init {
        // The initial state is set from the base constructor, so getInitialViewState cannot depend
        // on subclass fields.
        setViewState(getInitialViewState())
    }

    protected abstract fun getInitialViewState(): S

    open val viewLiveState: LiveData<S>
        get() = viewStateLiveData
    open val viewLiveEvent: LiveData<E>
        get() = viewEventLiveData

    protected fun setViewEvent(value: E) {
        viewEventLiveData.value = value
    }

    protected fun setViewState(value: S) {
        viewStateLiveData.value = value
    }
}
