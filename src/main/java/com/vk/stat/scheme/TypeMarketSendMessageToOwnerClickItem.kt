/*
 * Holds one event payload of ids, a message template and a response time, which Gson maps to the
 * snake_case keys named in each SerializedName annotation.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers set only the values they have.
 */
data class TypeMarketSendMessageToOwnerClickItem(
    @SerializedName("item_id")
    val itemId: Int? = null,
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("message_template")
    val messageTemplate: String? = null,
    @SerializedName("contact_id")
    val contactId: Long? = null,
    @SerializedName("owner_response_time_minutes")
    val ownerResponseTimeMinutes: Int? = null
)
