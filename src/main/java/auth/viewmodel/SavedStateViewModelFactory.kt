/*
 * Adapts a ViewModelCreator to the AndroidX saved-state factory, so that each created view model
 * gets a SavedStateHandle tied to the owner and defaultArgs.
 */
package auth.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator

class SavedStateViewModelFactory<V : ViewModel>(
    private val viewModelFactory: ViewModelCreator<V>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The key and modelClass are not consulted, and whatever the creator returns is cast to
        // the requested type.
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(handle) as T
    }

}
