/*
 * Holds a content request's result: the body as a stream, an ETag that starts empty and a flag set
 * only by markLoadedFromCache. Only the stream can be read back.
 */
package ru.pelraro.libverify.responses

import java.io.ByteArrayInputStream
import java.io.InputStream
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse
import ru.pelraro.libverify.requests.ContentRequest

class ContentResult : BaseResponse<ContentResult, ContentRequest>() {
    private var content: InputStream? = null
    private var isLoadedFromCache: Boolean = false
    private var eTag: String = ""

    /**
     * Accepts only an in-memory stream, although the getter returns the wider InputStream type.
     */
    fun setContent(content: ByteArrayInputStream) {
        this.content = content
    }

    fun setETag(eTag: String) {
        this.eTag = eTag
    }

    fun getContent(): InputStream? {
        return content
    }

    fun markLoadedFromCache() {
        isLoadedFromCache = true
    }
}
