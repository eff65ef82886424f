package ru.pelraro.id.ui.widgets.recycler

/**
 * Resend countdown of the "code not received" dialogs, run by a [CountdownTimer].
 */
class ResendTimer(
    onTimeIsUp: () -> Unit,
    onTimerTick: (Long) -> Unit,
    onTimerStart: () -> Unit,
) {
    private val timer = CountdownTimer(onTimeIsUp, onTimerTick, onTimerStart)

    fun start(delay: Delay) = timer.start(delay)

    fun stop() = timer.cancel()
}
