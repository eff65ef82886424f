/*
 * Defines the download task for a set of files and folders on top of BaseMultipleDownloadTask,
 * supplying its starting progress and its downloader. createProgress turns the stored arguments
 * into a Started state, and createDownloader passes the same arguments to a FolderTreeDownloader
 * whose dependencies come from a Hilt entry point.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import longtask.TaskSerializer
import java.util.Date
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * таск для скачивания файлов и папок
 */
class MultipleDownloadTask(id: String) : BaseMultipleDownloadTask<MultipleDownloadArguments>(id) {
    override fun createProgress(
        arguments: TaskSerializer,
        id: String
    ): MultipleDownloadProgress {
        // The cast throws ClassCastException if the arguments are of another TaskSerializer type.
        val downloadArguments = arguments as MultipleDownloadArguments
        val taskId = downloadArguments.id
        val folders = downloadArguments.folders.map { it.value.name }
        val files = downloadArguments.files.map { it.value.name }
        // Start time is the current wall-clock time in epoch milliseconds; both the transaction id
        // and the task's string id go into the Started state.
        val started = Date().time

        return MultipleDownloadProgress.Started(taskId, folders, files, started, id)
    }

    override fun createDownloader(
        context: Context,
        arguments: MultipleDownloadArguments
    ): FolderTreeDownloader {
        // Dependencies come from the singleton component through EntryPoints.get on the
        // application context, since the constructor takes only the id.
        return FolderTreeDownloader(
            context = context,
            notificationCenter = EntryPoints.get(context.applicationContext, DaggerEntryPoint::class.java).downloadNotificationCenter(),
            operationId = arguments.id,
            ignoreInfected = arguments.ignoreInfected,
            destinationFolder = arguments.destinationFolder,
            files = arguments.files,
            folders = arguments.folders,
            userAgent = EntryPoints.get(context.applicationContext, DaggerEntryPoint::class.java).userAgentProvider(),
            remoteParamsProvider = EntryPoints.get(context.applicationContext, DaggerEntryPoint::class.java).remoteParamsProvider()
        )
    }

    override fun getRetryCount(args: MultipleDownloadArguments?): Int {
        return args?.id ?: -1
    }

    /**
     * Exposes singleton bindings so classes built without injection can fetch them through
     * EntryPoints.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DaggerEntryPoint {
        fun userAgentProvider(): UserAgentProvider
        fun downloadNotificationCenter(): DownloadNotificationCenter
        fun overquotaHelper(): OverquotaHelper
        fun remoteParamsProvider(): Provider<RemoteParams>
    }
}
