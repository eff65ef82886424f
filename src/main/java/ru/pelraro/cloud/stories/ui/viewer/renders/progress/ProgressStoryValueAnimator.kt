/*
 * Drives story progress with a single linear ValueAnimator from 0 to 1, built with the instance,
 * copying each frame's value into progress and emitting Finished on eventFlow when a run ends
 * without being cancelled. start sets the duration and starts the animator, while cancel, pause
 * and resume delegate to the same animator. As a result, progress keeps its last value after a
 * cancel or pause.
 */
package ru.pelraro.cloud.stories.ui.viewer.renders.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.LoggerFacade

internal class ProgressStoryValueAnimator(
    private val coroutineScope: CoroutineScope
) : ProgressStoryAnimator {

    companion object {
        private const val TAG = "ProgressStoryValueAnimator"
    }

    private val progressState = MutableStateFlow(0F)
    override val progress: StateFlow<Float>
        get() = progressState

    /**
     * With no replay and no buffer, a Finished emitted while nothing collects is dropped, and with
     * a collector emit suspends until the value is taken, which is why onAnimationEnd emits inside
     * a launched coroutine.
     */
    private val events = MutableSharedFlow<ProgressStoryAnimator.AnimationEvent>(
        extraBufferCapacity = 0,
        replay = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    override val eventFlow: Flow<ProgressStoryAnimator.AnimationEvent>
        get() = events

    private val animator = ValueAnimator.ofFloat(0F, 1F).apply {
        interpolator = LinearInterpolator()
        // The cast holds because ofFloat produces Float animated values.
        addUpdateListener { progressState.value = it.animatedValue as Float }
        addListener(object : Animator.AnimatorListener {
            // Set on cancel so that the following end callback does not report a finished segment
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    LoggerFacade.debug(TAG, "onAnimationEnd, isStarted: ${isStarted()}, isPaused: ${isPaused()}")
                    coroutineScope.launch {
                        events.emit(ProgressStoryAnimator.AnimationEvent.Finished)
                    }
                }
                // The flag is cleared on every end, so the next run reports its own natural end.
                cancelled = false
            }

            override fun onAnimationStart(animation: Animator) = Unit
        })
    }

    override fun start(duration: Long) {
        LoggerFacade.debug(TAG, "start, isStarted: ${isStarted()}, isPaused: ${isPaused()}, duration: $duration")
        // The duration is applied to the shared animator on every call, so each start can use a
        // different length.
        animator.duration = duration
        animator.start()
    }

    override fun cancel() {
        LoggerFacade.debug(TAG, "cancel, isStarted: ${isStarted()}, isPaused: ${isPaused()}")
        animator.cancel()
    }

    override fun isPaused(): Boolean = animator.isPaused
    override fun isStarted(): Boolean = animator.isStarted

    override fun pause() {
        LoggerFacade.debug(TAG, "pause, isStarted: ${isStarted()}, isPaused: ${isPaused()}")
        animator.pause()
    }

    override fun resume() {
        LoggerFacade.debug(TAG, "resume, isStarted: ${isStarted()}, isPaused: ${isPaused()}")
        animator.resume()
    }
}
