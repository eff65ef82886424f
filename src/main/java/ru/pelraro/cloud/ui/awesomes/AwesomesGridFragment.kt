/*
 * Drives a photo screen whose grid sheet moves between three MotionLayout states: hidden, where
 * only the tape shows, middle and fullscreen. It keeps a main-photo pager, a tape strip, a
 * four-column grid and a bottom bar in step with AwesomesViewModel. onViewCreated builds the
 * renders and the four MotionStates objects and listens to both MotionLayouts. subscribeViewModel
 * then re-renders on grid, selection and event changes. Work that must wait until a transition
 * ends is kept in pendingStartAction and pendingEndAction, which the completion listener runs once
 * and then clears.
 */
package ru.pelraro.cloud.ui.awesomes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.pelraro.cloud.ui.views.materialui.action_mode.simple.ActionModeCallbacks
import callbacks.SavedStateProvider
import ru.pelraro.cloud.library.extensions.context.dpToPx
import geometry.center
import grid.AwesomesAdapter
import preview.PreviewLoader
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.CloudBaseFragment
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.presentation.awesomes.AwesomesViewModel
import ru.pelraro.cloud.ui.awesomes.analytics.AwesomesAnalytics
import ru.pelraro.cloud.ui.awesomes.renders.BottomBarRender
import ru.pelraro.cloud.ui.awesomes.renders.MotionStates
import ru.pelraro.cloud.ui.awesomes.renders.TapeContentRender
import ru.pelraro.cloud.ui.awesomes.renders.main_photo.MainPhotoRender
import ru.pelraro.cloud.ui.awesomes.toast.AwesomesToasts
import ru.pelraro.cloud.ui.awesomes.widgets.AwesomesMotionLayout
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.ui.widget.recyclerview.FrozenRecyclerView
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView
import ru.pelraro.cloud.utils.DeviceInfo2
import selection.PositionCallbacks
import kotlin.math.abs
import kotlin.math.min

