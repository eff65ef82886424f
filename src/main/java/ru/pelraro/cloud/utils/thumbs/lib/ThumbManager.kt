/*
 * Loads thumbnails through Glide, either into an ImageView or as standalone and preload requests
 * that are not bound to a view. View loads share one RequestManager, created lazily from the
 * application context under a lock. loadSingle and preloadThumb take their manager from a
 * ContextSource instead. Each view load builds one main high-priority request, attaches a list of
 * lower-resolution preview requests that use the same transformations, and gives the caller a
 * function that clears the target. Cache entries are kept apart by MultiLevelCacheKey signatures,
 * and a config flag decides which library and cache names are reported.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.k_2
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import kotlin.concurrent.withLock
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.utils.ConfigStore
import ru.pelraro.cloud.utils.ConnectivityLooker as NetworkUtils
import ru.pelraro.cloud.utils.thumbs.adapter.CancelableRequest
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.lib.cache.CacheLevel
import ru.pelraro.cloud.utils.thumbs.lib.cache.MultiLevelCacheKey
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest
import ru.pelraro.cloud.utils.thumbs.lib.utils.ContextSource
import ru.pelraro.cloud.utils.thumbs.lib.utils.LoadingType
import ru.pelraro.cloud.utils.thumbs.lib.utils.loggingListener
import tracking.LoadTracker
import tracking.ViewLoadTracker

@Suppress("MemberVisibilityCanPrivate","MemberVisibilityCanBePrivate")
class ThumbManager {
    /**
     * Passed to callbackListener, which is attached to the main request in loadThumbInternal and
     * to the request in loadSingle; preview requests never get it.
     */
    interface ThumbLoadingCallback {
        fun onOrigin(origin: ThumbLoadingListener.Origin)
        fun onError(error: Throwable)
    }

    companion object {
        /**
         * Shared by every view load and set once by obtainRequestManager. The context of the first
         * caller is the one kept.
         */
        private var requestManager: RequestManager? = null
        private val requestManagerLock = ReentrantLock()

        /**
         * One worker thread runs queued tasks in submission order. If the queue ever fills,
         * DiscardOldestPolicy drops the longest-waiting task to admit the new one.
         */
        private val dbExecutor = ThreadPoolExecutor(
                1/*corePoolSize*/,
                1/*maxPoolSize*/,
                0/*keepAliveTime*/, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(Int.MAX_VALUE)/*workQueue*/,
                Executors.defaultThreadFactory()/*threadFactory*/,
                ThreadPoolExecutor.DiscardOldestPolicy()
        )

        /**
         * Same as loadThumbWithOptions with forceReload false. Invoke the returned function to
         * cancel the load and release the view's target.
         */
        fun loadThumb(
            request: IThumbRequest,
            intoView: ImageView,
            source: ThumbRequestSource,
            callback: ThumbLoadingCallback? = null
        ): () -> Unit {
            // The application context is used so that the cached manager is not tied to the
            // lifecycle of the activity that owns the view.
            val requestManager = obtainRequestManager(intoView.context.applicationContext)
            val context = intoView.context.applicationContext

            return loadThumbInternal(request, intoView, requestManager, context, source, callback, false)
        }

        fun loadThumbWithOptions(
            request: IThumbRequest,
            intoView: ImageView,
            source: ThumbRequestSource,
            callback: ThumbLoadingCallback? = null,
            forceReload: Boolean
        ): () -> Unit {
            val requestManager = obtainRequestManager(intoView.context.applicationContext)
            val context = intoView.context.applicationContext

            return loadThumbInternal(request, intoView, requestManager, context, source, callback, forceReload)
        }

        fun clearTarget(requestManager: RequestManager, tracedTarget: TracedTarget) {
            requestManager.clear(tracedTarget)
        }

        private fun loadThumbInternal(
            request: IThumbRequest,
            imageView: ImageView,
            requestManager: RequestManager,
            context: Context,
            source: ThumbRequestSource,
            userCallback: ThumbLoadingCallback?,
            forceReload: Boolean
        ): () -> Unit {
            // Clears earlier tracking state for this view before new ViewLoadTracker instances are
            // created for it below.
            ViewLoadTracker.reset(imageView)
            val target = TracedTarget(
                ImageViewThumbTarget(imageView),
                request,
                requestManager,
                null,
                source,
                forceReload
            )

            // ThumbUrl - основной url получения превью
            val mainUrl = request.url

            // One list is built per load and applied both to every preview request and to the main
            // request, in this order.
            val transformations = listOf(
                baseTransformation(),
                borderTransformation(request.border),
                requestTransformation(context, request),
                overlayTransformation(loadDrawable(context, request.scaleType?.drawableRes), request.scaleType?.options),
                cropTransformation(request.isCropped),
                fallbackTransformation(request.fallback),
                placeholderTransformation(loadDrawable(context, request.placeholder), request.isCircle)
            )

            // Набор уменьшенных копий в зависимости от размера превью
            val thumbs =
                request
                    .transformation
                    .thumbnailsFor(request.thumbSize)
                    .map { item ->
                        val url = request.resize(item.size).url
                        // Each preview size gets its own resized URL, logging listener and
                        // tracker, so preview loads are reported apart from the main one.
                        val mainChunk = requestManager.load(url)
                            .m0(loggingListener(imageView, item.size, url.toStringUrl()))
                            .m0(trackingListener(ViewLoadTracker(imageView, source.analyticsName, url.url, false), false))

                        val mainWithTransformationsChunk = mainChunk.withTransformations(transformations)

                        // Previews are keyed at CacheLevel.LOW, so they do not collide with the
                        // main image, which is keyed by request.cacheLevel even when the URLs
                        // match.
                        mainWithTransformationsChunk.Q(item.priority).signature(MultiLevelCacheKey(CacheLevel.LOW))
                    }

            // Большая картинка
            val firstChunk = requestManager.load(mainUrl)
                .icon(request.icon)
                .m0(createNetworkListener(context))
                .m0(trackingListener(ViewLoadTracker(imageView, source.analyticsName, mainUrl.url), false))

            // Only the main request reports to the caller's callback.
            if (userCallback != null) {
                firstChunk.m0(callbackListener(userCallback))
            }

            // The order matters: into(target) starts the load, so every option must already be set
            // on the builder.
            firstChunk
                .withError(request.error)
                .thumbnails(thumbs)
                .withTransformations(transformations)
                .overrideSize(request.width, request.height)
                .signature(MultiLevelCacheKey(request.cacheLevel))
                .priority(Priority.HIGH)
                .into(target)

            // Clearing cancels any request still running for the target and frees its resources,
            // so the view can be reused safely.
            return { // Unsubscribe
                clearTarget(requestManager, target)
            }
        }

        /**
         * Builds the request for the type chosen by loading. adjustPipeline gets the last chance
         * to change the builder before submit. The submitted future is wrapped and then passed
         * through loading.adapt to produce the result.
         */
        fun <T, R> loadSingle(
            request: IThumbRequest,
            contextSource: ContextSource,
            loading: LoadingType<T, R>,
            cacheLevel: CacheLevel = request.thumbSize.cacheLevel(),
            source: ThumbRequestSource,
            adjustPipeline: (RequestBuilder<T>) -> RequestBuilder<T> = { it },
            callback: ThumbLoadingCallback? = null
        ): k_2<R> {
            val listener = LoadTracker(true, source.analyticsName, request.url.url)

            return loading
                .selectType(contextSource.requestManager)
                .Q(request.priority)
                .load(request.url)
                .let { chunk ->
                    if (callback != null) chunk.m0(callbackListener(callback))
                    else chunk
                }
                .m0(trackingListener(listener, true))
                .signature(MultiLevelCacheKey(cacheLevel))
                .let { k_2.l(adjustPipeline(it).submit()) }
                .let { loading.adapt(it) }
        }

        /**
         * Returning true from onLoadFailed tells Glide the failure is handled, so the target's own
         * failure handling, such as the error drawable, is skipped. Returning false lets normal
         * error handling run.
         */
        private fun createNetworkListener(context: Context) = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // Only the first root cause is checked. If it is not a NetworkException, exception
                // is null and the failure is passed on.
                val exception = e?.f()?.firstOrNull()?.cause as? NetworkException
                // Ошибку неизвестного хоста без сети считаем обработанной
                if (exception?.originalException is UnknownHostException && !NetworkUtils.isNetworkAvailable(context)) {
                    return true
                }
                return false
            }

            // False lets Glide deliver the drawable to the target as usual.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }

        /**
         * Applied to bitmaps in order: the blur first, then the colour filter over the blurred
         * result.
         */
        private val backgroundBlur = MultiTransformation<Bitmap>(
                BlurTransformation(50),
                ColorFilterTransformation(Color.parseColor("#80000000"))
        )

        /**
         * Loads into Glide's caches without a view, using the same size-to-cache-level mapping as
         * loadSingle's default. result receives the drawable, or null on failure.
         */
        fun preloadThumb(
            contextSource: ContextSource,
            request: IThumbRequest,
            blur: Boolean,
            result: ((drawable: Drawable?) -> Unit)?
        ): CancelableRequest {

            val requestManager = contextSource.requestManager

            val target = requestManager
                .load(request.url)
                .signature(MultiLevelCacheKey(request.thumbSize.cacheLevel()))
                .let { if (blur) it.transform(backgroundBlur) else it }
                .z0(object : RequestListener<Drawable> {
                    // Returning true means Glide does not also hand the resource to the preload
                    // target.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        result?.invoke(resource)
                        return true
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        result?.invoke(null)
                        return true
                    }
                })
                .preload()

            // Clearing the preload target through the same manager cancels the load if it has not
            // finished.
            return object : CancelableRequest {
                override fun cancel() {
                    requestManager.clear(target)
                }
            }
        }

        /**
         * Double-checked creation. The unlocked read is the fast path once the manager exists. The
         * second check inside the lock stops two threads that both saw null from each creating a
         * manager.
         */
        private fun obtainRequestManager(context: Context): RequestManager {
            requestManager
                ?.let { return it }

            requestManagerLock.withLock {
                requestManager
                    ?.let { return it }

                return Glide.with(context).also { this.requestManager = it }
            }
        }

        /**
         * For example, Size.XM1 maps to CacheLevel.BIG, MS0 maps to LOW, and any other size falls
         * through to DAYS.
         */
        private fun IThumbRequest.Size.cacheLevel() =
            when (this) {
                IThumbRequest.Size.MS0 -> CacheLevel.LOW
                in listOf(IThumbRequest.Size.XM0, IThumbRequest.Size.XM1) -> CacheLevel.BIG
                else -> CacheLevel.DAYS
            }

        /**
         * Read once, when the companion object is initialised. Comparison uses Locale.ENGLISH, so
         * "ON" and "on" both enable Glide and the result does not depend on the device locale's
         * case rules.
         */
        val isGlideEnabled: Boolean = ConfigStore
            .getString("glide_thumbs")
            .toLowerCase(Locale.ENGLISH) == "on"

        /**
         * Recomputed on each read. With Glide enabled it is the string form of GlideConfig's cache
         * version.
         */
        @JvmStatic
        val cacheName: String
            get() = if (isGlideEnabled) {
                GlideConfig.instance.cacheVersion.toString()
            } else "fresco_default"

        @JvmStatic
        val libraryName: String
            get() = if (isGlideEnabled) "glide" else "fresco"

    }
}
