/*
 * Lays out RecyclerView children as a horizontal cover-flow that snaps to the nearest item. Each
 * adapter position gets a fixed frame, spaced one interval (itemWidth times intervalRatio) apart
 * from a centred start. scrollOffset slides a window across these frames. Items that pass the
 * centre are parked to its left, and items to its right are pulled left with growing overlap and
 * scaled down. onLayoutChildren measures one child to fix the item size and the frames.
 * scrollHorizontallyBy, scrollToPosition and the snap animator all change scrollOffset and then
 * call layoutItems, which recycles children whose frame has left the window and attaches new ones.
 * Programmatic scrolls reuse the recycler and state captured by the first full layout, so before
 * that they only record selectedPosition.
 */
package ru.pelraro.cloud.communications.tariffscreen.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal cover-flow layout manager that snaps to the nearest item
 */
class CoverFlowLayoutManger private constructor(
    constItemInterval: Float, bucketMargin: Int) : RecyclerView.LayoutManager() {
    companion object {
        const val MAX_VISIBLE_ITEMS = 8

        /**
         * A small method to mark [child] as shadow active
         * which means [child] will be drawn with shadow
         */
        private fun setShadowVisible(child: View, visible: Boolean) {
            // Only views implementing ShadowAware react, so layoutItem can call this for every
            // child regardless of its type.
            if (child is ShadowAware) {
                child.setShadowState(visible)
            }
        }
    }
    /**
     * Lives in the same unscrolled coordinate space as the frames; scrollHorizontallyBy keeps it
     * within 0..getMaxScroll().
     */
    private var scrollOffset = 0 // offset to scroll
    /**
     * With the factory's 0.2 and a 500 px wide item, the interval between frame starts is 100 px.
     */
    private var intervalRatio = 0.1F
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * Together with startY, this is the top-left corner that centres one item in the content area;
     * the item whose frame starts here is the front item.
     */
    private var startX = 0
    private var startY = 0
    private var selectedPosition = 0
    private var anchorPosition =  0
    /**
     * Captured at the end of onLayoutChildren, and cleared by onAdapterChanged.
     */
    private var cachedRecycler : RecyclerView.Recycler? = null
    private var cachedState : RecyclerView.State? = null
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Added to itemWidth to give the distance an item travels left as it passes the centre.
     */
    private var itemMargin = 20

    private val minScale = 0.4F
    private val scaleInterpolator: Interpolator = AccelerateInterpolator()
    /**
     * Unscrolled frames for the first 100 positions, rebuilt on every full layout; frameOf
     * computes the rest on demand with the same formula.
     */
    private val frameCache = SparseArray<Rect>()
    /**
     * Tracks which positions have an attached child, so layoutItems never requests a view for the
     * same position twice.
     */
    private val attachedPositions = SparseBooleanArray()

    init {
        // A negative ratio keeps the default of 0.1.
        if (constItemInterval >= 0.0F)
            intervalRatio =  constItemInterval

        itemMargin = bucketMargin
    }

    /**
     * Saved scroll offset
     */
    private class State(private val offset: Int) : Parcelable {

        /**
         * Reads the single int that writeToParcel writes, so both must keep the same order.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        fun getOffset(): Int {
            return offset
        }

        override fun describeContents(): Int = 0

        /**
         * Function for writing values of [State]
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(offset)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (offset != other.offset) return false

            return true
        }

        override fun hashCode(): Int {
            return offset
        }

        override fun toString(): String {
            return "State(offset=$offset)"
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Scrolling by this amount brings position N to startX; e.g. with an interval of 100 px,
     * position 3 gives 300.
     */
    private fun offsetForPosition(position: Int): Int = Math.round(getInterval().toFloat() * position)

    /**
     * Any non-null tag other than PositionTag throws, so item views must not use plain
     * View.setTag(Object) themselves.
     */
    private fun asPositionTag(tag: Any?): PositionTag? {
        return when (tag) {
                null -> null
                !is PositionTag -> throw IllegalArgumentException("You should not use View#setTag(Object tag), " +
                        "use View#setTag(int key, Object tag) instead!")
                else -> tag
            }
    }

    /**
     * x is startXStrict, so items at or left of the centre stay full size. Right of centre, the
     * scale falls with distance: with an interval of 100 and x = -500, fraction = 1 - 0.6/1000*500
     * = 0.7, and the default AccelerateInterpolator squares this to 0.49. The result is clamped to
     * 0..1.
     */
    private fun computeScale(x: Int) : Float {
        if (x >= 0) {
            return 1.0F
        }

        var fraction = ((1F - minScale) / (getInterval() * 10) * abs(x))
        fraction = 1F - fraction
        var interpolation = scaleInterpolator.getInterpolation(fraction)
        if (interpolation < 0.0F) {
            interpolation = 0F
        } else if (interpolation > 1.0F) {
            interpolation = 1.0F
        }
        return interpolation
    }

    private class PositionTag(private val position: Int) {
        fun getPosition2(): Int {
            return position
        }
    }


    override fun canScrollHorizontally() = true

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * Resets everything, including the captured recycler and state, so the next layout behaves as
     * a first layout.
     */
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        removeAllViews()
        cachedRecycler = null
        cachedState = null
        scrollOffset = 0
        selectedPosition = 0
        anchorPosition = 0
        attachedPositions.clear()
        frameCache.clear()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Pre-layout passes and empty adapters skip layout and reset the offset.
        if (itemCount <= 0 || state.isPreLayout) {
            scrollOffset = 0
            return
        }

        frameCache.clear()
        attachedPositions.clear()
        // Size comes from one measured child, so every item is assumed to share the size of the
        // first one.
        val checkItem =
                if (childCount == 0) {
                    recycler.getViewForPosition(0)
                            .also {
                                addView(it)
                            }
                } else getChildAt(0)!!

        measureChildWithMargins(checkItem, 0, 0)

        itemWidth = getDecoratedMeasuredWidth(checkItem)
        itemHeight = getDecoratedMeasuredHeight(checkItem)

        startX = Math.round(1.0F * (getContentWidth() - itemWidth) / 2)
        startY = Math.round(1.0F * (getContentHeight() - itemHeight) / 2)

        var offsetAccumulate = startX.toFloat()
        // Only the first 100 positions are cached; later positions fall back to frameOf.
        for (i in 0 until minOf(itemCount, 100)) {
            val ratio = frameCache[i] ?: Rect()
            ratio.set(Math.round(offsetAccumulate), startY, Math.round(itemWidth + offsetAccumulate), startY + itemHeight)
            frameCache.put(i, ratio)
            attachedPositions.put(i, false)
            offsetAccumulate += getInterval().toFloat()
        }

        // After scrapping, childCount is zero, so layoutItems takes every visible position back
        // through getViewForPosition.
        detachAndScrapAttachedViews(recycler)

        // On the first layout, a position requested earlier through scrollToPosition or
        // smoothScrollToPosition is turned into an offset now that the interval is known.
        if (cachedRecycler == null || cachedState == null) {
            if (selectedPosition != 0) {
                scrollOffset = offsetForPosition(selectedPosition)
                updateSelectedPosition()
            }
        }

        layoutItems(recycler, state, 2, 0)
        cachedRecycler = recycler
        cachedState = state
    }

    /**
     * Only the offset is restored; selectedPosition is not part of the saved state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val student = state as? State
        student?.let { this.scrollOffset = student.getOffset()}
    }

    override fun onSaveInstanceState(): Parcelable = State(scrollOffset)


    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                snapToNearestItem()
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // A drag interrupts a running snap or smooth-scroll animation.
        if (scrollAnimator != null && scrollAnimator!!.isRunning) {
            scrollAnimator!!.cancel()
        }

        // Content moves a quarter of the finger distance; e.g. dx 40 gives 10, which is then
        // clamped so the offset stays within 0..getMaxScroll().
        var scroll = dx / 4
        if (scrollOffset + scroll < 0) {
            scroll = -scrollOffset
        } else if (scrollOffset + scroll > getMaxScroll()) {
            scroll = (getMaxScroll() - scrollOffset).toInt()
        }

        scrollOffset += scroll

        // Returns the amount actually applied rather than dx.
        layoutItems(recycler, state, if (scroll > 0) 2 else 1, dx)
        return scroll
    }

    override fun scrollToPosition(position: Int) {
        // Out-of-range positions are ignored.
        if (position < 0 || position > itemCount - 1) {
            return
        }

        val offsetBefore = scrollOffset
        scrollOffset = offsetForPosition(position)
        val deltaDiff = offsetBefore - scrollOffset
        // Before the first layout, the position is only stored; onLayoutChildren applies it.
        if (cachedRecycler != null && cachedState != null) {
            layoutItems(cachedRecycler!!, cachedState!!, if (position > selectedPosition) 2 else 1, deltaDiff)
            updateSelectedPosition()
        } else {
            selectedPosition = position
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val finalOffset = offsetForPosition(position)
        if (cachedRecycler != null && cachedState != null) {
            animateScrollTo(scrollOffset, finalOffset)
        } else {
            selectedPosition = position
        }
    }

    /**
     * Get adapter position that shown in [index], which is the view index on screen(not adapter position)
     */
    fun getAdapterPositionAt(index: Int): Int {
        val childAt = getChildAt(index)
        // Views without a tag fall back to RecyclerView's own position lookup.
        return when (childAt!!.tag) {
            null -> getPosition(childAt)
            else -> asPositionTag(childAt.tag)!!.getPosition2()
        }
    }

    /**
     * Index of the item at the current scroll offset
     */
    fun getCurrentPosition(): Int {
        val position = scrollOffset / getInterval()
        return if (abs((scrollOffset % getInterval().toFloat()).toInt()) < 0) position + 1 else position
    }

    private fun snapToNearestItem() {
        if (getInterval() == 0 || itemCount == 0) {
            return
        }
        // Rounds to the nearest interval multiple; e.g. interval 100, offset 260 gives index 2 and
        // remainder 60 > 50, so index 3 and a target of 300.
        var index = (scrollOffset * 1f / getInterval()).toInt()
        val remainder = (scrollOffset % getInterval()).toFloat()
        if (abs(remainder) > getInterval() * 0.5) {
            if (remainder > 0) {
                index++
            } else {
                index--
            }
        }
        val finalOffset = (getInterval() * index)
        // Start animation to the nearest item
        animateScrollTo(scrollOffset, finalOffset)
        // Set as soon as the animation starts, then recomputed by updateSelectedPosition when it
        // ends.
        selectedPosition = abs(Math.round(finalOffset * 1.0F / getInterval())) % itemCount
    }

    private fun updateSelectedPosition() {
        // Integer division floors the index, so an offset of 260 with an interval of 100 gives 2;
        // the modulo keeps the result below itemCount.
        selectedPosition = abs((scrollOffset / getInterval()) % itemCount)
        anchorPosition = selectedPosition
    }

    private fun animateScrollTo(from: Int, final: Int) {
        scrollAnimator?.takeIf { it.isRunning }?.cancel()
        // Passed to layoutItems, so new children are appended when moving right and inserted at
        // index 0 when moving left.
        val direction = if (from < final) 2 else 1
        scrollAnimator = ValueAnimator.ofFloat(from.toFloat(), final.toFloat()).apply {
           duration = 500
           interpolator =  DecelerateInterpolator()
            addUpdateListener {
                val offsetBefore = scrollOffset
                scrollOffset = Math.round(it.animatedValue as Float)
                // Before the first layout, cachedState is null and layoutItems returns without
                // doing anything.
                layoutItems(cachedRecycler, cachedState, direction, offsetBefore - scrollOffset)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // ValueAnimator calls onAnimationEnd after a cancel too, so the selection is
                    // refreshed even when a drag interrupts the animation.
                    updateSelectedPosition()
                }
            })

            start()
        }
    }

    /**
     * Function call of layouting all items that should be shown on active layout
     * which is display
     */
    private fun layoutItems(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, scrollDirection: Int, shift: Int) {
        if (state == null || state.isPreLayout) {
            return
        }

        // initially we should check all items at this point
        // that means which should be considered as visible one
        val displayRect = Rect(scrollOffset, 0, scrollOffset + getContentWidth(), getContentHeight())

       LayoutLogger.logger().log("start layouting with ${childCount}")
        // Snapshots the children before the loop removes any of them.
        val matchedViews = (0 until childCount).map {
            getChildAt(it)
        }
        matchedViews.forEach {
            LayoutLogger.logger().log("adding child at $it with ${childCount} child and ${state.itemCount} count")
            LayoutLogger.logger().log("state $state")

            val positionKey = when (it!!.tag) {
                null -> getPosition(it)
                else -> asPositionTag(it.tag)!!.getPosition2()
            }

            // Visibility is judged by the unscrolled frame, not by where layoutItem actually draws
            // the child.
            val frame = frameOf(positionKey)
            // Check if frame of item is intersected with
            // current display window
            if (!Rect.intersects(displayRect, frame)) {
                removeAndRecycleView(it, recycler!!)
                attachedPositions.delete(positionKey)
                return@forEach
            }

            layoutItem(it, frame, shift)
            attachedPositions.put(positionKey, true)
        }

        LayoutLogger.logger().log("current items ${itemCount}")
        // Every adapter position is checked on each pass, so the cost grows with item count.
        for (i in 0 until state.itemCount) {
            // here we should add only new visible view ant the rect
            val frame = frameOf(i)
            if (!Rect.intersects(displayRect, frame) || attachedPositions[i]) {
                continue
            }

            LayoutLogger.logger().log("request for $i with $itemCount")
            LayoutLogger.logger().log("request state count ${state.itemCount}")
            LayoutLogger.logger().log("prelayout ${state.isPreLayout} ${state.didStructureChange()}")
            val childAt = recycler!!.getViewForPosition(i)

            // fails if the view carries a foreign tag
            asPositionTag(childAt.tag)

            // A recycled view's old PositionTag passes the check above and is replaced here.
            childAt.tag = PositionTag(i)

            measureChildWithMargins(childAt, 0, 0)
            // Index 0 places the new child beneath existing children in drawing order; appended
            // children draw on top.
            if (scrollDirection == 1) {
                addView(childAt, 0)
            } else {
                addView(childAt)
            }

            layoutItem(childAt, frame, shift)
            attachedPositions.put(i, true)
        }

    }

    private fun layoutItem(child: View, frame: Rect, shift:Int) {
        val shiftedWidth = itemWidth + itemMargin
        // The frame's left edge on screen before any adjustment.
        val currentPositionShiftX = frame.left - scrollOffset
        // How far the unadjusted frame lies left of the centre slot; 0 for the front item and
        // negative for items to its right.
        val startXStrict = startX - (currentPositionShiftX)
        val startShift = (((shiftedWidth) * ((startXStrict) / getInterval().toFloat()))).toInt()
        when {
            // Items at least one interval past the centre are parked one item-width-plus-margin
            // left of startX, without shadow.
            startXStrict >= getInterval() -> {
                setShadowVisible(child, false)
                layoutDecorated(child, startX - shiftedWidth,
                        frame.top,
                        startX - shiftedWidth + frame.width(),
                        frame.bottom)
            }
            // Moves linearly from startX to the parked spot; e.g. startXStrict 50, interval 100
            // and shiftedWidth 520 give startShift 260.
            startXStrict < getInterval() && startXStrict > 0 -> {
                setShadowVisible(child, true)
                layoutDecorated(child, startX - startShift,
                        frame.top,
                        startX + frame.width() - startShift,
                        frame.bottom)

            }
            else -> {
                setShadowVisible(child, true)
                // downscale previous pieces
                val rightPos = 1
                // right counts whole intervals right of the centre, plus 1. downscaled sums
                // width*0.025*i for i = 1..right. Example: width 500, interval 100, 250 px right
                // of centre gives right 3, rest 50 and downscaled 12.5+25+37.5 = 75.
                val right = (frame.left - scrollOffset - startX) / getInterval() + rightPos
                val rest = (frame.left - scrollOffset - startX) % getInterval()
                var downscaled = 0.0f
                if (right > 0) {
                    for (i in rightPos..right) {
                        downscaled += (frame.width() * 0.025 * i).toFloat()
                    }
                }

                // Reduces to width*0.025*right, which is 37.5 in the example.
                val diff = downscaled - (downscaled - frame.width() * 0.025F * right)
                // In the example, a = 0.5*37.5, truncated to 18, so the item is drawn 57 px left
                // of its frame. The front item gets a = 12 and a shift of 0, so it stays at
                // startX.
                val a = ((1 - rest.toFloat() / getInterval()) * diff).toInt()
                val currentDownScaled = (downscaled - a).toInt()
                // at this stage we should shift it to left
                val pos = getPosition(child)
                // debug messages, built but not emitted
                "downscale $pos"
                "right of $right"
                "downscale $pos"
                "rest of $rest"
                "downscale $pos"
                "start $startX"
                "downscale $pos"
                "offset ${frame.left - scrollOffset}"
                "downscale $pos"
                "downscaled $downscaled"
                "downscale $pos"
                "interval ${getInterval()}"
                "downscale $pos"
                "a $a"
                "downscale $pos"
                "diff $diff"
                "downscale $pos"
                "adjusted shift $currentDownScaled"

                layoutDecorated(child,
                        currentPositionShiftX - currentDownScaled,
                        frame.top,
                        currentPositionShiftX + frame.width() - currentDownScaled,
                        frame.bottom)
            }
        }
        // little handy trick to visible change item scale
        child.scaleX = computeScale(startXStrict)
        // Uses the same factor for both axes, so the item keeps its aspect ratio.
        child.scaleY = computeScale(startXStrict)
    }

    /**
     * Computes frames that are not cached without storing them.
     */
    private fun frameOf(index: Int): Rect {
        var rect = frameCache[index]
        if (rect == null) {
            rect = Rect()
            val offsetAdjust = startX + index * getInterval().toFloat()
            val originX = Math.round(offsetAdjust)
            rect.set(originX, startY, Math.round(offsetAdjust + itemWidth), startY + itemHeight)
        }
        return rect
    }

    private fun getContentWidth() = (width - paddingRight - paddingLeft)

    private fun getInterval(): Int = (itemWidth * intervalRatio).toInt()

    private fun getContentHeight(): Int = height - paddingBottom - paddingTop

    /**
     * The offset that brings the last position to startX.
     */
    private fun getMaxScroll(): Float = ((itemCount - 1) * getInterval()).toFloat()


    class Factory {
        // Interval ratio 0.2 of the item width and a 20 px margin.
        fun create() = CoverFlowLayoutManger(0.2F, 20)
    }
}
