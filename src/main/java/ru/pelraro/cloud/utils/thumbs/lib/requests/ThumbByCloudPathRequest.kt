/*
 * Turns a cloud path plus a RequestOptions into a thumbnail request whose URL is built from a
 * fixed template rather than stored. All getters read straight from the options. resize and
 * withSize never change the current object: they return a new request over a copied options object
 * with only the named fields replaced. getUrl fills the template, built once in the companion,
 * with the size-prefixed encoded path, the current time and the revision. builder defers
 * construction until a FunctionBuilder supplies the options.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests

import android.net.Uri
import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import vi.FunctionBuilder
import vi.RequestBuilder

class ThumbByCloudPathRequest(
    private val cloudPath: String,
    private val baseRequest: RequestOptions
) : IThumbRequest {

    override fun resize(width: Int, height: Int): IThumbRequest {
        // Keeps the cloud path and every other option; only width and height change in the copy.
        return ThumbByCloudPathRequest(cloudPath, baseRequest.copy(width = width, height = height))
    }

    override fun getTransformation() = baseRequest.transformation
    override fun getPlaceholder() = baseRequest.placeholder
    override fun isCircle() = baseRequest.isCircle
    override fun getBorder() = baseRequest.border
    override fun getScaleType() = baseRequest.scaleType
    override fun getError() = baseRequest.error
    override fun getHeight() = baseRequest.height
    override fun getIcon() = baseRequest.icon
    override fun getWidth() = baseRequest.width
    override fun isCropped() = baseRequest.isCropped
    override fun isCacheable() = baseRequest.isCacheable
    override fun isRetryable() = baseRequest.isRetryable
    override fun getCacheLevel() = baseRequest.cacheLevel
    override fun getKeys() = baseRequest.keys

    /**
     * Unlike resize, this changes only the size that getUrl writes into the path prefix.
     */
    override fun withSize(size: IThumbRequest.Size): IThumbRequest {
        return ThumbByCloudPathRequest(cloudPath, baseRequest.copy(size = size))
    }

    override fun getFallback() = baseRequest.fallback
    override fun getRotation() = baseRequest.rotation

    override fun getUrl(): ThumbUrl {
            val revision = revision

            // The three values fill the template in order: path segment, rt and ext. For example,
            // with isCacheable true, size.text "S" and path "a b/c", the segment becomes
            // "vSa%20b/c", because "/" is allowed and left unencoded. rt gets the current millis,
            // so two calls never give quite the same string. A null revision is written as
            // "empty".
            return ThumbUrl(
                String.format(
                    fakeUrlTemplate,
                    (if (isCacheable) "v" + size.text else size.text) + Uri.encode(cloudPath, "/"),
                    System.currentTimeMillis().toString(),
                    revision ?: "empty"
                ),
                size
            )
        }

    override fun getLength() = baseRequest.length
    override fun getSize() = baseRequest.size
    /**
     * Not part of the interface; getUrl reads it once per call for the ext parameter.
     */
    val revision: String? get() = baseRequest.revision

    companion object {
        /**
         * The returned builder keeps only the path and makes a new request each time it is given
         * options.
         */
        fun builder(cloudPath: String): RequestBuilder {
            return FunctionBuilder { options -> ThumbByCloudPathRequest(cloudPath, options) }
        }

        //шаблон фейкового урла: %s на месте пути, времени и ревизии
        private val fakeUrlTemplate = thumbFakeUrlTemplate
            .buildUpon()
            .appendPath(IThumbRequest.KEYS.firstKey)
            .appendQueryParameter("rt", IThumbRequest.KEYS.firstKey)
            .appendQueryParameter("requestType", RequestThumbType.path.name)
            .appendQueryParameter("ext", IThumbRequest.KEYS.firstKey)
            .build().toString()
            .replace(IThumbRequest.KEYS.firstKey, "%s")


    }
}
