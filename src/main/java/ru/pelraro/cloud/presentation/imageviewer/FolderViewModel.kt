/*
 * Checks in the background whether writing under a shared folder path is permitted, and exposes
 * the answer as a state flow. checkWriteToSharedFolderPermitted launches in viewModelScope and
 * runs the helper's recursive check on the injected dispatcher. It then stores the result, which
 * both writePermitted and isWritePermitted read.
 */
package ru.pelraro.cloud.presentation.imageviewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.utils.SharedFolderHelper
import javax.inject.Inject

class FolderViewModel @Inject constructor(private val sharedFolderHelper: SharedFolderHelper, private val dispatcher: CoroutineDispatcher) : ViewModel() {

    /**
     * Starts as true, so writing counts as permitted until a check finishes. A null path leaves
     * the value unchanged.
     */
    private val mutableWritePermitted = MutableStateFlow(true)
    val writePermitted = mutableWritePermitted.asStateFlow()

    private var checkJob: Job? = null

    fun checkWriteToSharedFolderPermitted(path: String?) {
        path?.let {
            // Each call cancels the previous job, so only the latest check sets the value.
            checkJob?.cancel()
            checkJob = viewModelScope.launch {
                val permitted = withContext(dispatcher) {
                    sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(path)
                }
                mutableWritePermitted.value = permitted
            }
        }
    }

    fun isWritePermitted() = mutableWritePermitted.value
}
