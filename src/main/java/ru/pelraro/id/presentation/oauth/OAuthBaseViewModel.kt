/*
 * Keeps a screen's state and one-off events in two observable holders that are built with
 * different boolean flags. It exposes both read-only as LiveData, and subclasses write them
 * through setViewState and setViewEvent.
 */
package ru.pelraro.id.presentation.oauth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent as AddToUserAlbumEvent

abstract class OAuthBaseViewModel<S, E>(
    application: Application,
    val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val viewLiveStateSource = AddToUserAlbumEvent<S>(false)
    private val viewLiveEventSource = AddToUserAlbumEvent<E>(true)
    val viewLiveEvent: LiveData<E> get() = viewLiveEventSource
    val viewLiveState: LiveData<S> get() = viewLiveStateSource

    /**
     * Throws a NullPointerException if read before any setViewState call, so subclasses must set a
     * state first.
     */
    protected val viewState: S get() = viewLiveStateSource.value!!
    protected val viewEvent: E? get() = viewLiveEventSource.value

    protected fun setViewState(value: S) {
        this.viewLiveStateSource.value = value
    }

    protected fun setViewEvent(value: E) {
        this.viewLiveEventSource.value = value
    }
}
