/*
 * Carries a hashtag sticker action, a required hashtag with an optional style, through the
 * Serializer stream and to and from JSON. serializeTo and the Serializer constructor must keep the
 * same field order, and CREATOR and FACTORY are the entry points for the stream and JSON paths.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

class WebActionHashtag(
    private val hashtag: String,
    private val style: String?
) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.HASHTAG

    /**
     * Reads hashtag before style, matching serializeTo; the non-null assertion throws if the
     * stream holds null where the hashtag is expected.
     */
    constructor(s: Serializer) : this(s.readString()!!, s.readString())

    override fun serializeTo(s: Serializer) {
        s.writeString(hashtag)
        s.writeString(style)
    }

    /**
     * A null style is put as null, which org.json treats as leaving the key out, so the output may
     * hold only hashtag.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject = with(JSONObject()) {
        put("hashtag", hashtag)
        put("style", style)

        this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionHashtag) return false

        if (hashtag != other.hashtag) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Uses 0 for a null style, keeping the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = hashtag.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionHashtag(hashtag=$hashtag, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionHashtag> = object : Serializer.Creator<WebActionHashtag> {
            override fun createFromSerializer(s: Serializer): WebActionHashtag {
                return WebActionHashtag(s)
            }

            override fun newArray(size: Int): Array<out WebActionHashtag?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val FACTORY = WebActionHashtagJsonFactory()
    }

    class WebActionHashtagJsonFactory {
        /**
         * getString throws JSONException when hashtag is missing, so a JSON object without it
         * never yields an instance; a missing style becomes null.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): WebActionHashtag {
            return WebActionHashtag(
                json.getString("hashtag"),
                json.optString("style", null)
            )
        }
    }
}
