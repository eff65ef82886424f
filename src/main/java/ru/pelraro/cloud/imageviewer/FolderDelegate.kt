/*
 * Passes each write-permission value from a StateFlow to a listener while the activity is at least
 * STARTED. Collection stops when the activity falls below STARTED, and it resumes when the
 * activity comes back, delivering the current value again.
 */
package ru.pelraro.cloud.imageviewer

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class FolderDelegate {

    fun collect(
        activity: AppCompatActivity,
        folderState: StateFlow<Boolean>,
        folderAccessListener: WritePermissionListener,
    ) {
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                folderState.collect { isWrite ->
                    folderAccessListener.onWritePermissionResult(isWrite)
                }
            }
        }
    }
}
