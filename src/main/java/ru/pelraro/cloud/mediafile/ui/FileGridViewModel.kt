/*
 * A base view model for the grid: subclasses supply the coroutine scope, event handler, effect
 * flow, state flow and account info. The base turns effects into host events and cancels the
 * supplied scope when the model is cleared.
 */
package ru.pelraro.cloud.mediafile.ui

import app.account.model.AccountInfo
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

abstract class FileGridViewModel : ViewModel() {

    abstract val coroutineScope: CoroutineScope

    abstract val actionHandler: (GalleryEvent) -> Unit

    abstract val events: Flow<FileGridEffect>

    /**
     * Because this is a StateFlow, the screen always has a current state to render.
     */
    abstract val uiState: StateFlow<MediaListState>
    abstract val mediaPager: AccountInfo

    /** The effects the host fragment handles, in the pairing the gallery's effect collector uses. */
    val externalEvents: Flow<FileGridExternalEvent>
        get() = events.mapNotNull {
            // `mapNotNull` drops every effect that falls to `else`, and each read of the getter
            // builds a new flow over `events`.
            when (it) {
                is FileGridEffect.ItemsUpdated -> FileGridExternalEvent.OpenViewer(it.bundle)
                is FileGridEffect.SelectionChanged -> FileGridExternalEvent.Action(it.bundle)
                is FileGridEffect.LoadFailed -> FileGridExternalEvent.AddToUserAlbum(it.bundle)
                else -> null
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Runs after `super.onCleared()` so that work launched in the subclass's scope stops along
        // with the model.
        coroutineScope.cancel()
    }
}
