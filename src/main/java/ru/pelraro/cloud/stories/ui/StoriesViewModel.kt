/*
 * Exposes the interactor's story list as a StateFlow, mirrors whether it is loading into LiveData,
 * and maps it into carousel blocks for the UI. The init block subscribes to the interactor's
 * states for the whole view model lifetime, so load, refresh and update only start work, and their
 * results come back through that subscription. All three start their work in the single storiesJob
 * slot, so each call cancels the one before it. Deeplink handling and close analytics read the
 * same state and the viewer state holder.
 */
package ru.pelraro.cloud.stories.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import carousel.StoryCarouselBlock
import logging.Logger
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.domain.usecases.DeeplinkUseCase
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder
import ru.pelraro.cloud.stories.ui.carousel.StoryCarouselDataFactory
import ru.pelraro.cloud.stories.ui.viewer.CSATProvider
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import resource.Resource
import injection.StoriesInteractorProvider

class StoriesViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val deeplinkUseCase: DeeplinkUseCase,
    private val csatProvider: CSATProvider,
    private val storyViewerStateHolder: StoryViewerStateHolder,
    private val storiesAnalytics: IStoriesAnalyticsProxy,
    private val storyCarouselDataFactory: StoryCarouselDataFactory,
) : AndroidViewModel(application) {

    private val storiesInteractor: StoriesInteractor = StoriesInteractorProvider.getInteractor()
    /**
     * Holds Empty until the interactor's first emission arrives.
     */
    private val storiesStateFlow = MutableStateFlow<Resource<List<StoryCoverDTO>>>(Resource.Empty())
    private var storiesJob: Job? = null
    /**
     * Remembers the last flag sent, so setLoadingState posts to loadingLiveData only on a change;
     * two Loading emissions in a row post true once.
     */
    private var loading = false
    val storiesState: StateFlow<Resource<List<StoryCoverDTO>>> = storiesStateFlow
    val deeplinkState = deeplinkUseCase.state
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read from the saved state on every access, so a value set after construction is still seen.
     */
    private val storyId: String? get() = savedStateHandle.get("STORY_ID")

    private fun setLoadingState(state: Boolean) {
        if (loading == state) return
        loading = state
        loadingLiveData.value = state
    }

    init {
        viewModelScope.launch {
            storiesInteractor.states().collect {
                // Every non-Loading resource (Success, Error or Empty) turns loading off, and the
                // flag is updated before the new value is published.
                setLoadingState(it is Resource.Loading)
                storiesStateFlow.value = it
            }
        }
    }

    fun findStoryIndex(stories: List<StoryCoverDTO>): Int {
        // Without a saved id the first story is chosen; an id missing from the list makes
        // indexOfFirst return -1, which is passed on unchanged.
        val id = storyId ?: return 0
        return stories.indexOfFirst { it.id == id }
    }

    /**
     * Each state emission is rebuilt on Dispatchers.Default; only Success hands data to
     * storyCarouselDataFactory, and the other states are recreated carrying nothing but the
     * Error's exception. Because the source is a StateFlow, a new collector gets the current state
     * at once.
     */
    fun getStoriesBlockItemFlow(
        screenWidth: Int,
        lifecycleCoroutineScope: CoroutineScope,
        openStory: (String) -> Unit,
        openStoryFeed: () -> Unit
    ): Flow<Resource<StoryCarouselBlock>> = storiesStateFlow
        .map {
            withContext(Dispatchers.Default) {
                Logger.e("STORY_LIST", "story list loading state: $it")
                when (it) {
                    is Resource.Loading -> Resource.Loading()
                    is Resource.Empty -> Resource.Empty()
                    is Resource.Error -> Resource.Error(exception = it.exception)
                    is Resource.Success -> Resource.Success(
                        storyCarouselDataFactory.createBlock(
                            screenWidth,
                            lifecycleCoroutineScope,
                            it.data,
                            openStory,
                            openStoryFeed
                        )
                    )
                }
            }
        }


    fun handleStoryDeeplink(id: String, source: String) {
        // Tries every new state until handleStory returns true. A false result, for example while
        // the list is still loading, waits for the next state. This job is not stored in
        // storiesJob, so load calls never cancel it.
        viewModelScope.launch(Dispatchers.Default) {
            storiesStateFlow.collect {
                // Stop watching the stories once the deeplink has been handled
                if (deeplinkUseCase.handleStory(
                        id = id,
                        source = source,
                        state = it
                    )
                ) this@launch.cancel()
            }
        }
    }

    fun loadStories() {
        // Dropping the running load keeps a stale request from finishing after the new one.
        storiesJob?.cancel()

        storiesJob = viewModelScope.launch {
            storiesInteractor.load()
        }
    }

    fun trackStoryClose(closeWay: StoryViewerFragment.StoryCloseWay) {
        // storyIdx turns the zero-based index into a one-based position (index 0 gives 1). With no
        // current element, id and kind fall back to empty strings and the others to null.
        storiesAnalytics.trackStoryClose(
            storyId = storyViewerStateHolder.currentElement()?.storyItem()?.id ?: "",
            closeWay = closeWay.analyticsName,
            storyIdx = storyViewerStateHolder.currentElement()?.index()?.plus(1),
            elementsLength = storyViewerStateHolder.currentElement()?.count(),
            storyCategoryType = storyViewerStateHolder.currentElement()?.kind() ?: "",
            storyContentType = storyViewerStateHolder.currentElement()?.contentType()?.analyticsName(),
            storyStat = storyViewerStateHolder.currentElement()?.storyItem()?.statistics.orEmpty(),
        )
        // Runs after the close event has been sent to analytics.
        csatProvider.onStoryClosed()
    }

    fun refreshStories() {
        storiesJob?.cancel()

        storiesJob = viewModelScope.launch {
            storiesInteractor.load()
        }
    }

    fun updateStoriesState() {
        storiesJob?.cancel()

        storiesJob = viewModelScope.launch {
            // Calls update instead of load, but shares the same job slot.
            storiesInteractor.update()
        }
    }

    companion object
}
