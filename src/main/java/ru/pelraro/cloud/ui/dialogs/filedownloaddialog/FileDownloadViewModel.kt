/*
 * Hilt-injected view model that reports a cloud download to CSATTriggerManager only when the
 * caller says it was invoked from the image viewer.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import ru.pelraro.cloud.csat.CSATTriggerManager

@HiltViewModel
class FileDownloadViewModel @Inject constructor(private val csatTriggerManager: CSATTriggerManager) : ViewModel() {
    fun maybeTriggerCsat(isCalledFromImageViewer: Boolean) {
        // With false the call returns without touching the manager.
        if (!isCalledFromImageViewer) return
        csatTriggerManager.onDownloadFromCloud()
    }
}
