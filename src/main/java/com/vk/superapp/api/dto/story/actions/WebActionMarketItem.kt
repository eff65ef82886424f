/*
 * Holds a market-item sticker action (a title, an optional product id, an owner and a link) and
 * converts it to and from a Serializer stream and a JSONObject. The secondary constructor must
 * read the four fields in the same order writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor. fromJson reads the same keys toJson writes. equals and hashCode both
 * use all four fields, so two actions holding the same data behave as one key in a map or set.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.extensions.optLongOrNull
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

class WebActionMarketItem(private val title: String, private val productId: Long?, private val ownerId: UserId?, private val link: String?) :
    StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.MARKET_ITEM

    /**
     * Reads the fields in the exact order writeToParcel writes them. A null title fails here
     * through !!, while the other three fields may be null.
     */
    constructor(s: Serializer) : this(
        s.readString()!!,
        s.readNullableLong(),
        s.readParcelable(UserId::class.java.classLoader),
        s.readString(),
    )

    override fun writeToParcel(s: Serializer) {
        s.writeString(title)
        s.writeNullableLong(productId)
        s.writeParcelable(ownerId)
        s.writeString(link)
    }

    /**
     * Nullable fields go through JSONObject.put, which drops the key when the value is null.
     * Absent values are therefore left out of the object, and fromJson reads them back as null.
     */
    override fun toJson() = JSONObject().apply {
        put("title", title)
        put("product_id", productId)
        // UserId is put as its plain number, which is what fromJson reads back.
        put("owner_id", ownerId?.value)
        put("link", link)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionMarketItem) return false
        if (title != other.title) return false
        if (productId != other.productId) return false
        if (ownerId != other.ownerId) return false
        if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionMarketItem(title=$title, productId=$productId, ownerId=$ownerId, link=$link)"
    }

    companion object {
        fun fromJson(json: JSONObject): WebActionMarketItem = WebActionMarketItem(
            title = json.getString("title"),
            productId = json.optLongOrNull("product_id"),
            ownerId = json.optLongOrNull("owner_id")?.toUserId(),
            link = json.optString("link", null)
        )

        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionMarketItem> {
            override fun createFromSerializer(s: Serializer): WebActionMarketItem {
                return WebActionMarketItem(s)
            }

            override fun newArray(size: Int) = arrayOfNulls<WebActionMarketItem?>(size)
        }
    }

}
