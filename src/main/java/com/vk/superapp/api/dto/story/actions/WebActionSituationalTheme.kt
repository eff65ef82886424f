/*
 * Represents a situational-theme sticker action that carries no data. writeToParcel writes
 * nothing, toJson returns an empty object, and CREATOR returns a new instance without reading from
 * the stream.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

class WebActionSituationalTheme : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.SITUATIONAL_THEME

    override fun writeToParcel(s: Serializer) = Unit

    override fun toJson() = JSONObject()

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionSituationalTheme> {
            // Reads nothing, which matches the empty writeToParcel.
            override fun createFromSerializer(s: Serializer): WebActionSituationalTheme {
                return WebActionSituationalTheme()
            }

            override fun newArray(size: Int) = arrayOfNulls<WebActionSituationalTheme?>(size)
        }
    }

}
