/*
 * Extends ScheduledExecutor with a scheduling call that takes an initial delay, a period and a
 * force-update flag.
 */
package app.scheduler

import ru.pelraro.omicron.scheduler.ScheduledExecutor

interface DelayedUpdateScheduler : ScheduledExecutor {
    fun scheduleWithDelay(initialDelay: Long, period: Long, forceUpdate: Boolean)
}
