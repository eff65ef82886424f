/*
 * Wraps a uri that contains a placeholder string and builds the thumbnail URL by putting the
 * current size's text in place of that placeholder. All option getters read from the wrapped
 * RequestOptions. resize and withSize return new requests over copied options and keep the uri and
 * placeholder. So a size set with withSize only shows up in the URL from the new object's getUrl.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests

import android.net.Uri

import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import vi.FunctionBuilder
import vi.RequestBuilder

class UrlThumbRequest(
    private val uri: Uri,
    private val sizeTemplate: String,
    private val baseRequest: RequestOptions
) : IThumbRequest {

    override fun resize(width: Int, height: Int): IThumbRequest {
        return UrlThumbRequest(uri, sizeTemplate, baseRequest.copy(width = width, height = height))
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

    override fun withSize(size: IThumbRequest.Size): IThumbRequest {
        return UrlThumbRequest(uri, sizeTemplate, baseRequest.copy(size = size))
    }

    override fun getFallback() = baseRequest.fallback
    override fun getRotation() = baseRequest.rotation

    override fun getUrl(): ThumbUrl {
            // Every occurrence of the placeholder is replaced. For example, uri text
            // "pic_SIZE.png" with template "SIZE" and size.text "M" gives "pic_M.png". If the
            // placeholder is absent, the uri string comes back unchanged.
            return ThumbUrl(uri.toString().replace(sizeTemplate, size.text), size)
        }

    override fun getLength() = baseRequest.length
    override fun getSize() = baseRequest.size

    companion object {
        /**
         * Captures the uri and placeholder so that each set of options yields its own request.
         */
        fun builder(uri: Uri, sizeTemplate: String): RequestBuilder {
            return FunctionBuilder { options -> UrlThumbRequest(uri, sizeTemplate, options) }
        }
    }

}
