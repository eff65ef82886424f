/*
 * Handles the upload button click for the empty file list screen; it is injected with no
 * dependencies.
 */
package ru.pelraro.cloud.feature.files.presentation

import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.SyncPaused
import javax.inject.Inject

class FileListEmptyStateViewModel @Inject constructor(): ViewModel() {
    fun onUploadFilesClick() {
        // Each click posts a new SyncPaused instance.
        AppEventsController.postSticky(SyncPaused())
    }
}
