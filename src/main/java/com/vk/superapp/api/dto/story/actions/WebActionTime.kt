/*
 * Models a story time sticker action: a style, an optional millisecond timestamp, and an optional
 * title and date. It is written to JSON with toJson, built from JSON by fromJson with validation,
 * and carried through Serializer. The secondary constructor reads the fields in the same order
 * that serializeTo writes them, so the two must change together.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

data class WebActionTime(
    val style: String,
    val timestampMs: Long?,
    val title: String? = null,
    val date: String? = null,
) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.TIME

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("style", style)
            // org.json drops a key when its value is null, so an absent timestamp, title or date
            // is left out of the output.
            put("timestamp_ms", timestampMs)
            put("title", title)
            put("date", date)
        }
    }

    companion object Factory {

        @JvmField
        val CREATOR: Serializer.Creator<WebActionTime> = object : Serializer.Creator<WebActionTime> {
            override fun createFromSerializer(s: Serializer): WebActionTime {
                return WebActionTime(s)
            }

            override fun newArray(size: Int): Array<WebActionTime?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject): WebActionTime {
            // A missing style falls back to "date", which is in the supported list, so only an
            // explicit unknown style throws.
            val style = json.optString("style", "date")
            if (style !in getSupportedStyles()) {
                throw JSONException("Not supported style $style")
            }
            // -1 marks an absent timestamp, so a sent value of exactly -1 also becomes null.
            val timestampMs = json.optLong("timestamp_ms", -1).takeIf { it != -1L }
            val title = json.optString("title", null)
            val date = json.optString("date", null)
            // A timestamp and a date cannot both be given; passing either one alone, or neither,
            // is accepted.
            if (timestampMs != null && date != null) throw JSONException("You can't pass both ")
            return WebActionTime(
                style = style,
                timestampMs = timestampMs,
                title = title,
                date = date,
            )
        }

        fun getSupportedStyles() = arrayOf(
            "black",
            "white",
            "green",
            "text",
            "date",
            "memories"
        )
    }

    /**
     * The style must have been written as non-null, or the !! assertion throws.
     */
    constructor(s: Serializer) : this(
        s.readString()!!,
        s.readNullableLong(),
        s.readString(),
        s.readString(),
    )

    override fun serializeTo(s: Serializer) {
        s.writeString(style)
        s.writeNullableLong(timestampMs)
        s.writeString(title)
        s.writeString(date)
    }

}
