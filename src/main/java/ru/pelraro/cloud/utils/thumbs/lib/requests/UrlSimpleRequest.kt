package ru.pelraro.cloud.utils.thumbs.lib.requests

import android.net.Uri

import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import vi.FunctionBuilder
import vi.RequestBuilder

/**
 * Wraps a ready URI that is loaded as it is, with no size substitution.
 */
class UrlSimpleRequest(
    private val uri: Uri,
    private val baseRequest: RequestOptions
) : IThumbRequest {

    override fun resize(width: Int, height: Int): IThumbRequest {
        return UrlSimpleRequest(uri, baseRequest.copy(width = width, height = height))
    }

    override val transformation get() = baseRequest.transformation
    override val placeholder get() = baseRequest.placeholder
    override val isCircle get() = baseRequest.isCircle
    override val border get() = baseRequest.border
    override val scaleType get() = baseRequest.scaleType
    override val error get() = baseRequest.error
    override val height get() = baseRequest.height
    override val icon get() = baseRequest.icon
    override val width get() = baseRequest.width
    override val isCropped get() = baseRequest.isCropped
    override val isCacheable get() = baseRequest.isCacheable
    override val isRetryable get() = baseRequest.isRetryable
    override val cacheLevel get() = baseRequest.cacheLevel
    override val keys get() = baseRequest.keys


    /**
     * Size changes are ignored and the same instance comes back, because the URI has no size slot
     * to fill.
     */
    override fun withSize(size: IThumbRequest.Size): IThumbRequest {
        return this
    }

    override val fallback get() = baseRequest.fallback
    override val rotation get() = baseRequest.rotation

    override val url: ThumbUrl
        get() {
            // The size is passed along only as metadata; the URI string is used unchanged.
            return ThumbUrl(uri.toString(), size)
        }

    override val length get() = baseRequest.length
    override val size get() = baseRequest.size

    companion object {
        fun builder(uri: Uri): RequestBuilder {
            return FunctionBuilder { options -> UrlSimpleRequest(uri, options) }
        }
    }

}
