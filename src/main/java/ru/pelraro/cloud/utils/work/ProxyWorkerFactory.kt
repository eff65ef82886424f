/*
 * Creates WorkManager workers by asking three delegate factories in turn, and turns any exception
 * thrown along the way into a null result plus an error report. The first non-null worker wins, so
 * the download factory takes precedence over the original factory, which takes precedence over the
 * upload provider.
 */
package ru.pelraro.cloud.utils.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider
import vk.team.cloud.logger.facade.CloudLogger

class ProxyWorkerFactory(
    private val originalFactory: WorkerFactory,
    private val downloadWorkerFactory: WorkerFactory,
    private val uploadSdkWorkerProvider: UploadSdkWorkerProvider,
    private val reportException: (String, Throwable) -> Unit = { message, throwable ->
        logError(
            message, throwable
        )
    }
) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        //Не позволяет упасть воркеру, если не удалось создать
        val worker = runCatching {
            // A delegate that returns null hands the class name to the next one. If all three
            // return null, the method returns null without reporting anything.
            downloadWorkerFactory.createWorker(appContext, workerClassName, workerParameters)
                ?: originalFactory.createWorker(appContext, workerClassName, workerParameters)
                ?: uploadSdkWorkerProvider.createWorker(appContext, workerClassName, workerParameters)
        }
        return if (worker.isSuccess) worker.getOrNull()
        else null.also {
            // The report call is wrapped as well, so a reporter that throws cannot make
            // createWorker throw.
            runCatching { reportException("Cannot create worker", WorkerInstantiationException(workerClassName, worker.exceptionOrNull())) }
        }
    }

    class WorkerInstantiationException(workerClassName: String, cause: Throwable? = null) : Exception("Cannot create worker. Class name: $workerClassName", cause)

    companion object {
        private fun logError(message: String, throwable: Throwable) {
            CloudLogger.cLogE(throwable) { message }
        }
    }
}
