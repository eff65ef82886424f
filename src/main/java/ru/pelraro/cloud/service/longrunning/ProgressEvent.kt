/*
 * Describes a progress value that can serialize itself and publish itself. publish first records
 * the event through TaskSaver.reportProgress, using the task's class, id and start time, and then
 * pushes it to TaskPublisher's live stream.
 */
package ru.pelraro.cloud.service.longrunning

import longtask.LongTaskContract

/**
 * Generic interface to describe any type of progress
 */
interface ProgressEvent {

    fun serialize(): String

    object Unserializable : ProgressEvent {
        override fun serialize(): String {
            TODO("not implemented")
        }
    }

    object Canceled : LongTaskContract {
        override fun serialize(): String {
            return "canceled"
        }
    }

    fun publish(saver: TaskSaver, task: LongRunningTask<*, *>, taskId: String, taskStarted: Long) {
        saver.reportProgress(task::class.java, taskId, this, taskStarted)
        TaskPublisher.publishNext(task, taskId, this)
    }

    companion object
}
