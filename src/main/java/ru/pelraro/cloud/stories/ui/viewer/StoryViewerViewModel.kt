/*
 * Holds the state of a story viewer screen and turns a story list into viewer pages with a
 * starting position. A list-source ordinal saved in SavedStateHandle chooses how stories arrive:
 * either the interactor's storiesState is collected, or a one-shot getStories result is mapped
 * directly. Both paths end in setStoryViewerState, which publishes ViewerState through a
 * StateFlow. A separate LiveData carries the StoryDetailsController for the details panel. The
 * remaining methods forward playback, analytics and cleanup calls to the injected helpers.
 */
package ru.pelraro.cloud.stories.ui.viewer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import coroutinesdi.IoDispatcher
import di.AppComponents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.stories.page.StoryPage
import app.stories.page.StoryPageMapper
import ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender
import ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker
import ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.story_details.StoryDetailsController
import ru.pelraro.cloud.stories.video.StoryVideoInteractor
import state.Resource
import javax.inject.Inject

internal class StoryViewerViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    private val storyVideoInteractor: StoryVideoInteractor,
    private val storyContentLoadingEventSender: StoryContentLoadingEventSender,
    private val storyViewerStateHolder: StoryViewerStateHolder,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val imageLoader: ImageLoader,
    storyRemoteParams: StoryRemoteParams,
    private val csatProvider: CSATProvider,
    private val storiesAnalytics: IStoriesAnalyticsProxy,
    private val storyOpeningMetricsTracker: StoryOpeningMetricsTracker,
) : ViewModel() {

    /**
     * Taken from AppComponents rather than the constructor, so tests cannot replace it through
     * injection.
     */
    private val storiesInteractor: StoriesInteractor = AppComponents.storiesInteractor

    /**
     * Mutable holder for the details controller, exposed read-only as blocksWrapperLive.
     */
    private val blocksWrapperSource = MutableLiveData<StoryDetailsController?>()

    val blocksWrapperLive: LiveData<StoryDetailsController?> = blocksWrapperSource

    private val mutableState = MutableStateFlow<ViewerState>(ViewerState.Loading)
    val state: StateFlow<ViewerState> = mutableState

    /**
     * Read once at construction, so later changes to the remote params do not affect this
     * instance.
     */
    val isRemoteEnabled: Boolean = storyRemoteParams.isAutoplayEnabled
    /**
     * Lazy, so it is first read from savedStateHandle when init evaluates the when.
     */
    private val storySource: StoryListSource by lazy { readStorySource() }

    init {
        // Collection must start before loadStoryList runs. For the views-and-time source, load()
        // returns nothing that is used here, so its result can only reach the screen through this
        // subscription.
        when (storySource) {
            StoryListSource.FROM_LOCAL_CACHE ->
                viewModelScope.launch {
                    subscribeToStoriesStateInInteractor()
                }
            StoryListSource.FROM_REMOTE_AND_SORTED_BY_TIME -> Unit
            StoryListSource.FROM_REMOTE_AND_SORTED_BY_VIEWS_AND_TIME ->
                viewModelScope.launch {
                    subscribeToStoriesStateInInteractor()
                }
        }
        // Runs for every source, including the local cache source, where it does nothing.
        loadStoryList()
    }

    private suspend fun subscribeToStoriesStateInInteractor() {
        storiesInteractor.storiesState.collect { storiesState ->
            when (storiesState) {
                is Resource.Success -> setStoryViewerState(storiesState.data.storyList)
                is Resource.Failure -> mutableState.value = ViewerState.Error(storiesState.throwable)
                else -> mutableState.value = ViewerState.Loading
            }
        }
    }

    /**
     * Mapping runs on defaultDispatcher. Because map keeps order, an index found in storyList also
     * points at the matching page.
     */
    private suspend fun setStoryViewerState(storyList: List<StoryCoverDTO>) {
        withContext(defaultDispatcher) {
            val pages = storyList.map { StoryPageMapper.toStoryPage(it) }
            if (pages.isEmpty()) {
                mutableState.value = ViewerState.Success(listOf(StoryPage.EmptyStoryListViewerPage), 0)
                return@withContext
            }

            val storyId = savedStateHandle.get<String>("STORY_ID")
            if (storyId == null) {
                mutableState.value = ViewerState.Success(pages, 0)
                return@withContext
            }

            // For example, ids [a, b, c] with STORY_ID "b" give index 1. STORY_ID "z" gives four
            // pages, with NoSuchStoryPage at position 0.
            val index = storyList.indexOfFirst { it.id == storyId }
            mutableState.value = if (index >= 0) {
                ViewerState.Success(pages, index)
            } else {
                ViewerState.Success(listOf(StoryPage.NoSuchStoryPage) + pages, 0)
            }
        }
    }

    /**
     * setValue must be called on the main thread.
     */
    fun setBlocksWrapper(blocksWrapper: StoryDetailsController) {
        blocksWrapperSource.setValue(blocksWrapper)
    }

    /**
     * Can be called again to reload. Each remote call forces a refresh instead of reusing cached
     * data.
     */
    fun loadStoryList() {
        when (storySource) {
            StoryListSource.FROM_LOCAL_CACHE -> {
                // will be subscribed in init { }
            }
            StoryListSource.FROM_REMOTE_AND_SORTED_BY_VIEWS_AND_TIME -> {
                viewModelScope.launch { storiesInteractor.load(refresh = true) }
            }
            StoryListSource.FROM_REMOTE_AND_SORTED_BY_TIME -> {
                viewModelScope.launch {
                    storiesInteractor.getStories(forceUpdate = true).also { result ->
                        result.onSuccess { storyList ->
                            setStoryViewerState(storyList)
                        }
                        // A failed result replaces any shown pages with ViewerState.Error.
                        result.onFailure { e ->
                            mutableState.value = ViewerState.Error(e)
                        }
                    }
                }
            }
        }
    }

    fun sendCloseAnalytics(closeWay: StoryViewerFragment.StoryCloseWay) {
        // With no current element, the ids become empty strings, index, size and type stay null,
        // and counters are empty.
        val storyId = storyViewerStateHolder.element?.storyItem?.id ?: ""
        val closePosition = closeWay.analyticName
        // Converted to a 1-based position, so elementIndex 0 is reported as 1.
        val index = storyViewerStateHolder.element?.elementIndex?.plus(1)
        val size = storyViewerStateHolder.element?.contentSize
        val contentId = storyViewerStateHolder.element?.elementId ?: ""
        val type = storyViewerStateHolder.element?.typeContent?.analyticName
        val counters = storyViewerStateHolder.element?.storyItem?.statistics ?: emptyMap()

        storiesAnalytics.storyClosed(
            storyId,
            closePosition,
            index,
            size,
            contentId,
            type,
            counters,
        )
        // The CSAT prompt is hidden after the close event has been sent.
        csatProvider.hideCsat()
    }

    fun onStoryPositionChanged(position: Int) {
        storyVideoInteractor.switchStory(position)
    }

    fun attachContext(context: Context) {
        storyVideoInteractor.bindPlayer(context)
    }

    fun resetVideoPlayback() {
        storyVideoInteractor.onPause()
    }

    /**
     * Falls back to "unknown" when no STORY_SOURCE argument was passed. Tracking of content
     * loading starts only after the source is set.
     */
    fun onViewerOpened() {
        savedStateHandle.get<String>("STORY_SOURCE")?.also {
            storyViewerStateHolder.setVideoSource(it)
        } ?: storyViewerStateHolder.setVideoSource("unknown")
        storyContentLoadingEventSender.startTracking()
    }

    /**
     * Each call builds a new controller and replaces the previous one. The caller's scope, not
     * viewModelScope, owns the controller's work.
     */
    fun showStoryDetails(
        storyItem: StoryItemDTO,
        coroutineScope: CoroutineScope,
        onContentItemClick: (String) -> Unit,
    ) {
        blocksWrapperSource.setValue(StoryDetailsController(
            coroutineScope = coroutineScope,
            ioDispatcher = ioDispatcher,
            imageLoader = imageLoader,
            onLoadMoreClickListener = { notifyCurrentBlockChanged(it) },
            onContentItemClickListener = onContentItemClick
        ).also {
            it.setStoryItem(storyItem)
        })
    }

    /**
     * Re-emits the same controller after it loads more photos, so observers redraw. postValue lets
     * this run off the main thread.
     */
    private fun notifyCurrentBlockChanged(newPosition: Int) {
        val current = blocksWrapperSource.value
        current?.loadMorePhotos(newPosition)
        blocksWrapperSource.postValue(current)
    }

    /**
     * Releases the player, clears the shared viewer state and stops opening metrics when the
     * screen is gone for good.
     */
    override fun onCleared() {
        super.onCleared()
        storyVideoInteractor.onCloseStoryViewer()

        storyViewerStateHolder.clear()
        storyOpeningMetricsTracker.cancelTracking()
    }

    /**
     * The argument is stored as an enum ordinal, so reordering StoryListSource changes its
     * meaning. A missing argument defaults to remote loading sorted by views and time.
     */
    private fun readStorySource(): StoryListSource =
        savedStateHandle.get<Int>("STORY_LIST_SOURCE")
            ?.let { ordinal -> StoryListSource.entries[ordinal] }
            ?: StoryListSource.FROM_REMOTE_AND_SORTED_BY_VIEWS_AND_TIME
}
