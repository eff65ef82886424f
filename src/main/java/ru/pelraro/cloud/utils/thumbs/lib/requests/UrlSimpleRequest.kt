/*
 * Wraps a ready Uri as a thumbnail request whose URL is that uri's string, untouched. Every option
 * getter reads from the wrapped RequestOptions. resize returns a new request over a copy with new
 * width and height. withSize has no effect, so the size reported with the URL is always the one
 * the options had at construction.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests

import android.net.Uri

import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import vi.FunctionBuilder
import vi.RequestBuilder

class UrlSimpleRequest(
    private val uri: Uri,
    private val baseRequest: RequestOptions
) : IThumbRequest {

    override fun resize(width: Int, height: Int): IThumbRequest {
        return UrlSimpleRequest(uri, baseRequest.copy(width = width, height = height))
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
     * Returns the same instance and drops the argument, because getUrl has no size slot to fill.
     */
    override fun withSize(size: IThumbRequest.Size): IThumbRequest {
        return this
    }

    override fun getFallback() = baseRequest.fallback
    override fun getRotation() = baseRequest.rotation

    override fun getUrl(): ThumbUrl {
            // The size here is only reported alongside the string and never alters the address.
            return ThumbUrl(uri.toString(), size)
        }

    override fun getLength() = baseRequest.length
    override fun getSize() = baseRequest.size

    companion object {
        /**
         * Pairs the fixed uri with whatever options the builder is later given.
         */
        fun builder(uri: Uri): RequestBuilder {
            return FunctionBuilder { options -> UrlSimpleRequest(uri, options) }
        }
    }

}
