/*
 * Counts down once per second for the given number of seconds. Each tick lowers the positive
 * timeout of every action help item by one and hands the whole updated list to the callback.
 */
package com.vk.method.selector.impl

import android.os.CountDownTimer
import com.vk.method.selector.api.BaseHelpType
import java.util.concurrent.TimeUnit

internal class SelectorCountdownTimer(
    duration: Int,
    loadedState: List<BaseHelpType>,
    private val onTimerTickCallback: (List<BaseHelpType>) -> Unit,
) : CountDownTimer(
    /* millisInFuture = */ TimeUnit.SECONDS.toMillis(duration.toLong()),
    /* countDownInterval = */ TimeUnit.SECONDS.toMillis(1) // Every Second
) {
    private var states = loadedState

    override fun onFinish() = Unit

    override fun onTick(millisUntilFinished: Long) {
        states = states.map { type ->
            when {
                // Timeouts stop at zero: a value of 2 becomes 1, then 0, and then stays 0 on later
                // ticks.
                type is BaseHelpType.ActionHelpType && type.timeoutSeconds > 0 -> {
                    type.withTimeoutSeconds(type.timeoutSeconds - 1)
                }
                else -> type
            }
        }
        onTimerTickCallback.invoke(states)
    }
}
