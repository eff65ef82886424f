package com.vk.mvi

import com.vk.mvi.executor.MviTaskExecutionStrategy

/** Identity of a task: tasks with equal ids are the same job for the execution strategies. */
interface MviTaskId

/** A task id given by name. */
open class TaskId(val name: String) : MviTaskId {
    override fun equals(other: Any?) = other is TaskId && other.javaClass == javaClass && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = "TaskId($name)"

    companion object {
        val default: TaskId = TaskId("default")
    }
}

/** A unit of work of an MVI store, run by the strategy it names. */
interface MviTask<TaskId : MviTaskId> {
    val id: TaskId

    fun getStrategy(): MviTaskExecutionStrategy<TaskId> = MviTaskExecutionStrategy.none()
}

/** A task that names its id and strategy through functions. */
interface Task<TaskId : MviTaskId> : MviTask<TaskId> {
    fun taskId(): TaskId

    fun executor(): MviTaskExecutionStrategy<TaskId> = MviTaskExecutionStrategy.none()

    override val id: TaskId get() = taskId()

    override fun getStrategy(): MviTaskExecutionStrategy<TaskId> = executor()
}
