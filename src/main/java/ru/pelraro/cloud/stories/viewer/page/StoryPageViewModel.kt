/*
 * Runs the playback of one story page: it tracks which element is shown, the progress of its
 * segment, and whether this page is the story on screen. A view sends StoryPageEvents to
 * handleEvent, which updates the StoryPageState and sends StoryPageActions as effects. InitEvent
 * must come first, because it builds the InProgressState and the progress animator; until then
 * most events leave the state unchanged. The animator's progress values are written into the
 * state, and its Finished event moves playback to the next element. At the last element, playback
 * ends with either a poll or CompleteStory.
 */
package ru.pelraro.cloud.stories.viewer.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.stories.domain.usecases.GetStoriesCtaConfigUseCase
import ru.pelraro.cloud.stories.poll.NeedShowStoryPollUseCase
import ru.pelraro.cloud.stories.poll.StoryPollAnalyticSender
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.IProgressStoryAnimatorFactory
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimator
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import app.stories3.StoriesCtaState
import logging.LoggerFacade
import javax.inject.Inject

class StoryPageViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val progressStoryAnimatorFactory: IProgressStoryAnimatorFactory,
    private val uiDispatcher: CoroutineDispatcher,
    private val needShowStoryPollUseCase: NeedShowStoryPollUseCase,
    private val getStoriesCtaConfigUseCase: GetStoriesCtaConfigUseCase,
) : BaseViewModel<StoryPageState, StoryPageEvent, StoryPageAction>() {

    /**
     * Dependency injection uses this constructor, which fixes the dispatcher to
     * Dispatchers.Main.immediate; the primary constructor lets another dispatcher be passed in.
     */
    @Inject constructor(
        savedStateHandle: SavedStateHandle,
        progressStoryAnimatorFactory: IProgressStoryAnimatorFactory,
        needShowStoryPollUseCase: NeedShowStoryPollUseCase,
        getStoriesCtaConfigUseCase: GetStoriesCtaConfigUseCase,
    ) : this(
        savedStateHandle,
        progressStoryAnimatorFactory,
        Dispatchers.Main.immediate,
        needShowStoryPollUseCase,
        getStoriesCtaConfigUseCase,
    )

    /**
     * Holds one duration per element, in the order of the element list; it stays null until
     * InitEvent arrives.
     */
    private var elementDurations: List<Long>? = null
    private var progressAnimator: ProgressStoryAnimator? = null

    /**
     * The page id must be in the saved state before the first read, or the !! throws.
     */
    private val pageIdLazy by lazy {
        savedStateHandle.get<Int>("EXTRA_PARAMS_PAGE_ID")!!
    }

    private val storySourceLazy by lazy {
        // Falls back to "none" so that poll analytics always have a source.
        savedStateHandle.get<String>("STORY_SOURCE") ?: "none"
    }

    private val pageId: Int
        get() = pageIdLazy

    private val storySource: String
        get() = storySourceLazy

    /**
     * Sends CurrentElementChanged each time the current element index changes while this story is
     * on screen. States for a story that is not current are filtered out before the comparison, so
     * leaving and returning at the same index sends nothing new.
     */
    init {
        viewModelScope.launch(uiDispatcher) {
            state.filterIsInstance<StoryPageState.InProgressState>()
                .filter { it.isThisStoryCurrent }
                .distinctUntilChanged { old, new ->
                    old.completedSegmentIndex == new.completedSegmentIndex &&
                        old.isThisStoryCurrent == new.isThisStoryCurrent
                }
                .collect { stateInProgress ->
                    sendEffect(StoryPageAction.CurrentElementChanged(stateInProgress.completedSegmentIndex))
                }
        }
    }

    override suspend fun handleEvent(event: StoryPageEvent) {
        LoggerFacade.debug("STORY_VIEWER", "handle event: $event")
        when (event) {
            is StoryPageEvent.InitEvent -> loadDurations(event.storyItemResult, event.durationList, event.viewedElementsCount)
            is StoryPageEvent.StartEvent -> {
                // StartEvent has no effect before InitEvent, because until then the state is still
                // InitState.
                val inProgressState = state.value as? StoryPageState.InProgressState
                if (inProgressState != null) {
                    startProgressForElement(inProgressState.completedSegmentIndex)
                }
            }
            is StoryPageEvent.ResumeEvent -> resumeIfPaused()
            is StoryPageEvent.PauseEvent -> pauseProgress()
            is StoryPageEvent.NextElementEvent -> goToNextElement(event.needStartProgress)
            is StoryPageEvent.PreviousElementEvent -> goToPreviousElement()
            is StoryPageEvent.ResetElementEvent -> resetCurrentProgress()
            is StoryPageEvent.CurrentStoryChangedEvent -> handleCurrentStoryChanged(event.indexOfCurrentStory, event.indexOfPreviousStory)
            is StoryPageEvent.DismissPollEvent -> {
                // The poll dialog is hidden first, and only then is the story completed; finishing
                // the last element while a poll is due waits for this event.
                updateState { withDialogsState(dialogsState.withStoryPollDialogShow(false)) }
                sendEffect(StoryPageAction.CompleteStory)
            }
            is StoryPageEvent.SharingButtonClickedEvent -> {
                val config = getStoriesCtaConfigUseCase.execute()
                // The sharing effect is sent before the state records the CTA as shown;
                // DismissCtaEvent clears it again.
                sendEffect(
                    StoryPageAction.OpenSharing(
                        ctaConfig = config,
                        currentIndex = event.currentIndex,
                        contentElement = event.contentElement,
                    )
                )
                updateState { withCtaState(StoriesCtaState.CtaShow(config)) }
            }
            is StoryPageEvent.DismissCtaEvent -> updateState { withCtaState(StoriesCtaState.CtaNone) }
        }
    }

    private suspend fun loadDurations(storyItemResult: StoryItemResult, durationList: List<Long>, viewedElementsCount: Int) {
        // The new state is built on Dispatchers.Default. Progress restarts at 0, and
        // isThisStoryCurrent carries over from the old state.
        withContext(Dispatchers.Default) {
            updateState {
                val old = this
                val inProgress = old as? StoryPageState.InProgressState
                // On a repeated InitEvent, the id of the element shown until now is passed on, so
                // the same element stays in view even when the list changes.
                val previousCurrentElementId = inProgress?.let {
                    it.storyItemResult.listOfElementsId[it.completedSegmentCount]
                }
                StoryPageState.InProgressState(
                    storyItemResult = storyItemResult,
                    completedSegmentCount = resolveElementIndex(
                        viewedElementsCount = viewedElementsCount,
                        newListOfElementsId = storyItemResult.listOfElementsId,
                        previousCurrentElementId = previousCurrentElementId,
                        previousListOfElementsId = inProgress?.storyItemResult?.listOfElementsId,
                    ),
                    progressOfCurrentSegment = 0f,
                    isThisStoryCurrent = old.isThisStoryCurrent,
                )
            }
        }

        elementDurations = durationList
        // The animator is bound to viewModelScope, and its two flows are collected on
        // uiDispatcher. One flow feeds progress into the state; the other advances to the next
        // element and starts it when a segment finishes.
        val progressAnimator = progressStoryAnimatorFactory.createAnimator(viewModelScope)
        
        viewModelScope.launch(uiDispatcher) {
            progressAnimator.progress.collect { setProgressValue(it.toFloat()) }
        }
        viewModelScope.launch(uiDispatcher) {
            progressAnimator.eventFlow.collect {
                when (it) {
                    ProgressStoryAnimator.AnimationEvent.Finished -> {
                        goToNextElement(true)
                    }
                }
            }
        }
        this.progressAnimator = progressAnimator
    }

    /**
     * Returns true only for an InProgressState that is on its final element, for example count 4
     * of 5 elements.
     */
    private fun isLastElement(): Boolean =
        state.value.let { return@let it is StoryPageState.InProgressState && it.completedSegmentCount == it.elementsCount - 1 }

    private fun goToNextElement(needStartProgress: Boolean) {
        // The running animation is cancelled before the index changes, so the old segment cannot
        // keep reporting progress.
        progressAnimator?.cancel()
        updateState { nextElementState(needStartProgress, this) }
    }

    private fun nextElementState(
        needStartProgress: Boolean,
        old: StoryPageState,
    ): StoryPageState {
        return if (old is StoryPageState.InProgressState) {
            // Before the last element, this advances by one with progress at 0 and starts the new
            // segment only if asked. A story that is left uses false here, so nothing plays off
            // screen.
            if (old.completedSegmentCount < old.elementsCount - 1) {
                old.copy(
                    completedSegmentCount = old.completedSegmentCount + 1,
                    progressOfCurrentSegment = 0f
                ).also { new ->
                    if (needStartProgress) {
                        startProgressForElement(new.completedSegmentIndex)
                    }
                }
            } else {
                // At the last element, a poll is shown when the use case asks for one. The state
                // then marks the poll dialog as open, and the story completes later, on
                // DismissPollEvent. Without a poll, CompleteStory is sent and the state stays the
                // same.
                if (needShowStoryPollUseCase.shouldShowPoll(old.storyItemResult.storyItem)) {
                    val data = StoryPollAnalyticSender.AnalyticData(
                        idStory = old.storyItemResult.storyItem.id,
                        countPhotos = old.storyItemResult.listOfElementsId.size,
                        source = storySource,
                        statistics = old.storyItemResult.storyItem.statistics,
                    )
                    sendEffect(StoryPageAction.ShowPoll(data))
                    old.copy(dialogsState = old.dialogsState.withStoryPollDialogShow(true))
                } else {
                    sendEffect(StoryPageAction.CompleteStory)
                    old
                }
            }
        } else old
    }

    private fun goToPreviousElement() {
        progressAnimator?.cancel()
        updateState { previousElementState(this) }
    }

    private fun previousElementState(old: StoryPageState): StoryPageState =
        if (old is StoryPageState.InProgressState) {
            // Stepping back always starts the progress of the element before. From the first
            // element, the state stays the same and the story asks to return to the previous
            // story.
            if (old.completedSegmentCount > 0) {
                old.copy(
                    completedSegmentCount = old.completedSegmentCount - 1,
                    progressOfCurrentSegment = 0f
                ).also { newState ->
                    startProgressForElement(newState.completedSegmentIndex)
                }
            } else {
                sendEffect(StoryPageAction.ReturnToPreviousStory)
                old
            }
        } else {
            old
        }

    /**
     * This only cancels the animation and sets progress to 0; a later StartEvent or ResumeEvent is
     * needed to play again.
     */
    private fun resetCurrentProgress() {
        progressAnimator?.cancel()
        updateState { resetProgressState(this) }
    }

    private fun resetProgressState(old: StoryPageState): StoryPageState =
        if (old is StoryPageState.InProgressState) {
            old.copy(progressOfCurrentSegment = 0f)
        } else {
            old
        }

    private fun handleCurrentStoryChanged(indexOfCurrentStory: Int, indexOfPreviousStory: Int?) {
        val myPageId = pageId
        // This page becomes current when it was not the previous story and matches the new index.
        // When this page was the previous story, it is handled as being left, even if the new
        // index is the same.
        if (indexOfPreviousStory == null || myPageId != indexOfPreviousStory) {
            if (myPageId == indexOfCurrentStory) {
                sendEffect(StoryPageAction.GoToThisStory)
                updateState { withStoryCurrent(true) }
            }
        } else {
            sendEffect(StoryPageAction.LeaveThisStory)
            // After a 300 ms wait, a story left on its last element goes back to element 0.
            // Otherwise it moves one element ahead without starting, so that a return shows the
            // next element. The state is marked not current at once, before the delayed step runs.
            viewModelScope.launch(uiDispatcher) {
                delay(300)
                if (isLastElement()) {
                    restartStory()
                } else {
                    goToNextElement(needStartProgress = false)
                }
            }
            updateState { withStoryCurrent(false) }
        }
    }

    private fun restartStory() {
        progressAnimator?.cancel()
        // Restarting goes back to element 0 with the animator cancelled, and it starts nothing.
        updateState { restartProgressState(this) }
    }

    private fun restartProgressState(old: StoryPageState): StoryPageState =
        if (old is StoryPageState.InProgressState) {
            old.copy(
                completedSegmentCount = 0,
                progressOfCurrentSegment = 0f
            )
        } else {
            old
        }

    private fun pauseProgress() {
        progressAnimator?.pause()
    }

    private fun resumeIfPaused() {
        progressAnimator?.apply { if (isPaused()) resume() }
    }

    /**
     * The first state is InitState, which handleEvent never moves back to; the current-element
     * collector ignores it.
     */
    override fun buildInitialState() = StoryPageState.InitState(isThisStoryCurrent = false)

    private fun startProgressForElement(indexOfCurrentElement: Int) {
        // Without durations, each segment lasts 4000 ms.
        val segmentDuration = elementDurations?.get(indexOfCurrentElement) ?: 4000L
        progressAnimator?.also { animator ->
            if (animator.isPaused()) {
                animator.resume()
            } else if (!animator.isStarted()) {
                animator.start(segmentDuration)
            }
        }
    }

    private fun setProgressValue(value: Float) {
        updateState { applyProgressValue(value, this) }
    }

    /**
     * Progress values that arrive before InitEvent are dropped, because the state is not yet
     * InProgressState.
     */
    private fun applyProgressValue(value: Float, old: StoryPageState): StoryPageState =
        if (old is StoryPageState.InProgressState) {
            old.copy(progressOfCurrentSegment = value)
        } else {
            old
        }

    companion object {
        /**
         * Определяет индекс текущей единицы истории с сохранением видимой позиции при обновлении данных.
         * @param viewedElementsCount Индекс элемента, на котором пользователь прервался при последнем просмотре.
         */
        fun resolveElementIndex(
            viewedElementsCount: Int,
            newListOfElementsId: List<String>,
            previousCurrentElementId: String?,
            previousListOfElementsId: List<String>?,
        ): Int {
            // When there is no earlier element to keep, or the earlier list no longer holds it,
            // the saved viewed position is returned as it is.
            if (previousCurrentElementId == null || previousListOfElementsId == null ||
                previousListOfElementsId.contains(previousCurrentElementId).not()
            ) {
                return viewedElementsCount
            }
            var currentElement: String? = previousCurrentElementId
            // When the kept element was removed, the search first looks at the elements after it
            // in the old order, and then at the elements before it, starting from the top. For
            // example, with old list [a,b,c,d], c shown, and new list [a,b,d], the result is d at
            // index 2. With new list [a,b], the result is a at index 0.
            if (newListOfElementsId.contains(previousCurrentElementId).not()) {
                val previousCurrentIndex = previousListOfElementsId.indexOf(previousCurrentElementId)
                val next = previousListOfElementsId
                    .subList(previousCurrentIndex + 1, previousListOfElementsId.size)
                    .firstOrNull { newListOfElementsId.contains(it) }
                currentElement = next ?: previousListOfElementsId
                    .subList(0, previousCurrentIndex)
                    .firstOrNull { newListOfElementsId.contains(it) }
            }
            val recoveredIndex = currentElement?.let { newListOfElementsId.indexOf(it) }
            // When no old element survives in the new list, the result falls back to
            // viewedElementsCount.
            return if (recoveredIndex != null && recoveredIndex >= 0) recoveredIndex else viewedElementsCount
        }
    }
}
