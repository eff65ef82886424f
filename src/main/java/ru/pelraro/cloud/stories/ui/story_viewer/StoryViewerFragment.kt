/*
 * Shows a pager of stories inside a dialog, with one MotionLayout that swipes the viewer closed
 * and another that drags out a details panel over the current story. The entry point stored in the
 * arguments picks which view model supplies the stories, and StoriesRender puts them on the pager
 * and reports switches back through onStoryChanged. Page actions from the activity-scoped bus
 * open, collapse, close or restart stories, and postPageChange sends the position and motion state
 * back to the pages. onViewCreated must create storiesRender before observeViewModels, because
 * every observer uses it. TouchDispatcher routes each touch between the pager and the two motion
 * layouts by gesture axis.
 */
package ru.pelraro.cloud.stories.ui.story_viewer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import events.PageAction
import events.PageChangeEvent
import java.io.Serializable
import logging.Logger
import navigation.PushRuntime
import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.databinding.StoryViewerBinding
import ru.pelraro.cloud.stories.ui.StoriesViewModel
import ru.pelraro.cloud.stories.ui.controllers.StoriesGestureController
import ru.pelraro.cloud.stories.ui.pages.BasePageFragment
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.story_details.StoryBlocksWrapper
import ru.pelraro.cloud.stories.ui.story_list.StoryListViewModel
import ru.pelraro.cloud.stories.ui.story_viewer.renders.StoriesRender
import ru.pelraro.cloud.stories.ui.story_viewer.renders.StoriesRenderCallback
import ru.pelraro.cloud.stories.ui.views.dispatcher_touch.DispatcherTouchEventFrameLayout
import touch.DispatcherTouchEventListener
import utils.ScreenUtils

/**
 * Implements StoriesRenderCallback so that the render it creates in onViewCreated can report story
 * switches to this fragment.
 */
internal class StoryViewerFragment : StoryViewerBaseFragment(R.layout.story_viewer), StoriesRenderCallback {
    companion object {
        fun newInstance(args: Bundle): StoryViewerFragment =
            StoryViewerFragment().apply {
                arguments = args
            }
    }

    private val storiesViewModel by viewModels<StoriesViewModel>()
    /**
     * Scoped to the activity rather than this fragment, so any fragment of the same activity that
     * asks for PageBusViewModel gets this instance.
     */
    private val pageBusViewModel by activityViewModels<PageBusViewModel>()
    private val storyDetailsViewModel by viewModels<StoryDetailsViewModel>()
    private val storyListViewModel by viewModels<StoryListViewModel>()
    private val binding by viewBinding<StoryViewerBinding>()
    /**
     * Assigned in onViewCreated; any handler that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storiesRender: StoriesRender
    /**
     * Run once when the next details transition completes, then cleared.
     */
    private var pendingAction: Runnable? = null
    /**
     * The arguments must hold "ENTRY_POINT"; a missing value casts null to a non-null type and
     * throws on first access.
     */
    private val entryPoint by lazy {
        arguments?.getSerializable("ENTRY_POINT") as StoryViewerEntryPoint
    }

    /**
     * Details count as started from 5% progress, so 0.04 is still closed and 0.05 is started.
     */
    private val isMotionStarted get() = binding.detailsMotionLayout.progress >= 0.05F
    /**
     * Read only after a close transition completes; 95% or more means the viewer was swiped or
     * animated fully closed.
     */
    private val isMotionFinished get() = binding.closeMotionLayout.progress >= 0.95F
    /**
     * Registered as a field initializer so registration happens before the fragment is created,
     * which the Activity Result API requires.
     */
    private val openViewerLauncher =
        registerForActivityResult(PushRuntime.instance().contract(), ::onOpenViewerResult)

