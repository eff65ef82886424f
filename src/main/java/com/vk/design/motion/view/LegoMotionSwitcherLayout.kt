/*
 * Stacks several children on top of each other, wrapping each one in its own
 * LegoMotionVisibilityLayout host that starts hidden and is bound with the resolved motion. A
 * `layouts` list mirrors the hosts' child order, and `focusedIndex` points into it. `addView` and
 * `onViewRemoved` shift that index so it stays on the same host. The focused host is drawn last
 * and alone sets the content height, while the width comes from the widest visible host. Every
 * host shares one left edge and is placed vertically at the collapse placement's alignment, so
 * unfocused hosts overlap the focused one or overflow it.
 */
package com.vk.design.motion.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import motion.CollapseSpec
import motion.ExitMotionSpec
import motion.MotionRecipeFactory
import motion.TransitionSpec
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Layout switcher that wraps each child in its own [LegoMotionVisibilityLayout]
 * host and measures its height from the focused child.
 */
public class LegoMotionSwitcherLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Motion applied to the hosted children.
     */
    public var motion: TransitionSpec = defaultMotion
        set(value) {
            // Assigning an equal spec skips re-resolving.
            if (field == value) {
                return
            }

            field = value
            refreshMotion()
        }

    /**
     * Turns the public TransitionSpec into a recipe; a null recipe resolves to no transition.
     */
    private val motionState: MotionRecipeFactory = MotionRecipeFactory()
    private var resolvedMotion: TransitionSpec = TransitionSpec.NoTransition
    /**
     * Collapse part of the resolved recipe, kept so onLayout can align hosts; null when there is
     * no recipe or its layout is not a Collapse.
     */
    private var placement: CollapseSpec.Collapse? = null

    private val layouts = ArrayList<LegoMotionVisibilityLayout>()
    /**
     * Index into layouts of the focused host, or -1 for none; it must be adjusted on every insert
     * and removal.
     */
    private var focusedIndex: Int = -1
    private var contentHeight: Int = 0
    /**
     * startHeight and progress only matter while heightAnimator is non-null, when onMeasure
     * interpolates between them.
     */
    private var startHeight: Int = 0
    private var progress: Float = 1f
    private var heightAnimator: ValueAnimator? = null

    init {
        clipChildren = false
        clipToPadding = false
        isChildrenDrawingOrderEnabled = true

        // The initial value of motion never goes through its setter, so it is resolved here; this
        // relies on motionState being declared above init.
        refreshMotion()
    }

    private fun refreshMotion() {
        val resolved = motionState.recipeFor(motion)
        placement = resolved?.layout as? CollapseSpec.Collapse
        resolvedMotion =
            if (resolved == null) {
                TransitionSpec.NoTransition
            } else {
                // Hosts get the recipe with collapse stripped and hidden space removed after exit,
                // so a host never shrinks itself; the switcher aligns hosts from placement
                // instead.
                TransitionSpec.Custom(
                    resolved.copy(
                        layout = CollapseSpec.NoCollapse,
                        hiddenSpacePolicy = HiddenSpacePolicy.RemoveAfterExit
                    )
                )
            }
    }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        check(child != null) {
            "LegoMotionSwitcherLayout does not support null children"
        }

        val layout = LegoMotionVisibilityLayout(context)
        layout.addView(child, params ?: generateDefaultLayoutParams())
        // Each new host starts hidden, bound with the resolvedMotion current at the moment it is
        // added.
        layout.bindMotionVisibility(false, resolvedMotion, false)

        // A negative index appends. Example: with focusedIndex 2, inserting at 1 moves the focused
        // host to 3, so the index is bumped.
        val insertIndex = if (index < 0) layouts.size else index
        if (focusedIndex >= insertIndex) {
            focusedIndex++
        }

        layouts.add(insertIndex, layout)

        // Reusing insertIndex keeps layouts in the same order as the real children, which
        // getChildDrawingOrder and onViewRemoved rely on.
        super.addView(
            layout,
            insertIndex,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean =
        p != null

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        LayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        LayoutParams(p)

    /**
     * Moves the focused host to the last drawing slot so it paints on top, keeping the others in
     * order. With 4 children and focusedIndex 1, drawing positions 0, 1, 2, 3 map to children 0,
     * 2, 3, 1.
     */
    override fun getChildDrawingOrder(
        childCount: Int,
        drawingPosition: Int
    ): Int {
        if (focusedIndex < 0 || focusedIndex >= childCount) {
            return drawingPosition
        }

        if (drawingPosition == childCount - 1) {
            return focusedIndex
        }

        return if (drawingPosition >= focusedIndex) {
            drawingPosition + 1
        } else {
            drawingPosition
        }
    }

    override fun onDetachedFromWindow() {
        heightAnimator?.end()
        super.onDetachedFromWindow()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val contentLeft = paddingLeft
        val contentTop = paddingTop
        // contentBottom is in this view's own coordinates, hence bottom minus top.
        val contentBottom = bottom - top - paddingBottom
        // With no collapse placement, hosts are top-aligned.
        val alignment = placement?.childAlignment ?: LayoutEdge.Start

        for (layout in layouts) {
            if (layout.visibility == GONE) {
                continue
            }

            val childWidth = layout.measuredWidth
            val childHeight = layout.measuredHeight

            // Example: height 100, padding 10 top and bottom, host 40 tall. Start gives 10, Center
            // gives (80 - 40) / 2 + 10 = 30, and End gives 90 - 40 = 50.
            val childTop = when (alignment) {
                LayoutEdge.Start -> paddingTop
                LayoutEdge.Center -> (contentBottom - contentTop - childHeight) / 2 + contentTop
                LayoutEdge.End -> contentBottom - childHeight
            }

            layout.layout(
                contentLeft,
                childTop,
                contentLeft + childWidth,
                childTop + childHeight
            )
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        var childMaxWidth = 0
        var visibleContentHeight = 0

        for (layout in layouts) {
            if (layout.visibility == GONE) {
                continue
            }

            // measureChild takes this view's padding off the specs before measuring the host.
            measureChild(layout, widthMeasureSpec, heightMeasureSpec)

            childMaxWidth = max(childMaxWidth, layout.measuredWidth)
        }

        // Only the focused host sets the height; with no focus or a GONE focused host the content
        // height is 0.
        val focused = layouts.getOrNull(focusedIndex)
        if (focused != null && focused.visibility != GONE) {
            visibleContentHeight = focused.measuredHeight
        }

        val animator = heightAnimator
        // Example: startHeight 100, target 200 and progress 0.25 give 125.
        contentHeight =
            if (animator == null) {
                visibleContentHeight
            } else {
                (startHeight + (visibleContentHeight - startHeight) * progress).roundToInt()
            }

        val width =
            childMaxWidth + paddingLeft + paddingRight
        val height =
            contentHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)

        // Identity lookup finds the removed host; views that are not hosts are ignored.
        val removedIndex = layouts.indexOfFirst { it === child }
        if (removedIndex < 0) {
            return
        }

        layouts.removeAt(removedIndex)

        // Removing the focused host clears focus; removing one before it shifts the index down by
        // one.
        if (focusedIndex == removedIndex) {
            focusedIndex = -1
        } else if (focusedIndex > removedIndex) {
            focusedIndex--
        }
    }

    private companion object {
        /**
         * Default motion for SwitcherLayout: vertical preset aligned to the end edge.
         */
        private val defaultMotion: TransitionSpec =
            TransitionSpec.Preset(
                ExitMotionSpec.CenterExitSpec(
                    axis = MotionAxis.Vertical,
                    layoutEdge = LayoutEdge.End
                )
            )
    }
}
