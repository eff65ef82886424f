/*
 * Downloads an image for a MetaUri through DownloadRepository, using a timing listener and an SLO
 * listener that counts the result as the big thumb. It then reads EXIF data from the returned path
 * and emits LoadResult values: first an initial state, then success, or a single failure in place
 * of any error.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import outcome.LoadResult
import download.DownloadRepository

import android.app.Application

import io.reactivex.Observable

import ru.pelraro.cloud.models.uri.MetaUri
import ru.pelraro.cloud.presentation.cmediaviewer.main.PathExifInfo
import ru.pelraro.cloud.utils.ExifUtils
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.TimedThumbLoadingListener

import vk.team.cloud.logger.facade.CloudLogger

class MediaViewerThumbLoader(
    private val downloadRepository: DownloadRepository
) {

    private val requestSource: ThumbRequestSource = ThumbRequestSource.VIEWER_IMAGE

    private fun fetchInfo(application: Application, path: String): LoadResult<PathExifInfo> {
        // A null from ExifUtils becomes ThumbInfoNotReceived, which the stream later logs and
        // turns into a failure result.
        val exifInfo = readExifInfo(application, path) ?: throw ThumbInfoNotReceived()
        return LoadResult.success(PathExifInfo(path, exifInfo))
    }

    private fun createDownloadObservable(metaUri: MetaUri, sloSender: ThumbSloTracker) =
        downloadRepository.download(
            uri = metaUri,
            listener = TimedThumbLoadingListener(
                startImmediately = true,
                name = requestSource.origin,
                uri = metaUri.uri.toString()
            ),
            thumbCallbackListener = listenerFor(sloSender, true)
        ).toObservable()

    private fun readExifInfo(application: Application, thumbPath: String): ExifUtils.ExifInfo? {
        val info = ExifUtils.ExifInfo()
        // Read exceptions are logged and replaced by an empty ExifInfo, so a read failure still
        // produces a success result rather than an error.
        return try {
            ExifUtils.readExifInfo(application, thumbPath)
        } catch (e: Exception) {
            CloudLogger.logMessage(MediaViewerThumbLoader::class.java.name) { e.toString() }
            info
        }
    }

    fun loadThumbInfo(
        application: Application,
        metaUri: MetaUri,
        currentState: () -> PathExifInfo,
        sloSender: ThumbSloTracker
    ): Observable<LoadResult<PathExifInfo>> = run {
        // Each item the download emits is treated as a local path and read for EXIF data.
        createDownloadObservable(metaUri, sloSender)
            .map { fetchInfo(application, it) }
            .doOnNext { CloudLogger.cLogD(clazz = javaClass, message = { "Info received   ${it.data?.exifInfo?.megapixels}" }) }
            .startWith(LoadResult.initial(currentState()))
            .doOnError { exception ->
                if (exception is ThumbInfoNotReceived) {
                    CloudLogger.logMessage(javaClass.name) { "Image info is not received" }
                }
            }
            .onErrorResumeNext { error: Throwable -> Observable.just(LoadResult.failure(error as Exception)) }
    }

    internal class ThumbInfoNotReceived : Exception()
}
