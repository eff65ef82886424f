/*
 * Drives one empty page of the story viewer: a progress animator fills the segment bar, and when
 * it finishes the view model emits GoToNextStory. UI events become analytics clicks and effects
 * for opening the gallery, requesting permission and closing the viewer. The animator starts in
 * init and restarts when this page becomes current. It is cancelled when the page is left, and it
 * pauses while the host is paused or a permission request is pending.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.LoggerFacade
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.IStoriesAutoUploadDependencies
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.pages.emptystorylist.EmptyStoryListScreenContract.ViewState
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.IProgressStoryAnimatorFactory
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimator
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import javax.inject.Inject

class EmptyStoryListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    progressStoryAnimatorFactory: IProgressStoryAnimatorFactory,
    private val storyRemoteParams: StoryRemoteParams,
    private val storyAutoUploadDependencies: IStoriesAutoUploadDependencies,
    private val storiesAnalyticsProxy: IStoriesAnalyticsProxy
) : BaseViewModel<ViewState, EmptyStoryListViewEvent, EmptyStoryListAction>() {

    companion object {
        private const val TAG = "EmptyStoryListViewModel"
    }

    /**
     * Index of this page among the viewer's pages, read from saved state on first use; the key
     * must be present, otherwise the non-null assertion throws when the first
     * OnCurrentStoryChanged arrives.
     */
    private val pageId: Int by lazy { savedStateHandle.get<Int>("EXTRA_PARAMS_PAGE_ID")!! }
    private val animator = progressStoryAnimatorFactory.createAnimator(viewModelScope)

    init {
        // обновляем ui-state для progressbar
        viewModelScope.launch {
            // Every emitted progress value is copied into state so the bar redraws; cancelAnimator
            // separately writes 0 to reset it.
            animator.progress.collect { value ->
                updateState {
                    copy(
                        progressOfCurrentSegment = value
                    )
                }
            }
        }
        // по окончании анимации сообщаем об этом эффектом
        viewModelScope.launch {
            animator.eventFlow.collect { value ->
                when (value) {
                    // Finished is the only event handled; reaching the end of the segment moves
                    // the viewer to the next story.
                    ProgressStoryAnimator.AnimationEvent.Finished -> {
                        sendEffect(EmptyStoryListAction.GoToNextStory)
                    }
                }
            }
        }
        // The animator first runs right at creation, started with the remote cacheTtlMillis value.
        animator.start(storyRemoteParams.cacheTtlMillis)
        subscribeToEffects()
    }

    private fun startAnimator() {
        animator.start(storyRemoteParams.cacheTtlMillis)
    }

    private fun cancelAnimator() {
        animator.cancel()
        updateState { copy(progressOfCurrentSegment = 0f) }
    }

    /**
     * Skips resume while a permission request is pending, so an OnResume arriving before the
     * result keeps the bar paused; OnPermissionRequested clears the flag before calling this.
     */
    private fun resumeAnimatorIfIdle() {
        if (!state.value.isPermissionBeingRequestedNow) {
            animator.resume()
        }
    }

    private fun subscribeToEffects() {
        // просто логируем эффекты из VM
        viewModelScope.launch {
            effects.collect { value ->
                LoggerFacade.info(TAG, "collect effect: $value")
            }
        }
    }

    override suspend fun handleEvent(event: EmptyStoryListViewEvent) {
        LoggerFacade.info(TAG, "handle event: $event")
        when (event) {
            is EmptyStoryListViewEvent.OnGoToGalleryClick -> {
                // Click analytics are tagged with the current variant's name, e.g.
                // empty_story_list_autoupload when auto-upload was off at creation.
                storiesAnalyticsProxy.screenElementClicked(
                    screenType = state.value.type.analyticName,
                    clickedElement = "button_go_to_gallery"
                )
                sendEffect(EmptyStoryListAction.GoToGallery)
            }

            is EmptyStoryListViewEvent.OnEnableAutoUploadClick -> {

                storiesAnalyticsProxy.screenElementClicked(
                    screenType = state.value.type.analyticName,
                    clickedElement = "button_turn_on_autoupload"
                )
                // With permission already granted, auto-upload is initialized at once and the
                // viewer closes with the ENABLE_AUTOUPLOAD way; otherwise the bar is paused and
                // the flag set before the UI is asked to request permission.
                if (event.isPermissionGranted) {
                    storyAutoUploadDependencies.initAutoUpload(event.activity)

                    sendEffect(
                        EmptyStoryListAction.CloseStoryViewer(StoryViewerFragment.StoryCloseWay.ENABLE_AUTOUPLOAD)
                    )
                } else {
                    animator.pause()
                    updateState { copy(isPermissionBeingRequestedNow = true) }
                    sendEffect(EmptyStoryListAction.RequestPermission)
                }
            }

            is EmptyStoryListViewEvent.OnPermissionRequested -> {
                // The flag is cleared first on both outcomes, so a denial can resume the animator
                // and later OnResume events are no longer blocked.
                updateState { copy(isPermissionBeingRequestedNow = false) }
                if (event.isGranted) {
                    storyAutoUploadDependencies.initAutoUpload(event.activity)

                    sendEffect(
                        EmptyStoryListAction.CloseStoryViewer(StoryViewerFragment.StoryCloseWay.ENABLE_AUTOUPLOAD)
                    )
                } else {
                    resumeAnimatorIfIdle()
                }
            }

            is EmptyStoryListViewEvent.OnCloseClick -> {
                sendEffect(EmptyStoryListAction.CloseStoryViewer(StoryViewerFragment.StoryCloseWay.CLOSE_BUTTON))
            }

            is EmptyStoryListViewEvent.OnCurrentStoryChanged -> {
                // Example with pageId 2: current 2 starts the animation again; current 3 after
                // previous 2 cancels it and zeroes the bar; current 3 after previous 1 does
                // nothing.
                if (event.indexOfCurrentStory == pageId) { //открыта или восстановлена
                    startAnimator()
                } else if (event.indexOfPreviousStory == pageId) { //или закрыта
                    cancelAnimator()
                }
            }

            is EmptyStoryListViewEvent.OnResume -> {
                resumeAnimatorIfIdle()
            }

            is EmptyStoryListViewEvent.OnPause -> {
                // Pausing is unconditional; only resuming checks the permission flag.
                animator.pause()
            }
        }
    }

    override fun buildInitialState(): ViewState {
        // Enabled auto-upload gives DEFAULT; disabled gives ENABLE_AUTOUPLOAD, the variant
        // offering to turn it on.
        val type = if (storyAutoUploadDependencies.isAutoUploadEnabled()) {
            ViewState.Type.DEFAULT
        } else {
            ViewState.Type.ENABLE_AUTOUPLOAD
        }

        return ViewState(
            progressOfCurrentSegment = 0f,
            type = type
        ).also {
            LoggerFacade.info(TAG, "initial state: $it")
            storiesAnalyticsProxy.screenClosed(
                screenType = it.type.analyticName
            )
        }
    }
}
