package ru.pelraro.cloud.utils.thumbs.lib.requests

import android.net.Uri

import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import vi.FunctionBuilder
import vi.RequestBuilder

/**
 * Wraps a URI whose text holds sizeTemplate as a placeholder for the size.
 */
class UrlThumbRequest(
    private val uri: Uri,
    private val sizeTemplate: String,
    private val baseRequest: RequestOptions
) : IThumbRequest {

    override fun resize(width: Int, height: Int): IThumbRequest {
        return UrlThumbRequest(uri, sizeTemplate, baseRequest.copy(width = width, height = height))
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

    override fun withSize(size: IThumbRequest.Size): IThumbRequest {
        // Keeps uri and sizeTemplate and swaps only the size in a copy of the options.
        return UrlThumbRequest(uri, sizeTemplate, baseRequest.copy(size = size))
    }

    override val fallback get() = baseRequest.fallback
    override val rotation get() = baseRequest.rotation

    override val url: ThumbUrl
        get() {
            // Every occurrence of sizeTemplate is replaced by size.text; if the template is
            // absent, the URI comes back unchanged.
            return ThumbUrl(uri.toString().replace(sizeTemplate, size.text), size)
        }

    override val length get() = baseRequest.length
    override val size get() = baseRequest.size

    companion object {
        /**
         * sizeTemplate has to match the placeholder text in uri exactly, or url never changes with
         * the size.
         */
        fun builder(uri: Uri, sizeTemplate: String): RequestBuilder {
            return FunctionBuilder { options -> UrlThumbRequest(uri, sizeTemplate, options) }
        }
    }

}
