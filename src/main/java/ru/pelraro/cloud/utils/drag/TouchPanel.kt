/*
 * Lets a user drag one view to dismiss the screen. The panel watches touches bound for its
 * children and takes over the gesture once a move from the down point passes the touch slop in the
 * DOWN direction. Its GestureDetector drives onScroll, which moves moveView with the finger and
 * passes the offset to onSwipeMove to shrink that view and fade alphaViews and the ColorDrawable
 * backgrounds of alphaColorViews. On release, resetDragState finishes the hosting Activity when
 * the fade is nearly complete, or else animates the view back; lock turns all of this off.
 */
package ru.pelraro.cloud.utils.drag

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import gesture.GestureMath
import gesture.SwipeListener
import vk.team.cloud.logger.facade.cLogE
import vk.team.cloud.logger.facade.logDebug
import java.lang.ref.WeakReference
import ru.pelraro.cloud.utils.ScreenUtils

class TouchPanel : FrameLayout, GestureDetector.OnGestureListener, SwipeListener {
    /**
     * When true, interception, onTouchEvent and performClick return false at once, so the panel
     * consumes no touches.
     */
    var lock: Boolean = false
    /**
     * Views are held weakly so the panel keeps none of them alive, and views already collected are
     * simply skipped.
     */
    var alphaViews: Array<WeakReference<View>>
    var alphaColorViews: Array<WeakReference<View>>
    /**
     * The dragged view; while it is empty, onScroll returns false and zoom and the return
     * animation do nothing.
     */
    var moveView = WeakReference<View>(null)

    private val gestureDetector: GestureDetector = GestureDetector(context, this)

    /**
     * Min slop for detect touch events
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Detect swipe direction
     */
    private val swipeDirection = Direction.DOWN
    /**
     * The down position that onInterceptTouchEvent measures distance and angle from; null between
     * gestures, so moves without a prior down are ignored.
     */
    private var startPoint: PointF? = null

    /**
     * Screen size
     */
    private val screenSize = ScreenUtils.getScreenSizePixels(context)
    /**
     * Drag distance that takes alpha from 1 to 0; with screenSize[1] = 2000 it is 200 pixels.
     */
    private val fadeDistance: Float = screenSize[1] / 10f
    /**
     * Set by onScroll once the scroll reads as DOWN and kept until resetDragState, so the drag
     * continues if the finger later drifts sideways.
     */
    private var directionLocked = false
    /**
     * Drag distance that would take scaleFactor to 0; with screenSize[1] = 2000 it is 500, though
     * applyZoom never goes below 0.8.
     */
    private val dismissDistance: Float = screenSize[1] / 4f
    private var alphaFactor = 1f
    private var scaleFactor = 1f

    /**
     * Every constructor starts with empty view arrays, which can be replaced after construction.
     */
    constructor(context: Context) : super(context) {
        alphaViews = arrayOf()
        alphaColorViews = arrayOf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        alphaViews = arrayOf()
        alphaColorViews = arrayOf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        alphaViews = arrayOf()
        alphaColorViews = arrayOf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ){
        alphaViews = arrayOf()
        alphaColorViews = arrayOf()
    }

    /**
     * Acts as the release handler. Below alpha 0.1, meaning a drag past about 0.9 of fadeDistance,
     * an Activity context finishes with its exit transition. Otherwise both factors return to 1
     * and moveView animates back to its rest scale and position.
     */
    override fun onSwipeStart() {
        super.onSwipeStart()
        if (alphaFactor < 0.1f) (context as? Activity)?.finishAfterTransition() else {
            alphaFactor = 1f
            scaleFactor = 1f
            applyAlphaToViews(1f)
            applyAlphaToColorViews(alphaFactor)
            moveView.get()?.animate()
                ?.scaleX(scaleFactor)
                ?.scaleY(scaleFactor)
                ?.translationY(0f)
                ?.translationX(0f)
                ?.start()
        }
    }

    /**
     * Both factors fall linearly with delta and stop at 0. With fadeDistance 200 and
     * dismissDistance 500, delta 100 gives alpha 0.5 and scale 0.8. Delta 300 gives alpha 0 and
     * scale 0.4, which applyZoom receives as 0.8.
     */
    override fun onSwipeMove(x: Float, y: Float, delta: Float) {
        super.onSwipeMove(x, y, delta)
        alphaFactor = 1f - delta.coerceAtMost(fadeDistance) / fadeDistance
        scaleFactor = 1f - delta.coerceAtMost(dismissDistance) / dismissDistance

        applyZoom(scaleFactor.coerceAtLeast(0.8f))
        applyAlphaToViews(alphaFactor)
        applyAlphaToColorViews(alphaFactor)
    }

