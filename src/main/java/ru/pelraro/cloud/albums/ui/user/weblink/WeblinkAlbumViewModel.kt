/*
 * Loads a shared album by its weblink ID and lets the user copy it into their own cloud. On
 * creation it fetches the album. On success it fills the view state and logs sharing and product
 * analytics. On failure it ends loading and emits an Error effect. Screen events arrive through
 * handleEvent: save starts an import, retry clears the dialog error and imports again, close
 * clears the error and emits Error, and navigation opens the copied album.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.net.UnknownHostException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import app.sharing.params.SharingAsLinkParams
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic

class WeblinkAlbumViewModel @AssistedInject constructor(
    @Assisted private val weblinkId: String,
    private val repository: UserAlbumsRepository,
    private val navigator: AlbumsNavigator,
    private val analytics: AlbumsAnalytics,
    private val sharingAnalytics: SharingAnalytics,
    private val dependencies: AlbumsDependencies
) : BaseViewModel<WeblinkAlbumViewState, WeblinkAlbumEvent, WeblinkAlbumEffect>() {

    /**
     * Builds the view model through the assisted factory, so weblinkId comes from the caller and
     * the other dependencies are injected. modelClass is ignored, so the result is always a
     * WeblinkAlbumViewModel for this Factory's weblinkId.
     */
    class Factory(
        private val assistedFactory: WeblinkAlbumViewModelAssistedFactory,
        private val weblinkId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return assistedFactory.create(weblinkId) as T
        }
    }

    @AssistedFactory
    interface WeblinkAlbumViewModelAssistedFactory {
        fun create(weblinkId: String): WeblinkAlbumViewModel
    }

    init {
        viewModelScope.launch {
            // Both branches below set isLoading to false, so the screen leaves its loading state
            // whether or not the fetch worked.
            val albumRequest = repository.getAlbumByWeblink(weblinkId)

            albumRequest.onSuccess {
                setState {
                    copy(
                        album = it,
                        isLoading = false
                    )
                }
                // The sharing event records this weblink as a public album with link access, and
                // adds the current user's email from dependencies.
                sharingAnalytics.logInviteSent(
                    SharingAsLinkParams(
                        source = SharingSource.ALBUMS.toString(),
                        place = SharingPlace.ALBUM,
                        publicId = weblinkId,
                        typePublic = TypePublic.ALBUM,
                        typeAccess = TypeAccess.LINK,
                        email = dependencies.getUserEmail()
                    )
                )
                analytics.logTechEvent(ALBUM_WEBLINK_LOAD_SUCCESS)
                // photosCount is sent as a string label: an album with 12 photos gives count_files
                // = "12".
                analytics.logProductEvent(
                    category = SINGLE_ALBUM_EVENT_CATEGORY,
                    action = OPEN
                    ,
                    params = mapOf(
                        LABEL_ALBUM_CATEGORY to WEBLINK_LABEL,
                        LABEL_FILES_COUNT to "${it.photosCount}",
                        LABEL_ALBUM_TYPE to PUBLIC_ALBUM_EVENT_LABEL
                    )
                )
            }

            albumRequest.onFailure {
                setState {
                    copy(
                        isLoading = false
                    )
                }
                sendEffect(WeblinkAlbumEffect.Error)
                cancel()
                analytics.logTechErrorEvent(
                    event = ALBUM_WEBLINK_LOAD_ERROR,
                    e = it
                )
            }
        }
    }

    /**
     * Imports the weblink album with destination "/". It then either emits AlbumCopied with the
     * result or stores a dialog error in state. It never clears cloneDialogError itself;
     * retryCloneAlbum resets it before calling.
     */
    private fun cloneAlbum() {
        viewModelScope.launch {
            val clone = repository.importWeblink(weblinkId, destination = "/")
            clone.onSuccess {
                sendEffect(WeblinkAlbumEffect.AlbumCopied(it))
            }
            clone.onFailure {
                // The exception type picks the dialog message: an UnknownHostException gives
                // NO_INTERNET, and any other failure gives UNKNOWN.
                val errorState = if (it is UnknownHostException) {
                    ErrorViewState.NO_INTERNET
                } else {
                    ErrorViewState.UNKNOWN
                }
                setState {
                    copy(
                        cloneDialogError = errorState
                    )
                }
            }
        }
    }

    /**
     * Handles closing the error dialog: it resets cloneDialogError to NONE, then emits the same
     * Error effect that a failed album load sends.
     */
    private fun clearErrorAndNotify() {
        setState {
            copy(
                cloneDialogError = ErrorViewState.NONE
            )
        }
        sendEffect(WeblinkAlbumEffect.Error)
    }

    /**
     * Forwards to the navigator. The Context comes in with the event, so the view model holds no
     * field for it.
     */
    private fun openAlbum(context: Context, album: AlbumModel) {
        navigator.openAlbumShare(context, album)
    }

    private fun retryCloneAlbum() {
        setState {
            copy(
                cloneDialogError = ErrorViewState.NONE
            )
        }
        cloneAlbum()
    }

    /**
     * ClickSaveToCloud and ClickRetrySaveToCloud both start an import. They differ only in whether
     * the dialog error is reset first.
     */
    override suspend fun handleEvent(event: WeblinkAlbumEvent) {
        when (event) {
            WeblinkAlbumEvent.ClickSaveToCloud -> cloneAlbum()
            is WeblinkAlbumEvent.NavigateToCopiedAlbum -> {
                openAlbum(event.context, event.album)
            }
            WeblinkAlbumEvent.ClickCloseDialog -> {
                clearErrorAndNotify()
            }
            WeblinkAlbumEvent.ClickRetrySaveToCloud -> {
                retryCloneAlbum()
            }
        }
    }

    /**
     * Only newAlbumDesignBlurEnabled is set here, from the storage permission check. The album is
     * added later by the fetch in init.
     */
    override fun buildInitialState(): WeblinkAlbumViewState {
        return WeblinkAlbumViewState(
            newAlbumDesignBlurEnabled = dependencies.hasStoragePermission()
        )
    }

    /**
     * The first two names go to tech events. The rest form the category, the action and the params
     * of the product event for opening an album.
     */
    companion object {
        private const val ALBUM_WEBLINK_LOAD_SUCCESS = "weblink_album_load_success"
        private const val ALBUM_WEBLINK_LOAD_ERROR = "weblink_album_load_error"
        private const val SINGLE_ALBUM_EVENT_CATEGORY = "album"
        private const val OPEN = "album_open"
        private const val LABEL_ALBUM_CATEGORY = "album_category"
        private const val WEBLINK_LABEL = "weblink"
        private const val LABEL_FILES_COUNT = "count_files"
        private const val LABEL_ALBUM_TYPE = "album_type"
        private const val PUBLIC_ALBUM_EVENT_LABEL = "public"
    }
}
