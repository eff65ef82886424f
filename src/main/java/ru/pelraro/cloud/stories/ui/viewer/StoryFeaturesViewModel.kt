/*
 * Holds the viewer's state for favouriting and sharing a story and exposes it to the UI as
 * LiveData, including a CSAT visibility flag fed from a flow. The CTA state acts as a small state
 * machine for sharing. initCtasState sets CleanupBlock and resetShare sets StartCleanup. Either
 * share call moves it to Confirm while it runs, then to Dismissed on success or Cancel with the
 * error on failure. Favourite changes update the UI before the remote call finishes and roll back
 * if it throws. Every LiveData write goes through viewModelScope coroutines or postValue, so it
 * never runs on a background thread.
 */
package ru.pelraro.cloud.stories.ui.viewer

import events.CtaEvent as CTAEvent
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import di.AppComponents
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LoggerFacade
import app.sharing.params.SharingAsFileParams
import resources.StoryStrings
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.SharingUtilProxy
import ru.pelraro.cloud.stories.utils.getAppContext
import ru.pelraro.cloud.stories.utils.sha1Hex
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.ShareFilesAsLinkViaAlbumUseCase
import javax.inject.Inject

/**
 * csatProvider is used only in init to start collection, so it is not kept as a field.
 */
internal class StoryFeaturesViewModel @Inject constructor(
    application: Application,
    csatProvider: CSATProvider,
    private val storiesAnalytics: IStoriesAnalyticsProxy,
    private val sharingUtilProxy: SharingUtilProxy,
    private val shareFilesAsLinkViaAlbumUseCase: ShareFilesAsLinkViaAlbumUseCase,
    private val sharingAnalytics: SharingAnalytics,
    private val storiesFeatureDependencies: StoriesFeatureDependencies,
) : AndroidViewModel(application) {

    /**
     * Starts with no value until initCtasState or resetShare runs, so isCtasEnabled returns false
     * before then.
     */
    private val ctasStateLiveData = MutableLiveData<CTAEvent>()
    val ctasState: LiveData<CTAEvent>
        get() = ctasStateLiveData

    private val favouriteStateLiveData = MutableLiveData<Boolean>()
    val favourite: LiveData<Boolean> = favouriteStateLiveData

    private val csatVisibilityLiveData = MutableLiveData<Boolean>()
    val csatVisibility: LiveData<Boolean> = csatVisibilityLiveData

    /** True while the user holds the story paused; starts false. */
    private val pausedLiveData = MutableLiveData(false)
    val isPaused: LiveData<Boolean> = pausedLiveData

    /**
     * Collection runs in viewModelScope and ends when the ViewModel is cleared; postValue lets the
     * flow emit from any dispatcher.
     */
    init {
        csatProvider.observeShowCsat()
            .onEach { csatVisibilityLiveData.postValue(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Toggles the favourite flag optimistically: the new value is shown at once, the remote call
     * runs, and on failure a toast appears and the old value is restored. successCallback runs
     * only on success, with the new state.
     */
    fun clickFavourite(
        contentElementDTO: CloudItem,
        successCallback: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            // A null value, meaning initFavouriteValue was never called, fails this check and
            // takes the else branch.
            if (favourite.value == false) {
                favouriteStateLiveData.value = true
                runCatching {
                    val remoteFileOperations = AppComponents.remoteFileOperations
                    remoteFileOperations.download(contentElementDTO.file.path)
                }.onFailure {
                    Toast.makeText(getAppContext(), StoryStrings.errorMessage, Toast.LENGTH_SHORT).show()
                    favouriteStateLiveData.value = false
                }.onSuccess {
                    // The element's own flag is updated only after the call succeeds, so it never
                    // disagrees with the server state after a failure.
                    contentElementDTO.file.favorited = true
                    successCallback(true)
                }
            } else {
                favouriteStateLiveData.value = false
                runCatching {
                    val remoteFileOperations = AppComponents.remoteFileOperations
                    remoteFileOperations.upload(contentElementDTO.file.path)
                }.onFailure {
                    Toast.makeText(getAppContext(), StoryStrings.errorMessage, Toast.LENGTH_SHORT).show()
                    favouriteStateLiveData.value = true
                }.onSuccess {
                    contentElementDTO.file.favorited = false
                    successCallback(false)
                }
            }
        }
    }

    /**
     * Launching in viewModelScope makes the write happen on the main dispatcher, which setting
     * value requires.
     */
    fun initCtasState() {
        viewModelScope.launch { ctasStateLiveData.value = CTAEvent.CleanupBlock }
    }

    fun initFavouriteValue(isFavourite: Boolean) {
        viewModelScope.launch { favouriteStateLiveData.value = isFavourite }
    }

    /**
     * Returns true while a share is in progress (Confirm) or right after initCtasState
     * (CleanupBlock), and false for every other state, including no value.
     */
    fun isCtasEnabled(): Boolean =
        when (ctasState.value) {
            CTAEvent.Confirm, CTAEvent.CleanupBlock -> true
            else -> false
        }

    fun resetShare() {
        viewModelScope.launch { ctasStateLiveData.value = CTAEvent.StartCleanup }
    }

    /**
     * Saves the bitmap under the "story" tag and tracks one uploaded file on success. Errors are
     * logged, not rethrown.
     */
    suspend fun share(context: Context, bitmap: Bitmap, fileName: String) {
        sharingUtilProxy.saveBitmap(context, bitmap, fileName, "story")
            .onFailure {
                // If the caller was cancelled, this throws, so cancellation is not logged as a
                // share error.
                coroutineContext.ensureActive()
                LoggerFacade.errorWithParams("share_marketing_story_error", it)
            }.onSuccess {
                storiesAnalytics.trackAutoUploadedFiles(1, fileName)
            }
    }

    fun shareAsLinkViaAlbum(
        albumTitle: String,
        files: List<String>,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace,
    ) {
        viewModelScope.launch {
            // Ignores repeated taps while a share is already running, since Confirm is set before
            // the use case is awaited.
            if (ctasState.value == CTAEvent.Confirm) return@launch
            ctasStateLiveData.value = CTAEvent.Confirm
            shareFilesAsLinkViaAlbumUseCase
                .shareFilesAsLinkViaAlbum(
                    albumTitle,
                    files,
                    sharingSource,
                    sharingPlace
                )
                .onSuccess {
                    ctasStateLiveData.value = CTAEvent.Dismissed
                }.onFailure { error ->
                    ensureActive()
                    // The ensureActive call just above rethrows on cancellation, so no toast or
                    // Cancel state appears when the screen goes away mid-share.
                    Toast.makeText(getAppContext(), StoryStrings.errorMessage, Toast.LENGTH_SHORT).show()
                    ctasStateLiveData.value = CTAEvent.Cancel(error)
                }
        }
    }

    fun shareFiles(
        activity: FragmentActivity,
        contentElementsToShare: List<ContentElementDTO>,
        withVk: Boolean = false
    ) {
        viewModelScope.launch {
            if (ctasState.value == CTAEvent.Confirm) return@launch
            ctasStateLiveData.value = CTAEvent.Confirm
            // Fall back to the file based elements only if some of them are not
            val elements = try {
                // Any element that is not a CloudItem makes the cast throw, which switches to the
                // filtered list below.
                contentElementsToShare.map { it as CloudItem }
            } catch (e: Exception) {
                LoggerFacade.errorWithParams("sharing_files_warning_not_all_elements_file_based", e)
                contentElementsToShare.filterIsInstance<CloudItem>()
            }
            runCatching {
                // An empty list, for example when no element is file based, throws
                // IllegalStateException here and ends as Cancel with a toast.
                check(elements.isNotEmpty())
                sharingUtilProxy.shareFiles(activity, elements, withVk)
                val params = SharingAsFileParams(
                    SharingSource.STORY.toString(),
                    SharingPlace.GALLERY,
                    storiesFeatureDependencies.getUserEmail(),
                    elements.size.toLong()
                )
                sharingAnalytics.logShareResult(params)
            }.onFailure {
                // Adds a suffix to the log key, so withVk = true logs "sharing_files_with_vk".
                val errorMessage = if (withVk) "_with_vk" else ""
                Toast.makeText(getAppContext(), StoryStrings.errorMessage, Toast.LENGTH_SHORT).show()
                ctasStateLiveData.value = CTAEvent.Cancel(it)
                LoggerFacade.errorWithParams("sharing_files$errorMessage", it)
            }.onSuccess {
                val quantity = contentElementsToShare.size
                // Uses the SHA-1 hex of the first requested element's path as the key. If the list
                // is empty or the path is null, it falls back to an empty string. The quantity
                // counts the list as passed in, not the filtered one.
                val remoteKey = contentElementsToShare.getOrNull(0)?.path?.let { path ->
                    path.sha1Hex()
                }.orEmpty()
                storiesAnalytics.trackAutoUploadedFiles(quantity, remoteKey)
                ctasStateLiveData.value = CTAEvent.Dismissed
            }
        }
    }

    companion object
}
