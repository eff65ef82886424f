/*
 * Keeps promo images available. Each ImageDescriber resolves to a URL, and the class can report
 * whether every URL is already cached, decode a cached file into a Drawable, and hand cleanup and
 * downloading to WorkManager. checkImages starts an asynchronous Rx check under a lock and returns
 * the result stored so far, so a true answer usually comes on a later call. loadImages enqueues a
 * cleaning job and a network-constrained loading job with the same URL list, once per process
 * until resetLoading. A StartEvent2 from the app events stream clears the stored list, so the next
 * check runs again.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.work.NetworkTypeProvider
import promo.PromoFlags
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.StartEvent2
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageDescriber
import vk.team.cloud.logger.facade.CloudLogger
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.system.exitProcess

/**
 * The default scope uses a SupervisorJob, so a failing child coroutine does not cancel the scope
 * itself. JvmOverloads lets Java callers pass only the context.
 */
class ImageManager @JvmOverloads constructor(
    private val appContext: Context,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) {

    private val resolver = ImageResolver(appContext)
    private val lock = ReentrantLock()
    private val logger: (String) -> Unit = { msg -> CloudLogger.cLogD(null, javaClass, true) { msg } }
    private val cacher =
        ImageCacher(appContext, UrlEncoder(logger), listOf(PngFormatChecker(), XmlFormatChecker())) { msg ->
            CloudLogger.cLogD(null, javaClass, true) { "image_loading: $msg" }
        }

    /**
     * Holds the list last confirmed as fully cached. It is null when the state is unknown, when a
     * check failed or after a StartEvent2, and it is compared with the caller's list by equality.
     */
    @Volatile
    private var loadedImages: List<ImageDescriber>? = null

    /**
     * Set when a check starts and cleared by either Rx callback, so that a second check is not
     * started while one is running.
     */
    @Volatile
    private var checkInProgress = false

    /**
     * Kept so that starting a new check disposes of the previous subscription.
     */
    @Volatile
    private var checkDisposable: Disposable? = null

    /**
     * Event collection starts as soon as an instance is built, in the scope given to the
     * constructor.
     */
    init {
        subscribeEvents()
    }

    /**
     * Both input data and the unique name are fixed, so REPLACE drops any pending cleaning
     * request. The returned Completable is already complete and does not wait for the enqueued
     * work.
     */
    private fun scheduleCleaning(fileNames: List<String>): Completable {
        CloudLogger.cLogD(null, ImageManager::class.java, true) { "image_loading: cleaning work starting" }
        val workManager = WorkManager
            .getInstance(appContext)
        val workRequest = OneTimeWorkRequestBuilder<ImageCleaningWork>()
            .addTag("common_promo_cleaning_img")
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
            .setInputData(
                Data
                    .Builder()
                    .putStringArray("urls", fileNames.toTypedArray())
                    .build()
            )
            .build()
        workManager
            .enqueueUniqueWork(
                "common_promo_cleaning_img",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
            .result
        return Completable.complete()
    }

    private fun subscribeEvents() {
        AppEventsController.launchInScope(scope) {
            AppEventsController
                .events
                .collect { event ->
                    if (event is StartEvent2) {
                        // Stops before switching to the main thread if the scope has been
                        // cancelled.
                        currentCoroutineContext().ensureActive()
                        // handle the event on the main thread
                        withContext(Dispatchers.Main) {
                            handleEvent(event)
                        }
                    }
                }
        }
    }

    /**
     * Clearing loadedImages makes the next checkImages call run the cache check again, even for an
     * equal list.
     */
    private fun handleEvent(event: StartEvent2) {
        loadedImages = null
        PromoFlags.markShown()
    }

    /**
     * Clears the cache and then ends the process with exit code 0, so no code after this call
     * runs.
     */
    fun haltProcess() {
        cacher.clear()
        exitProcess(0)
    }

    /**
     * Uses the first element of the resolved pair as the cache key and returns null when no file
     * is cached. A sample size of 1 with inScaled false decodes the image at full size, without
     * density scaling.
     */
    fun loadDrawable(img: ImageDescriber): Drawable? {
        val url = resolver.resolveImage(img).first
        logger.invoke("checking load $url")
        val path = cacher.findCachedPath(url)
        if (path != null) {
            logger.invoke("found file for $url")
            val options = BitmapFactory.Options()
            options.inSampleSize = 1
            options.inScaled = false
            val bitmap = BitmapFactory.decodeFile(path, options)
            return BitmapDrawable(appContext.resources, bitmap)
        }
        logger.invoke("there is no file for $url")
        return null
    }

    fun checkImages(imgs: List<ImageDescriber>): Boolean? {
        lock.withLock {
            // Example: the first call with list A sees null != A and starts a check. The return
            // then compares loadedImages with A and gives false, unless isCached emitted
            // synchronously. Once the check finds every image cached, loadedImages becomes A, and
            // a later call skips to the final return and gives true.
            if (loadedImages != imgs && !checkInProgress) {
                CloudLogger.cLogD(null, ImageManager::class.java, true) {
                    "image_loading: checking $checkInProgress $loadedImages"
                }
                checkInProgress = true
                val imagePathes = imgs.map { resolver.resolveImage(it).first }
                checkDisposable?.dispose()
                // the list counts as loaded only when every image is already cached
                checkDisposable = Observable
                    .fromIterable(imagePathes)
                    .flatMapSingle { url ->
                        CloudLogger.cLogD(null, javaClass, true) { "image_loading: checking for url $url" }
                        cacher
                            .isCached(url)
                            .map { url to it }
                    }
                    .all {
                        CloudLogger.cLogD(null, javaClass, true) { "image_loading: ${it.first} checked ${it.second}" }
                        it.second
                    }
                    .subscribe(
                        {
                            CloudLogger.cLogD(null, javaClass, true) { "image_loading: check loaded" }
                            // The list is stored only when every image was found cached. Otherwise
                            // it stays null, so a later call checks again.
                            loadedImages = if (it) imgs else null
                            checkInProgress = false
                        },
                        { error ->
                            CloudLogger.cLogD(null, javaClass, true) { "image_loading: data not loaded" }
                            CloudLogger.cLogD { error.toString() }
                            loadedImages = null
                            checkInProgress = false
                        }
                    )

                return loadedImages == imgs
            }
            return loadedImages == imgs
        }
    }

    /**
     * The companion flag makes every later call on any instance return at once until resetLoading.
     * Cleaning and loading use different unique names, so neither request replaces the other. The
     * returned Completable does not track the work.
     */
    fun loadImages(imgs: List<ImageDescriber>): Completable {
        if (loadingStarted) {
            return Completable.complete()
        }
        loadingStarted = true
        val fileNames = imgs.map { resolver.resolveImage(it).first }
        scheduleCleaning(fileNames)
        CloudLogger.cLogD(null, ImageManager::class.java, true) { "image_loading: init loading work" }
        val workManager = WorkManager.getInstance(appContext)
        val workRequest = OneTimeWorkRequestBuilder<ImageLoadingWork>()
            .addTag("common_promo_loading_img")
            .setConstraints(
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
            .setInputData(
                Data
                    .Builder()
                    .putStringArray("urls", fileNames.toTypedArray())
                    .build()
            )
            .build()
        workManager
            .enqueueUniqueWork(
                "common_promo_img",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
            .result
        return Completable.complete()
    }

    companion object {

        /**
         * Shared by all ImageManager instances, so loading is scheduled at most once until it is
         * reset.
         */
        @Volatile
        private var loadingStarted = false

        fun resetLoading() {
            loadingStarted = false
        }

    }

}
