/*
 * Shows a list of story pages in a pager inside a full-screen dialog, with a details panel that
 * slides over the current story. Story data arrives as ViewerState from StoryViewerViewModel and
 * is rendered through StoryPagerController. Page-to-viewer traffic goes through PageBusViewModel
 * in both directions: events such as next, previous and details requests come in, and PageMetaInfo
 * snapshots go out. Two MotionLayouts share one touch dispatcher. motionLayout expands and
 * collapses the details panel, and secondMotionLayout plays the closing animation that ends in
 * dismiss. The activity is locked to portrait while the viewer is attached, and its earlier
 * orientation is restored on detach.
 */
package ru.pelraro.cloud.stories.ui.viewer

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.EntryPoints
import javax.inject.Inject
import coroutinesdi.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.LoggerFacade
import app.details.isDetailsEnabled
import ru.pelraro.cloud.utils.ScreenUtils
import app.stories.animation.AnimationProvider
import app.stories.page.StoryPage
import app.stories2.PageMetaInfo
import res.CtaDialogStyles
import res.DimenRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import stories.StoriesFeature
import ru.pelraro.cloud.stories.databinding.StoryViewerBinding
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.controllers.StoriesGestureController
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusEvent
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.pages.bus.StoryState
import ru.pelraro.cloud.stories.ui.story_details.StoryDetailsController
import ru.pelraro.cloud.stories.ui.viewer.renders.StoryPageListener
import ru.pelraro.cloud.stories.ui.viewer.renders.StoryPagerController
import ru.pelraro.cloud.stories.ui.views.dispatcher_touch.DispatcherTouchEventFrameLayout
import ui.touch.TouchEventDispatcher

/**
 * Отображает непосредственно истории текущей сессии
 */
class StoryViewerFragment : Hilt_StoryViewerFragment(LayoutIds.storyViewer), StoryPageListener {

    /**
     * Shared channel between the story pages and this viewer, scoped to this fragment: page events
     * are read from it and position and details state are written to it.
     */
    private val pageBusViewModel by viewModels<PageBusViewModel>()
    private val storyViewerViewModel by viewModels<StoryViewerViewModel>()
    private val binding by viewBinding<StoryViewerBinding>(CreateMethod.BIND)

    /**
     * The activity's requested orientation from before the viewer forced portrait; -1 only until
     * onCreate assigns it.
     */
    private var savedOrientation: Int = -1

    /**
     * Set by closeViewer just before the closing animation starts. It stays null when the user
     * closes by swiping, so the completion handler reports CLOSE_SWIPE_DOWN in that case.
     */
    private var closeWay: StoryCloseWay? = null

    /**
     * Created in onViewCreated; every method that touches it must run after that point.
     */
    private lateinit var storiesRender: StoryPagerController

    private var pendingAction: Runnable? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var storyRemoteParams: StoryRemoteParams

    @Inject
    @field:IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Registered as a field initializer so the registration happens before the fragment is
     * started, which the Activity Result API requires.
     */
    private val openViewerLauncher =
        registerForActivityResult(StoriesFeature.dependencies.getViewerContract()) { result ->
            onViewerResult(result)
        }


    /**
     * Reasons the viewer was closed; the chosen value is handed to sendCloseAnalytics when the
     * closing transition completes.
     */
    enum class StoryCloseWay(val analyticName: String) {
        LIST_END("list_end"),
        CLOSE_BUTTON("close_button"),
        CLOSE_SWIPE_DOWN("close_swipe_down"),
        HWD_BACK_PRESSED("hwd_back_pressed"),
        OPEN_LINK("open_link"),
        GO_TO_GALLERY("go_to_gallery"),
        ENABLE_AUTOUPLOAD("enable_autoupload")
    }


    companion object {
        /**
         * The caller's bundle becomes the fragment arguments, so it survives fragment recreation.
         */
        fun newInstance(args: Bundle): StoryViewerFragment {
            return StoryViewerFragment().apply {
                arguments = args
            }
        }
    }

    private fun showStories(stories: List<StoryPage>, position: Int) {
        // Items are set before the initial position so the position refers to the new list.
        storiesRender.setItems(stories)
        storiesRender.setInitialPosition(position)
    }

