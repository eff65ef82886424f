/*
 * Holds a sticker action identified by a sticker id and a pack id. Its Serializer and JSON
 * conversions match each other in field order and keys, and equals and hashCode use both ids.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

class WebActionSticker(private val stickerId: Int, private val packId: Int) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.STICKER

    /**
     * Reads the two ints in the order writeToParcel writes them. Swapping either side would
     * exchange stickerId and packId.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readInt(),
    )

    override fun writeToParcel(s: Serializer) {
        s.writeInt(stickerId)
        s.writeInt(packId)
    }

    override fun toJson() = JSONObject().apply {
        put("sticker_id", stickerId)
        put("pack_id", packId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionSticker) return false
        if (stickerId != other.stickerId) return false
        if (packId != other.packId) return false
        return true
    }

    /**
     * For stickerId 3 and packId 7, the result is 31 * 3 + 7 = 100.
     */
    override fun hashCode(): Int {
        var result = stickerId.hashCode()
        result = 31 * result + packId.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebActionSticker(stickerId=$stickerId, packId=$packId)"
    }

    companion object {
        /**
         * getInt throws when sticker_id is missing. A missing pack_id becomes 0, and toJson then
         * writes pack_id 0 explicitly, so a round trip adds the key.
         */
        fun fromJson(json: JSONObject) = WebActionSticker(
            stickerId = json.getInt("sticker_id"),
            packId = json.optInt("pack_id", 0)
        )

        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionSticker> {
            override fun createFromSerializer(s: Serializer): WebActionSticker {
                return WebActionSticker(s)
            }

            override fun newArray(size: Int) = arrayOfNulls<WebActionSticker?>(size)
        }
    }

}
