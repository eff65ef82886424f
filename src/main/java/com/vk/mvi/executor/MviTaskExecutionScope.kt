package com.vk.mvi.executor

import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

/**
 * Operations that strategies use to inspect and change the executions of one context. They are
 * extensions on the strategy, so only a strategy's execute can call them.
 */
public interface MviTaskExecutionScope<
    TaskId : MviTaskId,
    Task : MviTask<TaskId>,
    TaskExecution : MviTaskExecution,
    > {

    /**
     * Проверяет, есть ли уже выполнение задачи с таким же ключом.
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     * @return - существующее выполнение или null
     */
    public fun MviTaskExecutionStrategy<TaskId>.findExecution(
        id: TaskId,
    ): TaskExecution?

    /**
     * Стартует выполнение новой задачи
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     * @return - созданное выполнение или null
     */
    public fun MviTaskExecutionStrategy<TaskId>.startTask(
        task: Task,
    ): TaskExecution?

    /**
     * Возвращает задачу с указанным ID, запланированную к исполнению, или null.
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     */
    public fun MviTaskExecutionStrategy<TaskId>.getTask(
        id: TaskId,
    ): Task?

    /**
     * Отменяет выполнение задачи с указанным ID.
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     */
    public fun MviTaskExecutionStrategy<TaskId>.cancelExecution(
        id: TaskId,
    )

    /**
     * Отменяет задачу.
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     */
    public fun MviTaskExecutionStrategy<TaskId>.cancelTask(
        task: Task,
    )

    /**
     * Удаляет выполнение задачи с указанным ID.
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     * @return - удалённое выполнение или null
     */
    public fun MviTaskExecutionStrategy<TaskId>.removeExecution(
        id: TaskId,
    ): TaskExecution?

    /**
     * Завершает задачу.
     *
     * @receiver - стратегия, которая хочет поработать с контекстом
     */
    public fun MviTaskExecutionStrategy<TaskId>.completeTask(
        task: Task,
    )

}
