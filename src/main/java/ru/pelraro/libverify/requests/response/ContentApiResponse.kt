/*
 * Extends ResponseBase typed with ContentPayload, adding a nullable body stream, an ETag that
 * defaults to empty, and a from-cache flag.
 */
package ru.pelraro.libverify.requests.response

import java.io.InputStream
import ru.pelraro.libverify.h.ContentPayload
import ru.pelraro.verify.core.requests.response.ResponseBase

class ContentApiResponse : ResponseBase<ContentPayload>() {
    var content: InputStream? = null
    var eTag: String = ""
    var isLoadedFromCache: Boolean = false
}
