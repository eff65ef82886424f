/*
 * Makes sure the thumbnail for a url is in the image cache, then emits the url. load asks
 * imageCacher first. On a miss it downloads through imagesApi, finds the format with
 * FormatResolver and saves the bytes with that extension.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import io.reactivex.Single
import java.io.BufferedInputStream
import okhttp3.ResponseBody

class ImageLoadTask internal constructor(
    private val url: String,
    private val imageCacher: ImageCacher,
    private val imagesApi: ThumbnailApi,
    private val typeResolver: FormatResolver,
    private val log: (String, Throwable?) -> Unit,
    private val retries: Int = 3,
) {

    fun load(): Single<String> =
            imageCacher
                    .isCached(url)
                    .flatMap(::onCacheChecked)

    private fun onCacheChecked(cached: Boolean): Single<String> {
        log(
                "$url cached = $cached",
                null
        )
        return if (cached) {
            Single.just(url)
        } else {
            imagesApi
                    .loadThumbnail(url)
                    .flatMap(::saveResponse)
                    .doOnError {
                        log(
                                "loading $url failed",
                                it
                        )
                    }
                    .retry(retries.toLong())
                    .map {
                        url
                    }
        }
    }

    private fun saveResponse(response: ResponseBody): Single<Unit> {
        log(
                "$url loaded",
                null
        )
        val inputStream = BufferedInputStream(response.byteStream())
        return Single
                .fromCallable { writeToCache(inputStream) }
                .doOnError {
                    log(
                            "cache error",
                            it
                    )
                }
    }

    private fun writeToCache(inputStream: BufferedInputStream) {
        // Format detection must come first because it rewinds the stream, so saveToCache receives
        // every byte.
        val extension = typeResolver.detectFormat(
                url,
                inputStream
        )
        imageCacher.saveToCache(
                url,
                inputStream,
                extension
        )
    }
}
