/*
 * Runs as a WorkManager job that downloads each url from its input data through ImageLoadTask into
 * the ImageCacher. A counter kept in Preferences tracks consecutive failed runs. It is reset to 0
 * on full success and incremented otherwise, and when it equals retryLimit the error is also
 * reported to Analytics as a crash.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Observable
import io.reactivex.Single
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

internal class ImageLoadingWork(private val appContext: Context, workerParameters: WorkerParameters) : RxWorker(appContext, workerParameters) {

    override fun createWork(): Single<Result> {
        // truNum is the number of earlier failed runs read from Preferences, 0 when never set.
        val truNum = Preferences.getInstance().getInt("77ecac08-eff2-47c7-aab6-c9ca538d3252", 0)
        val urls = inputData.getStringArray("urls")!!

        log("loading work starting with ${urls.joinToString(", ")}")

        val urlEncoder = UrlEncoder { msg -> CloudLogger.logMessage { msg } }
        val cacher = ImageCacher(
            appContext,
            urlEncoder,
            listOf(PngFormatChecker(), XmlFormatChecker()),
            { msg -> CloudLogger.logMessage { msg } }
        )
        val thumbApi = ThumbnailApi.create(appContext)
        val formatResolver = FormatResolver { log(it) }
        return Observable.fromIterable(
            urls.map { url ->
                ImageLoadTask(
                    url,
                    cacher,
                    thumbApi,
                    formatResolver,
                    this::log
                ).load()
            }
        )
            .doOnSubscribe { log("loading started") }
            .flatMapSingle({ it }, true)
            .doOnError { throwable ->
                log("loading work error count: $truNum", throwable)
                // Because flatMapSingle delays errors, this runs once after every load has
                // finished. The report fires only on the run whose starting count equals
                // retryLimit, not on later ones.
                if (truNum == retryLimit) {
                    Analytics.getInstance().sendDataToHockeyAppAsCrash(
                        "common promo",
                        "can't load promo images",
                        throwable::class.java.simpleName
                    )
                }
            }
            .onErrorReturnItem("")
            .collect({ mutableListOf<String>() }, { list, url -> list.add(url) })
            .map { loaded ->
                log("loading loaded = $loaded")
                // Needs the same urls in any order, since loads finish concurrently. The "" added
                // on error always makes this false.
                val success = loaded.sorted() == urls.sorted()
                log("loading success = $success, truNum = $truNum")
                ImageManager.resetLoading()
                if (success) {
                    Preferences.getInstance().putInt("77ecac08-eff2-47c7-aab6-c9ca538d3252", 0)
                    Result.success()
                } else {
                    // The run ends with Result.failure() rather than a retry, so the count moves
                    // on only with the next scheduled run; for example, a run starting at truNum 2
                    // stores 3.
                    Preferences.getInstance().putInt("77ecac08-eff2-47c7-aab6-c9ca538d3252", truNum + 1)
                    Result.failure()
                }
            }
    }

    private fun log(msg: String, e: Throwable? = null) = logImageLoading(msg, e)
}
