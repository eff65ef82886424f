package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Holder for market stat event payloads, serialized with Gson. Every field is nullable and
 * defaults to null, so a payload can be built with only the fields an event has. Gson leaves null
 * fields out of the JSON by default.
 */
class MobileOfficialAppsMarketStat {
    /**
     * The referrer fields describe the item the user came from, not the owner being opened.
     */
    data class TypeMarketTransitionToOwnerItem(
        @SerializedName("referrer_item_id")
        private val referrerItemId: Int? = null,
        @SerializedName("referrer_owner_id")
        private val referrerOwnerId: Long? = null,
        @SerializedName("referrer_item_type")
        private val referrerItemType: ReferrerItemType? = null,
        @SerializedName("traffic_source")
        private val trafficSource: String? = null,
    )

    data class TypeMarketTransitionToSimilarsItem(
        @SerializedName("item_idx")
        private val itemIdx: Int? = null,
    )

    data class TypeMarketViewAdsCarouselItem(
        @SerializedName("block_reason")
        private val blockReason: TypeBlockReason? = null,
        @SerializedName("video_owner_id")
        private val videoOwnerId: Long? = null,
        @SerializedName("video_id")
        private val videoId: Int? = null,
    )

    data class TypeMarketViewCollectionItem(
        @SerializedName("block_reason")
        private val blockReason: TypeBlockReason? = null,
    )

    /**
     * refScreen reuses the screen enum from MobileOfficialAppsCoreSelbeVan, so its JSON value is
     * set by that type.
     */
    data class TypeMarketViewEmptyCart(
        @SerializedName("ref_screen")
        private val refScreen: MobileOfficialAppsCoreSelbeVan.EventScreen? = null,
    )

    /**
     * The referrer id is an Int, but the referrer and item owner ids are Long. Keep these types
     * when adding fields, so large owner ids still fit.
     */
    data class TypeMarketViewItemItem(
        @SerializedName("item_id")
        private val itemId: Int? = null,
        @SerializedName("owner_id")
        private val ownerId: Long? = null,
        @SerializedName("search_query_id")
        private val searchQueryId: Long? = null,
        @SerializedName("item_idx")
        private val itemIdx: Int? = null,
        @SerializedName("referrer_item_id")
        private val referrerItemId: Int? = null,
        @SerializedName("referrer_owner_id")
        private val referrerOwnerId: Long? = null,
        @SerializedName("referrer_item_type")
        private val referrerItemType: ReferrerItemType? = null,
        @SerializedName("traffic_source")
        private val trafficSource: String? = null,
        @SerializedName("context_content")
        private val contextContent: CommonMarketStat.TypeMarketContextContent? = null,
        @SerializedName("parent_context_content")
        private val parentContextContent: CommonMarketStat.TypeMarketContextContent? = null,
    )

    data class TypeMarketViewPostWithMarketItem(
        @SerializedName("post_id")
        private val postId: Int? = null,
    )

    /**
     * Type-only payload part named by the ads-carousel and collection view events and the collection transition (block reason);
     * its fields are not shown in this tree.
     */
    class TypeBlockReason

    /**
     * Type-only: the referrer item type of the market events (nothing in this tree builds one); its values are not shown here, so
     * the serializer StatGsonFactory registers writes it as an empty object.
     */
    class ReferrerItemType {
        class Serializer : JsonSerializer<ReferrerItemType> {
            override fun serialize(src: ReferrerItemType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonObject()
        }
    }
}
