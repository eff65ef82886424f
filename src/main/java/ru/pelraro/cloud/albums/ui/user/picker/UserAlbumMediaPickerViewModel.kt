/*
 * Adds the media files a user picked in a grid to a user album, creating that album first when no
 * album id was given. A PickerState.Loaded event sets the state to InProgress, then goes through
 * createAlbum, which calls addFiles on success, or straight to addFiles. addFiles maps the
 * selected grid positions to paths, sends them to the repository, then reloads the album only to
 * report product analytics. Every path ends in AlbumSelectionState.Selected with the album id, or
 * in Ready after a failure.
 */
package ru.pelraro.cloud.albums.ui.user.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.ui.common.albumTypeName
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.SelectionState2
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * albumId and defaultDispatcher come from the assisted factory at creation time; the repository,
 * analytics and dependencies are injected. The repository and collectSelectedIds calls in addFiles
 * run on defaultDispatcher.
 */
class UserAlbumMediaPickerViewModel @AssistedInject constructor(
    @Assisted private val albumId: String,
    private val repository: UserAlbumsRepository,
    private val analytics: AlbumsAnalytics,
    private val dependencies: AlbumsDependencies,
    @Assisted private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseViewModel<AlbumSelectionState, PickerState, Nothing>() {

    companion object

    /**
     * Both albumId and the dispatcher must be supplied here, so the constructor's default
     * dispatcher only matters if the class is built some other way.
     */
    @AssistedFactory
    interface UserAlbumMediaPickerViewModelAssistedFactory {
        fun create(
            albumId: String,
            defaultDispatcher: CoroutineDispatcher
        ): UserAlbumMediaPickerViewModel
    }

    /**
     * create ignores modelClass and always builds this view model, so the unchecked cast holds
     * only when a provider requests UserAlbumMediaPickerViewModel.
     */
    class Factory(
        private val assistedFactory: UserAlbumMediaPickerViewModelAssistedFactory,
        private val albumId: String,
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel = assistedFactory.create(
                albumId = albumId,
                defaultDispatcher = defaultDispatcher
            )

            return viewModel as T
        }
    }

    override fun buildInitialState(): AlbumSelectionState.Ready = AlbumSelectionState.Ready

    /**
     * Loaded is the only event type. InProgress is set before any repository call, so the UI shows
     * progress while the album is created or files are added.
     */
    override suspend fun handleEvent(event: PickerState) {
        when (event) {
            is PickerState.Loaded -> {
                updateState { AlbumSelectionState.InProgress }
                // An empty album id means the album has to be created first
                if (albumId.isEmpty()) {
                    createAlbum(event.gridElementList, event.selection)
                } else {
                    addFiles(albumId, event.gridElementList, event.selection, false)
                }
            }
        }
    }

    /**
     * The returned Result is the album creation's result; the result of the chained addFiles is
     * not returned, because addFiles sets its own final state. coroutineScope supplies the scope
     * that ensureActive needs.
     */
    private suspend fun createAlbum(
        gridElementList: ImmutableList<GridItem>,
        selection: SelectionState2
    ): Result<AlbumModel> = coroutineScope {
        repository.createAlbum(" ").onSuccess {
            analytics.logTechEvent("picker_create_album_success")
            addFiles(it.id, gridElementList, selection, true)
        }.onFailure {
            // ensureActive throws if this coroutine was cancelled, so a cancellation is not logged
            // as an error and does not reset the state to Ready.
            ensureActive()
            analytics.logTechErrorEvent("picker_create_album_error", it)
            updateState { AlbumSelectionState.Ready }
        }
    }

    private suspend fun addFiles(
        userAlbumId: String,
        gridElementList: ImmutableList<GridItem>,
        selection: SelectionState2,
        isNewAlbum: Boolean
    ): Result<Unit> = withContext(defaultDispatcher) {
        // The media files at the selected grid positions, handed to collectSelectedIds, which
        // turns them into the paths sent to the repository.
        val itemIds = selection.positions.map { gridElementList[it] }
            .filterIsInstance<MediaFileItem>().toImmutableList()
        // The selected items and the whole grid are both passed in. The returned ids are sent as
        // paths, and their count is reported as count_files_added.
        val ids = dependencies.collectSelectedIds(
            itemIds,
            gridElementList
        )
        val result = repository.addItemsToAlbum(
            albumId = userAlbumId,
            paths = ids
        )
        result.onSuccess {
            analytics.logTechEvent("picker_add_files_success")
            // The album is reloaded only to read photosCount for analytics. For example, adding 2
            // files to an album that had 5 would report count_files from the reloaded model next
            // to count_files_added of 2.
            repository.getAlbum(userAlbumId)
                .onSuccess { model ->
                    analytics.logTechEvent("picker_reload_album_success")
                    with(model) {
                        // isNewAlbum is true only when called from createAlbum. That case logs
                        // "created" with source main_albums; an existing album logs
                        // "content_added" with its album type.
                        if (isNewAlbum) {
                            analytics.logProductEvent(
                                category = "album",
                                action = "created",
                                params = mapOf(
                                    "source" to "main_albums",
                                    "hash" to userAlbumId,
                                    "count_files" to photosCount.toString(),
                                )
                            )
                        } else {
                            analytics.logProductEvent(
                                category = "album",
                                action = "content_added",
                                params = mapOf(
                                    "source" to "custom_album",
                                    "hash" to userAlbumId,
                                    "album_category" to albumTypeName(),
                                    "count_files" to photosCount.toString(),
                                    "count_files_added" to ids.size.toString(),
                                )
                            )
                        }
                    }
                    // Selected is reached once the add succeeds, whether or not the reload
                    // succeeds as well.
                    updateState { AlbumSelectionState.Selected(userAlbumId) }
                }
                .onFailure {
                    // As in createAlbum, cancellation is rethrown here instead of being logged as
                    // a reload error.
                    ensureActive()
                    analytics.logTechErrorEvent("picker_reload_album_error", it)
                    updateState { AlbumSelectionState.Selected(userAlbumId) }
                }
        }.onFailure {
            ensureActive()
            analytics.logTechErrorEvent("picker_add_files_error", it)
            // A failed add returns the state to Ready, so the user can try again; a failed
            // createAlbum does the same.
            updateState { AlbumSelectionState.Ready }
        }
    }
}
