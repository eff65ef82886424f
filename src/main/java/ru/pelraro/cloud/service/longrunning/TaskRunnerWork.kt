package ru.pelraro.cloud.service.longrunning

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Runs one saved long task, named by the "task_id" input that TaskManagerWork.enqueue puts in:
 * the task is restored from the saver, continues from its last saved progress, and every progress
 * is saved and published. The task row is finished when the run ends, marked failed on an error.
 */
class TaskRunnerWork(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val taskId = inputData.getString("task_id") ?: return Result.failure()
        val saver = TaskManager.getInstance(applicationContext).getSaver()
        // A task that is no longer saved (finished or cancelled meanwhile) has nothing to run.
        val restored = saver.restoreTask(taskId) ?: return Result.success()
        val task = restored.task
        val lastProgress = saver.loadProgressRecords(task.javaClass, taskId, false, null)
            .lastOrNull()?.progress
        return try {
            task.execute(applicationContext, restored.arguments, lastProgress, restored.started)
                .blockingForEach { it.publish(saver, task, taskId, restored.started) }
            saver.finishTask(taskId, false)
            Result.success()
        } catch (e: Exception) {
            task.toErrorProgress(e).publish(saver, task, taskId, restored.started)
            saver.finishTask(taskId, true)
            Result.failure()
        }
    }
}
