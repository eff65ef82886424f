/*
 * A FrameLayout that serves as the visible body of a bottom sheet. It paints a rounded background,
 * puts caller views into an inner content frame, and can show a HandleView above them. The host
 * calls onSlide with the sheet's slide offsets. The flags isFullHeight and isAboveMiddle, set
 * during layout, decide what the slide does: it either only shifts the content by up to
 * slideDistance, or also lifts the whole drawer by up to diffWithStatusBar. Window insets
 * recompute the screen height, the 60% expand threshold and the status-bar gap. Saved state stores
 * that gap and whether the drawer sat at y <= 0, and restore replays them after the next layout.
 */
package ru.pelraro.ui.bottomsheet

import DatePickerResources.ColorRes
import DatePickerResources.DimenRes
import DatePickerResources.DrawableRes
import DatePickerResources.IdRes
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState
import kotlin.math.roundToInt
import ru.pelraro.android_utils.SystemUtils
import ru.pelraro.ui.utils.RangeMapper

class BottomDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set in onLayout once the measured height reaches maxHeight, or maxHeight less
     * diffWithStatusBar in two-pane mode; it decides which branch onSlide takes.
     */
    private var isFullHeight = false
    /**
     * Set in onLayout when the measured height exceeds expandThreshold; while false,
     * handleOffsetChange adds 0.5 to the slide offset.
     */
    private var isAboveMiddle = false
    /**
     * Each change also reruns updateHandleMargin, so the content frame's top margin follows the
     * handle. The indexOfChild checks keep a repeated assignment from adding the handle twice or
     * removing it when it is absent.
     */
    var drawHandleView = false
        set(value) {
            field = value
            if (value && indexOfChild(handleView) == -1) {
                attachHandleView()
            } else if (!value && indexOfChild(handleView) != -1) {
                removeHandleView()
            }
        }

    private val backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, DrawableRes.bottom_drawer_background)
    private val bounds = Rect()

    private val statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))


    private lateinit var handleView: HandleView
    private lateinit var contentLayout: FrameLayout

    private var backgroundColor: Int = 0
    private var cornerRadius: Float = 0.toFloat()
    private var slideDistance: Int = 0

    private var screenHeight: Int = 0
    private var maxHeight: Int = 0
    /**
     * 60% of screenHeight, so 2000 px gives 1200. It is compared against the measured height in
     * onLayout and, as maxHeight - expandThreshold, against the top position in updateExpanded.
     */
    private var expandThreshold: Int = 0


    /**
     * How far the drawer lifts when expanded against the status bar; set from insets, and
     * overwritten by restored state.
     */
    var diffWithStatusBar: Int = 0
        private set

    private var pinnedToBottom = false

    /**
     * Template that is copied every time layout params are rebuilt; it is replaced through
     * setBaseLayoutParams.
     */
    private var baseLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    private var twoPane = false
    private var tabletPortraitLayoutEnabled = true

    fun setTwoPane(twoPane: Boolean) {
        this.twoPane = twoPane
    }

    fun setTabletPortraitLayoutEnabled(tabletPortraitLayoutEnabled: Boolean) {
        this.tabletPortraitLayoutEnabled = tabletPortraitLayoutEnabled

        if (!tabletPortraitLayoutEnabled) {
            // Clears the side and top padding but keeps the bottom padding, which applyTranslation
            // may be using for the content shift.
            contentLayout.setPadding(0, 0, 0, contentLayout.paddingBottom)
        }

        updateHandleMargin()
    }

    init {
        setWillNotDraw(false)
        id = IdRes.bottom_drawer
        val resources = context.resources
        backgroundColor = ContextCompat.getColor(context, ColorRes.bottom_drawer_background)
        cornerRadius = resources.getDimensionPixelSize(DimenRes.bottom_drawer_corner_radius).toFloat()
        slideDistance = resources.getDimensionPixelSize(DimenRes.bottom_drawer_slide_distance)

        // No insets are known yet, so the gap starts at the resource minimum until
        // onApplyWindowInsets supplies the real top inset.
        computeDiffWithStatusBar(0)

        screenHeight = internalHeight
        maxHeight = internalHeight
        expandThreshold = (screenHeight / 100f * 60).toInt()

        handleView = HandleView(context)
        handleView.id = IdRes.bottom_drawer_handle
        val margin = resources.getDimensionPixelSize(DimenRes.bottom_drawer_handle_top_margin)
        val handleViewWidth = resources.getDimensionPixelSize(DimenRes.bottom_drawer_handle_width)
        val handleViewHeight = resources.getDimensionPixelSize(DimenRes.bottom_drawer_handle_height)
        handleView.layoutParams = LayoutParams(handleViewWidth, handleViewHeight, Gravity.CENTER_HORIZONTAL).apply {
            topMargin = margin
        }

        contentLayout = FrameLayout(context)
        contentLayout.layoutParams = LayoutParams(baseLayoutParams)
        layoutParams = LayoutParams(baseLayoutParams)
        contentLayout.id = IdRes.bottom_drawer_content
        contentLayout.clipToPadding = false
        // Goes through super.addView because the overridden addView overloads send children into
        // contentLayout itself.
        addViewInternal(contentLayout)
        background = backgroundDrawable
        // A zero slide puts the handle and translations in their collapsed pose before the first
        // layout.
        onSlide(0f, 0f)
        // Needs the layoutParams assigned above, because applyLayoutParams writes
        // this.layoutParams.width and height.
        applyLayoutParams(null)
    }

    private fun addViewInternal(view: View) {
        super.addView(view)
    }

    private fun attachHandleView() {
        addViewInternal(handleView)
        updateHandleMargin()
    }

    private val internalHeight: Int
        get() {
            val display = context.resources.displayMetrics
            return display.heightPixels
        }

    /**
     * The gap is the resource minimum plus however far the top inset exceeds the handle's top
     * margin. With minimum 16, margin 8 and inset 24 the gap is 16 + 16 = 32; any inset of 8 or
     * less gives 16.
     */
    private fun computeDiffWithStatusBar(systemWindowInsetTop: Int) {
        val minDiffWithStatusBar = resources.getDimensionPixelSize(DimenRes.bottom_drawer_min_diff_with_status_bar)
        val offset = resources.getDimensionPixelSize(DimenRes.bottom_drawer_handle_top_margin)

        diffWithStatusBar = if (offset < systemWindowInsetTop) {
            minDiffWithStatusBar + (systemWindowInsetTop - offset)
        } else {
            minDiffWithStatusBar
        }
    }


    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        screenHeight = internalHeight
        maxHeight = internalHeight
        expandThreshold = (screenHeight / 100f * 60).toInt()

        computeDiffWithStatusBar(insets.systemWindowInsetTop)

        // Returned unconsumed, so other views still receive the insets.
        return insets
    }

    /**
     * Caller views land in contentLayout, not beside the handle.
     */
    override fun addView(child: View) {
        contentLayout.addView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        contentLayout.addView(child, params)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds[left, top, right - left] = bottom - top

        // The parent of contentLayout is this drawer, so this reads the drawer's own measured
        // height.
        val layout = (contentLayout.parent as ViewGroup)
        val measuredHeight = layout.measuredHeight

        // With maxHeight 2000 and a gap of 32, two-pane mode counts as full height from 1968, and
        // single-pane mode from 2000.
        isFullHeight = measuredHeight >= (if (twoPane) {
            maxHeight - diffWithStatusBar
        } else {
            maxHeight
        })
        isAboveMiddle = measuredHeight > expandThreshold
    }

    fun onSlide(slideOffset: Float, offset: Float) {
        // Below full height the drawer never lifts; only the content and handle move.
        if (handleOffsetChange(slideOffset)) return

        // The mapped value moves the handle and shifts the content by twice that fraction of
        // diffWithStatusBar. It also lifts the whole drawer by that fraction of the gap.
        val handleOffset = RangeMapper.mapRange(0f, 1f, 0.75f, 1f, offset)
        updateHandleOffset(handleOffset)
        applyDiffOffset(handleOffset * 2)
        translationY = -handleOffset * diffWithStatusBar
        invalidate()
    }

    /**
     * The handle and content react only in the last quarter of the adjusted offset. A slideOffset
     * of 0.5 below the middle gives 1.0, then (1.0 - 0.75) * 4 = 1, which is the full
     * slideDistance. A slideOffset of 0.6 above the middle gives 0.6, which is at most 0.75, so
     * the result is 0. Returning true tells onSlide to stop.
     */
    private fun handleOffsetChange(slideOffset: Float): Boolean {
        if (!isFullHeight) {
            val handleOffset = slideOffset + if (isAboveMiddle) 0f else 0.5f
            val offset = if (roundToHundredth(handleOffset) > 0.75f) (handleOffset - 0.75f) * 4f else 0f
            updateHandleOffset(offset)

            applyExpandedOffset(offset)
            return true
        }
        return false
    }

    private fun applyExpandedOffset(handleOffset: Float) {
        applyTranslation(handleOffset, slideDistance)
    }

    private fun isTabletPortrait(): Boolean {
        return tabletPortraitLayoutEnabled && SystemUtils.isTablet(context) && SystemUtils.isPortrait(context)
    }

    /**
     * A null argument means the plain base params. The same width and height are copied onto this
     * drawer's own params so that both views stay in step.
     */
    private fun applyLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        val params = layoutParams ?: LayoutParams(baseLayoutParams)
        val view = contentLayout
        if (isTabletPortrait()) {
            params.width = view.resources.getDimensionPixelSize(DimenRes.bottom_drawer_tablet_width)
        }
        view.layoutParams = params
        this.layoutParams.width = params.width
        this.layoutParams.height = params.height
    }

    /**
     * Shifts the content, and the handle when shown, down by height * offset. While the drawer's
     * top is 0, the content also gets an equal bottom padding; for example, offset 0.5 with height
     * 40 gives 20 px. A zero shift returns before that padding is touched.
     */
    private fun applyTranslation(offset: Float, height: Int) {
        var left = 0
        var right = 0
        val translation = height * offset
        contentLayout.translationY = translation
        if (drawHandleView) {
            handleView.translationY = translation
        }
        if (isTabletPortrait()) {
            left = resources.getDimensionPixelSize(DimenRes.bottom_drawer_tablet_padding_start)
            right = resources.getDimensionPixelSize(DimenRes.bottom_drawer_tablet_padding_end)
            contentLayout.setPadding(left, 0, right, paddingBottom)
        }
        val offsetData = translation.toInt()
        if (top == 0) {
            if (translation == 0f) return
            if (contentLayout.paddingBottom != offsetData) {
                contentLayout.setPadding(left, 0, right, offsetData)
            }
        }
    }

    fun setPinnedToBottom(pinnedToBottom: Boolean) {
        this.pinnedToBottom = pinnedToBottom
    }

    fun setBaseLayoutParams(layoutParams: LayoutParams) {
        baseLayoutParams = layoutParams
        updateHandleMargin()
    }

    private fun updateHandleMargin() {
        // The content is pushed below the handle only while the handle is shown.
        val handleMargin = if (drawHandleView) resources.getDimensionPixelSize(DimenRes.bottom_drawer_handle_content_margin) else 0
        applyLayoutParams(LayoutParams(baseLayoutParams).apply { topMargin = handleMargin })
    }

    private fun removeHandleView() {
        removeView(handleView)
        updateHandleMargin()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + diffWithStatusBar)
    }

    private fun updateHandleOffset(offset: Float) {
        if (drawHandleView) {
            handleView.setOffset(offset)
        }
    }

    /**
     * Called only from restore, after layout. If top is at or below maxHeight - expandThreshold,
     * the handle is flattened. If the drawer is full height and was expanded, it lifts by
     * diffWithStatusBar - top, or by 0 when that value falls outside 0..gap. With a gap of 32 and
     * top 10 that is 22, and the content shifts 44. Otherwise, when a handle is shown and the
     * drawer is not pinned, the fully expanded pose is applied.
     */
    private fun updateExpanded(isExpand: Boolean) {
        if ((isFullHeight || top >= maxHeight - expandThreshold)) {
            if (top >= maxHeight - expandThreshold) {
                updateHandleOffset(0f)
            }
            if (isFullHeight && isExpand) {
                var diff = diffWithStatusBar - top
                diff = if (diff < 0 || diff > diffWithStatusBar) 0 else diff
                applyTranslation(2f, diff)
                translationY = -diff.toFloat()
            }
        } else if (drawHandleView && !pinnedToBottom) {
            applyExpandedOffset(1f)
            updateHandleOffset(1f)
            translationY = (-1 * diffWithStatusBar).toFloat()
        }
    }

    /**
     * For example, 0.7549 becomes 75.49, rounds to 75, and gives 0.75, so it does not pass the
     * 0.75 check.
     */
    private fun roundToHundredth(value: Float) = (value * 100).roundToInt() / 100f

    private fun applyDiffOffset(offset: Float) {
        applyTranslation(offset, diffWithStatusBar)
    }

    /**
     * After the superclass data, the parcel holds the gap as an int and then expanded as 1 or 0;
     * the Parcel constructor reads them in that order.
     */
    class SavedState : AbsSavedState {
        val diffWithStatusBar: Int
        val expanded: Boolean

        constructor(superState: Parcelable, statusBarHeight: Int, isExpanded: Boolean) : super(
                superState) {
            this.diffWithStatusBar = statusBarHeight
            this.expanded = isExpanded
        }

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            diffWithStatusBar = source.readInt()
            expanded = source.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(diffWithStatusBar)
            out.writeInt(if (expanded) 1 else 0)
        }

        companion object {

            /**
             * The ClassLoaderCreator form lets the framework hand a class loader through to the
             * superclass state.
             */
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source, null)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(source, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE
        // The drawer counts as expanded when its y is at or above the parent's top.
        return SavedState(superState, diffWithStatusBar, y <= 0f)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // Restoring waits for the next layout, because updateExpanded reads top and isFullHeight,
        // which layout sets. The listener removes itself, so it runs once.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                diffWithStatusBar = state.diffWithStatusBar
                updateExpanded(state.expanded)
            }
        })
    }
}
