/*
 * Handles the two ways of putting files into a user album: creating a new album and then adding
 * files, or adding files to an existing album. handleEvent sends each action to a private helper
 * that calls the repository and logs a tech success or error event. A successful create queues an
 * AddFilesToAlbum action through sendEvent instead of adding the files directly. After files are
 * added, the album is fetched again so that a SelectedFilesEvent effect can be sent and product
 * analytics can report the album's photo count.
 */
package ru.pelraro.cloud.albums.ui.user.adding

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.albums.ui.common.albumTypeName
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import javax.inject.Inject

class AddToUserAlbumViewModel @Inject constructor(
    private val repository: UserAlbumsRepository,
    private val analytics: AlbumsAnalytics,
) : BaseViewModel<AddToUserAlbumNoOpEvent, AddToUserAlbumAction, AddToUserAlbumEvent>() {

    /** buildInitialState only returns a no-op placeholder; callers observe effects. */
    override fun buildInitialState() = AddToUserAlbumNoOpEvent()

    /**
     * The when covers both action kinds. The helpers' Result values are discarded, so outcomes
     * reach the UI only through effects.
     */
    override suspend fun handleEvent(event: AddToUserAlbumAction) {
        when (event) {
            is AddToUserAlbumAction.CreateAlbumWithFiles -> createAlbum(
                event.title,
                event.files,
                event.source
            )

            is AddToUserAlbumAction.AddFilesToAlbum -> addFilesToAlbum(
                event.albumId,
                event.files,
                event.source
            )
        }
    }

    private suspend fun addFilesToAlbum(
        albumId: String,
        files: List<String>,
        source: AddToUserAlbumContract.EventSource
    ): Result<Unit> = coroutineScope {
        // apply returns the repository Result unchanged, so this function returns the add result
        // itself and ignores the reload's result.
        repository.addItemsToAlbum(albumId, files).apply {
            if (isSuccess) {
                analytics.logTechEvent("add_files_to_user_album_success")
                reloadUserAlbumCounter(albumId, files, source)
            } else {
                exceptionOrNull()?.let {
                    // rethrow cancellation instead of logging it as a failure
                    ensureActive()
                    analytics.logTechErrorEvent("add_files_to_user_album_error", it)
                }
            }
        }
    }

    private suspend fun createAlbum(
        title: String,
        files: List<String>,
        source: AddToUserAlbumContract.EventSource
    ): Result<AlbumModel> = coroutineScope {
        repository.createAlbum(title).apply {
            getOrNull()?.let { album ->
                analytics.logTechEvent("create_album_success")
                // The add step goes out with source set to CREATE_ALBUM, so reloadUserAlbumCounter
                // skips content_added. A new album holding 3 files is then reported once, as
                // "created" with count_files=3 and the caller's original source.
                sendEvent(
                    AddToUserAlbumAction.AddFilesToAlbum(
                        albumId = album.id,
                        files = files,
                        source = AddToUserAlbumContract.EventSource.CREATE_ALBUM
                    )
                )
                analytics.logProductEvent(
                    category = "album",
                    action = "created",
                    params = mapOf(
                        "source" to source.toString(),
                        "hash" to album.id,
                        "count_files" to files.size.toString()
                    )
                )
            }
            // This check runs after the success block, but exceptionOrNull is null on success, so
            // at most one of the two logs fires.
            exceptionOrNull()?.let {
                // Rethrows cancellation before the failure is logged, as in addFilesToAlbum.
                ensureActive()
                analytics.logTechErrorEvent("create_album_error", it)
            }
        }
    }

    private suspend fun reloadUserAlbumCounter(
        albumId: String,
        files: List<String>,
        source: AddToUserAlbumContract.EventSource
    ): Result<AlbumModel> = coroutineScope {
        repository.getAlbum(albumId).apply {
            getOrNull()?.let { album ->
                analytics.logTechEvent("add_files_reload_user_albums_success")
                // The effect carries the number of ids requested: 5 files gives
                // SelectedFilesEvent(5), not the album's total.
                sendEffect(AddToUserAlbumEvent.SelectedFilesEvent(files.size))
                // Adding 2 files to an album that then reports photosCount 10 logs count_files=10
                // and count_files_added=2.
                if (source != AddToUserAlbumContract.EventSource.CREATE_ALBUM) {
                    analytics.logProductEvent(
                        category = "album",
                        action = "content_added",
                        params = mapOf(
                            "source" to source.toString(),
                            "hash" to albumId,
                            "album_category" to album.albumTypeName(),
                            "count_files" to album.photosCount.toString(),
                            "count_files_added" to files.size.toString()
                        )
                    )
                }
            }
            // If the reload fails, only the error is logged and no effect is sent, even though the
            // files were already added.
            exceptionOrNull()?.let {
                ensureActive()
                analytics.logTechErrorEvent("add_files_reload_user_albums_error", it)
            }
        }
    }
}
