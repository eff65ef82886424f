/*
 * Builds thumbnail URLs for remote files addressed by node id or SHA-1. Requests delegate their
 * options to RequestOptions and stay immutable. resize and withSize return new instances of the
 * same concrete class. Two URL templates with %s slots are built once per class load. getUrl fills
 * them fresh on every call.
 */
package ru.pelraro.cloud.utils.thumbs.lib.requests

import ru.pelraro.cloud.utils.thumbs.lib.ThumbUrl
import thumbbuilder.RequestBuilder
import thumbbuilder.ThumbBuilder

open class RemoteThumbRequest private constructor(private val fileId: String, private val type: Type, private val baseRequest: RequestOptions) : IThumbRequest by baseRequest {

    open val revision: String? get() = baseRequest.revision
    override fun getUrl(): ThumbUrl {
            // Cacheable requests get a "v" prefix on the size segment.
            val sizeString = if (isCacheable) "v${size.text}" else size.text
            val fileName = "$fileId.jpg"
            // A new millisecond timestamp goes into the rt parameter, so two calls yield different
            // URLs.
            val timestamp = System.currentTimeMillis().toString()
            // Template slots are filled in order: size path segment, file name segment, rt
            // timestamp, then ext revision.
            val template = if (type == Type.NODE_ID) nodeIdUrlTemplate else sha1UrlTemplate
            // With no revision, the literal "empty" is sent in the ext slot.
            val revisionStamp = revision ?: "empty"
            return ThumbUrl(String.format(template, sizeString, fileName, timestamp, revisionStamp), size)
        }


    override fun resize(width: Int, height: Int): IThumbRequest = RemoteThumbRequest(fileId, type, baseRequest.copy(width = width, height = height))
    override fun withSize(size: IThumbRequest.Size): IThumbRequest = RemoteThumbRequest(fileId, type, baseRequest.copy(size = size))

    /**
     * By default, the delegate's factory yields a RemoteThumbRequest. Subclasses may pass another
     * RequestBuilder instead.
     */
    private open class Builder(fileId: String, type: Type, private val delegate: RequestBuilder = RequestBuilder({ RemoteThumbRequest(fileId, type, it) })) : ThumbBuilder by delegate

    /**
     * Always uses the node-id type and swaps in a factory that produces FaceThumbRequest.
     */
    private class FaceBuilder(fileId: String, faceId: String) : Builder(fileId, Type.NODE_ID, RequestBuilder({ FaceThumbRequest(fileId, faceId, it) }))

    /**
     * Uses the parent's node-id URL. Its overrides keep faceId across resize and withSize, which
     * would otherwise fall back to a plain RemoteThumbRequest.
     */
    private class FaceThumbRequest(private val fileId: String, private val faceId: String, private val baseRequest: RequestOptions) : RemoteThumbRequest(fileId, Type.NODE_ID, baseRequest) {

        override fun resize(width: Int, height: Int): IThumbRequest = FaceThumbRequest(fileId, faceId, baseRequest.copy(width = width, height = height))
        override fun withSize(size: IThumbRequest.Size): IThumbRequest = FaceThumbRequest(fileId, faceId, baseRequest.copy(size = size))
    }

    companion object {
        private val nodeIdUrlTemplate: String
        private val sha1UrlTemplate: String

        // The placeholder keys in the built URI are turned into %s format slots.
        init {
            // The node-id template differs from the SHA-1 one only by the extra iThumb=true
            // parameter and the requestType value.
            nodeIdUrlTemplate = ThumbHost.uri().buildUpon()
                    .appendPath(IThumbRequest.KEYS.firstKey)
                    .appendPath(IThumbRequest.KEYS.firstKey)
                    .appendQueryParameter("rt", IThumbRequest.KEYS.secondKey)
                    .appendQueryParameter("iThumb", "true")
                    .appendQueryParameter("requestType", RequestThumbType.node_id.name)
                    .appendQueryParameter("ext", IThumbRequest.KEYS.firstKey)
                    .build().toString()
                    .replace(IThumbRequest.KEYS.firstKey, "%s")
                    .replace(IThumbRequest.KEYS.secondKey, "%s")
            sha1UrlTemplate = ThumbHost.uri().buildUpon()
                    .appendPath(IThumbRequest.KEYS.firstKey)
                    .appendPath(IThumbRequest.KEYS.firstKey)
                    .appendQueryParameter("rt", IThumbRequest.KEYS.secondKey)
                    .appendQueryParameter("requestType", RequestThumbType.sha1.name)
                    .appendQueryParameter("ext", IThumbRequest.KEYS.firstKey)
                    .build().toString()
                    .replace(IThumbRequest.KEYS.firstKey, "%s")
                    .replace(IThumbRequest.KEYS.secondKey, "%s")
        }

        /**
         * Each factory returns a fresh builder, exposed only as ThumbBuilder because the builder
         * classes are private.
         */
        fun forFace(fileId: String, faceId: String): ThumbBuilder {
            return FaceBuilder(fileId, faceId)
        }

        fun forNodeId(fileId: String): ThumbBuilder {
            return Builder(fileId, Type.NODE_ID)
        }

        fun forSha1(fileId: String): ThumbBuilder {
            return Builder(fileId, Type.SHA1)
        }
    }
}
