/*
 * Holds a mention sticker action, made of a required mention string and an optional style. It
 * converts to and from a Serializer stream and a JSONObject. The Serializer constructor reads the
 * two strings in the order writeToParcel writes them, and fromJson accepts the keys toJson
 * produces.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

class WebActionMention(private val mention: String, private val style: String?) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.MENTION

    /**
     * A null first string makes !! throw, so mention is never null after reading.
     */
    constructor(s: Serializer) : this(
        s.readString()!!,
        s.readString(),
    )

    override fun writeToParcel(s: Serializer) {
        s.writeString(mention)
        s.writeString(style)
    }

    override fun toJson() = JSONObject().apply {
        put("mention", mention)
        put("style", style)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionMention) return false

        if (mention != other.mention) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mention.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionMention(mention=$mention, style=$style)"
    }

    companion object {
        /**
         * getString throws a JSONException when mention is missing, while a missing style becomes
         * null.
         */
        fun fromJson(json: JSONObject) = WebActionMention(
            mention = json.getString("mention"),
            style = json.optString("style", null)
        )

        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionMention> {
            override fun createFromSerializer(s: Serializer): WebActionMention {
                return WebActionMention(s)
            }

            override fun newArray(size: Int) = arrayOfNulls<WebActionMention?>(size)
        }
    }

}
