/*
 * Drives one story's progress bar with an Android CountDownTimer, publishing the elapsed fraction
 * of the duration as a StateFlow and a Finished event when the timer runs out. A small state
 * machine decides which calls act: start works unless already STARTED, pause only from STARTED,
 * resume only from PAUSED, and cancel from any state. Pausing discards the timer but keeps the
 * remaining milliseconds, and resuming builds a fresh timer for just that remainder, so the
 * factory is asked for a new timer on each start and resume.
 */
package ru.pelraro.cloud.stories.ui.viewer.renders.progress

import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LoggerFacade

/**
 * Default implementation of the animator for the progress item
 *
 * @param countDownInterval interval the the time that the timer will depreciate
 */
class CountDownTimerProgressStoryAnimator(
    private val countDownInterval: Long,
    private val countDownTimerFactory: TimerFactory = DefaultTimerFactory(),
    private val coroutineScope: CoroutineScope
) : ProgressStoryAnimator {
    companion object

    /**
     * Total length given to start; progress is always divided by it, including after a resume, so
     * it must be set before the first tick.
     */
    private var duration: Long? = null
    private var timer: CountDownTimer? = null
    /**
     * Remaining time from the latest tick, or the full duration right after start; resume uses it
     * as the new timer's length.
     */
    private var millisUntilFinished: Long = 0L


    private val mutableProgress = MutableStateFlow(0f)

    /**
     * Сообщает на сколько процентов прошел таймер.
     * Всегда сообщает значение от 0 до 1 согласно переданному duration в @start
     */
    override val progress: StateFlow<Float> = mutableProgress

    /**
     * Replay 0: a Finished event reaches only collectors active when it is emitted, and none is
     * kept for later ones.
     */
    private val mutableEvents =
        MutableSharedFlow<ProgressStoryAnimator.AnimationEvent>(
            replay = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )

    override val eventFlow:Flow<ProgressStoryAnimator.AnimationEvent> = mutableEvents

    private var state = State.INIT

    private fun createCountDownTimer(durationOfTimer: Long): CountDownTimer {
        LoggerFacade.debug(
            message = "create, state: $state",
            tag = "CountDownTimerProgressStoryAnimator"
        )

        val timer = countDownTimerFactory.createTimer(
            millisInFuture = durationOfTimer,
            countDownInterval = countDownInterval,
            onTick = ::updateProgress,
            onFinish = ::onTimerFinished
        )
        return timer
    }


    private fun updateProgress(millisUntilFinished: Long) {
        this.millisUntilFinished = millisUntilFinished
        val duration = requireNotNull(this.duration)
        // Measured against the whole duration, not the current timer: duration 5000 paused at 2000
        // remaining gives 0.6, and after resuming with a 2000 ms timer a tick at 1000 gives (5000
        // - 1000) / 5000 = 0.8.
        val progress = duration - this.millisUntilFinished
        val percent = progress.toFloat() / duration
        mutableProgress.update { percent }
    }

    private fun onTimerFinished() {
        LoggerFacade.debug(
            message = "onFinish, state: $state",
            tag = "CountDownTimerProgressStoryAnimator"
        )

        state = State.INIT
        // The timer callback cannot suspend, so the emit runs in a coroutine launched in the given
        // scope.
        coroutineScope.launch {
            mutableEvents.emit(ProgressStoryAnimator.AnimationEvent.Finished)
        }

    }

    override fun start(duration: Long) {
        LoggerFacade.debug(
            message = "start, state: $state, duration: $duration",
            tag = "CountDownTimerProgressStoryAnimator"
        )
        // A second start while running is ignored; from PAUSED it begins again with the new
        // duration, since pause already dropped the old timer.
        if (!isStarted()) {
            this.duration = duration
            this.millisUntilFinished = duration
            this.state = State.STARTED
            this.timer = createCountDownTimer(duration).also { it.start() }
        }
    }

    override fun cancel() {
        LoggerFacade.debug(
            message = "cancel, state: $state, duration: $duration, millisUntilFinished: $millisUntilFinished",
            tag = "CountDownTimerProgressStoryAnimator"
        )
        // Only the state and timer are reset; the published progress and remaining time stay as
        // they are until a later start overwrites them.
        this.state = State.INIT
        timer?.cancel()
        timer = null
    }

    override fun isPaused(): Boolean = state == State.PAUSED

    override fun isStarted(): Boolean = state == State.STARTED

    override fun pause() {
        LoggerFacade.debug(
            message = "pause, state: $state, duration: $duration, millisUntilFinished: $millisUntilFinished",
            tag = "CountDownTimerProgressStoryAnimator"
        )
        if (isStarted()) {
            this.state = State.PAUSED
            timer?.cancel()
            timer = null
        }
    }

    override fun resume() {
        LoggerFacade.debug(
            message = "resume, state: $state, duration: $duration, millisUntilFinished: $millisUntilFinished",
            tag = "CountDownTimerProgressStoryAnimator"
        )
        if (isPaused()) {
            this.state = State.STARTED
            timer = createCountDownTimer(millisUntilFinished).also {
                it.start()
            }
        }
    }

    /**
     * Adapts the two lambdas to CountDownTimer's abstract onTick and onFinish; passing another
     * TimerFactory to the constructor replaces it.
     */
    class DefaultTimerFactory : TimerFactory {
        override fun createTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            onTick: (Long) -> Unit,
            onFinish: () -> Unit
        ): CountDownTimer {
            return CallbackCountDownTimer(
                millisInFuture = millisInFuture,
                countDownInterval = countDownInterval,
                onTickAction = onTick,
                onFinishAction = onFinish
            )
        }

        class CallbackCountDownTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            private val onTickAction: (Long) -> Unit,
            private val onFinishAction: () -> Unit
        ) : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onFinish() {
                onFinishAction.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                onTickAction.invoke(millisUntilFinished)
            }
        }
    }

    enum class State {
        INIT, STARTED, PAUSED
    }

    interface TimerFactory {
        fun createTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            onTick: (Long) -> Unit,
            onFinish: () -> Unit
        ): CountDownTimer
    }
}
