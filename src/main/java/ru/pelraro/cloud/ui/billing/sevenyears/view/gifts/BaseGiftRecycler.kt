/*
 * A horizontally snapping carousel base. A LinearSnapHelper centers one item,
 * SnapSpacingDecoration spaces the items by distance, and SnapPositionListener tracks the centered
 * item and reports it once scrolling stops. Subclasses supply the item width and the offset used
 * for jumps. smoothScrollToPosition turns a target index into a pixel distance built from the
 * laid-out neighbours. scrollToPosition jumps and then publishes the position after layout. An
 * attached HeadersRecycler scrolls in step, with each pixel scaled by the ratio of the headers'
 * item pitch to this carousel's pitch.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import ru.pelraro.cloud.R
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.GiftDescriber

abstract class BaseGiftRecycler : RecyclerView {

    private val snapHelper = LinearSnapHelper()
    val log = LoggerFunc("gift_carousel")

    /**
     * Gap in pixels between neighbouring items. It starts at 1 and is replaced from the styled
     * attribute in readAttributes, which runs in the constructor bodies after the init block.
     */
    var distance: Float = 1F
    /**
     * Assigning an equal list does nothing, and a different list makes the adapter rebind every
     * item.
     */
    var gifts: List<GiftDescriber> = listOf()
        set(value) {
            if (field != value) {
                field = value
                adapter?.notifyDataSetChanged()
            }
        }
    /**
     * SnapPositionListener updates this on every scroll frame to the centered item's adapter
     * position, so it can differ from selectedPosition while scrolling is in progress.
     */
    var currentSnapPosition: Int = 0
        internal set
    /**
     * Last position reported to the position listener. It is -1 until the first report, so the
     * first settle reports even position 0.
     */
    internal var selectedPosition: Int = -1

    private var positionListener: ((Int) -> Unit)? = null

    /**
     * Single path to positionListener, called by SnapPositionListener when scrolling goes idle and
     * by scrollToPosition after a jump.
     */
    internal fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        positionListener?.invoke(position)
    }

    /**
     * Final, so no subclass override can run from the init block before the subclass's own fields
     * are initialized.
     */
    final override fun addOnScrollListener(listener: OnScrollListener) {
        super.addOnScrollListener(listener)
    }

    final override fun addItemDecoration(decor: ItemDecoration) {
        super.addItemDecoration(decor)
    }

    // Scrolls the attached headers recycler in proportion to this recycler's scroll.
    private inner class HeadersScrollListener(private val headersRecycler: HeadersRecycler) : RecyclerView.OnScrollListener() {

        /**
         * Fractional header pixels not yet scrolled, carried into the next onScrolled call.
         */
        private var remainder = 0F
        /**
         * Carousel item used as the measuring reference. It is reused until the scroll moves more
         * than one pitch past it or the direction changes.
         */
        private var cachedSnapView: View? = null
        /**
         * Sign of the last handled dx, either 1 or -1.
         */
        private var direction = 1

        /**
         * Equality by headers recycler lets attachHeadersRecycler remove an earlier listener for
         * the same headers before adding a new one. Repeated attaches therefore never scroll the
         * headers twice.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is HeadersScrollListener) {
                headersRecycler == other.headersRecycler
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return headersRecycler.hashCode()
        }

        /**
         * When the carousel settles exactly on its snap point, the headers snap as well, which
         * cancels pixel drift left by integer rounding. The per-gesture state is cleared first.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                remainder = 0F
                cachedSnapView = null
                getSnapView()?.let {
                    if (getSnapShift(it) == 0) {
                        headersRecycler.snapToView()
                    }
                }
            }
        }

        /**
         * Yields 1 or -1. A dx of 0 would divide by zero, so onScrolled returns before calling
         * this.
         */
        private fun getDirection(dx: Int) = (dx / abs(dx))

        /**
         * Re-queries the snap helper when the cached view lies further from the snap point than
         * one pitch, so the reference follows the item now being passed.
         */
        fun getCachedSnapView(dx: Int): View? {
            if (cachedSnapView == null) {
                cachedSnapView = getSnapView()
                log.log("scr no view get from snap ${cachedSnapView!!.width}")
            }
            if (isSnapOverdue(cachedSnapView!!, dx)) {
                cachedSnapView = getSnapView()
                log.log("scr view gone get from snap ${cachedSnapView!!.width}")
            } else {
                log.log("scr get previous ${cachedSnapView!!.width}")
            }
            return cachedSnapView
        }

        /**
         * Center-to-center distance between the reference item and its neighbour in the scroll
         * direction. With widths 200 and 200 and distance 20 this is (100 + 10) + (100 + 10) =
         * 220. Returns null when the neighbour is not laid out.
         */
        fun computeShift(scrollDirection: Int): Float? {
            val currentShift = getCachedSnapView(direction)?.let {
                val currentShift = (it.width / 2) + (distance / 2)
                log.log("current shift $currentShift")
                log.log("direction $scrollDirection")
                val otherWidth = if (scrollDirection > 0) getNextWidth(getCachedSnapView(direction)) else getPreviousWidth(getCachedSnapView(direction))
                log.log("other view $otherWidth")
                val otherShift = otherWidth?.let {
                    val otherShift = (it / 2) + (distance / 2)
                    log.log("other shift $otherShift")
                    otherShift
                }
                if (otherShift != null) currentShift + otherShift else null
            }
            return currentShift
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, 0)
            if (dx == 0) return
            // A reversal drops the remainder and the cached reference, so leftovers from the other
            // direction do not leak in.
            if (direction != getDirection(dx)) {
                remainder = 0F
                cachedSnapView = null
            }
            log.log("scrolling")
            log.log("dx original1 $dx")
            computeShift(getDirection(dx))?.let { small ->
                log.log("small is $small")
                val snap = headersRecycler.getSnapView()
                log.log("snap is $snap")
                if (snap != null) {
                    val big = snap.width + headersRecycler.distance
                    log.log("big is $big")
                    // Header pitch over carousel pitch. A header width of 80 plus distance 20,
                    // over 220, gives about 0.4545, so dx 30 becomes 13.64: the headers scroll 13
                    // and 0.64 is carried.
                    val scale = big / small
                    log.log("scale is $scale")
                    log.log("dx original $dx")
                    log.log("rest is $remainder")
                    val finalDx = (dx * scale) + remainder
                    // The fraction is kept in remainder and added to the next step, so header
                    // motion does not lag over a long scroll.
                    val dxInt = finalDx.toInt()
                    remainder = (finalDx - dxInt)
                    direction = getDirection(dx)
                    log.log("dx is $finalDx")
                    log.log("dx in int is $dxInt")
                    headersRecycler.scrollBy(dxInt, 0)
                }
            }
        }
    }

    init {
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(SnapPositionListener(this))
        addItemDecoration(SnapSpacingDecoration(this))
    }

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    /**
     * Horizontal pixels from view to the snap point, or 0 when there is no layout manager or no
     * snap distance.
     */
    protected fun getSnapShift(view: View): Int {
        val layoutManager = layoutManager
        return (if (layoutManager != null) snapHelper.calculateDistanceToFinalSnap(layoutManager, view)?.let { it.first() } else null) ?: 0
    }

    /**
     * Reads index 0 of the BaseGiftRecycler styleable into distance, and keeps the current value
     * when the attribute is absent.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BaseGiftRecycler)
        array?.let {
            distance = it.getDimension(0, distance)
            it.recycle()
        }
    }

    /**
     * Adapter position of the centered view, falling back to 0 when there is no layout manager or
     * no view is laid out.
     */
    fun getSnapPosition(): Int {
        val layoutManager = layoutManager
        return if (layoutManager != null) {
            getSnapView()?.let {
                layoutManager.getPosition(it)
            } ?: 0
        } else 0
    }

    fun getSnapView(): View? {
        val layoutManager = layoutManager
        return if (layoutManager != null) {
            snapHelper.findSnapView(layoutManager)
        } else null
    }

    /**
     * True when view is more than one pitch from the snap point. For widths 200 and 200 and
     * distance 20, the threshold is 110 + 110 = 220 pixels. The direction picks which neighbour's
     * width counts.
     */
    fun isSnapOverdue(view: View, direction: Int): Boolean {
        val layoutManager = layoutManager
        return if (layoutManager != null) {
            snapHelper.calculateDistanceToFinalSnap(layoutManager, view)?.let {
                val snapShift = it[0]
                log.log("snap shift $snapShift distance ${view.width + distance}")
                val otherWidth = if (direction > 0) getNextWidth(view) else getPreviousWidth(view)
                otherWidth != null && abs(snapShift) > (view.width + distance) / 2 + (otherWidth + distance) / 2
            } ?: false
        } else false
    }

    fun scrollToPrevious() {
        smoothScrollToPosition(getSnapPosition() - 1)
    }

    /**
     * Width of the item after view, using getItemWidth for the last item. Returns null when view
     * is null or the next view is not laid out.
     */
    fun getNextWidth(view: View?): Float? {
        val layoutManager = layoutManager
        var width: Float? = null
        if (layoutManager != null) {
            view?.let {
                val position = layoutManager.getPosition(it)
                if (position != layoutManager.itemCount - 1) {
                    val nextView = layoutManager.findViewByPosition(position + 1)
                    if (nextView != null) {
                        width = nextView.width.toFloat()
                    }
                } else {
                    width = getItemWidth(it)
                }
            }
        }
        return width
    }

    /**
     * Mirror of getNextWidth toward position - 1, where the first item uses getItemWidth.
     */
    fun getPreviousWidth(view: View?): Float? {
        val layoutManager = layoutManager
        var width: Float? = null
        if (layoutManager != null) {
            view?.let {
                val position = layoutManager.getPosition(it)
                if (position != 0) {
                    val nextView = layoutManager.findViewByPosition(position - 1)
                    if (nextView != null) {
                        width = nextView.width.toFloat()
                    }
                } else {
                    width = getItemWidth(it)
                }
            }
        }
        return width
    }

    fun scrollToNext() {
        smoothScrollToPosition(getSnapPosition() + 1)
    }

    /**
     * Scrolls instantly, not smoothly, by the snap helper's x distance, so the centered view lands
     * exactly on the snap point.
     */
    fun snapToView() {
        val layoutManager = layoutManager
        if (layoutManager != null) {
            getSnapView()?.let {
                val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, it)
                if(distance!=null){
                    scrollBy(distance[0], 0)
                }
            }
        }
    }

    fun attachHeadersRecycler(headersRecycler: HeadersRecycler) {
        val listener = HeadersScrollListener(headersRecycler)
        removeOnScrollListener(listener)
        addOnScrollListener(listener)
    }

    /**
     * Needs a LinearLayoutManager because of the cast. The position update is posted so it runs
     * after the jump is laid out, and listeners hear the new position without any scroll-state
     * change.
     */
    override fun scrollToPosition(position: Int) {
        val positionOffset = getPositionOffset(position)
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, positionOffset)
        post {
            currentSnapPosition = position
            updateSelectedPosition(position)
        }
    }

    override fun smoothScrollToPosition(position: Int) {
        // Indices outside gifts are ignored.
        if (position >= 0 && position < gifts.size) {
            val first = getSnapPosition()
            // Sums the pitches between consecutive laid-out views from the snap position to the
            // target. Widths 100 and 120 with distance 10 give 50 + 60 + 10 = 120 pixels per step.
            // Views the layout manager does not hold are dropped before windowing.
            val shift = (if (position >= first) (first..position) else (position..first))
                .asSequence()
                .map { layoutManager?.findViewByPosition(it) }
                .filterNotNull()
                .windowed(2)
                .map {
                    it[0].width / 2 + it[1].width / 2 + distance
                }.sum()
            log.log("scrolling by $shift")
            // Positive toward higher positions, negative toward lower ones.
            smoothScrollBy(shift.toInt() * (if (position >= getSnapPosition()) 1 else -1), 0)
        }
    }

    /**
     * Pixel offset passed to scrollToPositionWithOffset for a jump to position.
     */
    protected abstract fun getPositionOffset(position: Int): Int

    /**
     * Used as the outer margin of the first and last items and as the neighbour width at either
     * end.
     */
    abstract fun getItemWidth(view: View): Float

    fun setPositionListener(func: (Int) -> Unit) {
        positionListener = func
    }
}
