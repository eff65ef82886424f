/*
 * Base class for one story page in a pager of stories. It loads the page's story item through
 * StoryViewModel and drives playback by sending events to StoryPageViewModel. It turns that view
 * model's state and one-off effects into progress-bar updates, segment changes, dialogs and
 * analytics calls. onViewCreated starts a forced load, and subscribeUI then wires LiveData
 * observers on the story result and on the page bus owned by the parent fragment, plus flow
 * collectors bound to the view lifecycle. Most playback and analytics steps run only when
 * isCurrentStory() finds this page selected in the bus's page meta info, while subclasses supply
 * the views and call onStartLoadingContent and onContentAttached around loading their content.
 */
package ru.pelraro.cloud.stories.ui.pages

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.toast.ToastManager
import connectivity.isConnectionAvailable
import dagger.hilt.EntryPoints
import device.isTablet
import app.stories.animation.AnimationProvider
import stories.StoriesFeature
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import logging.LoggerFacade
import res.ResourceIds
import ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender
import ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker
import ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.poll.StoryPollBottomSheetFragment
import ru.pelraro.cloud.stories.ui.StoryViewModel
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationType
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusEvent
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.viewer.StoryFeaturesViewModel
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import ru.pelraro.cloud.stories.ui.viewer.ctas.CtaStoriesBottomSheetDialog
import ru.pelraro.cloud.stories.ui.viewer.ctas.CtaStoriesTabletDialog
import ru.pelraro.cloud.stories.ui.viewer.ctas.NewCtaStoriesBottomSheetDialog
import ru.pelraro.cloud.stories.ui.viewer.ctas.NewCtaStoriesTabletDialog
import ru.pelraro.cloud.stories.ui.viewer.renders.StoryTouchController
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ActionType
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar
import ru.pelraro.cloud.stories.viewer.page.StoryPageAction
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent
import ru.pelraro.cloud.stories.viewer.page.StoryPageState
import ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel
import state.Resource
import team.vk.cloud.core.utils.android.view.doOnApplyWindowInsets
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

/**
 * The layout id goes straight to Fragment. The touch callbacks pause, resume, onNext and
 * onPrevious are implemented below and handed to StoryTouchController as this.
 */