class AwesomesGridFragment : CloudBaseFragment(),
    ActionListener2,
    SavedStateProvider,
    AwesomesResultProvider,
    ActionModeCallbacks,
    PositionCallbacks {
    /**
     * Sets the given bundle as the fragment's arguments, so it is kept across recreation.
     */
    companion object Factory {
        fun newInstance(args: Bundle): AwesomesGridFragment =
            AwesomesGridFragment().apply { arguments = args }
    }

    /**
     * Looked up again on each access, so it may only be read while the view exists.
     */
    private val motionLayout: MotionLayout get() = requireView().findViewById<AwesomesMotionLayout>(R.id.data_area)
    /**
     * Distance in pixels between the bottoms of main_screen and awesomes_base_layout. It is taken
     * as an absolute value and read fresh each time, because layout can move either edge.
     */
    private val bottomGap: Int get() = abs(requireView().findViewById<MotionLayout>(R.id.main_screen).bottom - requireView().findViewById<View>(R.id.awesomes_base_layout).bottom)

    private lateinit var adapter: AwesomesAdapter
    private lateinit var defaultState: MotionStates.DefaultState
    private lateinit var defaultFullScreenState: MotionStates.DefaultFullScreenState
    private lateinit var actionModeState: MotionStates.ActionModeState
    private lateinit var actionModeFullScreenState: MotionStates.ActionModeFullScreenState

    private lateinit var bottomBarRender: BottomBarRender
    private lateinit var tapeContentRender: TapeContentRender
    private lateinit var mainPhotoRender: MainPhotoRender
    private lateinit var previewLoader: PreviewLoader

    private var defaultMiddleHeight: Int = 0
    private var gridColumnWidth: Int = 0

    /**
     * Run and cleared, in this order, by onTransitionCompleted of the data_area MotionLayout. A
     * newer assignment replaces one that has not yet run.
     */
    private var pendingStartAction: Runnable? = null
    private var pendingEndAction: Runnable? = null
    private lateinit var fullScreenTransition: MotionScene.Transition
    private lateinit var middleTransition: MotionScene.Transition

    private val logTag = "[AwesomesGridFragment]"

    private val viewModel: AwesomesViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Only a fresh open is counted for analytics; a restore after recreation is skipped.
        if (savedInstanceState == null) {
            AwesomesAnalytics.resetFlags()
            AwesomesAnalytics.logOpenAwesomes(source)
        }

        val context = requireContext()
        defaultMiddleHeight = context.resources.getDimensionPixelOffset(R.dimen.awesomes_default_middle_height)
        // The first screenSize value is divided by the four grid columns. computeGridHeight also
        // uses this width as the row height.
        gridColumnWidth = DeviceInfo2.screenSize(requireContext())[0] / 4
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.awesomes_fragment, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomBarRender.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        fullScreenTransition = motionLayout.getTransition(R.id.to_grid_fullscreen)
        middleTransition = motionLayout.getTransition(R.id.to_grid_middle)

        // Runs on every inset dispatch and returns the same insets, so they still reach the rest
        // of the hierarchy.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.awesomes_tape)) { _, insets ->
            val bottom = insets.j()
            motionLayout.getConstraintSet(R.id.state_grid_hidden)
                ?.W(view.findViewById<View>(R.id.awesomes_tape).id, 4, bottom) // ConstraintSet.BOTTOM = 4
            insets
        }

        mainPhotoRender = MainPhotoRender(view.findViewById<ViewPager2>(R.id.awesomes_main_image_pager), this)

        defaultState = MotionStates.DefaultState(this, view, viewModel)
        defaultFullScreenState = MotionStates.DefaultFullScreenState(this, view, viewModel)
        actionModeState = MotionStates.ActionModeState(view, viewModel)
        actionModeFullScreenState = MotionStates.ActionModeFullScreenState(view, viewModel)

        bottomBarRender = BottomBarRender(
            this,
            view.findViewById(R.id.awesomes_fragment_bottom_bar),
            viewModel,
            this
        )

        tapeContentRender = TapeContentRender(this, view.findViewById(R.id.awesomes_tape))
        previewLoader = PreviewLoader(requireContext())
        adapter = AwesomesAdapter(this, this)

        // The grid uses four columns, the same count that computeGridHeight and gridColumnWidth
        // assume.
        view.findViewById<FrozenRecyclerView>(R.id.awesomes_grid_content).run {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@AwesomesGridFragment.adapter
        }
        // Swiping the grid is frozen in every state except fullscreen; the completion listener
        // updates this again after each transition.
        view.findViewById<FrozenRecyclerView>(R.id.awesomes_grid_content).setSwipeFrozen(isNotFullscreen())

        // The first render reads whatever loadState holds right now; later loads arrive through
        // the gridChanges observer.
        viewModel.loadGrid()
        realignMainPhoto()
        updateMainImageButton()
        renderContent()
        renderScreenState()

        motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                // While dragging from tape toward middle, the bottom motion is driven inversely:
                // grid progress 0.3 gives bottom progress 0.7.
                if (startId == R.id.state_grid_hidden && endId == R.id.state_grid_middle) {
                    applyBottomBarTranslation(progress = progress, fullscreen = false)
                    setTransitionProgress(progress = 1f - motionLayout.progress)
                } else if (startId == R.id.state_grid_middle && endId == R.id.state_grid_fullscreen) {
                    applyBottomBarTranslation(progress = progress, fullscreen = true)
                }
                alignMainPhoto()
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                when (currentId) {
                    R.id.state_grid_hidden -> {
                        "$logTag state_grid_hidden"
                        applyBottomBarTranslation(progress = motionLayout.progress, fullscreen = false)
                        viewModel.setActionMode(false)
                        setTransitionProgress(progress = 1f - motionLayout.progress)
                        AwesomesAnalytics.logTransitionToGridHidden()
                    }
                    R.id.state_grid_middle -> {
                        "$logTag state_grid_middle"
                        renderScreenState()
                        // Progress 0 with fullscreen=true puts the button at defTranslation, its
                        // resting place above the sheet.
                        applyBottomBarTranslation(progress = 0f, fullscreen = true)
                        AwesomesAnalytics.logTransitionToGridMiddle()
                    }
                    R.id.state_grid_fullscreen -> {
                        "$logTag state_grid_fullscreen"
                        renderScreenState()
                        applyBottomBarTranslation(progress = motionLayout.progress, fullscreen = true)
                        AwesomesAnalytics.logTransitionToGridFull()
                    }
                }

                // The main pager is told whether the grid is showing in every completed state,
                // including states not matched above.
                mainPhotoRender.setGridVisible(currentId != R.id.state_grid_hidden)
                alignMainPhoto()

                view.findViewById<FrozenRecyclerView>(R.id.awesomes_grid_content).setSwipeFrozen(isNotFullscreen())

                // The start action runs before the end action. Each is cleared after running so it
                // fires for one completion only.
                pendingStartAction?.run()
                pendingStartAction = null
                pendingEndAction?.run()
                pendingEndAction = null
            }
        })

        // The bottom motion moves the bottom bar, so the button offset is recomputed on each frame
        // and at rest.
        view.findViewById<MotionLayout>(R.id.awesomes_bottom_motion).setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                updateBottomBarOffset()
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                updateBottomBarOffset()
            }
        })
    }

    /**
     * Counts the transition as middle-to-fullscreen only when it starts at state_grid_middle; any
     * other start uses the hidden-to-middle blend.
     */
    private fun updateBottomBarOffset() {
        applyBottomBarTranslation(
            progress = motionLayout.progress,
            fullscreen = motionLayout.startState == R.id.state_grid_middle
        )
    }

    /**
     * Rounds the item count up to whole rows and treats each row as one column width tall. For
     * example, with a width of 270, 9 items give 2 full rows plus a remainder, so 3 × 270 = 810.
     * Zero items give 0, and 1 to 3 items give one row.
     */
    private fun computeGridHeight(): Int {
        val itemCount = viewModel.loadState.value.orEmpty().size
        val rowCount = itemCount / 4
        return if (itemCount != 0) {
            if (rowCount == 0) gridColumnWidth
            else if (itemCount % 4 > 0) ((rowCount + 1) * gridColumnWidth)
            else rowCount * gridColumnWidth
        } else 0
    }

    private fun isNotFullscreen(): Boolean {
        return motionLayout.currentState != R.id.state_grid_fullscreen || motionLayout.currentState == -1
    }

    /**
     * Moves the main photo container up so the current image sits above the grid sheet. With a
     * container height of 1000, a sheet top of 600 and an image centre y of 400, the offset is 300
     * and the translation is -(1000-600-300) = -100. The result is clamped between -1000 and 0,
     * and nothing happens when there is no current image.
     */
    private fun alignMainPhoto() {
        val container = mainPhotoRender.getContainer()
        val mainImage = mainPhotoRender.getCurrentImage() ?: return
        val bottomBarLayout = requireView().findViewById<View>(R.id.awesomes_grid_sheet)

        val center = mainImage.center()
        val offset = if (center == null) 0f else (container.height - center.y) / 2f
        val minTranslation = -container.height.toFloat()
        val maxTranslation = 0f
        val translation = -(container.height - (bottomBarLayout.top + bottomBarLayout.translationY) - offset)
        container.translationY = MathUtils.clamp(translation, minTranslation, maxTranslation)
    }

    /**
     * Blends two button positions by progress. defTranslation sits just above the grid sheet, and
     * translation keeps the button below the top panel and tape, clamped to the bottom motion.
     * With fullscreen=true, progress 0 gives defTranslation and 1 gives translation; with false
     * the blend runs the other way. The absolute value keeps the offset non-negative. withOffset
     * is not read.
     */
    private fun applyBottomBarTranslation(progress: Float, fullscreen: Boolean, withOffset: Boolean = false) {
        val root = requireView()
        val bottomBar = root.findViewById<Button>(R.id.awesomes_main_image_button)
        val mainPhotoPager = root.findViewById<View>(R.id.awesomes_grid_sheet)
        val context = bottomBar.context
        val gap = context.dpToPx(16)
        // The 16 dp gap is added to the button height so the button keeps that margin from
        // whatever it sits against.
        val bottomBarHeight = bottomBar.height + gap
        val maxTranslation = root.findViewById<MotionLayout>(R.id.awesomes_bottom_motion).bottom - bottomBar.height - gap
        val mainPhotoTop = root.findViewById<View>(R.id.awesomes_tape).top + root.findViewById<View>(R.id.awesomes_tape).translationY
        val containerTop = root.findViewById<MotionLayout>(R.id.awesomes_bottom_motion).top + root.findViewById<View>(R.id.awesomes_fragment_bottom_bar).translationY
        val screenTop = bottomBarHeight.toFloat()
        val minTranslation = min(containerTop - screenTop, mainPhotoTop - screenTop)
        val translation = MathUtils.clamp(minTranslation, 0f, maxTranslation.toFloat())
        val defTranslation = mainPhotoPager.top - bottomBar.height - gap

        if (fullscreen) bottomBar.translationY = abs(translation * progress + defTranslation * (1 - progress))
        else bottomBar.translationY = abs(translation * (1 - progress) + defTranslation * progress)
    }

    private fun renderContent() {
        // The grid, tape and main pager all get the same loadState value. The pager also gets the
        // selected index so it opens on that photo.
        adapter.setItems(viewModel.loadState.value, true)
        tapeContentRender.setItems(viewModel.loadState.value)
        mainPhotoRender.setItems(viewModel.loadState.value, getSelectedPositionValue())
    }

    private fun realignMainPhoto() {
        alignMainPhoto()
    }

    /**
     * Selection mode and the NONE state both hide and disable the button, and return before the
     * offset update. Only the MAIN and the remaining state show it, each with its own label and
     * action.
     */
    private fun updateMainImageButton() {
        val root = requireView()
        when {
            viewModel.isSelectionMode() -> {
                root.findViewById<Button>(R.id.awesomes_main_image_button).run {
                    visibility = View.INVISIBLE
                    isEnabled = false
                }
                return
            }
            viewModel.getMainPhotoState() == AwesomesViewModel.SelectPhotoState.NONE -> {
                root.findViewById<Button>(R.id.awesomes_main_image_button).run {
                    visibility = View.INVISIBLE
                    isEnabled = false
                }
                return
            }
            viewModel.getMainPhotoState() == AwesomesViewModel.SelectPhotoState.MAIN -> {
                root.findViewById<Button>(R.id.awesomes_main_image_button).run {
                    setText(R.string.awesomes_main_photo_button_remove_other)
                    setOnClickListener {
                        AwesomesAnalytics.logRemoveOtherAll(isTape = isTapeMode())
                        viewModel.removeAll()
                    }
                }
            }
            else -> {
                root.findViewById<Button>(R.id.awesomes_main_image_button).run {
                    setText(R.string.awesomes_main_photo_button_select_main)
                    setOnClickListener {
                        AwesomesAnalytics.logSetNewMainPhoto(isTapeMode())
                        viewModel.setMainPhoto()
                    }
                }
            }
        }

        root.findViewById<Button>(R.id.awesomes_main_image_button).run {
            visibility = View.VISIBLE
            isEnabled = true
        }
        // Recomputed after the button is made visible, because the translation math reads the
        // button's height.
        updateBottomBarOffset()
    }

    /**
     * The height argument is the bottom gap. Grid height plus gap is capped at defaultMiddleHeight
     * for the middle constraint set. For example, with defaultMiddleHeight 600, a grid of 270 and
     * a gap of 50, wrapHeight is 320. Outside action mode fullscreen is not allowed; in action
     * mode toFullscreen is true and 320 < 600, so setFullScreen is called.
     */
    private fun updateGridLayout(height: Int) {
        val gridHeight = computeGridHeight()
        val targetHeight = gridHeight + height
        val gridWrapContent = targetHeight >= defaultMiddleHeight
        val wrapHeight = if (gridWrapContent) defaultMiddleHeight else targetHeight

        // The middle constraint set is changed on every call, so the next middle layout uses the
        // newly computed height.
        motionLayout.getConstraintSet(R.id.state_grid_middle)?.u(R.id.awesomes_grid, wrapHeight)

        val toFullscreen = wrapHeight >= defaultMiddleHeight || isActionMode()

        if (toFullscreen && wrapHeight < defaultMiddleHeight) {
            "$logTag toFullScreen"
            setFullScreen(toFullscreen = toFullscreen)
        }

        // With an empty grid, the fullscreen transition keeps its current enabled state.
        if (gridHeight > 0) {
            if (fullScreenTransition.isEnabled != toFullscreen) {
                fullScreenTransition.isEnabled = toFullscreen
            }
        }

        // The grid is pulled back from fullscreen when it no longer qualifies, for example after
        // items are removed.
        if (!toFullscreen && motionLayout.currentState == R.id.state_grid_fullscreen) {
            collapseToMiddle()
        }
    }

    private fun updateBottomBar() {
        bottomBarRender.setActionMode(viewModel.isSelectionMode())
        updateMultiSelectCounter()
    }

    private fun updateMultiSelectCounter() {
        requireView().findViewById<TextView>(R.id.awesomes_multi_select_counter).run {
            visibility = if (viewModel.getEditSelectionCount() > 0) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.awesomes_multi_select_counter).run {
            text = viewModel.getEditSelectionCount().toString()
        }
    }

    /**
     * Fullscreen visuals need both the fullscreen state and the grid header having slid above the
     * top panel's bottom. Together with action mode, these two flags choose one of the four
     * MotionStates.
     */
    private fun renderScreenState() {
        "$logTag renderScreenState"

        val root = requireView()
        val motionState = motionLayout.currentState
        val fullscreen = motionState == R.id.state_grid_fullscreen &&
                root.findViewById<View>(R.id.awesomes_grid_header).top < root.findViewById<View>(R.id.awesomes_top_panel).bottom
        val isActionMode = isActionMode()

        when {
            !isActionMode() && !fullscreen -> defaultState.show()
            !isActionMode() && fullscreen -> defaultFullScreenState.show()
            isActionMode() && !fullscreen -> actionModeState.show()
            isActionMode() && fullscreen -> actionModeFullScreenState.show()
        }

        // In action mode the middle transition is disabled and the fullscreen transition is made
        // current.
        middleTransition.isEnabled = !isActionMode

        if (isActionMode) motionLayout.setTransition(R.id.to_grid_fullscreen)

        root.findViewById<View>(R.id.awesomes_image_overlay).run {
            visibility = if (isActionMode) View.VISIBLE else View.GONE
        }

        val bottomGap = bottomGap
        // The bottom bar's height plus 50 dp counts only when the bar is VISIBLE.
        val bottomBarHeight = if (root.findViewById<View>(R.id.awesomes_fragment_bottom_bar).visibility
            == View.VISIBLE) root.findViewById<View>(R.id.awesomes_fragment_bottom_bar).height +
                requireContext().dpToPx(50) else 0
        // Must run before the padding branch because it can switch fullScreenTransition.isEnabled
        // on or off.
        updateGridLayout(bottomGap)

        if (fullScreenTransition.isEnabled) {
            root.findViewById<RecyclerView>(R.id.awesomes_grid_content).run {
                // Keeps the last grid row clear of the bars. At a density of 1, a gap of 40 and a
                // bar of 100 + 50 give 40 + 150 + 8 = 198 px of bottom padding.
                val contentPadding = bottomGap + bottomBarHeight + requireContext().dpToPx(8)
                setPadding(paddingLeft, paddingTop, paddingRight, contentPadding)
            }
        } else {
            // The padding is removed only after the next completed transition, so it does not jump
            // while the sheet is still moving.
            pendingEndAction = Runnable {
                requireView().findViewById<RecyclerView>(R.id.awesomes_grid_content).run {
                    setPadding(paddingLeft, paddingTop, paddingRight, 0)
                }
            }
        }

        // The bottom bar is shown in tape state and in action mode, and hidden otherwise.
        if (motionLayout.currentState == R.id.state_grid_hidden) {
            "$logTag visibleBottomBar state_grid_hidden"
            setBottomBarVisible(true)
        } else {
            "$logTag visibleBottomBar isActionMode == $isActionMode"
            setBottomBarVisible(isActionMode)
        }
    }

    /**
     * Called from onActivityCreated, after onViewCreated has set every lateinit render and the
     * adapter that these observers use.
     */
    private fun subscribeViewModel() {
        viewModel.progressLive.observe(viewLifecycleOwner, {
            requireView().findViewById<CloudProgressAreaView>(R.id.awesomes_progress_area).run {
                visibility = if (viewModel.isProgress()) View.VISIBLE else View.GONE
            }
        })
        // Runs the same render sequence as the end of onViewCreated, then refreshes the bottom
        // bar.
        viewModel.gridChanges.observe(viewLifecycleOwner, {
            realignMainPhoto()
            updateMainImageButton()
            renderContent()
            renderScreenState()
            updateBottomBar()
        })
        // An empty change list refreshes the whole grid. Otherwise only the listed positions are
        // updated in both the grid and the tape.
        viewModel.selectionLive.observe(viewLifecycleOwner, { changes: List<Int> ->
            if (changes.isEmpty()) {
                adapter.notifyDataSetChanged()
            } else {
                changes.forEach {
                    adapter.notifyItemChanged(it)
                    tapeContentRender.notifyItemChanged(it)
                }
            }

            tapeContentRender.updateSelection()
            mainPhotoRender.selectPhoto(getSelectedPositionValue(), true, false)
            updateBottomBar()
            realignMainPhoto()
            updateMainImageButton()
            renderScreenState()
        })
        viewModel.events.observe(viewLifecycleOwner, { event ->
            when (event) {
                is AwesomesViewModel.ViewEvent.Idle -> requireActivity().finish()
                is AwesomesViewModel.ViewEvent.SwitchToMainPhoto -> {
                    AwesomesAnalytics.logSwitchBetweenPhoto(isTape = isTapeMode())
                    mainPhotoRender.selectPhoto(event.position, false, false)
                }
                is AwesomesViewModel.ViewEvent.ChangeMainPhotoFailed -> AwesomesToasts.showSetMainPhotoToast(
                    requireActivity(),
                    toastType = if (event.error == null) AwesomesToasts.ToastType.SUCCESS else AwesomesToasts.ToastType.FAIL
                )
                else -> bottomBarRender.handleEvent(event)
            }
        })
    }

    fun getSelectedPositionValue(): Int {
        return viewModel.getSelectedIndex()
    }

    /**
     * Returns at once when the grid is already fullscreen. With toFullscreen, touch and nested
     * scrolling stay off until the next completed transition; then the pending action turns them
     * back on and disables the fullscreen transition.
     */
    private fun setFullScreen(toFullscreen: Boolean) {
        if (motionLayout.currentState == R.id.state_grid_fullscreen) return
        motionLayout.f0(R.id.state_grid_fullscreen)
        if (toFullscreen) {
            motionLayout.setInteractionEnabled(false)
            requireView().findViewById<FrozenRecyclerView>(R.id.awesomes_grid_content).setNestedScrollingEnabled(false)
            pendingStartAction = Runnable {
                motionLayout.setInteractionEnabled(true)
                requireView().findViewById<FrozenRecyclerView>(R.id.awesomes_grid_content).setNestedScrollingEnabled(true)
                fullScreenTransition.isEnabled = false
            }
        }
    }

    /**
     * The pending action is set before the f0 call, so it is already in place when that transition
     * completes; it then makes to_grid_middle the current transition.
     */
    private fun collapseToMiddle() {
        pendingStartAction = Runnable {
            motionLayout.setTransition(R.id.to_grid_middle)
        }
        motionLayout.f0(R.id.state_grid_middle)
    }

    /**
     * In action mode the bottom motion is not driven by grid progress.
     */
    private fun setTransitionProgress(progress: Float) {

        if (isActionMode()) return

        requireView().findViewById<MotionLayout>(R.id.awesomes_bottom_motion).setProgress(progress)
    }

    private fun setBottomBarVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<MotionLayout>(R.id.awesomes_bottom_motion).c0()
        } else {
            requireView().findViewById<MotionLayout>(R.id.awesomes_bottom_motion).e0()
        }
    }

    /**
     * Each action id is routed to one view model call, except 103, which asks the hosting
     * AwesomesGridActivity to open the viewer at that position. The cast throws if another
     * activity hosts the fragment. Unknown ids are ignored.
     */
    override fun onItemAction(actionId: Int, position: Int, data: Any?) {
        when (actionId) {
            100 -> {
                viewModel.onActionModeItemClick(position)
            }
            101 -> {
                viewModel.selectItem(position)
            }
            102 -> {
                AwesomesAnalytics.logStartActionModeFromItem()
                viewModel.enterActionMode(position)
            }
            103 -> {
                (requireActivity() as AwesomesGridActivity).openViewer(viewModel.getAwesomesData(), position)
            }
        }
    }

    /**
     * Tape mode is the same thing as the hidden grid state, and analytics uses it to tag the
     * source.
     */
    fun isTapeMode(): Boolean {
        return motionLayout.currentState == R.id.state_grid_hidden
    }

    override fun getAwesomesSource(): AwesomesAnalytics.AwesomesSource {
        return if (isTapeMode()) AwesomesAnalytics.AwesomesSource.TAPE else AwesomesAnalytics.AwesomesSource.GRID
    }

    override fun isActionMode(): Boolean {
        return viewModel.isSelectionMode()
    }

    override fun setSelectedPosition(position: Int) {
        viewModel.selectItem(position)
    }

    /**
     * Counts and files come from the bottom bar render, not directly from the view model.
     */
    override fun getSelectedCount(): Int {
        return bottomBarRender.selectedCount()
    }

    override fun getSelectedFiles(): List<CloudFile> {
        return bottomBarRender.selectedFiles()
    }

    /**
     * Makes to_grid_middle, the transition that links hidden and middle, current before the f0
     * call.
     */
    fun hideToTape() {
        motionLayout.setTransition(R.id.to_grid_middle)
        motionLayout.f0(R.id.state_grid_hidden)
    }

    /**
     * Returns the view model's isSelected result for the position.
     */
    override fun isItemSelectable(position: Int): Boolean {
        return viewModel.isSelected(position)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        subscribeViewModel()
    }

    /**
     * Stores viewModel.getChanged() under EXTRA_CHANGED; the value has to be Serializable to fit
     * putSerializable.
     */
    override fun onSaveState(bundle: Bundle) {
        bundle.putSerializable("EXTRA_CHANGED", viewModel.getChanged())
    }
}
