/*
 * Abstract base for a store of task executions: subclasses supply the scope that strategies work
 * through and record, remove and reset executions, while all instances draw numeric ids from one
 * shared counter.
 */
package com.vk.mvi.executor

import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId
import java.util.concurrent.atomic.AtomicLong

/**
 * Контекст для выполнения задач.
 */
public abstract class TaskExecutionContext<
    TaskId : MviTaskId,
    Task : MviTask<TaskId>,
    TaskExecution : MviTaskExecution,
    > {

    private companion object IdGenerator {

        val counter: AtomicLong = AtomicLong(0)

        fun next(): Long {
            // При переполнении счётчик начинается заново
            counter.compareAndSet(Long.MAX_VALUE, 0)

            return counter.incrementAndGet()
        }
    }

    internal val nextId
        get() = IdGenerator.next()


    internal abstract fun getScope(): MviTaskExecutionScope<TaskId, Task, TaskExecution>

    internal abstract fun remove(id: Long)

    internal abstract fun reset()

    internal abstract fun putExecution(
        id: TaskId,
        execution: TaskExecution,
    )

}
