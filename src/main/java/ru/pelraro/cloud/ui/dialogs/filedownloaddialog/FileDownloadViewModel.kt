package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import androidx.lifecycle.ViewModel

import ru.pelraro.cloud.csat.CSATTriggerManager

class FileDownloadViewModel(private val csatTriggerManager: CSATTriggerManager) : ViewModel() {
    fun maybeTriggerCsat(isCalledFromImageViewer: Boolean) {
        // The CSAT trigger fires only for downloads started from the image viewer.
        if (!isCalledFromImageViewer) return
        csatTriggerManager.onDownloadFromCloud()
    }
}
