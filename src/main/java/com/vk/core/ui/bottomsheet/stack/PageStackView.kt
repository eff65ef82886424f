/*
 * Hosts a stack of bottom-sheet pages, each a content layout plus an optional bottom layout, and
 * animates the sheet height between them. applyOperations builds a new record list from push, pop,
 * replace and reset operations, resolves the top record to a cached or newly created holder, and
 * hands it to navigateTo, which attaches it, measures it at full height and starts a
 * MotionAnimation. Each animation step interpolates activeState's height and bottom height, which
 * onMeasure and drawChild read until finishTransition detaches every page but the current one. A
 * pre-draw listener freezes and restarts transitions around sheet drags, and notifyListeners
 * reports the entry ids after each change.
 */
package com.vk.core.ui.bottomsheet.stack

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import com.vk.design.motion.view.MotionAnimation
import com.vk.design.tiers.CurrentDesignEffects
import lego.screen.LegoScreenGate
import kotlin.math.roundToInt
import motion.TransitionSpec

/**
 * Manages pushing and popping navigation pages inside the sheet.
 * Stores pages as [BottomSheetStackEntry] factories, drives transitions,
 * and notifies listeners when the entry-id stack changes.
 */
class PageStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val controller = StackNavigator(this)

    /** Invoked whenever the page stack height changes during or at the end of a transition. */
    internal var onSheetPositionInvalidate: (() -> Unit)? = null

    /** Returns `true` while the user is dragging the sheet. Used to freeze a running transition. */
    internal var sheetDragging: (() -> Boolean)? = null

    /** Returns `true` while the sheet is settling; a frozen transition is not restarted meanwhile. */
    internal var sheetSettling: (() -> Boolean)? = null

    /** Records the logical navigation hierarchy: entries + their transition configs. */
    private val records = mutableListOf<PageRecord>()

    /** Keeps track of all pages that either are visible or are still being displayed.
     * There is no order guarantee in this list. */
    private val pages = mutableListOf<StackContentHolder>()
    /**
     * Receives the full list of entry ids, bottom of the stack first, after every setRoot or
     * successful applyOperations.
     */
    private val listeners = mutableListOf<(List<String>) -> Unit>()

    /** Bumped on every notification and reset to stop stale listener loops. */
    private var generation = 0L

    /** Cached motion animation config for the current transition style. */
    private var transitionStyle: TransitionSpec.Custom = StackTransition.getDefault().toMotionAnimation()

    /** The page currently visible at the top of the stack. */
    private var currentPage: StackContentHolder? = null

    /** Non-null while a transition is in progress. */
    private var activeState: TransitionState? = null

    /** Current measure-spec width — checked to detect width changes. */
    private var widthSpec = 0

    /** Current measure-spec height. */
    private var heightSpec = 0

    /** `true` after the first measure pass — used to decide animated vs. immediate navigation. */
    private var measured = false

    /**
     * Starts disabled; updateBackCallback enables it only while more than one record is on the
     * stack.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            controller.pop()
        }
    }

    /** Single shared instance so that the listener added on attach is the one removed on detach. */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { handlePreDraw() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // The owner also serves as the lifecycle owner of the callback. The enabled state is
        // refreshed here because records may have changed while the view was detached.
        findViewTreeOnBackPressedDispatcherOwner()?.let { owner ->
            owner.onBackPressedDispatcher.addCallback(owner, backCallback)
            updateBackCallback()
        }
    }

    /**
     * Any running transition is completed at once, so only the current page stays attached after
     * detach.
     */
    override fun onDetachedFromWindow() {
        backCallback.remove()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        cancelActiveTransition()
        super.onDetachedFromWindow()
    }

    /**
     * While a transition runs, every touch is intercepted, so pages cannot be interacted with
     * mid-animation.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = activeState != null

    /**
     * Content layouts are clipped to the area above the bottom strip. For example, with height
     * 800, paddingBottom 16 and a bottom height of 100, the clip ends at 684. During a transition
     * the interpolated bottom height is used, so the clip edge moves with the animation.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val isContentChild = pages.any { it.contentLayout === child }
        val saveCount = canvas.save()
        if (isContentChild) {
            val state = activeState
            val extraHeight = state?.bottomHeight ?: currentPage?.extraHeight ?: 0
            canvas.clipRect(
                0,
                0,
                width,
                (height - paddingBottom - extraHeight).coerceAtLeast(0)
            )
        }
        val result = super.drawChild(canvas, child, drawingTime)
        canvas.restoreToCount(saveCount)
        return result
    }

    /**
     * Content is pinned to the top padding and the bottom layout to the bottom padding. The pages
     * use heights stored by the last measure, not this layout's bounds.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (page in pages) {
            page.contentLayout.layout(
                paddingLeft,
                paddingTop,
                width - paddingRight,
                paddingTop + page.baseHeight,
            )
            page.bottomLayout?.layout(
                paddingLeft,
                height - paddingBottom - page.extraHeight,
                width - paddingRight,
                height - paddingBottom,
            )
        }
    }

    /**
     * A width change cancels the transition, because the target heights were measured at the old
     * width. When idle, the current page is measured against the available height. During a
     * transition every page keeps its stored heights, and the sheet height comes from the
     * interpolated state.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (measured) {
            val prevSize = View.MeasureSpec.getSize(widthSpec)
            val newSize = View.MeasureSpec.getSize(widthMeasureSpec)
            if (prevSize != newSize) cancelActiveTransition()
        }
        widthSpec = widthMeasureSpec
        heightSpec = heightMeasureSpec
        measured = true
        val state = activeState
        val page = currentPage
        if (state == null && page != null) {
            measureFullHeightPage(page)
        } else {
            for (p in pages) measurePage(p)
        }
        val resolvedWidth = View.resolveSize(View.MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec)
        val ch = state?.height ?: page?.totalHeight ?: 0
        val resolvedHeight = View.resolveSize(ch + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }

    /** Returns the transition of the top record, used as the back transition. */
    internal fun getBackTransition(): StackTransition = records.lastOrNull()?.transition ?: StackTransition.getDefault()

    /**
     * Clears the whole stack and shows the entry with no animation. previousPage is not consulted,
     * so this also works as the first call.
     */
    internal fun setRoot(entry: BottomSheetStackEntry) {
        cancelActiveTransition()
        pages.clear()
        records.clear()
        removeAllViews()
        val record = PageRecord(entry)
        records.add(record)
        val page = getOrCreatePage(record)
        attachPage(page)
        currentPage = page
        notifyListeners()
    }

    /**
     * Operations apply in order to a copy of the records, and the copy replaces the stack only if
     * it differs. PageRecord has no equals, so a list differs whenever any record object differs.
     * Push appends; Pop collapses the stack to a single record of the given entry, unless that
     * entry is already the sole record; Replace swaps the top record unless the ids match; Reset
     * drops the top record but never the last one. Returns false when the stack is empty or
     * nothing changed.
     */
    fun applyOperations(operations: List<StackOperation>, transition: StackTransition): Boolean {
        if (records.isEmpty()) return false
        val nextRecords = records.toMutableList()

        for (operation in operations) {
            when (operation) {
                is StackOperation.Push -> {
                    nextRecords.add(PageRecord(operation.getEntry(), transition))
                }
                is StackOperation.Pop -> {
                    val isRepeat = nextRecords.size == 1 &&
                        nextRecords.last().entry.entryId == operation.getEntry().entryId
                    if (!isRepeat) {
                        nextRecords.clear()
                        nextRecords.add(PageRecord(operation.getEntry(), transition))
                    }
                }
                is StackOperation.Replace -> {
                    val sameEntry = nextRecords.last().entry.entryId == operation.getEntry().entryId
                    if (!sameEntry) {
                        nextRecords[nextRecords.lastIndex] = PageRecord(operation.getEntry(), transition)
                    }
                }
                StackOperation.Reset -> {
                    if (nextRecords.size > 1) {
                        nextRecords.removeAt(nextRecords.lastIndex)
                    }
                }
            }
        }

        if (nextRecords == records) return false

        // An earlier record that resurfaces keeps its cached holder, so a reset back to it reuses
        // its views instead of creating new ones.
        val nextPage = getOrCreatePage(nextRecords.last())
        records.clear()
        records.addAll(nextRecords)
        if (nextPage !== currentPage) navigateTo(nextPage, transition)
        notifyListeners()
        return true
    }

    private fun cancelActiveTransition() {
        if (activeState != null) finishTransition()
    }

    /**
     * If a transition is already running, the new one starts from its current interpolated heights
     * rather than jumping. Otherwise it starts from the measured content height of the sheet. The
     * old animator is cancelled only after its values have been read.
     */
    private fun navigateTo(page: StackContentHolder, transition: StackTransition) {
        val previousPage = currentPage
        val cancelledState = activeState
        val startHeight = cancelledState?.height ?: (measuredHeight - paddingTop - paddingBottom).coerceAtLeast(0)
        val startBottomHeight = cancelledState?.bottomHeight ?: previousPage?.extraHeight ?: 0
        cancelledState?.animator?.cancel()
        activeState = null
        transitionStyle = transition.toMotionAnimation()

        // Must be checked before attachPage, which adds the page to pages.
        val isNewPage = page !in pages
        currentPage = page
        attachPage(page)

        if (!shouldAnimate(previousPage, page, transition)) {
            finishTransition()
            return
        }

        // The target is measured and laid out at its final size now, so its visibility animation
        // and totalHeight are valid before the first animation step.
        measureFullHeightPage(page)
        layoutPage(page)

        // A freshly attached page first snaps to hidden, so it animates in instead of popping in.
        // Pages already present animate from whatever state they are in.
        if (isNewPage) page.updateVisibility(visible = false, motion = transitionStyle, animate = false)
        for (p in pages) {
            p.updateVisibility(visible = p === page, motion = transitionStyle, animate = true)
        }

        val state = TransitionState(startHeight, startBottomHeight, transition)
        activeState = state
        startTransition(state, page, transition)
        requestLayout()
    }

    /**
     * No animation for the first page, the same page, transitions with animate off, disabled
     * motion effects, disabled system animators, or before the view has been measured and laid
     * out.
     */
    private fun shouldAnimate(
        previousPage: StackContentHolder?,
        nextPage: StackContentHolder,
        transition: StackTransition,
    ): Boolean {
        if (previousPage == null || previousPage === nextPage) return false
        if (!transition.animate) return false
        if (LegoScreenGate.isLegoVisible(context) && !CurrentDesignEffects.effects.isMotionEnabled) return false
        return measured && isLaidOut && ValueAnimator.areAnimatorsEnabled()
    }

    /**
     * Pages already attached are not added twice. Bottom layouts are then brought to the front of
     * the child order, so they draw above every content layout.
     */
    private fun attachPage(page: StackContentHolder) {
        if (page !in pages) {
            pages.add(page)
            for (layout in page.layouts) {
                addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
        for (p in pages) p.bottomLayout?.bringToFront()
    }

    /**
     * The holder is cached on the record, so each record creates its views at most once.
     */
    private fun getOrCreatePage(record: PageRecord): StackContentHolder {
        return record.page ?: run {
            val page = StackContentHolder(
                context = context,
                contentView = record.entry.createContentView(context),
                bottomContentView = record.entry.createBottomView(context),
            ).also { record.page = it }
            page
        }
    }

    private fun measurePage(page: StackContentHolder) {
        val w = measureWidthSpec()
        page.contentLayout.measure(w, makeExactSpec(page.baseHeight))
        page.bottomLayout?.measure(w, makeExactSpec(page.extraHeight))
    }

    /**
     * The bottom layout is measured first, and the content layout gets the rest. For example, a
     * height of 1000 with 20 padding top and bottom gives 960; a bottom layout of 120 leaves
     * content at most 840. UNSPECIFIED stays unbounded, and any other mode becomes AT_MOST.
     */
    private fun measureFullHeightPage(page: StackContentHolder) {
        val w = measureWidthSpec()
        val available = (View.MeasureSpec.getSize(heightSpec) - paddingTop - paddingBottom).coerceAtLeast(0)
        val mode = if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.AT_MOST
        }
        page.bottomLayout?.measure(w, View.MeasureSpec.makeMeasureSpec(available, mode))
        page.extraHeight = page.bottomLayout?.measuredHeight ?: 0

        val baseAvailable = (available - page.extraHeight).coerceAtLeast(0)
        page.contentLayout.measure(w, View.MeasureSpec.makeMeasureSpec(baseAvailable, mode))
        page.baseHeight = page.contentLayout.measuredHeight
    }

    private fun measureWidthSpec(): Int {
        val size = View.MeasureSpec.getSize(widthSpec) - paddingLeft - paddingRight
        return makeExactSpec(size)
    }

    private fun makeExactSpec(size: Int): Int =
        View.MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), View.MeasureSpec.EXACTLY)

    /**
     * Places layouts at the origin only so they have bounds before the next onLayout positions
     * them with padding.
     */
    private fun layoutPage(page: StackContentHolder) {
        for (layout in page.layouts) {
            layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        }
    }

    /**
     * startHeight and startBottomHeight are captured per start, so a restart after a drag
     * interpolates from the frozen values. The animator snaps to 0 without animating and then
     * animates to 1.
     */
    private fun startTransition(
        state: TransitionState,
        targetPage: StackContentHolder,
        transition: StackTransition,
    ) {
        val startHeight = state.height
        val startBottomHeight = state.bottomHeight

        val animator = MotionAnimation(
            onUpdate = { animateStep(state, targetPage, startHeight, startBottomHeight) },
            spec = transition.toStackConfig(),
        )
        state.animator = animator
        animator.setTarget(0f, animationEnabled = false)
        animator.setTarget(1f)
    }

    /**
     * Ignores callbacks from a superseded or frozen state. A missing animator counts as fraction
     * 1, which ends the transition.
     */
    private fun animateStep(
        state: TransitionState,
        targetPage: StackContentHolder,
        startHeight: Int,
        startBottomHeight: Int,
    ) {
        if (activeState !== state || state.settling) return
        val fraction = state.animator?.current ?: 1f
        state.height = interpolate(startHeight, targetPage.totalHeight, fraction)
        state.bottomHeight = interpolate(startBottomHeight, targetPage.extraHeight, fraction)
        requestLayout()
        onSheetPositionInvalidate?.invoke()
        if (fraction >= 1f) finishTransition()
    }

    /** Freezes the given transition at its current values and stops its animator. */
    private fun settleState(state: TransitionState) {
        if (state.settling) return
        state.settling = true
        state.animator?.cancel()
        state.animator = null
    }

    /**
     * For example, start 400, target 600 and fraction 0.25 give 450.
     */
    private fun interpolate(start: Int, target: Int, fraction: Float): Int =
        (start + (target - start) * fraction).roundToInt()

    /**
     * Runs before every draw. While the sheet is dragged, the running transition
     * is frozen; once the drag has ended and the sheet is no longer settling,
     * a frozen transition restarts from its current values towards the current page.
     * Always returns `true` so the draw proceeds.
     */
    private fun handlePreDraw(): Boolean {
        val state = activeState ?: return true
        val targetPage = currentPage ?: return true

        // A null callback counts as not dragging.
        if (sheetDragging?.invoke() == true) {
            settleState(state)
            return true
        }
        // A frozen transition stays frozen while sheetSettling reports true. A null callback
        // counts as not settling.
        if (state.settling && sheetSettling?.invoke() != true) {
            state.settling = false
            startTransition(state, targetPage, state.transition)
        }
        return true
    }

    /**
     * activeState is cleared before the animator is cancelled, so late animateStep calls fail
     * their guard. The loop iterates over a copy because pages shrinks inside it.
     */
    private fun finishTransition() {
        val finishedState = activeState
        activeState = null
        finishedState?.animator?.cancel()

        val activePage = currentPage
        // Every page except the current one is snapped to hidden and detached. Its holder stays
        // cached on its record.
        for (page in pages.toList()) {
            page.updateVisibility(page === activePage, transitionStyle, animate = false)
            if (page !== activePage) {
                for (layout in page.layouts) removeView(layout)
                pages.remove(page)
            }
        }
        requestLayout()
        onSheetPositionInvalidate?.invoke()
    }

    private fun updateBackCallback() {
        backCallback.isEnabled = records.size > 1
    }

    fun addListener(listener: (List<String>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (List<String>) -> Unit) {
        listeners.remove(listener)
    }

    internal fun getEntryIds(): List<String> = records.map { it.entry.entryId }

    /**
     * If a listener navigates, the nested notify bumps generation, and this loop stops so that
     * stale ids are not delivered to the remaining listeners.
     */
    private fun notifyListeners() {
        updateBackCallback()
        val generationAtNotify = ++generation
        val ids = getEntryIds()
        for (listener in listeners.toList()) {
            // A listener may navigate during notification; the change bumps
            // [generation] so we stop iteration and let the nested notify finish.
            if (generationAtNotify != generation) return
            listener(ids)
        }
    }

    /**
     * Bumping generation stops any notify loop in progress. All state, callbacks and child views
     * are dropped.
     */
    fun reset() {
        generation++
        listeners.clear()
        backCallback.remove()
        activeState?.animator?.cancel()
        activeState = null
        currentPage = null
        pages.clear()
        records.clear()
        onSheetPositionInvalidate = null
        sheetDragging = null
        sheetSettling = null
        removeAllViews()
    }

    /**
     * Pairs an entry with the transition that brought it onto the stack; getBackTransition reads
     * it from the top record.
     */
    private class PageRecord(
        val entry: BottomSheetStackEntry,
        val transition: StackTransition = StackTransition.getDefault(),
    ) {
        var page: StackContentHolder? = null
    }

    /**
     * height is the content height that onMeasure reports during a transition, and bottomHeight
     * drives the clip in drawChild. Both are updated by animateStep.
     */
    private class TransitionState(
        var height: Int,
        var bottomHeight: Int,
        val transition: StackTransition,
    ) {
        var animator: MotionAnimation? = null
        /** `true` while the transition is frozen because the sheet is being dragged. */
        var settling = false
    }
}
