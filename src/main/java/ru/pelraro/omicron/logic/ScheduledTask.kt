/*
 * A unit of work whose run reports a ScheduledExecutor task result.
 */
package ru.pelraro.omicron.logic

import ru.pelraro.omicron.scheduler.ScheduledExecutor

internal interface ScheduledTask {
    fun run(): ScheduledExecutor.TaskResult
}
