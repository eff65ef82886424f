/*
 * A WorkManager worker that reads the stored task ids from the cloud files tree database. For each
 * id it enqueues one TaskRunnerWork as unique work named by that id. The companion's enqueue,
 * remove and cancel can also be called directly with a WorkManager. Both remove and cancel cancel
 * the unique work named by the given id.
 */
package ru.pelraro.cloud.service.longrunning

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

class TaskManagerWork(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    /**
     * The database is opened only on first use in doWork, not when the worker is constructed.
     */
    private val taskSaverLazy = lazy { createTaskSaver(context) }
    private val workManager: WorkManager = WorkManager.getInstance(context)

    private val taskSaver: TaskSaver
        get() = taskSaverLazy.value

    override fun doWork(): Result {
        return try {
            for (task in taskSaver.listTaskIds()) {
                enqueue(workManager, task)
            }
            Result.success()
        } catch (ignored: IllegalStateException) {
            Result.retry()
        }
    }

    companion object {
        private val LOGGER = TaggedLogger("longrunning_manager_work", true)

        private fun createTaskSaver(context: Context) =
            TaskSaver(CloudFilesTreeDatabase.getInstance(context).readableDatabase)

        fun enqueue(workManager: WorkManager, taskId: String) {
            val data = buildInputData(taskId)
            LOGGER.logDebug("enqueue $taskId")
            // REPLACE cancels any pending or running work with this id and enqueues the new
            // request. Enqueuing the same id twice therefore leaves only the latest request.
            workManager.enqueueUniqueWork(
                taskId,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(TaskRunnerWork::class.java)
                    .setInputData(data)
                    .build()
            )
        }

        fun remove(
            workManager: WorkManager,
            workClass: Class<out LongRunningTask<*, *>>,
            taskId: String
        ) {
            // workClass appears only in the log, and cancellation goes by taskId alone.
            LOGGER.logDebug("remove work $workClass with $taskId")
            workManager.cancelUniqueWork(taskId)
        }

        fun cancel(
            workManager: WorkManager,
            id: String
        ) {
            LOGGER.logDebug("cancel $id")
            workManager.cancelUniqueWork(id)
        }

        private fun buildInputData(id: String): Data {
            // The id travels to TaskRunnerWork as input data under the "task_id" key.
            return Data.Builder().putString("task_id", id).build()
        }
    }

}
