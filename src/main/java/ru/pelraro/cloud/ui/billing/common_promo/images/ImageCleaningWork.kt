/*
 * Runs as a WorkManager job that prunes the promo image cache down to the urls passed in its input
 * data under the key urls.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import vk.team.cloud.logger.facade.CloudLogger

internal class ImageCleaningWork(private val appContext: Context, workerParameters: WorkerParameters) : RxWorker(appContext, workerParameters) {
    private val log: (String) -> Unit = { msg -> CloudLogger.cLogD(clazz = javaClass, anonymous = true) { msg } }
    private val cacher = ImageCacher(
        appContext,
        UrlEncoder(log),
        listOf(PngFormatChecker(), XmlFormatChecker()),
        log
    )

    override fun createWork(): Single<Result> {
        log("cleaning work enqueued")
        // The !! throws if the urls array is absent from the input data.
        val urls = inputData.getStringArray("urls")!!.toList()
        // Any deletion error, including DeletionException, is logged and turned into
        // Result.failure(), so WorkManager does not retry this run.
        return cacher.deleteCachedFiles(urls).andThen(Single.just(Result.success()))
            .doOnError { throwable ->
                CloudLogger.cLogD(clazz = javaClass, anonymous = true) { "image_loading: cleaning error" }
                CloudLogger.cLogD { throwable.toString() }
            }
            .onErrorResumeNext(Single.just(Result.failure()))
    }

}
