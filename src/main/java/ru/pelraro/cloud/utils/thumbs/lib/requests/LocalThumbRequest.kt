/*
 * Thumbnail request for a local file path. All IThumbRequest behaviour except the URL is delegated
 * to an immutable RequestOptions. resize and withSize never change the current request. They
 * return a new LocalThumbRequest with copied options, so the file path survives every change.
 * Builder delegates to a RequestBuilder whose factory closes over the path.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests

import android.net.Uri
import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrlLocal
import thumbbuilder.RequestBuilder
import thumbbuilder.ThumbBuilder

class LocalThumbRequest private constructor(private val filePath: String, private val baseRequest: RequestOptions) : IThumbRequest by baseRequest {
    /**
     * The stored path is URL-decoded here, and the URL carries the size from the delegated
     * options.
     */
    override fun getUrl(): ThumbUrl = ThumbUrlLocal(Uri.decode(filePath), size)


    override fun resize(width: Int, height: Int): IThumbRequest = LocalThumbRequest(filePath, baseRequest.copy(width = width, height = height))
    override fun withSize(size: IThumbRequest.Size): IThumbRequest = LocalThumbRequest(filePath, baseRequest.copy(size = size))

    class Builder private constructor(filePath: String, private val delegate: RequestBuilder = RequestBuilder({ LocalThumbRequest(filePath, it) })) : ThumbBuilder by delegate {

        companion object {
            fun create(filePath: String): Builder {
                return Builder(filePath)
            }
        }
    }
}
