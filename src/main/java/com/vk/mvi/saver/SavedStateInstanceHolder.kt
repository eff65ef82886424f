/*
 * ViewModel that builds one instance with a lazy reader of its saved state and registers a
 * provider that writes the instance's getState into SavedStateHandle under key; clears the
 * instance when the ViewModel is cleared.
 */
package com.vk.mvi.saver

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.vk.mvi.Cancellable

internal class SavedStateInstanceHolder<State : Parcelable, out Instance>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    instanceFactory: (savedState: () -> State?) -> Instance,
) : ViewModel() where Instance : Cancellable, Instance : StatefulComponent<State> {

    private val instance: Instance

    init {
        instance = instanceFactory {
            // Null when nothing was saved under key.
            savedStateHandle.get<Bundle>(key)?.getParcelable(key)
        }
        savedStateHandle.setSavedStateProvider(key) {
            Bundle().apply { putParcelable(key, instance.getState()) }
        }
    }

    override fun onCleared() {
        instance.clear()
        super.onCleared()
    }

}
