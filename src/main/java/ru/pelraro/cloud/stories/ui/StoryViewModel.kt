/*
 * Drives one story page of a viewer: it reads the story id and page id from saved state, fetches
 * the story item through the page interactor and publishes it as a Resource in storyResult, while
 * starting image and video preloading for it. Once the page reports its current segment through
 * setStoryItem, the playback getters and every analytics event that names an element read that
 * segment from storyState. Loading and refreshing share loadJob, so each new request cancels the
 * children of the one before; image loads are tracked in imageJob until releaseImageLoad. All
 * analytics go through analyticsSender.logEvent, keyed by storyId.
 */
package ru.pelraro.cloud.stories.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.LoggerFacade
import ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.contentloaders.StoryImageLoader
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ActionType
import ru.pelraro.cloud.stories.utils.getTypeContentName
import ru.pelraro.cloud.stories.video.PlayerState
import ru.pelraro.cloud.stories.video.StoryVideoInteractor
import ru.pelraro.cloud.stories.viewer.page.StoryPageInteractor
import state.Resource
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import app.sharing.params.SharingParams
import di.AppComponents
import stories.ui.MutableFlag
import javax.inject.Inject

class StoryViewModel @Inject constructor(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val storyVideoInteractor: StoryVideoInteractor,
    private val storyImageLoader: StoryImageLoader,
    private val storyContentLoadingEventSender: StoryContentLoadingEventSender,
    private val storyRemoteParams: StoryRemoteParams,
    private val storyPageInteractor: StoryPageInteractor,
    private val sharingAnalytics: SharingAnalytics,
    private val storiesFeatureDependencies: StoriesFeatureDependencies,
) : AndroidViewModel(application) {

    /**
     * Read from saved state on every access; requireNotNull throws IllegalArgumentException when
     * the id is absent, so load, refresh and every log call need the screen to have been opened
     * with it.
     */
    private val storyId: String
        get() = requireNotNull(savedStateHandle.get<String>("EXTRA_PARAMS_STORY_ID"))

    /**
     * Unlike storyId, a missing page id fails here with a NullPointerException from the non-null
     * assertion; the value keys video preloading and loading for this page.
     */
    val pageId: Int
        get() = savedStateHandle.get<Int>("EXTRA_PARAMS_PAGE_ID")!!

    /**
     * Taken from AppComponents when the ViewModel is built rather than injected through the
     * constructor, as is analyticsSender below.
     */
    private val storiesInteractor = AppComponents.storiesInteractor

    private val analyticsSender = AppComponents.storiesAnalyticsSender

    val previewState = storyImageLoader.state
    val exoPlayer: ExoPlayer?
        get() = storyVideoInteractor.player

    val playbackEvents = storyVideoInteractor.playWhenReadyFlow
    val videoState = storyVideoInteractor.state

    /**
     * Shared by load and updateStoryViewer, so whichever runs last owns this reference.
     */
    private var loadJob: Job? = null

    private var imageJob: Job? = null

    var storyState: StoryStateData? = null
        private set

    private var elementsCount: Int = 0

    val visibleFlag = MutableFlag<Boolean>()

    private val _storyResult = MutableLiveData<Resource<StoryItemResult>>()

    val storyResult: LiveData<Resource<StoryItemResult>> = _storyResult

    val remoteParamsResult: StoryRemoteParams
        get() = storyRemoteParams

    /**
     * Chooses the source by the current element's type: the video player state for video, the
     * image preview state otherwise.
     */
    val isPlaying: Boolean
        get() = if (isCurrentElementVideo) {
            videoState.value is PlayerState.Init
        } else {
            previewState.value is Resource.Empty
        }

    val isImage: Boolean
        get() = !isCurrentElementVideo

    val isBuffering: Boolean
        get() = if (isCurrentElementVideo) {
            videoState.value.isActive()
        } else {
            previewState.value is Resource.Success
        }

    /**
     * Indexes the content list directly with state.index, whereas StoryStateData.contentElement
     * uses getOrNull, so an index past the list throws IndexOutOfBoundsException here; with no
     * segment set it is false.
     */
    val isCurrentElementVideo: Boolean
        get() = storyState?.let { state ->
            state.storyItem.header.content[state.index].isVideo()
        } ?: false

    val isLoading: Boolean
        get() = storyResult.value is Resource.Success

    /** True once a segment of the story is set (setStoryItem), so an image state belongs to a shown segment. */
    fun isPageActive(): Boolean = storyState != null

    /**
     * Does nothing until storyResult holds data, so a segment change before the first successful
     * load is not recorded; the badge check is reset only when the interactor reports success.
     */
    private fun setStoryViewedIfNeed(index: Int) {
        viewModelScope.launch {
            val result = storyResult.value ?: return@launch
            val storyItemResult = result.data() ?: return@launch
            val viewData = storyPageInteractor.viewStoryIfNeed(storyItemResult, storyId, index)
            if (viewData.isSuccess) {
                storiesInteractor.resetBadgeCheck()
            }
        }
    }

    fun load(
        context: Context,
        forceUpdate: Boolean = false,
        showLoader: Boolean = true,
    ) {
        // Cancels the coroutines started inside the previous job, such as its preloadImages
        // launch, before loadJob is replaced by the new one.
        loadJob?.cancelChildren()

        // A previous failure forces a refresh even without forceUpdate: with forceUpdate = false
        // and a Failure in storyResult, isUpdate is still true.
        val isFailed = storyResult.value is Resource.Failure
        val isUpdate = forceUpdate || isFailed

        if (showLoader) {
            // The Loading state carries the previously loaded data, so the page can keep showing
            // it; with showLoader = false the old state stays until the result arrives.
            _storyResult.value = Resource.Loading(storyResult.value?.data())
        }

        loadJob = viewModelScope.launch {
            val result = storyPageInteractor.getStoryItemResult(storyId, isUpdate)

            if (result.isSuccess) {
                val data = result.getOrThrow()
                // Playback starts from the first element that has not been viewed yet
                val initialElementIndex = data.storyItem.getViewedElementsCount()
                // The viewed count doubles as the index of the first unseen element: with 2 of 5
                // elements viewed, playback starts at index 2.
                val element = data.storyItem.header.content[initialElementIndex]
                if (!element.isVideo()) {
                    // Only the element shown first is preloaded in this coroutine before Success
                    // is published; the remaining images load in a child coroutine so publishing
                    // does not wait for them.
                    storyImageLoader.preloadImage(element)
                }
                launch { storyImageLoader.preloadImages(data.storyItem) }
                storyVideoInteractor.preloadVideosAsync(
                    context,
                    data.storyItem,
                    pageId,
                    data.segmentsDurationList,
                )
                // Success is published only after the video preload has been requested, so
                // observers see Loading until then.
                _storyResult.value = Resource.Success(data)
            } else {
                result.exceptionOrNull()?.let {
                    // Throws CancellationException if this coroutine has been cancelled, so a
                    // cancelled load neither logs nor overwrites the state with Failure.
                    ensureActive()
                    LoggerFacade.error(LOGGER_NAME_GET_STORY_ITEM, it)
                    _storyResult.value = Resource.Failure(throwable = it)
                }
            }
        }
    }

    fun loadImage(
        contentElementDTO: ContentElementDTO,
        force: Boolean,
    ) {
        // force only decides whether the media-loading event is sent; the image load runs either
        // way.
        if (force) {
            storyContentLoadingEventSender.onMediaLoadingStarted()
        }
        // Kept so releaseImageLoad can cancel this load.
        imageJob = viewModelScope.launch {
            storyImageLoader.loadImage(contentElementDTO)
        }
    }

    /**
     * Suspends in the caller's scope rather than viewModelScope, so it ends when the caller's
     * scope is cancelled.
     */
    suspend fun playVideo(
        pathToCloud: String,
        duration: Long,
        imageLoaderContext: Context,
        elementIndex: Int,
    ) {
        // Sent before the load starts, so the event marks the beginning of the whole video load.
        storyContentLoadingEventSender.onMediaLoadingStarted()
        storyVideoInteractor.loadVideo(imageLoaderContext, pathToCloud, duration, pageId, elementIndex)
    }

    fun logButtonClickEvent(
        nameButton: String,
        typeButton: String,
    ) {
        // logEvent hands over the analytics proxy and the story DTO for storyId; the story id and
        // statistics come from that DTO, not from this ViewModel.
        analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
            analyticsProxy.storyButtonClicked(
                idStory = storyDTO.id,
                nameButton = nameButton,
                typeButton = typeButton,
                statistics = storyDTO.statistics,
            )
        }
    }

    fun logStoryOpen() {
        // Element id and type fall back to empty strings when no segment is set or its index lies
        // outside the content list.
        analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
            analyticsProxy.storyElementOpened(
                idStory = storyDTO.id,
                idElement = storyState?.contentElement?.elementId ?: "",
                typeContent = storyState?.contentElement?.getTypeContentName() ?: "",
                statistics = storyDTO.statistics,
            )
        }
    }

    fun logShareButtonClicked() {
        viewModelScope.launch {
            analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
                analyticsProxy.storyElementViewed(
                    idStory = storyDTO.id,
                    idElement = storyState?.contentElement?.elementId ?: "",
                    typeContent = storyState?.contentElement?.getTypeContentName() ?: "",
                    statistics = storyDTO.statistics,
                )
            }

            sharingAnalytics.logShareError(
                params = SharingParams(
                    source = SharingSource.STORY.toString(),
                    place = SharingPlace.GALLERY,
                    email = storiesFeatureDependencies.getUserEmail(),
                ),
            )
        }
    }

    fun logStoryViewed() {
        analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
            analyticsProxy.storiesFastSharingVkSuccess(
                storySource = "story_viewer",
                statistics = storyDTO.statistics,
            )
        }
    }

    fun logStoryClose() {
        analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
            analyticsProxy.storyElementSkipped(
                idStory = storyDTO.id,
                idElement = storyState?.contentElement?.elementId ?: "",
                typeContent = storyState?.contentElement?.getTypeContentName() ?: "",
                statistics = storyDTO.statistics,
            )
        }
    }

    /**
     * The source comes from the "STORY_SOURCE" saved-state entry, defaulting to "stories"; the
     * position is sent as text, so 3 becomes "3".
     */
    fun logStoryProgress(elementIndexPosition: Int) {
        analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
            analyticsProxy.storyPhotosNavigated(
                idStory = storyDTO.id,
                countPhotos = elementIndexPosition.toString(),
                source = savedStateHandle.get<String?>("STORY_SOURCE") ?: "stories",
                statistics = storyDTO.statistics,
            )
        }
    }

    /**
     * type.name sends the enum constant's name as the click type.
     */
    fun logStoryClick(type: ActionType) {
        viewModelScope.launch {
            analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
                analyticsProxy.storyElementClicked(
                    idStory = storyDTO.id,
                    idElement = storyState?.contentElement?.elementId ?: "",
                    typeContent = storyState?.contentElement?.getTypeContentName() ?: "",
                    typeClick = type.name,
                    statistics = storyDTO.statistics,
                )
            }
        }
    }

    fun logVideoSoundEnable() {
        viewModelScope.launch {
            analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
                analyticsProxy.storyElementImpression(
                    idStory = storyDTO.id,
                    idElement = storyState?.contentElement?.elementId ?: "",
                    statistics = storyDTO.statistics,
                )
            }
        }
    }

    fun logViewElementInStory() {
        viewModelScope.launch {
            // Sound state is reported only for video elements and read when the coroutine runs;
            // image elements send null.
            val isOffVideoSound = if (storyState?.contentElement?.isVideo() == true) {
                videoState.value.sound
            } else {
                null
            }
            analyticsSender.logEvent(storyId) { analyticsProxy, storyDTO ->
                analyticsProxy.storyElementSoundChanged(
                    idStory = storyDTO.id,
                    idElement = storyState?.contentElement?.elementId ?: "",
                    typeContent = storyState?.contentElement?.getTypeContentName() ?: "",
                    sound = isOffVideoSound,
                    statistics = storyDTO.statistics,
                )
            }
        }
    }

    /**
     * Marking as viewed needs loaded story data; see setStoryViewedIfNeed.
     */
    fun onStoryElementChanged(elementIndex: Int) {
        setStoryViewedIfNeed(elementIndex)
    }

    fun stopStoryPlayback() {
        AppComponents.storiesAnalyticsProxy.trackSessionEnded()
    }

    fun setVideoResume(isNeedResume: Boolean) {
        storyVideoInteractor.onResume(isNeedResume)
    }

    fun clearImageCache() {
        storyImageLoader.clearCache()
    }

    fun releaseVideo() {
        storyVideoInteractor.resetState()
    }

    /**
     * Replaces the whole segment state; every getter and log call that names an element reads it
     * afterwards.
     */
    fun setStoryItem(
        storyItem: StoryItemDTO,
        elementIndex: Int,
    ) {
        storyState = StoryStateData(storyItem, elementIndex)
    }

    /** Keeps the number of elements of the loaded story. */
    fun setElementsCount(count: Int) {
        elementsCount = count
    }

    /**
     * Pushes the value into visibleFlag for observers of this page's visibility.
     */
    fun setVisible(visible: Boolean) {
        visibleFlag.setValue(visible)
    }

    fun getVideoPlayer(context: Context): ExoPlayer {
        return storyVideoInteractor.getOrCreatePlayer(context)
    }

    fun getVideoSettings(context: Context) = storyVideoInteractor.preparePlayer(context)

    fun hasRichStoryBlocks(): Boolean {
        // All three must hold: the rich story flag is on, the item is a RichStoryItem, and it has
        // at least one block. If no data has loaded yet, this is false. The flag is isAutoplayEnabled
        // (story_details_enabled), the one StoryViewerFragment shows its details panel by.
        return storyResult.value?.data()?.storyItem?.let { storyItemDTO ->
            storyRemoteParams.isAutoplayEnabled && storyItemDTO is StoryItemDTO.RichStoryItem && !storyItemDTO.blocks.isNullOrEmpty()
        } ?: false
    }

    /**
     * Always requests a forced refresh and emits no Loading state; on success the new data is
     * published before the callback runs, while a failure is only logged and storyResult keeps its
     * old value.
     */
    fun updateStoryViewer(callback: (storyItem: StoryItemResult) -> Unit) {
        loadJob?.cancelChildren()

        loadJob = viewModelScope.launch {
            val result = storyPageInteractor.getStoryItemResult(storyId, true)

            if (result.isSuccess) {
                result.getOrNull()?.let { data ->
                    _storyResult.value = Resource.Success(data)
                    callback(data)
                }
            }
            // exceptionOrNull is null for a successful result, so only the failure path logs here.
            result.exceptionOrNull()?.let {
                ensureActive()
                LoggerFacade.error(LOGGER_NAME_UPDATE_STORY_ITEM, it)
            }
        }
    }

    /**
     * Clearing the reference after cancelling makes a second call a no-op.
     */
    fun releaseImageLoad() {
        imageJob?.cancel()
        imageJob = null
    }

    /**
     * contentElement is null when index lies outside the content list, which the log calls turn
     * into empty strings.
     */
    data class StoryStateData(val storyItem: StoryItemDTO, val index: Int) {
        val contentElement: ContentElementDTO?
            get() = storyItem.header.content.getOrNull(index)
    }

    companion object {
        /**
         * The two tags keep initial-load failures apart from refresh failures in the log.
         */
        private const val LOGGER_NAME_GET_STORY_ITEM = "get_story_item_in_viewer"
        private const val LOGGER_NAME_UPDATE_STORY_ITEM = "get_story_item_for_updating_story"
    }
}
