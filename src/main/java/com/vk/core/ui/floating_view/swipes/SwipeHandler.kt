package com.vk.core.ui.floating_view.swipes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import app.state5.Idle
import app.state5.State2
import app.state5.StateMachine

/**
 * Touch handling shared by the swipe handlers of a floating view: records where the touch started
 * and the view's resting position, feeds a velocity tracker and hands moves and the release to the
 * subclass, which moves the view along its own axis.
 *
 * Gesture states: Idle -> Completed while dragging -> Loading (swiped away) or Waiting (settling
 * back) -> Idle once the animation ends.
 */
abstract class SwipeHandler(
    private val onTouch: (MotionEvent) -> Unit,
    private val onRelease: (MotionEvent) -> Unit,
    private val onSwiped: (View) -> Unit,
    private val onDismiss: (View) -> Unit,
    private val dismissFactor: Float,
    private val touchSlopFactor: Float,
) : View.OnTouchListener {

    /** The gesture's state machine. */
    class GestureStates {
        private val machine = StateMachine()

        /** Enters [state] when the current state allows it; true when it did. */
        fun whenInState(state: State2): Boolean = machine.transitionTo(state)

        fun transitionTo(state: State2, onTransformed: () -> Unit = {}): Boolean =
            machine.transitionTo(state, onTransformed)
    }

    private val states = GestureStates()
    private val touchStart = PointF()
    private var velocityTracker: VelocityTracker? = null
    private var startTranslation = 0f
    private var startCaptured = false

    abstract fun currentPosition(view: View): Float
    abstract fun onUp(view: View, event: MotionEvent)
    abstract fun onMove(view: View, event: MotionEvent)
    abstract fun applyAnimatedValue(view: View, animation: ValueAnimator)
    abstract fun animationDuration(): Long

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        onTouch(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStart.set(event.x, event.y)
                // The resting position is the one the view has at its first touch.
                if (!startCaptured) {
                    startTranslation = currentPosition(view)
                    startCaptured = true
                }
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> onMove(view, event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onUp(view, event)
                // The subclass recycles the tracker in onUp.
                velocityTracker = null
            }
        }
        return true
    }

    protected fun velocityTracker(): VelocityTracker? = velocityTracker
    protected fun stateMachine(): GestureStates = states
    protected fun touchStart(): PointF = touchStart
    protected fun startTranslation(): Float = startTranslation
    protected fun dismissFactor(): Float = dismissFactor
    protected fun touchSlopFactor(): Float = touchSlopFactor
    protected fun releaseListener(): (MotionEvent) -> Unit = onRelease
    protected fun viewConfiguration(view: View): ViewConfiguration = ViewConfiguration.get(view.context)

    /** Animates the view back to [position]. */
    protected fun resetPosition(view: View, position: Float = 0f) = animateTo(view, position, false)

    /**
     * Animates the view from its current position to [target]; with [dismiss] the view counts as
     * swiped away (onSwiped now, onDismiss when the animation ends).
     */
    protected fun animateTo(view: View, target: Float, dismiss: Boolean) {
        if (dismiss) onSwiped(view)
        ValueAnimator.ofFloat(currentPosition(view), target).apply {
            duration = animationDuration()
            addUpdateListener { applyAnimatedValue(view, it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    states.transitionTo(Idle)
                    if (dismiss) onDismiss(view)
                }
            })
            start()
        }
    }
}
