/*
 * Shares story elements as cloud files, and saves bitmaps as PNG files so they can be shared.
 * shareFiles looks up cloud file models for the elements' paths on the IO dispatcher, starts three
 * app-event collectors in a scope of its own, opens the share flow and stays suspended until one
 * collector completes it. saveBitmap writes the bitmap to a temporary PNG in the public cache
 * through saveBitmapToCache, turns it into a FileProvider URI and passes it to
 * FileHelper.shareUri, returning any failure as a Result.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.data.providers.publicCacheDir
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.stories.external.SharingUtilProxy
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem

class SharingUtil(
    private val ioDispatcher: CoroutineDispatcher,
    private val sharingAnalytics: SharingAnalytics
) : SharingUtilProxy {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override suspend fun shareFiles(
        activity: FragmentActivity,
        fileBasedElements: List<CloudItem>,
        isShareWithVK: Boolean,
    ) {
        // getOrThrow makes a repository failure throw out of shareFiles before any share UI opens;
        // filterIsInstance keeps only CloudFile objects, so other object types found at those
        // paths are not shared.
        val fileModels = withContext(Dispatchers.IO) {
            RepositoryInjection.getFileStatRepository().getCloudFileSystemObjectByPaths(fileBasedElements.map { it.file.path }).getOrThrow().first.filterIsInstance<CloudFile>()
        }
        // A new scope for each call means cancelScope stops only this call's collectors.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Suspends until a collector resumes the continuation or the caller is cancelled.
        return suspendCancellableCoroutine { continuation ->
            // Each subscription stops all of them and completes the share with its own outcome
            AppEventsController.launchAllDefault(
                scope,
                {
                    AppEventsController.events.collect { event ->
                        if (event is DownloadAdded) {
                            // Skips an event that arrives after another collector has already
                            // cancelled the scope.
                            currentCoroutineContext().ensureActive()
                            // Cancelling the scope and resuming both happen on the main thread.
                            withContext(Dispatchers.Main) {
                                AppEventsController.cancelScope(scope)
                                continuation.resumeWithException(IllegalStateException("Downloading cancelled"))
                            }
                        }
                    }
                },
                {
                    AppEventsController.events.collect { event ->
                        if (event is DownloadEvent) {
                            currentCoroutineContext().ensureActive()
                            withContext(Dispatchers.Main) {
                                AppEventsController.cancelScope(scope)
                                continuation.resume(Unit)
                            }
                        }
                    }
                },
                {
                    AppEventsController.events.collect { event ->
                        if (event is DownloadFailed) {
                            currentCoroutineContext().ensureActive()
                            withContext(Dispatchers.Main) {
                                AppEventsController.cancelScope(scope)
                                continuation.resumeWithException(event.error)
                            }
                        }
                    }
                }
            )
            // The collectors are started before the share flow is launched.
            SharingLauncher.shareItemsFull(activity,
                null,
                fileModels,
                emptyList(),
                if (isShareWithVK) {
                    FileDownloadBase.OpenMode.SHARE_VK
                } else {
                    FileDownloadBase.OpenMode.SHARE
                },
                R.string.share_by_contry,
                null,
                "",
                false,
                sharingAnalytics,
                SharingSource.STORY,
                SharingPlace.GALLERY,
                false)
            // If the caller is cancelled, the collectors are stopped too, so they stop listening
            // for events.
            continuation.invokeOnCancellation {
                AppEventsController.cancelScope(scope)
            }
        }
    }


    override suspend fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        filePrefix: String
    ): Result<Unit> {
        // runCatching turns any exception from writing or sharing into a failed Result; it also
        // catches CancellationException.
        return runCatching {
            val uri = withContext(ioDispatcher) {
                saveBitmapToCache(bitmap, context, filePrefix)
            }
            // Lets cancellation take effect after the file is written and before the share is
            // opened.
            yield()
            FileHelper.shareUri(context, uri, "image/png", true, fileName)
        }
    }

    private fun saveBitmapToCache(
        bitmap: Bitmap,
        context: Context,
        filePrefix: String
    ): Uri {
        val cacheDir =
            context.publicCacheDir
        val file =
            File.createTempFile("${filePrefix}_", ".png", cacheDir).apply {
                val stream = FileOutputStream(this)
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.close()
            }
        // The authority string must match a FileProvider declared for the app, and cacheDir must
        // be one of its configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "ru.pelraro.cloud.fileprovider", file)
    }

    companion object
}
