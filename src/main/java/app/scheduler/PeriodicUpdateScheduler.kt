/*
 * Extends ScheduledExecutor with a periodic scheduling call that takes a force-update flag.
 */
package app.scheduler

import ru.pelraro.omicron.scheduler.ScheduledExecutor

interface PeriodicUpdateScheduler : ScheduledExecutor {
    fun schedulePeriodic(period: Long, forceUpdate: Boolean)
}
