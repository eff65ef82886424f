package ru.pelraro.cloud.stories.ui.viewer.renders.progress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Animator which is used to handle story progress.
 * Emits animation events and reports progress from 0 to 1.
 * Controls playback duration and pause/resume functions.
 */
interface ProgressStoryAnimator {

    /**
     * Events are objects without data; collectors tell them apart only by type.
     */
    interface AnimationEvent {
        /**
         * Animation for one segment is finished.
         */
        object Finished : AnimationEvent
    }

    /**
     * Instant progress of the story.
     */
    val progress: StateFlow<Float>

    /**
     * Flow with [AnimationEvent] to inform collector about current story playback status.
     */
    val eventFlow: Flow<AnimationEvent>

    /**
     * Start/restart animation with current [duration] in milliseconds.
     */
    fun start(duration: Long)

    /**
     * Cancel animation.
     */
    fun cancel()

    /**
     * @return True if animation is paused.
     */
    fun isPaused(): Boolean

    /**
     * @return True if animation is started.
     */
    fun isStarted(): Boolean

    /**
     * Pause animation.
     */
    fun pause()

    /**
     * Resume animation.
     */
    fun resume()
}
