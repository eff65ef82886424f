/*
 * Turns touches on one view into story navigation: a tap on the left half of the screen goes back,
 * a tap on the right half goes forward, and holding a finger down pauses playback. A press
 * schedules a long-press runnable on the main looper, and if it fires before release the click
 * state is turned off so the release only resumes. While the detail LiveData, observed for the
 * owner's lifecycle, is true, playback is paused and the view is disabled.
 */
package ru.pelraro.cloud.stories.ui.viewer.renders

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.math.abs

class StoryTouchController(
    private val interactiveView: View,
    private val render: StoryTouchCallbacks,
    private val owner: LifecycleOwner,
    private val isShownDetail: LiveData<Boolean>,
    private val isCLickLive: (Boolean) -> Unit
) {
    private val screenWidth = interactiveView.context.resources.displayMetrics.widthPixels
    private val touchSlop: Int = ViewConfiguration.get(interactiveView.context).scaledTouchSlop
    private val handler = Handler(Looper.getMainLooper())
    private var downPoint: PointF? = null
    private var lastDownTime: Long = 0
    private var clickEnabled = true

    /**
     * Runs 300 ms after ACTION_DOWN unless ACTION_UP or ACTION_CANCEL removes it first; marking
     * the press as not a click makes the following release skip navigation.
     */
    private val longPressRunnable = Runnable {
        updateClickState(isClick = false)
    }

    init {
        isShownDetail.observe(owner, Observer { isShownDetail ->
            setPaused(isShownDetail)
            this.interactiveView.isEnabled = !isShownDetail
        })

        interactiveView.setOnClickListener {
            onViewClicked(it)
        }

        interactiveView.setOnTouchListener { v, event ->
            onTouch(v, event)
        }
    }

    private fun onViewClicked(view: View) {
    }

    private fun onTouch(view: View, event: MotionEvent): Boolean {
        // While the detail is shown, every event only pauses playback and drops any pending long
        // press, and false is returned so the view handles the touch itself.
        if (isDetailShown()) {
            updateClickState(isClick = true)
            handler.removeCallbacks(longPressRunnable)
            render.pause()
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = PointF(event.x, event.y)
                lastDownTime = System.currentTimeMillis()
                handler.postDelayed(longPressRunnable, 300L)
                render.pause()
            }
            MotionEvent.ACTION_UP -> {
                handler.removeCallbacks(longPressRunnable)
                render.resume()

                if (clickEnabled) {
                    if (isTapGesture(event)) {
                        view.performClick()
                        // Integer halving: on a 1080-pixel-wide screen a release at x = 539 goes
                        // back and one at x = 540 goes forward.
                        if (event.x < screenWidth / 2) {
                            render.onPrevious()
                        } else {
                            render.onNext()
                        }
                    }
                }
                // Reset after every release so the next press starts as a click, even when this
                // one was a long press.
                updateClickState(isClick = true)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                updateClickState(isClick = true)
                handler.removeCallbacks(longPressRunnable)
                render.resume()
            }
        }
        return false
    }

    /**
     * Check whether the gesture is a Tap
     */
    fun isTapGesture(event: MotionEvent): Boolean {
        val point = downPoint
        if (point == null) {
            return true
        }
        val dx: Float = abs(event.x - point.x)
        val dy: Float = abs(event.y - point.y)
        // Counts as a tap unless the finger moved mostly vertically beyond the touch slop: with a
        // slop of 24, dx = 50 and dy = 30 is a tap because dy <= dx, while dx = 5 and dy = 40 is
        // not.
        return dy <= touchSlop || dy <= dx || isDetailShown()
    }

    fun isDetailShown() = isShownDetail.value ?: false

    fun setPaused(isShownDetail: Boolean) {
        if (isShownDetail) {
            render.pause()
        } else {
            render.resume()
        }
    }

    fun updateClickState(isClick: Boolean) {
        isCLickLive(isClick)
        clickEnabled = isClick
    }

    interface StoryTouchCallbacks {

        fun pause()

        fun resume()

        fun onNext()

        fun onPrevious()
    }
}