    private fun bindStoryDetails(blocksWrapper: StoryDetailsController) {
        // With no detail blocks the details transition is disabled, so the user cannot drag open
        // an empty panel.
        setScrollLocked(blocksWrapper.items.isEmpty())
        // The next-story card is placed only after the list diff is committed, because its
        // placement depends on the measured height of the submitted blocks.
        binding.detailsBinding.detailsView.storiesDetailsAdapter.submitList(blocksWrapper.items) {
            showNextStoryView(blocksWrapper)
        }
    }

    /**
     * Collapses the details panel and runs the callback once, after the first transition
     * completes. The listener removes itself, so repeated calls do not pile up callbacks.
     */
    private fun animateStoryDetails(onStoryDetailsHidden: () -> Unit = {}) {
        binding.motionLayout.addTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                onStoryDetailsHidden()
                binding.motionLayout.removeTransitionListener(this)
            }
        })

        binding.motionLayout.transitionToState(ViewIds.detailsCollapsed)
    }

    private fun isAnimationStarted(): Boolean {
        // Details count as shown once the panel's transition passes 5% progress; this value feeds
        // isShowDetails in every PageMetaInfo.
        return binding.motionLayout.getProgress() >= 0.05f
    }

    private fun isAnimationFinished(): Boolean {
        // The closing transition counts as finished at 95% progress, which triggers dismiss in the
        // completion handler set in onViewCreated.
        return binding.secondMotionLayout.getProgress() >= 0.95f
    }

    private fun observeCurrentStoryItemLoadingState() {
        // Collection is suspended while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            pageBusViewModel.getStoryState().collect {
                when (it) {
                    is StoryState.Loaded -> {
                        // Details are requested only when the page currently shown allows them.
                        // The callback lets the details open the item in an external viewer,
                        // passing the item's id, type and the path chosen by the user.
                        if (storiesRender.currentStory.isDetailsEnabled()) {
                            storyViewerViewModel.showStoryDetails(it.storyItem, lifecycleScope) { path ->
                                openViewerLauncher.launch(
                                    StoryOpenViewerContract.Request(
                                        StoryOpenViewerContract.StoryData(
                                            id = it.storyItem.id,
                                            type = it.storyItem.header.storyItemType
                                        ),
                                        currentPath = path
                                    )
                                )
                            }
                        }
                    }
                    is StoryState.IdleState -> Unit
                    is StoryState.Finished -> {
                        // When a story finishes, the details drag is disabled so the panel cannot
                        // be opened.
                        setScrollLocked(true)
                    }
                }
            }
        }
    }


    private fun observePageBusEvents() {
        pageBusViewModel.getActionsLiveData().observe(viewLifecycleOwner) { event ->
            handlePageBusEvent(event)
        }
    }

    private fun handlePageBusEvent(event: PageBusEvent) {
        when (event) {
            is PageBusEvent.DetailsRequested -> {
                expandStoryDetails()
            }

            is PageBusEvent.ResumeEvent -> {
                // moveNext returns false when there is no next page; that ends the viewer through
                // the same animated close as other close reasons.
                val result = storiesRender.moveNext()
                if (!result) {
                    closeViewer(StoryCloseWay.LIST_END)
                } else
                    LoggerFacade.info("STORY_VIEWER", "on_next_story")
            }

            is PageBusEvent.PauseEvent -> {
                storiesRender.movePrevious()
                LoggerFacade.info("STORY_VIEWER", "on_previous_story")
            }

            is PageBusEvent.PageSelected -> {
                storiesRender.selectPosition(event.position, true)
            }

            is PageBusEvent.Hidden,
            is PageBusEvent.Unknown,
            -> Unit
        }
        // Runs after every event, including the ignored ones, so each event is acted on in exactly
        // one pass through this method.
        pageBusViewModel.resetActions()
    }

    private fun onCloseClicked(view: View) {
        // Bound to the refresh button in the error area; it reloads the story list rather than
        // closing anything.
        storyViewerViewModel.loadStoryList()
    }

    private fun showNextStoryView(
        blocksWrapper: StoryDetailsController,
    ) {
        // Returns when the controller is already marked as loading, which the last step of this
        // method sets. This makes the method run once per controller, even when submitList
        // callbacks repeat, and it also skips the work when the fragment is detached.
        if (blocksWrapper.getLoading() || activity == null || !isAdded) {
            return
        }
        binding.detailsBinding.nextStoryView.visibility = View.GONE
        // Any card added earlier is removed before measuring, so the height covers only the detail
        // blocks.
        blocksWrapper.removeNextStory()

        val height = blocksWrapper.measureHeight(requireActivity())
        val hasEnoughSpace: Boolean =
            ScreenUtils.getPhysicalDisplaySize(requireActivity()).y - height < resources.getDimensionPixelOffset(DimenRes.nextStoryMinSpace)

        val nextStory = storiesRender.nextStory
        // Only a cover page has the title and cover URL the card needs; for any other next page,
        // or at the end of the list, no card is shown.
        if (nextStory != null && nextStory is StoryPage.StoryCoverPage) {
            val clickCTA = ::onNextStoryClicked
            if (hasEnoughSpace) {
                blocksWrapper.addNextStory(
                    title = nextStory.title,
                    coverURL = nextStory.coverURL,
                    onNextStoryClickListener = clickCTA
                )
            } else {
                binding.detailsBinding.nextStoryView.render(
                    title = nextStory.title,
                    coverURL = nextStory.coverURL,
                    coroutineScope = lifecycleScope,
                    ioDispatcher = ioDispatcher,
                    imageLoader = imageLoader,
                    clickListener = clickCTA
                )
            }
            // The controller with the card added is handed back to the view model.
            storyViewerViewModel.setBlocksWrapper(blocksWrapper)
        } else {
            binding.detailsBinding.nextStoryView.visibility = View.GONE
        }

        blocksWrapper.setLoading(true)
    }

    private fun onNextStoryClicked() {
        // Collapses the details first and moves the pager only after the collapse completes, so
        // the next page opens with the panel closed.
        animateStoryDetails { advanceToNextStory() }
    }

    private fun advanceToNextStory() {
        storiesRender.moveNext()
    }

    private fun expandStoryDetails() {
        binding.motionLayout.transitionToState(ViewIds.detailsExpanded)
    }

    private fun onViewerResult(result: StoryOpenViewerContract.Response?) {
        // A null result is ignored. Otherwise the result's isChanged flag becomes the update field
        // of the posted PageMetaInfo.
        if (result != null) {
            LoggerFacade.debug("[StoriesFragment]", "CallBack")
            postViewerState(show = result.isChanged)
        }
    }

    private fun subscribeToStoryViewerState() {
        lifecycleScope.launch {
            // Collects only while the view is at least STARTED; collection stops on stop and
            // starts again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                storyViewerViewModel.state.collect { state ->
                    renderViewerState(state)
                }
            }
        }
    }

    private fun renderViewerState(state: ViewerState) {
        LoggerFacade.info("[StoriesFragment]", "collect storyViewerState: $state")
        when (state) {
            is ViewerState.Success -> {
                binding.progressAreaBinding.storiesProgressArea.visibility = View.GONE
                binding.errorAreaBinding.storiesErrorAreaId.visibility = View.GONE
                showStories(state.storyList, state.currentPosition)
            }

            is ViewerState.Loading -> {
                binding.progressAreaBinding.storiesProgressArea.visibility = View.VISIBLE
                binding.errorAreaBinding.storiesErrorAreaId.visibility = View.GONE
            }

            is ViewerState.Error -> {
                Toast.makeText(context, StringRes.storyLoadingError, Toast.LENGTH_SHORT).show()
                binding.progressAreaBinding.storiesProgressArea.visibility = View.GONE
                binding.errorAreaBinding.storiesErrorAreaId.visibility = View.VISIBLE
            }

            is ViewerState.NoSuchStory -> {
                // When the requested story is not found but other stories exist, the viewer starts
                // at the first one; with no stories at all it shows the error area.
                if (state.storyList.isNotEmpty()) {
                    binding.progressAreaBinding.storiesProgressArea.visibility = View.GONE
                    binding.errorAreaBinding.storiesErrorAreaId.visibility = View.GONE
                    showStories(state.storyList, 0)
                } else {
                    binding.progressAreaBinding.storiesProgressArea.visibility = View.GONE
                    binding.errorAreaBinding.storiesErrorAreaId.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun setupObservers() {
        observePageBusEvents()
        subscribeToStoryViewerState()
        observeCurrentStoryItemLoadingState()
        storyViewerViewModel.blocksWrapperLive.observe(viewLifecycleOwner) {
            // The double-bang makes a null controller value throw, so this LiveData must only emit
            // non-null values.
            onStoryDetailsChanged(it!!)
        }
    }

    private fun onStoryDetailsChanged(blocksWrapper: StoryDetailsController) {
        bindStoryDetails(blocksWrapper)
    }

    /**
     * Locking disables the details transition itself, so neither drags nor swipes can move the
     * panel while it is locked.
     */
    private fun setScrollLocked(lock: Boolean) {
        binding.motionLayout
            .getTransition(ViewIds.detailsTransition)
            .setEnabled(!lock)
    }

    /**
     * Publishes a snapshot of the viewer to the pages: the current pager position, whether details
     * are at least 5% open, and the caller's flags.
     */
    private fun postViewerState(
        show: Boolean = false,
        cleanIndex: Boolean = false,
        previousPageIndex: Int? = null
    ) {
        pageBusViewModel.setPageMetaInfo(
            PageMetaInfo(
                currentPageIndex = storiesRender.currentPosition,
                isShowDetails = isAnimationStarted(),
                update = show,
                cleanIndex = cleanIndex,
                previousPageIndex = previousPageIndex
            )
        )
    }

    override fun onPositionChanged(
        position: Int,
        cleanIndex: Boolean,
        previousPageIndex: Int?
    ) {
        // Story state is reset and the view model is told only when the position really changes,
        // or when no previous page is known. The snapshot is posted in every case.
        if (previousPageIndex == null || position != previousPageIndex) {
            pageBusViewModel.resetStoryState()
            storyViewerViewModel.onStoryPositionChanged(position)
        }

        postViewerState(
            false, cleanIndex, previousPageIndex
        )
    }

    override fun getTheme(): Int {
        return CtaDialogStyles.storyViewerTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the orientation saved before portrait was forced is reused. Reading the
        // activity again at that point would give the forced portrait value and lose the original.
        savedOrientation = if (savedInstanceState != null && savedInstanceState.containsKey(
                "ACTIVITY_SCREEN_ORIENTATION"
            )
        ) {
            savedInstanceState.getInt("ACTIVITY_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        } else {
            requireActivity().requestedOrientation
        }

        // Story pages are shown in portrait only, following the sensor between the two portrait
        // directions.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            setupDialogKeys(it)
        }
    }

    private fun setupDialogKeys(dialog: Dialog) {
        dialog.setOnKeyListener { di, i, keyEvent ->
            handleDialogKey(di, i, keyEvent)
        }
    }

    private fun handleDialogKey(
        di: DialogInterface,
        keyCode: Int,
        keyEvent: KeyEvent,
    ): Boolean {
        return when {
            // Only the key release closes the viewer; the press falls through with false. Closing
            // plays the same animation as the close button.
            keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP -> {
                closeViewer(StoryCloseWay.HWD_BACK_PRESSED)
                true
            }

            else -> false
        }
    }

    override fun onDetach() {
        // During a configuration change the portrait lock is kept, because the recreated fragment
        // takes over the saved value.
        if (!requireActivity().isChangingConfigurations) {
            requireActivity().requestedOrientation = savedOrientation
        }

        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Once the dialog is dismissed, onStart is called on any gallery fragment found under
        // these tags in the parent manager.
        parentFragmentManager.findFragmentByTag("GalleryFragment")?.onStart()
        parentFragmentManager.findFragmentByTag("GalleryNewGridFragment")?.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Persists the pre-viewer orientation so the next onCreate restores it instead of reading
        // the forced portrait.
        outState.putInt("ACTIVITY_SCREEN_ORIENTATION", savedOrientation)
    }

    override fun onStart() {
        super.onStart()
        storyViewerViewModel.attachContext(requireContext())
    }

    override fun onStop() {
        super.onStop()
        // Video playback is reset whenever the viewer leaves the started state, not only when it
        // closes.
        storyViewerViewModel.resetVideoPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The animation type manager is fetched only when skipping is allowed by remote params;
        // otherwise the pager controller gets null.
        val onboardingViewModel: AnimationTypeManager? = if (storyRemoteParams.isSkipAllowed) {
            EntryPoints.get(this, AnimationProvider::class.java).getAnimationTypeManager()
        } else {
            null
        }

        // Two pages are kept on each side of the current one.
        binding.pager.offscreenPageLimit = 2
        storiesRender = StoryPagerController(
            this,
            binding.pager,
            this,
            pageBusViewModel.getPageMetaInfo()?.currentPageIndex,
            onboardingViewModel
        )

        // Details open immediately if they were shown before; otherwise the panel is forced to its
        // collapsed state.
        if (pageBusViewModel.getShowStoriesEvent().value == true) {
            expandStoryDetails()
        } else {
            animateStoryDetails()
        }

        binding.errorAreaBinding.storiesErrorAreaRefresh.setOnClickListener { onCloseClicked(it) }
        binding.touchFrameLayout.setIsLockSuperEvent(true)

        binding.secondMotionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                // Completion of the closing layout's transition dismisses the dialog only when it
                // ended near the end state, so a partial swipe that springs back keeps the viewer
                // open.
                if (isAnimationFinished()) {
                    storyViewerViewModel.sendCloseAnalytics(closeWay ?: StoryCloseWay.CLOSE_SWIPE_DOWN)
                    dismiss()
                }
            }
        })

        // The details panel is shown only when the view model reports the remote feature as
        // enabled.
        binding.motionLayout.isVisible = storyViewerViewModel.isRemoteEnabled

        binding.motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                // Posts a fresh snapshot on every progress step, so pages see isShowDetails flip
                // as the panel crosses 5%.
                postViewerState()
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)

                // A queued action runs at most once, then is cleared.
                pendingAction?.run()
                pendingAction = null
                // Each completed transition scrolls the details list back to its top.
                binding.detailsBinding.detailsView.scrollToPosition(0)

                val isAnimationStarted = isAnimationStarted()

                // Stores the final panel state; onViewCreated reads it to decide whether details
                // start expanded.
                pageBusViewModel.setShowStories(isAnimationStarted)
                LoggerFacade.info("STORY_VIEWER", "story_detail_show: $isAnimationStarted")
            }
        })

        val context = requireContext()
        val gestureController = StoriesGestureController(context)
        // The fragment's root view must be a DispatcherTouchEventFrameLayout, or this cast throws.
        val layout = view as DispatcherTouchEventFrameLayout
        layout.setIsLockSuperEvent(true)
        layout.setDispatcherTouchEventListener(object : TouchEventDispatcher {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // Every touch is first classified by the gesture controller and then routed by
                // hand to the child views.
                when (gestureController.dispatchTouchEvent(ev)) {
                    // An unclassified touch goes to the pager and the error area. Among the motion
                    // layouts, it goes to whichever already has progress, or to both when neither
                    // has moved yet.
                    StoriesGestureController.Axis.NONE -> {
                        binding.pager.dispatchTouchEvent(ev)
                        binding.errorAreaBinding.storiesErrorAreaId.dispatchTouchEvent(ev)
                        val progress = binding.secondMotionLayout.progress
                        if (progress > 0) {
                            binding.secondMotionLayout.dispatchTouchEvent(ev)
                        } else if (binding.motionLayout.progress > 0) {
                            binding.motionLayout.dispatchTouchEvent(ev)
                        } else {
                            binding.secondMotionLayout.dispatchTouchEvent(ev)
                            binding.motionLayout.dispatchTouchEvent(ev)
                        }
                    }

                    StoriesGestureController.Axis.X -> {
                        // A horizontal swipe turns pages unless details are fully expanded; in
                        // that case the details layout receives it instead.
                        if (binding.motionLayout.currentState != ViewIds.detailsExpanded) {
                            binding.pager.dispatchTouchEvent(ev)
                        } else {
                            binding.motionLayout.dispatchTouchEvent(ev)
                        }
                    }

                    // A vertical drag goes to the close layout or the details layout, whichever
                    // has already moved. At rest both get it, so either one can start.
                    StoriesGestureController.Axis.Y -> {
                        val progress = binding.secondMotionLayout.progress
                        if (progress > 0) {
                            binding.secondMotionLayout.dispatchTouchEvent(ev)
                        } else if (binding.motionLayout.progress > 0) {
                            binding.motionLayout.dispatchTouchEvent(ev)
                        } else {
                            binding.secondMotionLayout.dispatchTouchEvent(ev)
                            binding.motionLayout.dispatchTouchEvent(ev)
                        }
                    }
                }
                // Every touch is reported as consumed, whatever the route.
                return true
            }
        })

        // Runs after the pager controller exists, because the observers set up next render into
        // it.
        storyViewerViewModel.onViewerOpened()
        setupObservers()
    }

    fun closeViewer(closeWay: StoryCloseWay) {
        // The reason is stored before the animation starts; it is read once the transition
        // completes.
        this.closeWay = closeWay
        binding.secondMotionLayout.transitionToEnd()
    }
}
