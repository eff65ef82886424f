package ru.pelraro.cloud.mediafile.ui

import app.account.model.AccountInfo
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Subclasses supply their own scope instead of viewModelScope, so its lifetime is tied to this
 * model through onCleared.
 */
abstract class FileGridViewModel : ViewModel() {

    abstract val coroutineScope: CoroutineScope

    abstract val actionHandler: (GalleryEvent) -> Unit

    abstract val events: Flow<FileGridEffect>

    abstract val uiState: StateFlow<MediaListState>
    abstract val mediaPager: AccountInfo

    override fun onCleared() {
        super.onCleared()
        // Cancels all work started in coroutineScope when the model is cleared, so no job outlives
        // the screen's owner.
        coroutineScope.cancel()
    }
}
