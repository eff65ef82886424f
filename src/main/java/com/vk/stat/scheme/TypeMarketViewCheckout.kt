/*
 * Records an optional 64-bit owner id and an optional list of autofill info entries, both
 * defaulting to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketViewCheckout(
    @SerializedName("owner_id")
    val ownerId: Long? = null,

    @SerializedName("autofill_info")
    val autofillInfo: List<com.vk.stat.scheme.CommonMarketStat.TypeAutofillInfo>? = null,
)
