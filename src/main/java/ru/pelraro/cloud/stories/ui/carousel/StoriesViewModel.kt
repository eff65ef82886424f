/*
 * Exposes the stories row to the UI. A collector started in init copies the interactor's stories
 * state into a local state flow and keeps a loading flag in step with it. The carousel items, the
 * row's visibility and the deeplink results are all derived from that local flow. Load, refresh
 * and update requests go to the interactor through one tracked job, so starting any of them
 * cancels one still running. A deeplink keeps watching the stories state until the deeplink use
 * case reports it handled.
 */
package ru.pelraro.cloud.stories.ui.carousel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.stories.StoryCarouselData
import di.AppComponents
import logging.LoggerFacade
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.domain.usecases.DeeplinkUseCase
import state.Resource
import javax.inject.Inject

class StoriesViewModel @Inject constructor(
    application: Application,
    private val deeplinkUseCase: DeeplinkUseCase,
    private val storyCarouselDataFactory: StoryCarouselDataFactory,
    private val navigator: StoriesNavigator
) : AndroidViewModel(application) {

    companion object;

    /**
     * This comes from the app-wide component holder rather than the constructor. Its stories state
     * feeds storiesState, storiesVisible and the carousel flow through the init collector.
     */
    private val interactor = AppComponents.storiesInteractor
    /**
     * Holds whichever of load, refresh or update started last. Each of these cancels it before
     * launching, so at most one of them runs at a time.
     */
    private var loadJob: Job? = null
    /**
     * The last value pushed to loadingLiveData. It lets updateLoading skip repeats.
     */
    private var loading: Boolean = false
    /**
     * Starts as Resource.Empty until the init collector copies in the interactor's first emission.
     */
    private val mutableState = MutableStateFlow<Resource<StoriesInteractor.StoriesData>>(Resource.Empty())
    val events = interactor.storyEffects
    val storiesState: StateFlow<Resource<StoriesInteractor.StoriesData>> = mutableState
    val deeplinkState = deeplinkUseCase.state
    val loadingLiveData = MutableLiveData<Boolean>()

    /** True while the current state holds at least one story to show in the stories row. */
    val storiesVisible: LiveData<Boolean> = storiesState
        .map { it.data()?.storyList?.isNotEmpty() == true }
        .asLiveData()

    init {
        viewModelScope.launch {
            interactor.storiesState.collect { state ->
                updateLoading(state is Resource.Loading<*>)
                mutableState.value = state
            }
        }
    }

    private fun updateLoading(state: Boolean) {
        if (loading == state) {
            return
        }

        loading = state
        // setValue must run on the main thread. The only caller is the init collector in
        // viewModelScope, which runs on the main dispatcher.
        loadingLiveData.setValue(state)
    }

    /**
     * Maps each stories state to carousel data for the given screen width, on the Default
     * dispatcher. Empty and Loading pass through without data. Success builds the carousel from
     * the loaded list and its refresh flag.
     */
    fun getStoriesBlockItemFlow(
        screenWidth: Int,
        lifecycleCoroutineScope: CoroutineScope
    ): Flow<Resource<StoryCarouselData>> {
        return storiesState
            .map {
                withContext(Dispatchers.Default) {
                    LoggerFacade.info("STORY_LIST", "story list loading state: $it")
                    return@withContext when (it) {
                        is Resource.Empty -> {
                            Resource.Empty()
                        }
                        is Resource.Loading -> {
                            Resource.Loading()
                        }
                        is Resource.Success -> {
                            Resource.Success(
                                storyCarouselDataFactory.create(
                                    screenWidth = screenWidth,
                                    lifecycleCoroutineScope = lifecycleCoroutineScope,
                                    stories = it.data.storyList,
                                    isRefresh = it.data.isRefresh,
                                    navigator = navigator
                                )
                            )
                        }
                        is Resource.Failure -> {
                            // Builds with no stories and isRefresh false. This tests whether the
                            // factory yields items even without loaded stories.
                            val storyCarouselModel = storyCarouselDataFactory.create(
                                screenWidth = screenWidth,
                                lifecycleCoroutineScope = lifecycleCoroutineScope,
                                stories = emptyList(),
                                isRefresh = false,
                                navigator = navigator
                            )
                            // fall back to whatever the factory can show without loaded stories
                            if (storyCarouselModel.storiesList.isNotEmpty())
                                Resource.Success(storyCarouselModel)
                            else {
                                // The original throwable reaches the collector only when the
                                // factory built an empty list.
                                Resource.Failure<StoryCarouselData>(throwable = it.throwable)
                            }
                        }
                    }
                }
            }
    }

    /** The deeplink outcome for the screen: open the story, offer a retry (id and source kept), or a general error. */
    fun deeplinkResults(): Flow<DeeplinkUseCase.DeeplinkResult> = deeplinkState.mapNotNull {
        when (it) {
            is DeeplinkUseCase.UiState.OpenStory -> DeeplinkUseCase.DeeplinkResult.OpenStoryResult(it.id, it.source)
            is DeeplinkUseCase.UiState.OpenNoNetworkDialog -> DeeplinkUseCase.DeeplinkResult.ShowStoryErrorResult(it.id, it.source)
            DeeplinkUseCase.UiState.StoryNotFound -> DeeplinkUseCase.DeeplinkResult.ShowGenericErrorResult
            // Idle becomes null, which mapNotNull drops, so collectors see only results they must
            // act on.
            DeeplinkUseCase.UiState.Idle -> null
        }
    }

    /**
     * Feeds every stories state to the use case on the Default dispatcher. When it returns true,
     * the coroutine cancels itself, so later states no longer re-trigger this deeplink. Until
     * then, collection runs for as long as viewModelScope lives.
     */
    fun handleStoryDeeplink(id: String, source: String) {
        viewModelScope.launch(Dispatchers.Default) {
            storiesState.collect { response ->
                if (deeplinkUseCase.handleDeeplink(id, source, response)) {
                    this.cancel()
                }
            }
        }
    }

    fun onStoryDeeplinkReceived() {
    }

    fun loadStories() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            interactor.load()
        }
    }

    fun onRefresh() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The true argument is what sets a refresh apart from the plain load in loadStories.
            interactor.load(true)
        }
    }

    fun updateStoriesState() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            interactor.update()
        }
    }
}
