/*
 * Describes a story attachment, parsed from JSON by fromJson and stored through serializeTo and
 * the stream constructor, which reads fields in the order they are written. fromJson rejects an
 * object that lacks text or type, or whose type is not one of its four supported values. It turns
 * a zero or missing owner_id or id into null.
 */
package com.vk.superapp.api.dto.story

import com.vk.core.serialize.Serializer
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

data class WebStoryAttachment(
    private val text: String,
    private val type: String,
    private val url: String?,
    private val ownerId: Long?,
    private val id: Int?,
    private val accessKey: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * The !! assertions throw if the stream yields null for text or type; serializeTo writes both
     * from non-null properties.
     */
    constructor(s: Serializer) : this(
        s.readString()!!,
        s.readString()!!,
        s.readString(),
        s.readNullableLong(),
        s.readNullableInt(),
        s.readString()
    )

    @Throws(IOException::class)
    override fun serializeTo(s: Serializer) {
        with(s) {
            writeString(text)
            writeString(type)
            writeString(url)
            writeNullableLong(ownerId)
            writeNullableInt(id)
            writeString(accessKey)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebStoryAttachment> = object : Serializer.Creator<WebStoryAttachment> {
            override fun create(s: Serializer) = WebStoryAttachment(s)
            override fun newArray(size: Int) = arrayOfNulls<WebStoryAttachment?>(size)
        }

        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject): WebStoryAttachment {
            val text = jsonObject.getString("text")
            val type = jsonObject.getString("type")
            if (type !in setOf("url","audio","video","photo")) {
                throw JSONException("Attachment type not supported $type")
            }

            // For example, {"text":"a","type":"photo","owner_id":0} gives a null ownerId and a
            // null id, while a negative owner_id is kept as it is.
            return WebStoryAttachment(
                text = text,
                type = type,
                url = jsonObject.optString("url", null),
                ownerId = jsonObject.optLong("owner_id", 0).let { if (it != 0L) it else null },
                id = jsonObject.optInt("id", 0).let { if (it != 0) it else null },
                accessKey = jsonObject.optString("access_key", null)
            )
        }
    }
}
