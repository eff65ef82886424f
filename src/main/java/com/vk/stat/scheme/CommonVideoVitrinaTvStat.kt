/*
 * Defines Gson-mapped payload shapes for ad-creative events, nested inside one holder class. Each
 * property is tied to a snake_case JSON key through @SerializedName. Renaming a Kotlin property
 * therefore leaves the wire format unchanged, while editing a key string changes it. The click,
 * end, loaded, skip and start events share the same three optional parts; the VAST-loaded event
 * differs.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class CommonVideoVitrinaTvStat {
    /**
     * Every property defaults to null, so VitrinaTvAdCreativeClick() with no arguments is valid.
     * The same holds for the end, loaded, skip and start events below, which repeat these fields
     * and keys exactly.
     */
    data class VitrinaTvAdCreativeClick(
        @SerializedName("common_creative_info")
        val commonCreativeInfo: VitrinaTvCommonCreativeInfo? = null,
        @SerializedName("common_ad_info")
        val commonAdInfo: VitrinaTvCommonAdInfo? = null,
        @SerializedName("player_info")
        val playerInfo: VitrinaTvPlayerInfo? = null,
    )

    data class VitrinaTvAdCreativeEnd(
        @SerializedName("common_creative_info")
        val commonCreativeInfo: VitrinaTvCommonCreativeInfo? = null,
        @SerializedName("common_ad_info")
        val commonAdInfo: VitrinaTvCommonAdInfo? = null,
        @SerializedName("player_info")
        val playerInfo: VitrinaTvPlayerInfo? = null,
    )

    data class VitrinaTvAdCreativeLoaded(
        @SerializedName("common_creative_info")
        val commonCreativeInfo: VitrinaTvCommonCreativeInfo? = null,
        @SerializedName("common_ad_info")
        val commonAdInfo: VitrinaTvCommonAdInfo? = null,
        @SerializedName("player_info")
        val playerInfo: VitrinaTvPlayerInfo? = null,
    )

    data class VitrinaTvAdCreativeSkip(
        @SerializedName("common_creative_info")
        val commonCreativeInfo: VitrinaTvCommonCreativeInfo? = null,
        @SerializedName("common_ad_info")
        val commonAdInfo: VitrinaTvCommonAdInfo? = null,
        @SerializedName("player_info")
        val playerInfo: VitrinaTvPlayerInfo? = null,
    )

    data class VitrinaTvAdCreativeStart(
        @SerializedName("common_creative_info")
        val commonCreativeInfo: VitrinaTvCommonCreativeInfo? = null,
        @SerializedName("common_ad_info")
        val commonAdInfo: VitrinaTvCommonAdInfo? = null,
        @SerializedName("player_info")
        val playerInfo: VitrinaTvPlayerInfo? = null,
    )

    /**
     * Unlike the other events, isNobanner has no default, so every caller must pass it. This event
     * also carries no common_creative_info key.
     */
    data class VitrinaTvAdCreativeVastLoaded(
        @SerializedName("is_nobanner")
        val isNobanner: Boolean,
        @SerializedName("player_info")
        val playerInfo: VitrinaTvPlayerInfo? = null,
        @SerializedName("common_ad_info")
        val commonAdInfo: VitrinaTvCommonAdInfo? = null,
    )

    /**
     * Type-only payload parts named by the ad-creative events above (creative, ad and player info; nothing in this tree builds
     * an event); their fields are not shown in this tree.
     */
    class VitrinaTvCommonCreativeInfo

    class VitrinaTvCommonAdInfo

    class VitrinaTvPlayerInfo
}
