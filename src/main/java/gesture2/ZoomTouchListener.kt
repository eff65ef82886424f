/*
 * Turns raw touches into zoom and pan callbacks. Each event goes first to a scale detector and a
 * gesture detector. A single-pointer drag is then tracked by pointer id and reported as pan
 * deltas, except while a pinch is in progress. During a pinch the scale listener turns the
 * detector's factor into a relative step, which is multiplied onto the provider's current scale
 * and clamped. Moves of the pinch focus are reported as pan.
 */
package gesture2

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.GestureDetectorCompat

class ZoomTouchListener(
    context: Context,
    private val zoomListener: ZoomListener,
    private val valuesDelegate: ScaleProvider,
    private val minimumScale: Float = 0.5f,
    private val maximumScale: Float = 2.0f,
) : View.OnTouchListener {

    private inner class TransformState {
        var dx = 0f
        var dy = 0f
        var scale = 0f
        var focusX = 0f
        var focusY = 0f
    }

    private fun pan(dx: Float, dy: Float) {
        zoomListener.onPan(dx, dy)
    }

    private fun applyZoom(scaleDiff: Float) {
        // Applies the relative step on top of the provider's scale and clamps it to the limits, so
        // 1.9 × 1.1 = 2.09 becomes 2.0 with the defaults.
        val focusScale = maxOf(minimumScale, minOf(maximumScale, valuesDelegate.scale * scaleDiff))
        zoomListener.onZoom(focusScale)
    }

    private val gestureEnabled = true
    private var scaleEnabled = true
    private var panEnabled = true
    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, TapListener())
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var lastX = 0f
    private var lastY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        if (!panEnabled) return true

        var pointerIndex: Int
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                activePointerId = event.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex != -1) {
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    // While a pinch runs, panning comes from the focus movement in onScale
                    // instead, so movement is not counted twice.
                    if (!scaleDetector.isInProgress) pan(x - lastX, y - lastY)
                    lastX = x
                    lastY = y
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activePointerId =
                MotionEvent.INVALID_POINTER_ID

            // When the tracked finger lifts, tracking moves to the other finger and the last
            // position resets to it, so the next move does not jump.
            MotionEvent.ACTION_POINTER_UP -> {
                pointerIndex = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    val i = if (pointerIndex == 0) 1 else 0
                    lastX = event.getX(i)
                    lastY = event.getY(i)
                    activePointerId = event.getPointerId(i)
                }
            }
        }
        return true
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener {
        private var lastFocusX = 0f
        private var lastFocusY = 0f
        private var lastScale = 0f

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            lastFocusX = detector.focusX
            lastFocusY = detector.focusY
            // Sets the start reference for the per-event step computed in onScale; a disabled
            // scale pins it to 1.
            lastScale = if (scaleEnabled) detector.scaleFactor else 1f
            return gestureEnabled
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = if (scaleEnabled) detector.scaleFactor else 1f

            val transform = TransformState().apply {
                // Since onScale returns false while gestures are enabled, the detector keeps
                // measuring from the pinch start, so the factor grows over the pinch. Subtracting
                // the previous factor gives the step: factors 1.02 then 1.05 give 1 + 1.05 − 1.02
                // = 1.03.
                scale = 1 + scaleFactor - lastScale
                lastScale = scaleFactor
                dx = if (panEnabled) detector.focusX - lastFocusX else 0f
                dy = if (panEnabled) detector.focusY - lastFocusY else 0f

                lastFocusX = detector.focusX
                lastFocusY = detector.focusY

                focusX = lastFocusX
                focusY = lastFocusY
            }

            applyZoom(transform.scale)
            pan(transform.dx, transform.dy)
            return !gestureEnabled
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    }
}
