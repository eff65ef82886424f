/*
 * Drives story progress for UI tests without animating: progress jumps to 0.5 and, once the pause
 * flag in StoriesUiTestOptions is cleared, the animator waits the story duration and emits
 * Finished. start, pause, resume and cancel all drive one coroutine held in playJob, and the
 * private state gates which of these calls take effect. pause cancels that coroutine, and resume
 * relaunches it from the beginning.
 */
package ru.pelraro.cloud.stories.debug

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimator

class UITestProgressStoryAnimator(
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ProgressStoryAnimator {

    companion object {}

    enum class State {
        IDLE,
        STARTED,
        PAUSED,
    }

    private var playJob: Job? = null
    private var duration: Long = 0

    private val _progress = MutableStateFlow(0f)
    override val progress: StateFlow<Float> = _progress

    private val mutableEvents =
        MutableSharedFlow<ProgressStoryAnimator.AnimationEvent>(
            replay = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )
    override val eventFlow: Flow<ProgressStoryAnimator.AnimationEvent> = mutableEvents

    private var state: State = State.IDLE

    private fun playElement() {
        playJob?.cancel()

        playJob = coroutineScope.launch(dispatcher) {
            // STARTED is set only when the coroutine actually runs, so isStarted() stays false
            // right after start() until the dispatcher executes it.
            state = State.STARTED

            // фиксированный прогресс 50% вместо анимации
            _progress.update { 0.5f }

            // Polls every 400 ms; while pauseProgress stays true the story never finishes and
            // progress stays at 0.5.
            while (StoriesUiTestOptions.pauseProgress) {
                delay(400)
            }

            delay(duration)

            state = State.IDLE
            // The emit runs in its own coroutine of coroutineScope, not as a child of playJob, so
            // a later cancel() or pause() does not stop a pending Finished; with replay 0 it
            // reaches only collectors that are already subscribed.
            coroutineScope.launch {
                mutableEvents.emit(ProgressStoryAnimator.AnimationEvent.Finished)
            }
        }
    }

    override fun start(duration: Long) {
        if (!isStarted()) {
            _progress.update { 0f }
            this.duration = duration
            playElement()
        }
    }

    override fun cancel() {
        state = State.IDLE
        playJob?.cancel()
        playJob = null
    }

    override fun isPaused(): Boolean {
        return state == State.PAUSED
    }

    override fun isStarted(): Boolean {
        return state == State.STARTED
    }

    override fun pause() {
        if (isStarted()) {
            state = State.PAUSED
            playJob?.cancel()
            playJob = null
        }
    }

    /**
     * Starts over rather than continuing: progress is set to 0.5 again and the whole stored
     * duration is waited, not the remainder.
     */
    override fun resume() {
        if (isPaused()) {
            playElement()
        }
    }
}
