package ru.pelraro.cloud.presentation.imageviewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.utils.SharedFolderHelper
import javax.inject.Inject

class FolderViewModel @Inject constructor(private val sharedFolderHelper: SharedFolderHelper, private val dispatcher: CoroutineDispatcher) : ViewModel() {

    /**
     * Starts permitted, so writes are allowed until a check for a given path reports otherwise.
     */
    private val mutableWritePermitted = MutableStateFlow(true)
    val writePermitted = mutableWritePermitted.asStateFlow()

    fun checkWriteToSharedFolderPermitted(path: String?) {
        // A null path launches nothing and leaves the last result in place.
        path?.let {
            // Each call starts its own job; with overlapping checks, whichever finishes last sets
            // the value.
            viewModelScope.launch(dispatcher) {
                mutableWritePermitted.value = sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(path)
            }
        }
    }

    /**
     * Reads the current value without waiting for a pending check.
     */
    fun isWritePermitted() = mutableWritePermitted.value
}
