/*
 * Declares a task that always reports TaskId.default and keeps the inherited executor strategy.
 */
package com.vk.mvi

import com.vk.mvi.executor.MviTaskExecutionStrategy

interface SimpleTaskSpec : Task<TaskId> {

    override fun taskId(): TaskId {
        return TaskId.default
    }

    override fun executor(): MviTaskExecutionStrategy<TaskId> {
        return super.executor()
    }
}
