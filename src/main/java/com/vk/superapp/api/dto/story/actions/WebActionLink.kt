/*
 * Carries a link sticker action, a required link with an optional tooltip key, text and style,
 * through the Serializer stream and to and from JSON. The stream path depends on serializeTo and
 * the Serializer constructor handling the four strings in the same order. CREATOR rebuilds from
 * the stream and FACTORY parses from JSON.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

class WebActionLink(
    private val link: String,
    private val tooltipTextKey: String?,
    private val text: String?,
    private val style: String?
) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.LINK

    /**
     * Reads link, tooltipTextKey, text and style in that order, matching serializeTo; the non-null
     * assertion throws if the first string in the stream is null.
     */
    constructor(s: Serializer) : this(s.readString()!!, s.readString(), s.readString(), s.readString())

    override fun serializeTo(s: Serializer) {
        s.writeString(link)
        s.writeString(tooltipTextKey)
        s.writeString(text)
        s.writeString(style)
    }

    /**
     * Each null optional field is left out of the result by org.json, so a link with no other
     * fields gives an object holding only link.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject = with(JSONObject()) {
        put("link", link)
        put("tooltip_text_key", tooltipTextKey)
        put("text", text)
        put("style", style)

        this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionLink) return false

        if (link != other.link) return false
        if (tooltipTextKey != other.tooltipTextKey) return false
        if (text != other.text) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Starts from link, then folds in each optional field with 0 for null, so objects equal under
     * equals share a hash.
     */
    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + (tooltipTextKey?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionLink(link=$link, tooltipTextKey=$tooltipTextKey, text=$text, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionLink> = object : Serializer.Creator<WebActionLink> {
            override fun createFromSerializer(s: Serializer): WebActionLink {
                return WebActionLink(s)
            }

            override fun newArray(size: Int): Array<out WebActionLink?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val FACTORY = WebActionLinkJsonFactory()
    }

    class WebActionLinkJsonFactory {
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): WebActionLink {
            return WebActionLink(
                json.getString("link"),
                json.optString("tooltip_text_key", null),
                json.optString("text", null),
                json.optString("style", null)
            )
        }
    }
}
