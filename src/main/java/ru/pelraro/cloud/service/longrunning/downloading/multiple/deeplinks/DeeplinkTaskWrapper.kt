/*
 * Adapts deeplink downloads to the multiple-download task framework. createProgress builds the
 * initial Started state, listing each link's name as a file and no folders. createDownloader
 * builds a DeeplinkDownloader, taking the notification center and user agent provider from the
 * Hilt singleton graph through DaggerEntryPoint.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import download.deeplink.DeeplinkDownloader
import longtask.TaskSerializer

import java.util.Date

import ru.pelraro.cloud.data.sources.deeplink.DeepLinkFolderProcessor
import ru.pelraro.cloud.service.longrunning.downloading.multiple.BaseMultipleDownloadTask
import ru.pelraro.cloud.service.longrunning.downloading.multiple.BaseMultipleFileDownloader
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadProgress
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.utils.UserAgentProvider

class DeeplinkTaskWrapper(id: String) :
    BaseMultipleDownloadTask<DeeplinkDownloadArguments>(id) {

    override fun createProgress(arguments: TaskSerializer, id: String): MultipleDownloadProgress {
        // The cast throws ClassCastException if arguments of any other type are passed.
        arguments as DeeplinkDownloadArguments
        val downloadId = arguments.downloadId
        return MultipleDownloadProgress.Started(
            operationId = downloadId,
            folders = listOf(),
            files = arguments.deepLinks.map { it.name },
            startedAt = Date().time,
            taskId = id,
        )
    }

    override fun createDownloader(context: Context, arguments: DeeplinkDownloadArguments): BaseMultipleFileDownloader {
        return DeeplinkDownloader(
            context = context,
            notificationCenter = EntryPoints.get(
                context.applicationContext,
                DaggerEntryPoint::class.java
            ).notificationCenter(),
            operationId = arguments.downloadId,
            destinationFolder = arguments.destination,
            deepLinks = arguments.deepLinks.toMutableList(),
            requestParser = DeepLinkFolderProcessor(),
            userAgentProvider = EntryPoints.get(
                context.applicationContext,
                DaggerEntryPoint::class.java
            ).getUserAgentProvider()
        )
    }

    /**
     * Returns the download id, or -1 when no arguments are available.
     */
    override fun getRetryCount(args: DeeplinkDownloadArguments?): Int = args?.downloadId ?: -1

    /**
     * Exposes singleton bindings to this class, which is created from an id rather than injected.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DaggerEntryPoint {
        fun notificationCenter(): DownloadNotificationCenter

        fun getUserAgentProvider(): UserAgentProvider
    }
}
