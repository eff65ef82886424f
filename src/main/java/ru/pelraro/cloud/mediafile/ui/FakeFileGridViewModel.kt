/*
 * Provides a FileGridViewModel fixed to the given MediaListState: uiState never changes, events
 * emits nothing and every GalleryEvent is dropped.
 */
package ru.pelraro.cloud.mediafile.ui

import app.account.model.AccountInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf

internal class FakeFileGridViewModel(private val initState: MediaListState) : FileGridViewModel() {
    /**
     * Main.immediate runs work at once when already on the main thread, and SupervisorJob keeps
     * one failed child from cancelling the others.
     */
    override val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * No reference to the mutable flow is kept, so the state stays initState for this model's
     * whole lifetime.
     */
    override val uiState: StateFlow<MediaListState> = MutableStateFlow(initState).asStateFlow()
    override val actionHandler: (GalleryEvent) -> Unit = ::ignoreAction
    /**
     * An empty flow that completes at once without emitting.
     */
    override val events: Flow<FileGridEffect> = flowOf()
    override val mediaPager: AccountInfo = AccountInfo()

    // Events are discarded by this fake model.
    private fun ignoreAction(event: GalleryEvent) {}
}
