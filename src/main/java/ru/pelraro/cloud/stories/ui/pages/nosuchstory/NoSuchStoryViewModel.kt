/*
 * This view model runs the screen shown when a requested story is missing. It takes the first
 * cover page from the page list it is given and loads a plain and a blurred copy of that cover in
 * parallel on the IO dispatcher. It then shows a countdown that opens that story when it ends.
 * State goes from Loading to Success or Error. The countdown animator starts only once the state
 * is Success and isResumed is true, whichever of image loading and StartEvent comes second. The
 * animator field is read and written only on the main dispatcher.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory

import androidx.lifecycle.viewModelScope
import app.details.isNeedAuthForImage
import app.stories.page.StoryPage
import app.stories.page.StoryPage.StoryCoverPage
import Bx.TimerState
import coroutinesdi.IoDispatcher
import coroutinesdi.MainDispatcher
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.IProgressStoryAnimatorFactory
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimator
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimator.AnimationEvent
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import kotlin.math.ceil

@Suppress("LongParameterList")
@HiltViewModel(assistedFactory = NoSuchStoryViewModel.NoSuchStoryViewModelFactory::class)
internal class NoSuchStoryViewModel @AssistedInject constructor(
    @Assisted private val storyViewerPageList: List<StoryPage>?,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val progressStoryAnimatorFactory: IProgressStoryAnimatorFactory,
    private val imageLoader: ImageLoader,
    private val storyRemoteParams: StoryRemoteParams,
    private val storiesAnalyticsProxy: IStoriesAnalyticsProxy
) : BaseViewModel<NoSuchStoryViewState, ViewEvent, StoryEffect>() {

    /**
     * The one running countdown, or null when none has been started or it was cancelled by
     * RetryEvent.
     */
    private var progressStoryAnimator: ProgressStoryAnimator? = null

    /**
     * Countdown length in milliseconds, read from the remote params once on first use.
     */
    private val endTimeMillis by lazy { storyRemoteParams.endTimeMillis }

    /**
     * Lazy, so the lookup and its error logging run at most once. A null result is cached too, so
     * ReloadEvent after a missing page shows the error again.
     */
    private val storyToOpen by lazy { findStoryToOpen() }

    init {
        loadStoryToOpen()
        subscribeToStateForLogging()
        subscribeToEffectsForLogging()
        storiesAnalyticsProxy.screenClosed("no_such_story")
    }

    /**
     * Runs on the main dispatcher, like creation, so cancelling and creating cannot interleave.
     */
    private suspend fun cancelAnimator() {
        withContext(mainDispatcher) {
            progressStoryAnimator?.cancel()
            progressStoryAnimator = null
        }
    }

    private suspend fun createAndStartProgressStoryAnimator() {
        // Checked on the main dispatcher, where the field is also written, so two callers cannot
        // both get past it.
        withContext(mainDispatcher) {
            if (progressStoryAnimator != null) {
                LoggerFacade.debug(TAG, "animator already created and started")
                return@withContext
            }

            // The animator and both collectors live in viewModelScope, so they stop when the view
            // model is cleared.
            val animator = progressStoryAnimatorFactory.createAnimator(viewModelScope)
            viewModelScope.launch {
                animator.progress.collect { linear ->
                    val leftOver = ceil((1 - linear) * endTimeMillis / 1000).toInt()
                    // Ticks that arrive while the state is not Success are dropped by
                    // updateSuccessState.
                    updateSuccessState { state ->
                        state.copy(timerState = TimerState(leftOver.toString(), linear))
                    }
                }
            }
            viewModelScope.launch {
                animator.eventFlow.collect { event ->
                    when (event) {
                        // The story opens only if the state is still Success, using the index
                        // stored when the covers loaded.
                        AnimationEvent.Finished -> {
                            (state.value as? NoSuchStoryViewState.Success)?.let { state ->
                                sendEffect(StoryEffect.OpenStoryEffect(state.indexOfStoryToOpen))
                                storiesAnalyticsProxy.screenOpened("no_such_story", "timer_ends")
                            }
                        }
                    }
                }
            }

            // The field is assigned inside the same main-dispatcher block as the null check, so a
            // second caller sees the animator and returns.
            animator.start(endTimeMillis)
            progressStoryAnimator = animator
        }
    }

    /**
     * Full countdown length with zero progress. It is used for the first Success state and again
     * after RetryEvent.
     */
    private fun timerState() = TimerState((endTimeMillis / 1000).toString(), 0f)


    private suspend fun loadImages(
        storyPage: StoryCoverPage,
        indexOfStoryToOpen: Int,
        coroutineScope: CoroutineScope
    ) {
        // Both loads start before either is awaited, so the plain and blurred bitmaps download
        // concurrently in the caller's scope.
        val image = coroutineScope.async {
            imageLoader.loadBitmapResult(
                uri = storyPage.coverURL,
                isBlur = false,
                isAuth = storyPage.isNeedAuthForImage()
            )
        }
        val blur = coroutineScope.async {
            imageLoader.loadBitmapResult(
                uri = storyPage.coverURL,
                isBlur = true,
                isAuth = storyPage.isNeedAuthForImage()
            )
        }

        val imageAwaited = image.await()
        val blurAwaited = blur.await()
        // If either bitmap fails, the screen shows the error; a Success state is never built from
        // only one image.
        if (imageAwaited.isFailure || blurAwaited.isFailure) {
            showError()
            return
        }

        val imageBitmap = imageAwaited.getOrThrow()
        val blurBitmap = blurAwaited.getOrThrow()

        // isResumed is copied from the current state, so a StartEvent that arrived during loading
        // is kept.
        updateState {
            NoSuchStoryViewState.Success(
                timerState = timerState(),
                storyTitle = storyPage.title,
                image = imageBitmap,
                blur = blurBitmap,
                indexOfStoryToOpen = indexOfStoryToOpen,
                isResumedFragment = isResumed
            )
        }

        // If the screen is not resumed yet, a later StartEvent starts the countdown instead.
        if (!state.value.isResumed) return
        createAndStartProgressStoryAnimator()
    }

    private fun showError() {
        updateState { NoSuchStoryViewState.Error(isResumed) }
        sendEffect(StoryEffect.ShowErrorEffect)
    }

    /**
     * Leaves Loading and Error states unchanged, so timer updates only ever change a Success
     * state.
     */
    private fun updateSuccessState(update: (NoSuchStoryViewState.Success) -> NoSuchStoryViewState) {
        updateState {
            when (this) {
                is NoSuchStoryViewState.Success -> update(this)
                else -> this
            }
        }
    }

    private fun loadStoryToOpen() {
        viewModelScope.launch(ioDispatcher) {
            // Local copy of the delegated property, so the null check can smart-cast it.
            val storyToOpen = storyToOpen
            if (storyToOpen != null) {
                loadImages(storyToOpen.storyPage, storyToOpen.indexOfStory, this)
            } else {
                showError()
            }
        }
    }

    /**
     * Returns the first StoryCoverPage with its index in the whole list, not among the covers
     * only. For [other page, cover A, cover B], it returns A with index 1. A null list or a list
     * with no cover is logged and returns null.
     */
    private fun findStoryToOpen(): StoryDataToOpen? {
        storyViewerPageList ?: run {
            LoggerFacade.errorWithParams(
                tag = "no_such_story_screen_no_page_list",
                t = IllegalStateException("No page list in no such story screen")
            )
            return null
        }
        val storyPage = storyViewerPageList.filterIsInstance<StoryCoverPage>().firstOrNull() ?: run {
            LoggerFacade.errorWithParams(
                tag = "no_such_story_screen_no_stories",
                t = IllegalStateException("No stories in storyViewerPageList in no such story screen")
            )
            return null
        }
        val indexOf = storyViewerPageList.indexOf(storyPage)
        return StoryDataToOpen(
            storyPage = storyPage,
            indexOfStory = indexOf
        )
    }

    private fun subscribeToEffectsForLogging() {
        viewModelScope.launch {
            effects.collect { effect ->
                LoggerFacade.info(TAG, "collect effect: $effect")
            }
        }
    }

    /**
     * Consecutive states that areEquivalent treats as the same are logged once.
     */
    private fun subscribeToStateForLogging() {
        viewModelScope.launch {
            state
                .distinctUntilChanged { old, new ->
                    old.areEquivalent(new)
                }
                .collect { state ->
                    LoggerFacade.info(TAG, "collect state: $state")
                }
        }
    }

    override suspend fun handleEvent(event: ViewEvent) {
        LoggerFacade.info(TAG, "handle event: $event")
        when (event) {
            is ViewEvent.StoryClickEvent -> {
                storiesAnalyticsProxy.screenElementClicked("no_such_story", "story")
                sendEffect(StoryEffect.OpenStoryEffect(event.index))
                storiesAnalyticsProxy.screenOpened("no_such_story", "story_click")
            }

            ViewEvent.CloseEvent -> {
                sendEffect(StoryEffect.CloseStoryEffect)
            }

            // The countdown starts here only if the images are already loaded. Otherwise
            // loadImages starts it after building Success.
            ViewEvent.StartEvent -> {
                updateState { withNewValue(true) }
                if (state.value !is NoSuchStoryViewState.Success) return
                createAndStartProgressStoryAnimator()
            }

            // Stops the countdown and resets the timer to full length without reloading the
            // images. A later StartEvent creates a fresh animator.
            ViewEvent.RetryEvent -> {
                updateState { withNewValue(false) }
                cancelAnimator()
                updateSuccessState { state -> state.copy(timerState = timerState()) }
            }

            // Launches loading again. The chosen story stays cached from the first lookup.
            ViewEvent.ReloadEvent -> {
                loadStoryToOpen()
            }
        }
    }

    /**
     * Loading state with false passed as its only value.
     */
    override fun buildInitialState(): NoSuchStoryViewState = NoSuchStoryViewState.Loading(false)

    private data class StoryDataToOpen(
        val storyPage: StoryCoverPage,
        val indexOfStory: Int
    )

    /**
     * The page list is supplied when the view model is created; Hilt injects the other constructor
     * arguments.
     */
    @AssistedFactory
    interface NoSuchStoryViewModelFactory {
        fun create(
            storyViewerPageList: List<StoryPage>?
        ): NoSuchStoryViewModel
    }

    companion object {
        private const val TAG = "NoSuchStoryViewModel"
    }
}