internal abstract class BasePageFragment(layout: Int) :
    Fragment(layout),
    StoryTouchController.StoryTouchCallbacks {

    companion object

    //region Inject
    @Inject
    lateinit var storyViewerStateHolder: StoryViewerStateHolder

    /**
     * Analytics sink for content loading. It gets storyViewerStateHolder.element on start, on load
     * success, on load error and on interruption with the reasons 'open_details' and
     * 'close_viewer'.
     */
    @Inject
    lateinit var storyContentLoadingEventSender: StoryContentLoadingEventSender

    /**
     * Opening-metrics tracker. Tracking starts with 'photo' only when the viewer's first element
     * is an image, and reportLoadError cancels it on any load error.
     */
    @Inject
    lateinit var storyOpeningMetricsTracker: StoryOpeningMetricsTracker

    /**
     * Remote flags. Only isSoundByDefault is read here, and it decides whether segment changes are
     * sent to the animation manager.
     */
    @Inject
    lateinit var storyRemoteParams: StoryRemoteParams
    //endregion

    //region Abstract members
    abstract fun renderBitmap(bitmap: Bitmap)
    /**
     * Shows or hides the subclass's error UI. It is called with false and null on loading and on
     * attach, and with true and the cause from reportLoadError.
     */
    protected abstract fun setErrorState(isVisible: Boolean, throwable: Throwable?)
    /**
     * Content visibility. Content is hidden on error and when loading with no showable content,
     * and shown again in onContentAttached.
     */
    protected abstract fun setContentVisible(isVisible: Boolean)

    /**
     * Fed with the storyViewModel.visibleFlag value through applyVisibility once content is
     * attached.
     */
    protected abstract fun setControlsVisible(isVisible: Boolean)

    /**
     * Clicks on this view run onRefreshClicked, which ends in reloadContent.
     */
    protected abstract val refreshTarget: View

    /**
     * Loading overlay. setLoadingState changes only its visibility and background.
     */
    protected abstract val loadingContainer: FrameLayout

    /**
     * Filled from each InProgressState. onViewCreated also pushes it below the top system bar
     * through applyWindowInsets.
     */
    protected abstract val segmentedProgressBar: SegmentedProgressBar

    //endregion
    //region Variable
    private var segmentedProgressBarHelper: StoryTouchController? = null

    /**
     * Hook that onSegmentChanged calls only while the fragment is added. The base version does
     * nothing.
     */
    protected open fun onSegmentReady() {
        // Do nothing
    }

    /**
     * Starts three collectors on the view lifecycle: segment changes, progress-bar updates and
     * preview-image state. An override that skips the super call loses all three.
     */
    protected open fun subscribeToContentLoading() {
        lifecycleScope.launch {
            // The collectors stop when the view drops below STARTED and restart on the next
            // start, so they never touch views of a destroyed view hierarchy.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own child coroutine, because collect suspends until
                // cancelled and would otherwise block the next one.
                launch { subscribeState() }
                launch { subscribeSegmentedProgressBarState() }
                // Preview image state is handed to a CollectImageState built with this fragment.
                launch { storyViewModel.previewState.collect(CollectImageState(this@BasePageFragment)) }
            }
        }
    }

    /**
     * Looks up the viewer by the '[StoriesFragment]' tag in the activity's fragment manager, not
     * the parent's. It does nothing when the fragment under that tag is not a StoryViewerFragment.
     */
    protected fun closeStoriesViewer(closeWay: StoryViewerFragment.StoryCloseWay) {
        val storiesViewer =
            requireActivity().supportFragmentManager.findFragmentByTag("[StoriesFragment]")
        if (storiesViewer is StoryViewerFragment) {
            storiesViewer.closeViewer(closeWay)
        }
    }

    /**
     * Calls onSegmentReady only while the fragment is added. The base ignores item, index and
     * duration; overrides receive them.
     */
    protected open fun onSegmentChanged(item: StoryItemDTO, index: Int, duration: Long) {
        if (isAdded) {
            onSegmentReady()
        }
    }

    /**
     * Returns the content element at the completed segment index of the loaded story. It returns
     * null while the story has no data or the page state is not InProgressState. Example: with
     * three elements and completedSegmentIndex 1, it returns content[1].
     */
    protected fun getCurrentContentElement(): ContentElementDTO? {
        val result = storyViewModel.storyResult.value?.data()
        val pageState = storyPageViewModel.state.value as? StoryPageState.InProgressState
        val segmentIndex = pageState?.completedSegmentIndex
        return if (result != null && segmentIndex != null) {
            result.storyItem.header.content[segmentIndex]
        } else {
            null
        }
    }

    /**
     * True only when the bus has page meta info and its currentPageIndex equals this page's
     * pageId. Before any meta info arrives, every page counts as not current.
     */
    protected fun isCurrentStory(): Boolean {
        val pageMetaInfo = pageBusViewModel.getPageMetaInfo() ?: return false
        return pageMetaInfo.currentPageIndex == storyViewModel.pageId
    }

    /**
     * True when the current element exists, is not a video, and the preview image load failed.
     * reloadContent uses this to retry only the image.
     */
    protected fun isImageContentWithError(currentContentElementDTO: ContentElementDTO?): Boolean {
        return currentContentElementDTO != null &&
                !currentContentElementDTO.isVideo() &&
                storyViewModel.previewState.value is Resource.Failure
    }

    /**
     * Playback may resume only when all five checks pass: CTAs are off, no '[CtasShare]' dialog is
     * shown, the show-stories event is not true, favourite is not true, and no poll dialog is
     * flagged in the page state. Any one of them keeps the story paused.
     */
    protected fun shouldResume(): Boolean {
        return !storyFeaturesViewModel.isCtasEnabled() &&
                childFragmentManager.findFragmentByTag("[CtasShare]") == null &&
                pageBusViewModel.getShowStoriesEvent().value != true &&
                storyFeaturesViewModel.favourite.value != true &&
                !storyPageViewModel.state.value.dialogsState.storyPollDialogShow
    }
    //endregion

    //region Story view model
    val storyViewModel: StoryViewModel by viewModels()
    //endregion

    //region Page Bus
    protected val pageBusViewModel: PageBusViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    //endregion

    //region Story Features
    protected val storyFeaturesViewModel: StoryFeaturesViewModel by viewModels()
    //endregion

    //region New Vm impl
    val storyPageViewModel: StoryPageViewModel by viewModels()

    /**
     * Collects StoryPageViewModel effects for as long as the caller's coroutine runs; subscribeUI
     * runs it while STARTED. Each effect becomes a bus event, a hook call, a dialog or a share.
     */
    suspend fun subscribeUiContent() {
        storyPageViewModel.effects.collect { effect ->
            LoggerFacade.debug(
                "STORY_VIEWER",
                "handle effect indexOfStory:${storyViewModel.pageId}, effect: $effect"
            )
            when (effect) {
                // Finishing this story sends ResumeEvent to the page bus, and going back to the
                // previous story sends PauseEvent.
                StoryPageAction.CompleteStory -> {
                    pageBusViewModel.sendAction(PageBusEvent.ResumeEvent)
                }

                StoryPageAction.ReturnToPreviousStory -> {
                    pageBusViewModel.sendAction(PageBusEvent.PauseEvent)
                }

                // Entering and leaving this story run the onContentShown and onContentHidden
                // hooks.
                StoryPageAction.GoToThisStory -> {
                    onContentShown()
                }

                StoryPageAction.LeaveThisStory -> {
                    onContentHidden()
                }

                is StoryPageAction.CurrentElementChanged -> {
                    // The element view is logged first, then the view model gets the new element
                    // index.
                    storyViewModel.logViewElementInStory()
                    storyViewModel.onStoryElementChanged(effect.indexOfCurrentElement)
                }

                is StoryPageAction.ShowPoll -> {
                    // The poll sheet goes into the child fragment manager. shouldResume checks the
                    // poll flag in the page state rather than looking for this sheet.
                    StoryPollBottomSheetFragment.show(childFragmentManager, effect.analyticData)
                }

                is StoryPageAction.OpenSharing -> {
                    // Sharing takes one of three paths: the effect's own CTA config, the global
                    // CTA flag from StoriesFeature, or plain file sharing of the effect's element.
                    val ctaConfig = effect.ctaConfig
                    if (ctaConfig.isEnabled) {
                        // The '[CtasShare]' tag lookup stops a second tap from stacking another
                        // dialog. The same tag makes shouldResume hold playback while the dialog
                        // is open.
                        if (childFragmentManager.findFragmentByTag("[CtasShare]") == null) {
                            storyViewModel.logStoryClose()
                            // Tablets get a dialog and phones get a bottom sheet, both built with
                            // the same arguments.
                            if (requireContext().isTablet) {
                                NewCtaStoriesTabletDialog.newInstance(
                                    currentIndex = effect.currentIndex,
                                    sharingPlace = SharingPlace.GALLERY,
                                    sharingSource = SharingSource.STORY,
                                    ctaConfig = ctaConfig,
                                )
                                    .show(
                                        childFragmentManager,
                                        "[CtasShare]"
                                    )
                            } else {
                                NewCtaStoriesBottomSheetDialog.newInstance(
                                    currentIndex = effect.currentIndex,
                                    sharingPlace = SharingPlace.GALLERY,
                                    sharingSource = SharingSource.STORY,
                                    ctaConfig = ctaConfig,
                                )
                                    .show(
                                        childFragmentManager,
                                        "[CtasShare]"
                                    )
                            }
                        }
                    } else if (StoriesFeature.dependencies.sharingParams().isCtaEnabled()) {
                        // Same tag guard and tablet split as above, but these dialogs take only
                        // the current index.
                        if (childFragmentManager.findFragmentByTag("[CtasShare]") == null) {
                            storyViewModel.logStoryClose()
                            if (requireContext().isTablet) {
                                CtaStoriesTabletDialog.create(effect.currentIndex)
                                    .show(childFragmentManager, "[CtasShare]")
                            } else {
                                CtaStoriesBottomSheetDialog.newInstance(effect.currentIndex)
                                    .show(childFragmentManager, "[CtasShare]")
                            }
                        }
                    } else {
                        // With no CTA enabled, only the effect's element is shared, using the
                        // activity as context.
                        storyFeaturesViewModel.shareFiles(
                            requireActivity(),
                            listOf(effect.contentElement),
                        )
                    }
                }
            }
        }
    }

    /**
     * Every InProgressState emission updates the bar, including ones where only the progress
     * changed. Other state types are skipped.
     */
    suspend fun subscribeSegmentedProgressBarState() {
        storyPageViewModel.state
            .filterIsInstance<StoryPageState.InProgressState>()
            .collect { effect ->
                segmentedProgressBar.setProgress(
                    percent = effect.progressOfCurrentSegment,
                    maxSegmentsCount = effect.elementsCount,
                    indexOf = effect.completedSegmentIndex,
                )
            }
    }

    /**
     * Unlike the progress collector, this one drops states whose segment index and element count
     * match the previous state, so updateSegment runs once per segment change. Example: progress
     * moving from 0.2 to 0.6 on segment 1 emits nothing, and a move to segment 2 emits once.
     */
    suspend fun subscribeState() {
        storyPageViewModel.state
            .filterIsInstance<StoryPageState.InProgressState>()
            .distinctUntilChanged { old, new ->
                old.isSame(new)
            }
            .collect { effect ->
                LoggerFacade.debug(
                    "STORY_VIEWER",
                    "handle state, indexOfStory:${storyViewModel.pageId}, state: $effect"
                )
                updateSegment(effect.completedSegmentIndex)
            }
    }

    /**
     * Equality used by subscribeState. Progress of the current segment is not compared.
     */
    private fun StoryPageState.InProgressState.isSame(
        other: StoryPageState.InProgressState
    ): Boolean {
        return completedSegmentIndex == other.completedSegmentIndex &&
                elementsCount == other.elementsCount
    }

    /**
     * Wires the page once from onViewCreated. It sets observers for the story result, the
     * show-stories event and the page meta info on the view lifecycle, and starts the flow
     * collectors.
     */
    private fun subscribeUI() {
        storyViewModel.storyResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Empty -> {
                    // nothing
                }

                is Resource.Loading -> {
                    // Loading shows the loader with its background and clears any earlier error.
                    setLoadingState(LoadingState.VISIBLE_WITH_PROGRESS_BAR_AND_BACKGROUND)
                    setErrorState(isVisible = false, throwable = null)
                }

                is Resource.Success -> {
                    // Success hides the loader and initialises the page state only when CTAs are
                    // off. It then sends the item to the bus if this is the current page.
                    setLoadingState(LoadingState.INVISIBLE)
                    if (!storyFeaturesViewModel.isCtasEnabled()) {
                        handleDetailsOpen(it.data)
                    }
                    sendCurrentStoryItem()
                }

                is Resource.Failure -> {
                    // Failure goes to reportLoadError. That shows the error state on every page,
                    // but the toast only on the current one.
                    reportLoadError(it.throwable, "load_story_item_error")
                    if (!isCurrentStory()) return@observe
                }
            }
        }
        // визибилити в паге
        pageBusViewModel.getShowStoriesEvent().observe(viewLifecycleOwner) {
            // A true show-stories event on the current page logs the open. It also reports the
            // loading as interrupted with 'open_details'.
            if (it && isCurrentStory()) {
                storyViewModel.logStoryOpen()
                storyContentLoadingEventSender.onLoadingInterrupted(storyViewerStateHolder.element, "open_details")
            }
        }
        subscribeToContentLoading()
        // content
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Effects are handled only while the view is at least STARTED, and collection
                // restarts on each start.
                subscribeUiContent()
            }
        }
        // стейт
        pageBusViewModel.getPageMetaInfoEvent().observe(viewLifecycleOwner) { pageMetaInfo ->
            if (pageMetaInfo.update) {
                // An update flag forces a reload. Otherwise the already loaded item is sent to the
                // bus again.
                storyViewModel.load(requireContext(), forceUpdate = true)
            } else {
                sendCurrentStoryItem()
            }
            // Every page, current or not, gets the current and previous indices so its page state
            // can react to the switch.
            storyPageViewModel.sendEvent(
                StoryPageEvent.CurrentStoryChangedEvent(
                    indexOfCurrentStory = pageMetaInfo.currentPageIndex,
                    indexOfPreviousStory = pageMetaInfo.previousPageIndex,
                )
            )
            // Afterwards playback is started, paused or reset for the new selection.
            updatePlaybackState()
        }
    }

    /**
     * Passes the segment index from subscribeState on to showSegment.
     */
    private fun updateSegment(index: Int) {
        showSegment(index)
    }

    /**
     * Maps a LoadingState to the overlay. INVISIBLE hides it; the other two show it with the
     * loading background or a transparent one.
     */
    private fun setLoadingState(loadingState: LoadingState) {
        when (loadingState) {
            LoadingState.INVISIBLE -> {
                loadingContainer.visibility = View.GONE
            }

            LoadingState.VISIBLE_WITH_PROGRESS_BAR_AND_BACKGROUND -> {
                loadingContainer.visibility = View.VISIBLE
                loadingContainer.background =
                    ContextCompat.getDrawable(requireContext(), ResourceIds.loadingBackground)
            }

            LoadingState.VISIBLE_WITH_PROGRESS_BAR -> {
                loadingContainer.visibility = View.VISIBLE
                loadingContainer.background =
                    ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
            }
        }
    }

    /**
     * Applies playback on the current page when isLoading is true. If the show-stories event is
     * true it pauses. Otherwise it plays the player for a video element or sends StartEvent for
     * any other element.
     */
    private fun updatePlaybackState() {
        if (isCurrentStory() && storyViewModel.isLoading) {
            if (pageBusViewModel.getShowStoriesEvent().value == true) {
                pause()
            } else {
                if (storyViewModel.isCurrentElementVideo) {
                    // Video goes straight to the player. With a null exoPlayer nothing plays.
                    storyViewModel.exoPlayer?.play()
                } else {
                    storyPageViewModel.sendEvent(StoryPageEvent.StartEvent)
                }
            }
        } else {
            // Pages that are not current, or whose isLoading is false, reset their element.
            storyPageViewModel.sendEvent(StoryPageEvent.ResetElementEvent)
        }
    }

    /**
     * Initialises the page state with the item, its segment durations and the count of already
     * viewed elements, then applies playback for the current selection.
     */
    private fun handleDetailsOpen(item: StoryItemResult) {
        storyPageViewModel.sendEvent(
            StoryPageEvent.InitEvent(
                storyItemResult = item,
                durationList = item.segmentsDurationList,
                viewedElementsCount = item.storyItem.getViewedElementsCount(),
            )
        )
        updatePlaybackState()
    }

    /**
     * Sends the loaded story item to the bus only from the current page and only while isLoading
     * is true. The result must then hold data, or the non-null assertions throw.
     */
    private fun sendCurrentStoryItem() {
        if (!isCurrentStory()) return
        if (!storyViewModel.isLoading) return
        val storyItem = storyViewModel.storyResult.value!!.data()!!.storyItem
        pageBusViewModel.showStory(storyItem)
    }

    /**
     * Callback handed to StoryTouchController. It passes the controls visibility to
     * storyViewModel.
     */
    private fun onControlsVisibilityChanged(isVisible: Boolean) {
        storyViewModel.setVisible(isVisible)
    }

    //endregion

    //region Animate
    private fun observeStorySegmentChanges(manager: AnimationTypeManager) {
        lifecycleScope.launch {
            // Runs only while RESUMED. Each segment change of the current story goes to the animation
            // manager as a StorySegmentChanged event (this package's SegmentChangesObserver).
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                SegmentChangesObserver(this@BasePageFragment, manager).collectSegmentChanges()
            }
        }
    }
    //endregion

    //region Logic
    private fun showSegment(index: Int) {
        // Stores the item and index in storyViewModel and updates the viewer state holder only for
        // the current page. It then calls onSegmentChanged with that segment's duration. Example:
        // index 2 with durations [5000, 7000, 4000] passes 4000.
        val result = storyViewModel.storyResult.value?.data()
        if (result != null) {
            storyViewModel.setStoryItem(result.storyItem, index)
            // segment view
            if (isCurrentStory()) {
                // The callback receives the previous element's data, so the sender learns which
                // element was left.
                storyViewerStateHolder.updateElement(storyViewModel.pageId, result.storyItem, index) { previousElementData, _ ->
                    storyContentLoadingEventSender.onElementChanged(previousElementData)
                }
            }
            // The duration list needs an entry at index, or this line throws.
            onSegmentChanged(result.storyItem, index, result.segmentsDurationList[index].toLong())
        } else {
            LoggerFacade.info("STORY_VIEWER", "Story item Is Null")
        }
    }

    /**
     * Only a successful result updates the element count; every other state leaves it unchanged.
     */
    private fun updateElementsCount(result: Resource<StoryItemResult>) {
        when (result) {
            is Resource.Empty -> {
                // ignore
            }

            is Resource.Loading -> {
                // ignore
            }

            is Resource.Failure -> {
                // ignore
            }

            is Resource.Success -> {
                storyViewModel.setElementsCount(result.data.getElementsCount())
            }
        }
    }

    /**
     * Forwards the visibleFlag value unchanged to setControlsVisible.
     */
    private fun applyVisibility(isStoryReset: Boolean) {
        setControlsVisible(isStoryReset)
    }
    //endregion

    //region Flow of Actions
    protected open fun reloadContent() {
        // Если не загрузилось превью картинки, перезагружаем только его
        val currentContentElementDTO = getCurrentContentElement()
        // Video elements and successfully loaded images fall through to a full forced story
        // reload.
        if (isImageContentWithError(currentContentElementDTO) && currentContentElementDTO != null) {
            storyViewModel.loadImage(currentContentElementDTO, force = true)
        } else {
            storyViewModel.load(requireContext(), forceUpdate = true)
        }
    }
    //endregion

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The touch controller gets the root view, this fragment as callbacks, the view lifecycle,
        // the show-stories LiveData and the controls-visibility callback.
        segmentedProgressBarHelper = StoryTouchController(
            view,
            this,
            viewLifecycleOwner,
            pageBusViewModel.getShowStoriesEvent(),
            ::onControlsVisibilityChanged,
        )
        // Every view creation forces a fresh load before subscribeUI attaches the observers.
        storyViewModel.load(requireContext(), forceUpdate = true)
        subscribeUI()
        // content
        storyViewModel.storyResult.observe(viewLifecycleOwner, ::updateElementsCount)
        refreshTarget.setOnClickListener(::onRefreshClicked)
        // The animation manager comes from the parent fragment's Hilt entry point and is only used
        // when sound is on by default; otherwise segment changes are not sent to it.
        val animationTypeManager = if (storyRemoteParams.isSoundByDefault) {
            EntryPoints.get(
                requireParentFragment(),
                AnimationProvider::class.java,
            ).getAnimationTypeManager()
        } else {
            null
        }
        if (animationTypeManager != null) {
            observeStorySegmentChanges(animationTypeManager)
        }
        // Insets are handled on the progress bar only.
        segmentedProgressBar.applyWindowInsets()
    }

    override fun onPause() {
        super.onPause()
        // Leaving RESUMED always sends a pause to the page state.
        pause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls logStoryClose. It then resumes only a buffering story, and only if
        // shouldResume allows it.
        storyViewModel.logStoryClose()
        if (storyViewModel.isBuffering) {
            if (shouldResume()) {
                resume()
            }
        }
        // Экран перезагрузки, если у историй ошибка загрузки и есть сеть
        if (storyViewModel.storyResult.value is Resource.Failure &&
            requireContext().isConnectionAvailable
        ) {
            // This load is not forced, unlike the ones in onViewCreated and reloadContent.
            storyViewModel.load(requireContext())
        }
    }

    override fun onStop() {
        super.onStop()
        // Only the current page reports its loading as interrupted with 'close_viewer' when it
        // stops.
        if (isCurrentStory()) {
            storyContentLoadingEventSender.onLoadingInterrupted(storyViewerStateHolder.element, "close_viewer")
        }
    }

    //endregion

    //region StoryTouchCallbacks
    override fun pause() {
        // Touch pause, onPause, open stories details and onStartLoadingContent all pause through
        // this one event.
        storyPageViewModel.sendEvent(StoryPageEvent.PauseEvent)
    }

    //endregion

    fun reportLoadError(throwable: Throwable, reason: String) {
        // Logs with the video flag from remote params. It then shows the error UI on every page
        // and cancels the opening metrics.
        LoggerFacade.errorWithParams("error_stories_viewer", throwable, mapOf("video_in_story_enabled" to storyViewModel.remoteParamsResult.isVideoEnabled.toString()))
        setLoadingState(LoadingState.INVISIBLE)
        setContentVisible(false)
        setErrorState(true, throwable)
        storyOpeningMetricsTracker.cancelTracking()
        // тост и событие ошибки только для текущей сторис
        if (isCurrentStory()) {
            ToastManager.showToast(requireContext())
            storyContentLoadingEventSender.onLoadingError(storyViewerStateHolder.element, reason)
        }
    }

    /**
     * Runs on GoToThisStory. It records the current element in the state holder, starts loading
     * tracking, then reports success or error from the preview state at that moment. A preview
     * that is still loading reports nothing here.
     */
    protected open fun onContentShown() {
        val pageState = storyPageViewModel.state.value as? StoryPageState.InProgressState
        storyViewerStateHolder.updateElement(
            storyViewModel.pageId,
            storyViewModel.storyResult.value?.data()?.storyItem,
            pageState?.completedSegmentIndex
        ) { previousElementData, _ ->
            storyContentLoadingEventSender.onElementChanged(previousElementData)
        }
        storyContentLoadingEventSender.startTracking()
        val previewState = storyViewModel.previewState.value
        if (previewState is Resource.Success) {
            storyContentLoadingEventSender.onContentLoaded(storyViewerStateHolder.element)
            if (storyViewerStateHolder.element?.isFirstElementInViewer == true) {
                // Opening metrics start only when the viewer's first element is an image. This
                // return just ends the method.
                if (!storyViewModel.isImage) return
                storyOpeningMetricsTracker.startTracking("photo")
            }
        } else if (previewState is Resource.Failure) {
            // The reason includes the throwable's class as javaClass prints it. For example, an
            // IOException gives 'loading_image_error_class java.io.IOException'.
            storyContentLoadingEventSender.onLoadingError(
                storyViewerStateHolder.element,
                "loading_image_error_${previewState.throwable.javaClass}"
            )
        }
    }

    /**
     * Hook for LeaveThisStory; the base does nothing.
     */
    protected open fun onContentHidden() = Unit

    // Public Methods
    override fun resume() {
        // Only the current page resumes. A story that is neither playing nor buffering stays as it
        // is.
        if (!isCurrentStory()) return
        // A playing story is paused and then resumed, in that order, so the last state is
        // playing; a buffering story is started instead.
        if (storyViewModel.isPlaying) {
            storyPageViewModel.sendEvent(StoryPageEvent.PauseEvent)
            storyPageViewModel.sendEvent(StoryPageEvent.ResumeEvent)
        } else if (storyViewModel.isBuffering) {
            storyPageViewModel.sendEvent(StoryPageEvent.StartEvent)
        }
    }

    /**
     * A forward tap acts only on the current page while isLoading is true. It logs the click, then
     * sends NextElementEvent with true.
     */
    override fun onNext() {
        if (!isCurrentStory()) return
        if (!storyViewModel.isLoading) return
        storyViewModel.logStoryClick(ActionType.NEXT)
        storyPageViewModel.sendEvent(StoryPageEvent.NextElementEvent(true))
        LoggerFacade.info("STORY_VIEWER", "next_slide")
    }

    /**
     * Same gates and logging as onNext, then sends PreviousElementEvent.
     */
    override fun onPrevious() {
        if (!isCurrentStory()) return
        if (!storyViewModel.isLoading) return
        storyViewModel.logStoryClick(ActionType.PREV)
        storyPageViewModel.sendEvent(StoryPageEvent.PreviousElementEvent)
        LoggerFacade.info("STORY_VIEWER", "previous_slide")
    }

    /** The current segment's image is still loading: the loader shows over the page. */
    fun updateImageLoading() = onStartLoadingContent()

    /**
     * Shows the loader and pauses. With contentCanBeShow the background is transparent and the
     * content stays visible; otherwise the content is hidden behind the loading background.
     */
    open fun onStartLoadingContent(contentCanBeShow: Boolean = false) {
        setLoadingState(
            if (contentCanBeShow) LoadingState.VISIBLE_WITH_PROGRESS_BAR
            else LoadingState.VISIBLE_WITH_PROGRESS_BAR_AND_BACKGROUND
        )
        storyPageViewModel.sendEvent(StoryPageEvent.PauseEvent)
        if (!contentCanBeShow) {
            setContentVisible(false)
        }
    }

    /**
     * Called when content is ready. It hides the loader and error, resumes if allowed while
     * resumed, and rebinds visibleFlag. It then shows the content and reports the load for the
     * current page.
     */
    open fun onContentAttached() {
        setLoadingState(LoadingState.INVISIBLE)
        setErrorState(isVisible = false, throwable = null)
        if (shouldResume() && isResumed) {
            resume()
        }
        // MutableFlag wraps each observer, so the ones added on earlier attaches are removed by
        // owner before a new one is added; only one stays active.
        storyViewModel.visibleFlag.removeObservers(viewLifecycleOwner)
        storyViewModel.visibleFlag.observe(viewLifecycleOwner) { visible ->
            applyVisibility(visible)
        }
        setContentVisible(true)
        if (isCurrentStory()) {
            storyContentLoadingEventSender.onContentLoaded(storyViewerStateHolder.element)
            if (storyViewerStateHolder.element?.isFirstElementInViewer == true) {
                // As in onContentShown, opening metrics start only for an image that is the
                // viewer's first element.
                if (!storyViewModel.isImage) return
                storyOpeningMetricsTracker.startTracking("photo")
            }
        }
    }

    /**
     * Logs the tap as info and as an event, then reloads.
     */
    private fun onRefreshClicked(view: View) {
        LoggerFacade.info("STORY_VIEWER", "refresh_story_viewer")
        LoggerFacade.event("refresh_story_viewer")
        reloadContent()
    }

    /**
     * Registers an insets listener that moves the top system-bar or IME inset into the top margin
     * and keeps the other margins. It returns insets with top 0. Example: insets (0, 72, 0, 48)
     * give a top margin of 72 and pass on (0, 0, 0, 48).
     */
    private fun View.applyWindowInsets() {
        // Верхний отступ системных панелей уходит в margin, остальные инсеты передаются дальше
        doOnApplyWindowInsets { view, windowInsets, initialPadding ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                    .or(WindowInsetsCompat.Type.ime())
            )
            // The cast requires MarginLayoutParams from the parent layout; any other params type
            // throws ClassCastException.
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, insets.top, rightMargin, bottomMargin)
            }
            WindowInsetsCompat.Builder()
                .setInsets(
                    WindowInsetsCompat.Type.systemBars()
                        .or(WindowInsetsCompat.Type.ime()),
                    Insets.of(
                        Rect(
                            insets.left,
                            0,
                            insets.right,
                            insets.bottom
                        )
                    )
                )
                .build()
        }
    }
    //endregion

    protected enum class LoadingState {
        INVISIBLE,
        VISIBLE_WITH_PROGRESS_BAR_AND_BACKGROUND,
        VISIBLE_WITH_PROGRESS_BAR,
    }
}
