package com.vk.core.ui.floating_view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets a floating view (a snackbar, a banner) be dragged along [SwipeDirection] and swiped away:
 * a release past [threshold] of its size dismisses it, a shorter drag brings it back.
 */
class FloatingViewGesturesHelper private constructor(
    private val direction: SwipeDirection,
    private val threshold: Float,
    private val onTouch: (MotionEvent) -> Unit,
    private val onDismiss: (View) -> Unit,
) : View.OnTouchListener {

    enum class SwipeDirection { Horizontal, VerticalBottom, VerticalUp, None }

    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        onTouch(event)
        if (direction == SwipeDirection.None) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX
                startY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val offset = offset(event)
                if (!dragging && abs(offset) > ViewConfiguration.get(view.context).scaledTouchSlop) {
                    dragging = true
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) setPosition(view, offset)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.parent?.requestDisallowInterceptTouchEvent(false)
                if (!dragging) return event.actionMasked == MotionEvent.ACTION_UP && view.performClick()
                dragging = false
                val position = if (direction == SwipeDirection.Horizontal) view.translationX else view.translationY
                val size = if (direction == SwipeDirection.Horizontal) view.width else view.height
                if (abs(position) > size * threshold) {
                    val target = if (position < 0) -2f * size else 2f * size
                    animate(view, target).withEndAction { onDismiss(view) }
                } else {
                    animate(view, 0f)
                }
            }
        }
        return true
    }

    /** The drag along the allowed direction; moves the other way count as none. */
    private fun offset(event: MotionEvent): Float = when (direction) {
        SwipeDirection.Horizontal -> event.rawX - startX
        SwipeDirection.VerticalBottom -> (event.rawY - startY).coerceAtLeast(0f)
        SwipeDirection.VerticalUp -> (event.rawY - startY).coerceAtMost(0f)
        SwipeDirection.None -> 0f
    }

    private fun setPosition(view: View, offset: Float) {
        if (direction == SwipeDirection.Horizontal) view.translationX = offset else view.translationY = offset
    }

    private fun animate(view: View, target: Float) = view.animate().setDuration(ANIMATION_DURATION).let {
        if (direction == SwipeDirection.Horizontal) it.translationX(target) else it.translationY(target)
    }

    companion object {
        private const val ANIMATION_DURATION = 250L

        @SuppressLint("ClickableViewAccessibility")
        fun attach(
            view: View,
            direction: SwipeDirection,
            threshold: Float,
            onTouch: (MotionEvent) -> Unit = {},
            onDismiss: (View) -> Unit,
        ) {
            view.setOnTouchListener(FloatingViewGesturesHelper(direction, threshold, onTouch, onDismiss))
        }
    }
}