    /**
     * Called from onDown, so each new gesture starts with alphaFactor at 1.
     */
    override fun onSwipeEnd() {
        super.onSwipeEnd()
        alphaFactor = 1f
    }

    private fun applyZoom(factor: Float) {
        moveView.get()?.scaleX = factor
        moveView.get()?.scaleY = factor
    }

    private fun applyAlphaToViews(factor: Float) {
        alphaViews.forEach {
            it.get()?.alpha = factor
        }
    }

    private fun applyAlphaToColorViews(factor: Float) {
        // A factor of 0.5 becomes alpha 127; backgrounds that are not a ColorDrawable are left
        // unchanged.
        val alpha = (factor * 255).toInt()
        alphaColorViews.forEach {
            when (val background = it.get()?.background) {
                is ColorDrawable -> it.get()?.setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                        background.color, alpha
                    )
                )
            }
        }
    }

    /**
     * Only a drag that locked its direction runs the release handling, so taps and unclaimed moves
     * neither animate nor finish the Activity.
     */
    private fun resetDragState() {
        val wasDragging = directionLocked
        startPoint = null
        directionLocked = false
        if (wasDragging) onSwipeStart()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        logDebug(TouchPanel::class.java.name) { "TouchPanel dispatchTouchEvent" }
        // An IllegalArgumentException during dispatch is logged, and the event is reported as
        // unhandled instead of propagating.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            cLogE(e) { "TouchPanel" }
            false
        }
    }

    /**
     * Returning true makes the detector report ACTION_DOWN as consumed, so the panel keeps
     * receiving the gesture when it reaches onTouchEvent.
     */
    override fun onDown(e: MotionEvent): Boolean {
        onSwipeEnd()
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    /**
     * Returning true takes the rest of the gesture away from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(lock) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down event also goes to the detector so that later onScroll calls get it as
                // e1.
                startPoint = PointF(ev.x, ev.y)
                gestureDetector.onTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                startPoint?.let { start ->
                    val dis = GestureMath.distance(start.x, start.y, ev.x, ev.y)
                    val ang = GestureMath.angle(start.x, start.y, ev.x, ev.y)
                    // Moves within the slop, or in any direction other than DOWN, stay with the
                    // children. Otherwise the detector's result, which is true once onScroll moves
                    // the view, decides interception.
                    if (dis > touchSlop) {
                        val direction: Direction = Direction.fromAngle(ang)
                        if (direction == swipeDirection) return gestureDetector.onTouchEvent(ev)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                resetDragState()
            }
            else -> {
                logDebug(TouchPanel::class.java.name) { "TouchPanel onInterceptTouchEvent else" }
                resetDragState()
            }
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // The direction is judged once, from the down point to the current point; after that,
        // every scroll moves the view until reset.
        if (!directionLocked && e1 != null) {
            val ang = GestureMath.angle(e1.x, e1.y, e2.x, e2.y)
            directionLocked = Direction.fromAngle(ang) == swipeDirection
        }
        if (!directionLocked) return false
        logDebug(TouchPanel::class.java.name) { "$tag onScroll distanceX: $distanceX, distanceY: $distanceY" }
        return moveView.get()?.run {
            // distanceX and distanceY are the change since the previous scroll, counted from the
            // old position to the new one, so subtracting them makes the view follow the finger.
            translationX -= distanceX
            translationY -= distanceY
            // Delta is the view's straight-line offset from its rest position, so sideways
            // movement also counts toward fading and shrinking.
            val delta = GestureMath.distance(0f, 0f, translationX, translationY)

            onSwipeMove(e2.x, e2.y, delta)
            true
        } ?: false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(lock) return false
        logDebug(TouchPanel::class.java.name) { "TouchPanel onTouchEvent" }
        // Up and cancel end the drag before the detector sees the event.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) resetDragState()
        return gestureDetector.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        if(lock) return false
        logDebug(TouchPanel::class.java.name) { "TouchPanel performClick" }
        // A click also ends any drag in progress.
        resetDragState()
        return true
    }
}