    override fun getTheme(): Int = R.style.StoriesViewerTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setDialogKeyListener(this)
        }

    /**
     * Only these three subtypes allow a story to open; null and any other subtype return false.
     */
    private fun isSupportedStory(story: StoryCoverDTO?): Boolean {
        return story is StoryCoverDTO.HistoryStory ||
                story is StoryCoverDTO.SelectionStory ||
                story is StoryCoverDTO.FlashbackStory
    }

    private fun observePageActions() {
        pageBusViewModel.actions.observe(viewLifecycleOwner, ::handlePageEvent)
    }

    private fun handlePageEvent(action: PageAction) {
        when (action) {
            is PageAction.OpenStory -> {
                // Checks the story currently shown in the pager, not action.story.
                if (!isSupportedStory(storiesRender.currentStory())) {
                    return
                }
                // When the details data gives a path, the viewer is launched; requireNotNull
                // throws if the pager has no current story by then.
                storyDetailsViewModel.setStoryData(action.story) { path ->
                    openViewerLauncher.launch(
                        StoryOpenViewerContract.Request(
                            requireNotNull(storiesRender.currentStory()),
                            path
                        )
                    )
                }
            }

            is PageAction.Collapse -> {
                collapseMotion()
            }

            is PageAction.ListEnd -> {
                // A list end closes the viewer only when the current story is the last one.
                if (storiesRender.isLastStory()) {
                    // The close way is reported when the close transition completes.
                    closeStories(StoryCloseWay.LIST_END)
                }
            }

            is PageAction.Refresh -> {
                storiesRender.restartStory()
            }

            is PageAction.Idle -> Unit
        }
    }

    private fun observeStoriesState() {
        storiesViewModel.state.observe(viewLifecycleOwner, ::handleShareEvent)
    }

    /**
     * Shows share only when the current page has no child fragment tagged "[CtasShare]"; if no
     * page fragment is found, the safe-call chain yields null and share is shown.
     */
    private fun handleShareEvent(event: StoriesViewModel.Event) {
        if (event is StoriesViewModel.Event.Share) {
            val basePageFragment = getCurrentPageFragment()
            if (basePageFragment?.childFragmentManager?.findFragmentByTag(
                    "[CtasShare]"
                ) == null
            ) {
                storiesRender.showShare(event.story, false)
            }
        }
    }

    private fun observeProgress() {
        storiesViewModel.progress.observe(viewLifecycleOwner, ::onProgressChanged)
    }

    private fun onProgressChanged(progress: Boolean) {
        // The observed value is ignored and the view model's isProgress flag decides; while it is
        // true, the details transition is disabled.
        if (storiesViewModel.isProgress) {
            hideDetails()
        }
    }

    private fun renderNextStoryButton(blocksWrapper: StoryBlocksWrapper) {
        // Runs once per wrapper and never on a detached fragment, since requireActivity below
        // would throw.
        if (blocksWrapper.isShown || activity == null || !isAdded) {
            return
        }

        // Hidden before measuring so it stays hidden unless bindStory shows it again.
        binding.storiesDetailsContainer.nextStory.isGone = true
        blocksWrapper.prepare()
        val detailsHeight = blocksWrapper.getHeight(requireActivity())
        // With a 2000 px screen, 1900 px of details and a 200 px minimum offset, 100 < 200 makes
        // the details short, so the button goes inside the blocks.
        val isShortDetails =
            ScreenUtils.getScreenSize(this).y - detailsHeight < resources.getDimensionPixelOffset(
                R.dimen.next_story_button_min_offset
            )

        // If there is no next story, the separate button stays hidden and setBlocks is not called.
        storiesRender.nextStory()?.let { nextStory ->
            val onClick: () -> Unit = {
                PushRuntime.navigator().openStory(
                    requireActivity(),
                    nextStory.id,
                    "story_details",
                    entryPoint,
                )
                binding.root.postDelayed({ dismiss() }, 200)
            }
            if (isShortDetails) {
                blocksWrapper.showNext(nextStory, onClick)
            } else {
                binding.storiesDetailsContainer.nextStory.bindStory(nextStory, onClick)
            }
            storyDetailsViewModel.setBlocks(blocksWrapper)
        } ?: run {
            binding.storiesDetailsContainer.nextStory.isGone = true
        }

        // Marks the wrapper so later adapter callbacks return early at the guard.
        blocksWrapper.setShown(true)
    }

    private fun collapseMotion() {
        binding.detailsMotionLayout.transitionToState(R.id.collapsed)
    }

    private fun onOpenViewerResult(response: StoryOpenViewerContract.Response?) {
        // Null means no result came back; otherwise the pages get a change event whose show flag
        // is the response's isChanged.
        if (response == null) return
        Logger.log("[StoriesFragment]", "CallBack")
        postPageChange(response.isChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps two pages on each side of the current one alive in the pager.
        binding.storiesPager.offscreenPageLimit = 2
        storiesRender = StoriesRender(this, binding.storiesPager, this)
        // Publishes the starting motion state before any transition listener can update it.
        pageBusViewModel.setMotionStarted(isMotionStarted)
        binding.touchContainer.setIsLockSuperEvent(true)
        binding.closeMotionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
                super.onTransitionCompleted(p0, p1)
                // Completion fires on every close transition; only one that reached 95% reports
                // the close and dismisses. Without closeStories, the way defaults to swipe down.
                if (isMotionFinished) {
                    storiesViewModel.onStoryClosed(
                        closeWay ?: StoryCloseWay.CLOSE_SWIPE_DOWN,
                        pageBusViewModel.currentPageState()?.current,
                        pageBusViewModel.currentPageState()?.next,
                    )
                    dismiss()
                }
            }
        })
        binding.detailsMotionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                // Sent on every progress change, so pages get the updated isMotionStarted with
                // show and cleanIndex both false.
                postPageChange(show = false, cleanIndex = false)
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, startId: Int) {
                super.onTransitionCompleted(motionLayout, startId)
                // Runs the queued action and then clears it, so it runs only once.
                pendingAction?.run()
                pendingAction = null
                // Resets the details list to its top after every completed transition.
                binding.storiesDetailsContainer.storiesDetailsList.scrollToPosition(0)
                pageBusViewModel.setMotionStarted(isMotionStarted)
            }
        })

        val gestureController = StoriesGestureController(requireContext())
        (view as DispatcherTouchEventFrameLayout).run {
            setIsLockSuperEvent(true)
            setDispatcherTouchEventListener(
                TouchDispatcher(
                    gestureController = gestureController,
                    fragment = this@StoryViewerFragment,
                )
            )
        }

        observeViewModels()
    }

    override fun onStoryChanged(
        position: Int,
        cleanIndex: Boolean,
        storyPositionToSwitchNextImage: Int?,
    ) {
        // Disables the details transition for the new story until showStoryDetails gets non-empty
        // blocks.
        setDetailsState(isEmpty = true)
        postPageChange(cleanIndex = cleanIndex, storyPositionToSwitchNextImage = storyPositionToSwitchNextImage)
    }

    /**
     * Finds the page fragment by the tag "f" plus the current pager position; null if none exists
     * or it is not a BasePageFragment.
     */
    private fun getCurrentPageFragment() =
        childFragmentManager.findFragmentByTag("f${storiesRender.currentPosition()}") as? BasePageFragment

    //сообщает страницам текущую позицию и состояние моушена
    private fun postPageChange(
        show: Boolean = false,
        cleanIndex: Boolean = false,
        storyPositionToSwitchNextImage: Int? = null
    ) {
        // Position and isMotionStarted are read when the event is sent, not when it was requested.
        pageBusViewModel.sendEvent(
            PageChangeEvent(
                storiesRender.currentPosition(),
                isMotionStarted,
                show,
                cleanIndex,
                storyPositionToSwitchNextImage,
            )
        )
    }

    private fun setDialogKeyListener(dialog: Dialog) {
        // Only the back key's up event closes the viewer and is consumed; every other key event
        // returns false and is left to the dialog.
        dialog.setOnKeyListener { _, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                closeStories(StoryCloseWay.HWD_BACK_PRESSED)
                true
            } else {
                false
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each stops when the view is destroyed.
     */
    private fun observeViewModels() {
        storyDetailsViewModel.details.observe(viewLifecycleOwner, ::showStoryDetails)
        observePageActions()
        observeEntryPoint()
        observeProgress()
        observeStoriesState()
    }

    private fun showStoryDetails(blocks: StoryBlocksWrapper) {
        // The details panel can be dragged only when there are blocks to show.
        setDetailsState(isEmpty = blocks.blocks.isEmpty())
        // The next-story button is laid out in the adapter callback, after the blocks have been
        // set.
        binding.storiesDetailsContainer.storiesDetailsList.getStoriesDetailsAdapter().setBlocks(blocks.blocks) {
            renderNextStoryButton(blocks)
        }
    }

    private fun hideDetails() {
        setDetailsState(isEmpty = true)
    }

    private fun setDetailsState(isEmpty: Boolean) {
        binding.detailsMotionLayout.getTransition(R.id.details_transition).setEnable(!isEmpty)
    }

    private fun observeEntryPoint() {
        // Push loads stories first; Deeplink and Gallery only observe a result that is already
        // there. Each of these three passes storyPosition -1.
        when (entryPoint) {
            StoryViewerEntryPoint.Push -> {
                //для пушей загружаем данные
                storiesViewModel.loadStories()
                storiesViewModel.storiesResult.observe(viewLifecycleOwner) { result ->
                    result.value?.let { stories ->
                        storiesRender.setStories(stories = stories, storyPosition = -1)
                    }
                }
            }

            is StoryViewerEntryPoint.Deeplink -> {
                //для диплинков и галереи доп. загрузку не делаем
                storiesViewModel.storiesResult.observe(viewLifecycleOwner) { result ->
                    result.value?.let { stories ->
                        storiesRender.setStories(stories = stories, storyPosition = -1)
                    }
                }
            }

            StoryViewerEntryPoint.Gallery -> {
                storiesViewModel.storiesResult.observe(viewLifecycleOwner) { result ->
                    result.value?.let { stories ->
                        storiesRender.setStories(stories = stories, storyPosition = -1)
                    }
                }
            }

            StoryViewerEntryPoint.StoryList -> {
                storyListViewModel.loadStories()
                // Any position that is not positive becomes -1, so position 0 is passed as -1, the
                // same as the other entry points.
                storyListViewModel.stories.observe(viewLifecycleOwner) { result ->
                    val position = if (result.position > 0) {
                        result.position
                    } else {
                        -1
                    }
                    storiesRender.setStories(stories = result.stories, storyPosition = position)
                }
            }

            else -> Unit
        }
    }

    /**
     * Stores the way first, because the close layout's completion listener reads it when it
     * reports the close.
     */
    internal fun closeStories(closeWay: StoryCloseWay) {
        this.closeWay = closeWay
        binding.closeMotionLayout.transitionToEnd()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If the parent manager holds a fragment tagged "GalleryFragment", its onStart is called
        // directly after this dialog is dismissed.
        parentFragmentManager.findFragmentByTag("GalleryFragment")?.onStart()
    }

    //распределяет касания между пейджером и моушен-лейаутами
    private class TouchDispatcher(
        private val gestureController: StoriesGestureController,
        private val fragment: StoryViewerFragment
    ) : DispatcherTouchEventListener {
        /**
         * NONE: the pager always gets the event. Then the close layout gets it if it has progress,
         * else the details layout if it has progress, else both. X: goes to the pager unless
         * details are collapsed, in which case it goes to the details layout. Y: the same as NONE
         * but without the pager. Each event is consumed.
         */
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            when (gestureController.detectAxis(ev)) {
                StoriesGestureController.Axis.NONE -> {
                    fragment.binding.storiesPager.dispatchTouchEvent(ev)
                    if (fragment.binding.closeMotionLayout.progress > 0) {
                        fragment.binding.closeMotionLayout.dispatchTouchEvent(ev)
                    } else if (fragment.binding.detailsMotionLayout.progress > 0) {
                        fragment.binding.detailsMotionLayout.dispatchTouchEvent(ev)
                    } else {
                        fragment.binding.closeMotionLayout.dispatchTouchEvent(ev)
                        fragment.binding.detailsMotionLayout.dispatchTouchEvent(ev)
                    }
                }

                StoriesGestureController.Axis.X -> {
                    if (fragment.binding.detailsMotionLayout.currentState != R.id.collapsed) {
                        fragment.binding.storiesPager.dispatchTouchEvent(ev)
                    } else {
                        fragment.binding.detailsMotionLayout.dispatchTouchEvent(ev)
                    }
                }

                StoriesGestureController.Axis.Y -> {
                    if (fragment.binding.closeMotionLayout.progress > 0) {
                        fragment.binding.closeMotionLayout.dispatchTouchEvent(ev)
                    } else if (fragment.binding.detailsMotionLayout.progress > 0) {
                        fragment.binding.detailsMotionLayout.dispatchTouchEvent(ev)
                    } else {
                        fragment.binding.closeMotionLayout.dispatchTouchEvent(ev)
                        fragment.binding.detailsMotionLayout.dispatchTouchEvent(ev)
                    }
                }

                else -> Unit
            }
            return true
        }
    }

    /**
     * Serializable so that an entry point can be stored in the arguments Bundle under
     * "ENTRY_POINT".
     */
    sealed class StoryViewerEntryPoint(
        val analyticName: String
    ) : Serializable {
        object StoryList : StoryViewerEntryPoint("story_list")

        object Gallery : StoryViewerEntryPoint("gallery")

        object Push : StoryViewerEntryPoint("push")

        /**
         * Two Deeplink instances are equal when their analyticName strings match, and hashCode
         * follows the same string.
         */
        class Deeplink(analyticName: String) : StoryViewerEntryPoint(analyticName) {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Deeplink) {
                    return false
                }
                return analyticName == other.analyticName
            }

            override fun hashCode(): Int = analyticName.hashCode()
        }
    }

    /**
     * Each value carries the analyticName string that identifies this way of closing.
     */
    internal enum class StoryCloseWay(internal val analyticName: String) {
        LIST_END("list_end"),
        CLOSE_BUTTON("close_button"),
        CLOSE_SWIPE_DOWN("close_swipe_down"),
        HWD_BACK_PRESSED("hwd_back_pressed"),
        OPEN_LINK("open_link"),
    }

    /**
     * Stays null until closeStories sets it; a swipe-only close is then reported as
     * CLOSE_SWIPE_DOWN.
     */
    private var closeWay: StoryCloseWay? = null
}
