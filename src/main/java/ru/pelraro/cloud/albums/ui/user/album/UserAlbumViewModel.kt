/*
 * Drives the screen for one user album. On creation it loads the album once and, for subscribed
 * users, keeps following repository updates. Each AlbumAction from the UI becomes a state change
 * through setState, a one-off effect through sendEffect, or a repository call to delete, rename,
 * share or unshare the album. Each repository helper follows one pattern: call the repository,
 * update state and log analytics on success, log an error on failure unless the coroutine was
 * cancelled, and return the Result. The album held in state is shared by the load, the observer
 * and the helpers, which read weblinkId and photosCount from it at call time.
 */
package ru.pelraro.cloud.albums.ui.user.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.sharing.params.SharingAsLinkParams
import kotlinx.collections.immutable.toImmutableSet

import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.common.accessName
import ru.pelraro.cloud.albums.ui.common.albumTypeName
import ru.pelraro.cloud.mediafile.model.MediaFileItem

import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * albumId and weblinkId come from the caller through the assisted factory, and the other
 * collaborators are injected. defaultDispatcher is used only by the ActivityFiles action.
 */
class UserAlbumViewModel @AssistedInject constructor(
    @Assisted("albumId") albumId: String,
    @Assisted("weblinkId") private val weblinkId: String,
    private val albumsRepository: UserAlbumsRepository,
    private val navigator: AlbumsNavigator,
    private val dependencies: AlbumsDependencies,
    private val analytics: AlbumsAnalytics,
    private val sharingAnalytics: SharingAnalytics,
    @Assisted private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) :
    BaseViewModel<AlbumViewState, AlbumAction, UserAlbumEvent>() {

    /**
     * Every repository call and analytics event uses this value as the album key. The constructor
     * weblinkId only seeds the initial state.
     */
    private val albumHash = albumId

    init {
        // One-shot load. On success the loaded album replaces the placeholder album in state, and
        // isLoading becomes false.
        viewModelScope.launch {
            albumsRepository.getAlbum(albumHash)
                .onSuccess { album ->
                    setState { applyLoadedAlbum(album) }
                    analytics.logTechEvent("user_album_load_success")
                    analytics.logProductEvent(
                        category = "album",
                        action = "album_open",
                        params = mapOf(
                            "album_category" to album.albumTypeName(),
                            "count_files" to album.photosCount.toString(),
                            "album_type" to album.accessName(),
                        )
                    )
                }
                .onFailure {
                    // ensureActive throws if the scope was cancelled, so a failure caused by
                    // leaving the screen ends the coroutine without logging a load error.
                    ensureActive()
                    analytics.logTechErrorEvent("user_album_load_error", it)
                }
        }
        // The subscription check is made once, at construction. A later change neither starts nor
        // stops the observer.
        if (dependencies.isSubscribed()) {
            viewModelScope.launch {
                // Runs for the lifetime of viewModelScope. Each non-null emission replaces the
                // album in state, so it can overwrite the result of the one-shot load or of a
                // rename.
                albumsRepository.observeAlbum(albumHash).collect { value ->
                    if (value == null) return@collect
                    // The owner e-mail is taken from the album already in the state
                    setState { copy(album = value.copy(ownerEmail = album.ownerEmail)) }
                }
            }
        }
    }

    /**
     * The flags are read again from dependencies instead of being kept from the initial state, so
     * they reflect the values at load time.
     */
    private fun AlbumViewState.applyLoadedAlbum(album: AlbumModel) = copy(
        album = album,
        isLoading = false,
        isSharingEnabled = dependencies.isSharingAllowed(),
        userAlbumsNewUiEnabled = dependencies.isSubscribed(),
        newAlbumDesignBlurEnabled = dependencies.hasStoragePermission()
    )

    /**
     * Example: if the screen opens with a non-empty weblinkId and delete runs before the load
     * finishes, that constructor id is still in state, so unshareBeforeDelete is true.
     */
    private suspend fun deleteAlbum(): Result<Unit> = coroutineScope {
        // The link is asked to be closed only when the album in the current state has a
        // non-empty weblinkId.
        val result = albumsRepository.removeAlbum(albumHash, unshareBeforeDelete = state.value.album.weblinkId.isNotEmpty())
        result.onSuccess {
            analytics.logTechEvent("user_album_delete_success")
            analytics.logProductEvent(
                category = "album",
                action = "deleted",
                params = mapOf(
                    "hash" to albumHash,
                    "count_files" to state.value.album.photosCount.toString(),
                )
            )
            // The screen learns of a successful delete only through this effect.
            sendEffect(UserAlbumEvent.DeleteSucceed)
        }
        result.onFailure {
            ensureActive()
            analytics.logTechErrorEvent("user_album_delete_error", it)
        }
        // The Result is returned so that handleEvent can reset isLoading on failure.
        result
    }

    /**
     * The new title is written to state only after the repository succeeds. On failure the old
     * title stays.
     */
    private suspend fun renameAlbum(newTitle: String): Result<Unit> = coroutineScope {
        val result = albumsRepository.renameAlbum(albumHash, newTitle)
        result.onSuccess {
            setState {
                copy(album = album.copy(title = newTitle))
            }
            analytics.logTechEvent("user_album_rename_success")
            analytics.logProductEvent(
                category = "album",
                action = "changed_name",
                params = mapOf(
                    "hash" to albumHash
                )
            )
        }
        result.onFailure {
            ensureActive()
            analytics.logTechErrorEvent("user_album_rename_error", it)
        }
        result
    }

    /**
     * Called only when the album in state has no weblinkId. The new id is put into state first, so
     * a later share tap opens this link instead of creating another.
     */
    private suspend fun shareAlbum(disableWarning: Boolean): Result<String> = coroutineScope {
        val result = albumsRepository.createWeblink(albumHash)
        result.onSuccess { weblinkId ->
            setState {
                copy(album = album.copy(weblinkId = weblinkId))
            }
            dependencies.openWeblink(weblinkId)
            // Does the same cache clearing as the already-shared path in handleEvent when the
            // warning was turned off.
            if (disableWarning) dependencies.clearAlbumsCache()
            analytics.logTechEvent("user_album_share_success")

            // photosCount is read after setState. That setState changed only weblinkId, so this is
            // the count of the current album.
            val params = SharingAsLinkParams(
                SharingSource.ALBUMS.toString(),
                SharingPlace.ALBUM,
                weblinkId,
                TypePublic.ALBUM,
                TypeAccess.LINK,
                dependencies.getUserEmail(),
                state.value.album.photosCount.toLong()
            )

            sharingAnalytics.logShareOpened(params)
        }
        result.onFailure {
            ensureActive()
            // The failure effect is sent only while the coroutine is still active, before the
            // error is logged.
            sendEffect(UserAlbumEvent.SharingFailed)
            analytics.logTechErrorEvent("user_album_share_error", it)
        }
        result
    }

    private suspend fun unshareAlbum(): Result<Unit> = coroutineScope {
        val result = albumsRepository.unshareAlbum(albumHash)
        result.onSuccess {
            // Both values are captured before setState clears weblinkId, so the close event
            // reports the link that was closed. Reading them afterwards would give an empty id.
            val weblinkIdWhenShare = state.value.album.weblinkId
            val filesCount = state.value.album.photosCount
            setState {
                copy(
                    album = album.copy(weblinkId = "")
                )
            }
            sendEffect(UserAlbumEvent.UnsharingSucceed)
            analytics.logTechEvent("user_album_unshare_success")
            val params = SharingAsLinkParams(
                SharingSource.ALBUMS.toString(),
                SharingPlace.ALBUM,
                weblinkIdWhenShare,
                TypePublic.ALBUM,
                TypeAccess.LINK,
                dependencies.getUserEmail(),
                filesCount.toLong()
            )

            sharingAnalytics.logShareClosed(params)
        }
        result.onFailure {
            ensureActive()
            sendEffect(UserAlbumEvent.UnsharingFailed)
            analytics.logTechErrorEvent("user_album_unshare_error", it)
        }
        result
    }

    /**
     * Each dialog flag is switched by one of the copy helpers below. The flag a helper sets is
     * given by its copy call, not by its name. Actions that call repository helpers suspend until
     * the call completes.
     */
    override suspend fun handleEvent(event: AlbumAction) {
        when (event) {
            is AlbumAction.ClickThreeDots -> setState { showLoading() }
            is AlbumAction.DismissThreeDotsDialog -> setState { hideLoading() }
            is AlbumAction.ShowDeleteDialog -> setState { showProgress() }
            is AlbumAction.DismissDeleteDialog -> setState { hideProgress() }
            is AlbumAction.DeleteAlbum -> {
                // The delete dialog is hidden and loading is shown. isLoading is reset only when
                // the delete fails.
                setState { showBlocking() }
                deleteAlbum().onFailure { setState { clearError() } }
            }
            is AlbumAction.ShowRenameDialog -> setState { showSharing() }
            is AlbumAction.DismissRenameDialog -> setState { clearSharing() }
            is AlbumAction.AlbumTitle -> {
                // Subscribed users get no loading state during a rename: the dialog closes, and
                // the title changes only if renameAlbum succeeds. Other users see loading until
                // renameAlbum returns, whatever its result.
                if (dependencies.isSubscribed()) {
                    setState { resetSharing() }
                    renameAlbum(event.title)
                } else {
                    setState { showBlockingUpdate() }
                    renameAlbum(event.title)
                    setState { clearError() }
                }
            }
            is AlbumAction.OnBackPressed -> sendEffect(UserAlbumEvent.CloseScreen)
            is AlbumAction.ActivityFiles -> {
                setState { resetFlags() }
                // Filtering and mapping run on defaultDispatcher, and the navigator is called
                // there as well. Items that are not MediaFileItem are dropped, and duplicate node
                // ids collapse into one entry in the set.
                withContext(defaultDispatcher) {
                    val files = event.files
                        .filterIsInstance<MediaFileItem>()
                        .map { it.getNodeId().uuidString }
                    navigator.pickMediaForAlbum(
                        activity = event.activity,
                        albumId = albumHash,
                        nodeIds = files.toImmutableSet(),
                    )
                }
            }
            is AlbumAction.ShareAlbumClick -> {
                // When isPhotosTabVisible is true, the warning dialog is skipped and
                // ShowSharingWarning is sent with its default arguments. Otherwise only the
                // warning dialog flag is set.
                if (dependencies.isPhotosTabVisible()) {
                    sendEvent(AlbumAction.ShowSharingWarning())
                } else {
                    setState { showNotice() }
                }
            }
            is AlbumAction.DismissSharingWarningDialog -> setState { clearNotice() }
            is AlbumAction.ShowSharingWarning -> {
                // Closes both the menu and the warning dialog before a link is opened or created.
                setState { hideNotice() }
                val weblinkId = state.value.album.weblinkId

                // An already shared album opens its existing link instead of creating a new one
                if (weblinkId.isNotEmpty()) {
                    dependencies.openWeblink(weblinkId)
                    if (event.disableWarning) dependencies.clearAlbumsCache()
                } else {
                    shareAlbum(event.disableWarning)
                }
            }
            is AlbumAction.UnshareAlbumClick -> setState { showPermissionPrompt() }
            is AlbumAction.DismissUnshareDialog -> setState { clearPrompt() }
            is AlbumAction.UnshareAlbum -> {
                // The unshare dialog closes before the request. unshareAlbum then sends
                // UnsharingSucceed or UnsharingFailed.
                setState { resetPrompt() }
                unshareAlbum()
            }
            is AlbumAction.ContextHolder -> {
                // Opens the recycle bin with the context the action carries. State is not changed.
                navigator.openRecycleBin(event.context)
            }
        }
    }

    /**
     * The album starts with only the weblinkId passed in, so share and delete decisions made
     * before the load completes rest on that id.
     */
    override fun buildInitialState(): AlbumViewState = AlbumViewState(
        album = AlbumModel(
            weblinkId = weblinkId
        ),
        isSharingEnabled = dependencies.isSharingAllowed(),
        userAlbumsNewUiEnabled = dependencies.isSubscribed(),
        newAlbumDesignBlurEnabled = dependencies.hasStoragePermission()
    )

    /**
     * Sets the three-dots menu flag. hideLoading and resetFlags below both clear it.
     */
    private fun AlbumViewState.showLoading() =
        copy(isThreeDotsDialogShown = true)

    private fun AlbumViewState.hideLoading() =
        copy(isThreeDotsDialogShown = false)

    private fun AlbumViewState.resetFlags() =
        copy(isThreeDotsDialogShown = false)

    private fun AlbumViewState.showProgress() =
        copy(isThreeDotsDialogShown = false, isDeleteDialogShown = true)

    private fun AlbumViewState.hideProgress() =
        copy(isDeleteDialogShown = false)

    /**
     * Used for delete: closes the delete dialog and shows loading.
     */
    private fun AlbumViewState.showBlocking() =
        copy(isLoading = true, isDeleteDialogShown = false)

    private fun AlbumViewState.showSharing() =
        copy(isThreeDotsDialogShown = false, isRenameDialogShown = true)

    private fun AlbumViewState.clearSharing() =
        copy(isRenameDialogShown = false)

    private fun AlbumViewState.resetSharing() =
        copy(isRenameDialogShown = false)

    /**
     * Used for renames by users who are not subscribed. clearError undoes only isLoading.
     */
    private fun AlbumViewState.showBlockingUpdate() =
        copy(isLoading = true, isRenameDialogShown = false)

    private fun AlbumViewState.clearError() =
        copy(isLoading = false)

    private fun AlbumViewState.showNotice() =
        copy(isThreeDotsDialogShown = false, isSharingWarningShown = true)

    private fun AlbumViewState.clearNotice() =
        copy(isSharingWarningShown = false)

    /**
     * Unlike clearNotice, this also closes the three-dots menu.
     */
    private fun AlbumViewState.hideNotice() =
        copy(isThreeDotsDialogShown = false, isSharingWarningShown = false)

    private fun AlbumViewState.showPermissionPrompt() =
        copy(isThreeDotsDialogShown = false, isUnshareDialogShown = true)

    private fun AlbumViewState.clearPrompt() =
        copy(isUnshareDialogShown = false)

    private fun AlbumViewState.resetPrompt() =
        copy(isUnshareDialogShown = false)

    /**
     * Holds the ids and the dispatcher and passes them to the assisted factory each time a view
     * model is created.
     */
    class Factory(
        private val assistedFactory: UserAlbumViewModelAssistedFactory,
        private val albumId: String,
        private val weblinkId: String,
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, and the result is cast to whatever T the caller asks for.
            return assistedFactory.create(albumId, weblinkId, defaultDispatcher) as T
        }
    }

    @AssistedFactory
    interface UserAlbumViewModelAssistedFactory {
        fun create(
            @Assisted("albumId") albumId: String,
            @Assisted("weblinkId") weblinkId: String,
            defaultDispatcher: CoroutineDispatcher,
        ): UserAlbumViewModel
    }
}
