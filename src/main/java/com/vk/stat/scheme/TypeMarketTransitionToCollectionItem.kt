/*
 * Holds one optional block_reason value whose type is declared inside
 * MobileOfficialAppsMarketStat.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketTransitionToCollectionItem(
    @SerializedName("block_reason")
    val blockReason: MobileOfficialAppsMarketStat.TypeBlockReason? = null
)
