/*
 * Classifies one touch gesture as horizontal, vertical or undecided from the distance moved since
 * ACTION_DOWN. handleTouch must see every event of the gesture in order. The axis is fixed at the
 * first move beyond the system touch slop. It is kept until ACTION_UP or any other action resets
 * it.
 */
package ru.pelraro.cloud.ui.awesomes

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

class AwesomesGestureController(private val context: Context) {
    enum class Axis {
        X,
        Y,
        NONE
    }

    private val tag = "TouchController"
    private var axis = Axis.NONE
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var dragStartPoint: PointF? = null

    private fun reset () {
        dragStartPoint = null
        axis = Axis.NONE
    }

    private fun computeAxis (event: MotionEvent): Axis {
        dragStartPoint?.let {
            val dx = abs(event.x - it.x)
            val dy = abs(event.y - it.y)

            // Example with a slop of 24: dx 30 and dy 10 gives X; dx 30 and dy 30 gives NONE
            // because neither is strictly larger, and the next move tries again.
            if (dx > touchSlop && dx > dy) {
                return Axis.X

            } else if (dy > touchSlop && dy > dx) {
                return Axis.Y
            }
        }
        return Axis.NONE
    }

    fun handleTouch (ev: MotionEvent): Axis {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartPoint = PointF(ev.x, ev.y)
            }

            MotionEvent.ACTION_MOVE -> {
                // можем уточнить текущее направление
                if (axis == Axis.NONE) {
                    axis = computeAxis(ev)
                }
            }

            // The axis is read before reset so the UP event still reaches the same receiver as the
            // moves of the gesture.
            MotionEvent.ACTION_UP -> {
                val upAxis = axis
                reset()
                return upAxis
            }

            else -> {
                reset()
            }
        }

        return axis
    }
}
