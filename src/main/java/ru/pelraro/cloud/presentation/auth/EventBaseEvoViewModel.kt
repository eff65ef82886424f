/*
 * Base for view models that publish one state stream and a stream of events, exposing events as
 * SingleEventLiveData backed by MutableSingleEvent instead of a plain LiveData.
 */
package ru.pelraro.cloud.presentation.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.livedata2.MutableSingleEvent
import app.livedata2.SingleEventLiveData
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent

abstract class EventBaseEvoViewModel<S, E>(application: Application, val savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {
    private val viewStateLiveData = SingleLiveEvent<S>(false)
    private val viewEventLiveData = MutableSingleEvent<E>(false)

    init {
        // Calls the subclass's getInitialViewState during construction, before subclass properties
        // are initialized, so implementations must not read them.
        setViewState(getInitialViewState())
    }

    protected abstract fun getInitialViewState(): S

    open val viewLiveState: LiveData<S>
        get() = viewStateLiveData
    open val viewEvents: SingleEventLiveData<E>
        get() = viewEventLiveData

    protected fun setViewEvent(value: E) {
        viewEventLiveData.setValue(value)
    }

    protected fun setViewState(value: S) {
        viewStateLiveData.value = value
    }
}
