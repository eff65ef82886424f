/*
 * Works out which axis a touch gesture first moves along. dispatchTouchEvent saves the down point.
 * On each move, while no axis is locked, it asks detectAxis to compare the offset against the
 * system touch slop. A found axis stays for the rest of the gesture until ACTION_UP or any other
 * non-down, non-move action resets the state. Callers must pass every event of a gesture in order,
 * starting with ACTION_DOWN.
 */
package ru.pelraro.cloud.stories.ui.controllers

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import logging.LoggerFacade

class StoriesGestureController(
    private val context: Context
) {
    private val logTag = "TouchController"

    enum class Axis {
        X,
        Y,
        NONE
    }

    private var downPoint: PointF? = null
    private var currentAxis = Axis.NONE

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private fun reset() {
        downPoint = null
        currentAxis = Axis.NONE
    }

    private fun detectAxis(event: MotionEvent): Axis {
        LoggerFacade.debug(logTag, "onTouchEvent checkDrag")
        // If no down point was recorded, for example a move with no earlier ACTION_DOWN, this
        // returns NONE.
        val startX = downPoint?.x
        val startY = downPoint?.y
        if (startX != null && startY != null) {
            val dx = abs(event.x - startX)
            val dy = abs(event.y - startY)

            // Both comparisons are strict. With a slop of 8, dx=20 and dy=5 gives X, but dx=20 and
            // dy=20 gives NONE, so a perfect diagonal never locks an axis.
            if (dx > touchSlop && dx > dy) return Axis.X
            if (dy > touchSlop && dy > dx) return Axis.Y
        }
        return Axis.NONE
    }

    /**
     * Возвращает ось, по которой началось движение, или NONE, пока смещение не превысило touch slop.
     */
    fun dispatchTouchEvent(event: MotionEvent): Axis {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                LoggerFacade.debug(logTag, "dispatchTouchEvent ACTION_DOWN")
                downPoint = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                LoggerFacade.debug(logTag, "dispatchTouchEvent ACTION_UP")
                reset()
            }
            MotionEvent.ACTION_MOVE -> {
                LoggerFacade.debug(logTag, "dispatchTouchEvent ACTION_MOVE")
                // Once an axis is locked, later moves are ignored, even if the finger turns the
                // other way.
                if (currentAxis == Axis.NONE) {
                    currentAxis = detectAxis(event)
                }
            }
            else -> {
                // Actions such as cancel or a second pointer going down also clear the gesture, so
                // the call returns NONE.
                LoggerFacade.debug(logTag, "dispatchTouchEvent else")
                reset()
            }
        }

        return currentAxis
    }
}
