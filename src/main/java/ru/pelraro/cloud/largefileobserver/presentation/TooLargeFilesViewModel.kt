/*
 * Lets the UI start deletion of large files through the use case, without waiting for the result.
 */
package ru.pelraro.cloud.largefileobserver.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.largefileobserver.domain.LargeFileUploadingUseCase

internal class TooLargeFilesViewModel(
    private val largeFileUploadingUseCase: LargeFileUploadingUseCase
) : ViewModel() {

    fun deleteFiles() {
        // viewModelScope ties the call to this view model's lifetime, so clearing the view model
        // cancels a deletion still running.
        viewModelScope.launch {
            largeFileUploadingUseCase.deleteLargeFiles()
        }
    }
}
