package com.vk.mvi.executor

import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

/**
 * Стратегия обработки выполнения задач
 *
 * @param TaskId - идентификатор задачи
 */
public interface MviTaskExecutionStrategy<TaskId : MviTaskId> {

    /**
     * Запуск на выполнение задачи. В результате работы стратегия может принять решение
     * не исполнять задачу
     *
     * @receiver - скоуп, в котором запускается задача
     * @param task - запускаемая задача
     * @return - исполнение задачи или null, если стратегия принимает решение не исполнять задачу
     */
    public fun <TaskExecution : MviTaskExecution, Task : MviTask<@UnsafeVariance TaskId>> MviTaskExecutionScope<@UnsafeVariance TaskId, Task, TaskExecution>.execute(
        task: Task,
    ): TaskExecution?

    public companion object {

        /**
         * Стратегия, которая ничего не делает. Она не отменяет и не запрещает выполнение
         * какой-либо из задач.
         */
        private val noneStrategy = object : MviTaskExecutionStrategy<MviTaskId> {

            // Starts every task unconditionally, whether or not an execution with the same ID
            // exists.
            override fun <
                TaskExecution : MviTaskExecution, Task : MviTask<MviTaskId>
                > MviTaskExecutionScope<MviTaskId, Task, TaskExecution>.execute(
                task: Task,
            ): TaskExecution? = startTask(task)
        }

        /**
         * Стратегия пропускающая задачи, если задача с таким же ID уже выполняется.
         */
        private val skipIfRunning =
            object : MviTaskExecutionStrategy<MviTaskId> {

                override fun <
                    TaskExecution : MviTaskExecution, Task : MviTask<MviTaskId>
                    > MviTaskExecutionScope<MviTaskId, Task, TaskExecution>.execute(
                    task: Task,
                ): TaskExecution? {
                    // An existing execution counts as running only if it is still cancellable;
                    // otherwise the new task starts.
                    val existedExecution: TaskExecution? = findExecution(task.id)
                    return when {
                        existedExecution != null && existedExecution.isCancellable -> {
                            // Задача выполняется, пропускаем
                            null
                        }
                        else -> {
                            // Задача не выполняется, запускаем
                            startTask(task)
                        }
                    }
                }

            }

        /**
         * Стратегия перезапускающая задачу, если задача с таким же ID уже выполняется.
         */
        private val restart =
            object : MviTaskExecutionStrategy<MviTaskId> {

                override fun <
                    TaskExecution : MviTaskExecution, Task : MviTask<MviTaskId>
                    > MviTaskExecutionScope<MviTaskId, Task, TaskExecution>.execute(
                    task: Task,
                ): TaskExecution? {
                    val existedExecution: TaskExecution? = findExecution(task.id)
                    return when {
                        existedExecution != null && existedExecution.isCancellable -> {
                            // Задача выполняется, отменяем и запускаем заново
                            cancelExecution(task.id)
                            // The old execution is removed after cancelling so that startTask does
                            // not find it under the same ID.
                            removeExecution(task.id)
                            startTask(task)
                        }
                        else -> {
                            // Задача не выполняется, запускаем
                            startTask(task)
                        }
                    }
                }

            }

        /**
         * Стратегия заменяющая запущенную задачу новой с таким же ID.
         */
        private val replace =
            object : MviTaskExecutionStrategy<MviTaskId> {

                override fun <
                    TaskExecution : MviTaskExecution, Task : MviTask<MviTaskId>
                    > MviTaskExecutionScope<MviTaskId, Task, TaskExecution>.execute(
                    task: Task,
                ): TaskExecution? {
                    val existedExecution: TaskExecution? = findExecution(task.id)
                    return when {
                        // Cancels the task itself rather than the execution, and returns null, so
                        // nothing new starts in this branch.
                        existedExecution != null && existedExecution.isCancellable -> {
                            // Задача выполняется, отменяем и не запускаем
                            cancelTask(task)
                            null
                        }
                        else -> {
                            // Задача не выполняется, но если ещё запускается, то заменяем
                            cancelTask(task)
                            // The replacement starts only if a task with this ID is still
                            // scheduled after the cancel; otherwise null is returned.
                            val scheduledTask: Task? = getTask(task.id)
                            if (scheduledTask != null) {
                                startTask(task)
                            } else {
                                null
                            }
                        }
                    }
                }

            }

        /**
         * Стратегия, отменяющая задачу с таким же ID. Если такой задачи нет, или она уже выполнилась,
         * то запускает текущую задачу.
         */
        private val cancelIfRunning =
            object : MviTaskExecutionStrategy<MviTaskId> {

                override fun <
                    TaskExecution : MviTaskExecution, Task : MviTask<MviTaskId>
                    > MviTaskExecutionScope<MviTaskId, Task, TaskExecution>.execute(
                    task: Task,
                ): TaskExecution? {
                    val existedExecution: TaskExecution? = findExecution(task.id)
                    return when {
                        // Completes the task instead of starting a new one, so the existing
                        // execution ends and this call returns null.
                        existedExecution != null && existedExecution.isCancellable -> {
                            // Задача выполняется, отменяем и не запускаем
                            completeTask(task)
                            null
                        }
                        else -> {
                            // Задача не выполняется, запускаем
                            startTask(task)
                        }
                    }
                }
            }

        /**
         * Стратегия, которая ничего не делает, приведённая к нужному типу идентификатора задачи.
         */
        @Suppress("UNCHECKED_CAST")
        public fun <TaskId : MviTaskId> none(): MviTaskExecutionStrategy<TaskId> =
            noneStrategy as MviTaskExecutionStrategy<TaskId>
    }

}
