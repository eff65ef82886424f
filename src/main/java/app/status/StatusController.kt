/*
 * Holds the current Status2 and a seconds countdown driven by a five-second TickTimer that fires
 * once a second, and sends each new state to at most one StatusListener. Subclasses reach the
 * timer through getTimer and publish states through updateState. Each tick rebuilds the current
 * state with the new countdown.
 */
package app.status

import android.os.CountDownTimer
import kotlin.math.ceil

internal abstract class StatusController: StatusApi {

    private val timer = TickTimer(this::tick)

    private var callback: StatusListener? = null

    private var countdown: Int = 0
    private var state: Status2 = Status2.Inactive(countdown)

    override fun setCallback(callback: StatusListener) {
        this.callback = callback
    }

    override fun check(input: String) {
        // Blank input is ignored and leaves the state unchanged.
        if (input.isBlank()) return

        updateState(Status2.Checking(input, countdown))
    }

    override fun reset() {
        callback = null
    }

    protected fun getCountdown(): Int {
        return countdown
    }

    protected fun getTimer(): TickTimer {
        return timer
    }

    protected fun updateState(value: Status2) {
        state = value
        callback?.onStatusChanged(value)
    }

    private fun tick(millisUntilFinished: Long) {
        // Remaining whole seconds, rounded up
        val updatedCountdown = ceil(millisUntilFinished.toDouble() / 1000).toInt()
        // Kept so that later states such as Checking start from the latest value. For example,
        // 4200 ms gives 4.2, which rounds up to 5.
        countdown = updatedCountdown
        updateState(state.withRefreshCountdown(updatedCountdown))
    }

    internal class TickTimer(
        private val onTickAction: (millisUntilFinished: Long) -> Unit
    ) : CountDownTimer(5000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            onTickAction(millisUntilFinished)
        }

        override fun onFinish() {
            // Ticks once more with 0 so that the last published state reports isFinished.
            onTickAction(0L)
        }

    }
}
