/*
 * Holds a place sticker action: a place id, a title, and an optional category, style and subtitle.
 * It converts to and from a Serializer stream and a JSONObject. The field order in the Serializer
 * constructor matches writeToParcel, and fromJson reads the keys toJson writes. Null fields are
 * left out of the JSON.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

class WebActionPlace(private val placeId: Int, private val title: String, private val categoryId: Int?, private val style: String?, private val subtitle: String?) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.GEO

    /**
     * A null title read from the stream becomes an empty string rather than an error.
     */
    constructor(s: Serializer) : this(
        s.readInt(), s.readString() ?: "", s.readNullableInt(), s.readString(), s.readString()
    )

    override fun writeToParcel(s: Serializer) {
        s.writeInt(placeId)
        s.writeString(title)
        s.writeNullableInt(categoryId)
        s.writeString(style)
        s.writeString(subtitle)
    }

    override fun toJson() = JSONObject().apply {
        put("place_id", placeId)
        put("title", title)
        put("category_id", categoryId)
        put("style", style)
        put("subtitle", subtitle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionPlace) return false
        if (placeId != other.placeId) return false
        if (title != other.title) return false
        if (categoryId != other.categoryId) return false
        if (style != other.style) return false
        if (subtitle != other.subtitle) return false
        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, and null fields count as 0. Places that
     * are equal by equals therefore get equal hashes.
     */
    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionPlace(placeId=$placeId, title=$title, categoryId=$categoryId, style=$style, subtitle=$subtitle)"
    }

    companion object {
        /**
         * -1 marks an absent category. For {"place_id":5,"title":"Cafe"}, optInt returns -1, which
         * takeIf turns into null. A stored category_id of -1 also comes back as null.
         */
        fun fromJson(json: JSONObject): WebActionPlace = WebActionPlace(
            placeId = json.getInt("place_id"),
            title = json.getString("title"),
            categoryId = json.optInt("category_id", -1).takeIf { it != -1 },
            style = json.optString("style", null),
            subtitle = json.optString("subtitle", null),
        )

        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionPlace> {
            override fun createFromSerializer(s: Serializer): WebActionPlace {
                return WebActionPlace(s)
            }

            override fun newArray(size: Int) = arrayOfNulls<WebActionPlace?>(size)
        }
    }

}
