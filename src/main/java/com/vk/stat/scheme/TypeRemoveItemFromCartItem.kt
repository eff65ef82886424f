/*
 * Gson record of removing an item from a cart, usable as an action event type; only the owner id
 * is required.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Other fields default to null, so callers pass only what they know.
 */
data class TypeRemoveItemFromCartItem(
    @SerializedName("owner_id")
    private val ownerId: Long,

    @SerializedName("event_type")
    private val eventType: CommonMarketStat.TypeEventTypeRemoveItem? = null,

    @SerializedName("item_id")
    private val itemId: Int? = null,

    @SerializedName("ref_screen")
    private val refScreen: MobileOfficialAppsCoreSelbeVan.EventScreen? = null,

    @SerializedName("ref_source")
    private val refSource: TypeRefSource? = null
) : SchemeStat.TypeAction.ActionEventType
