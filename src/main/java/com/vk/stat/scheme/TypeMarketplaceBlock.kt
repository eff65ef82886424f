/*
 * Wraps a required block id, serialized under the JSON key id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceBlock(
    @SerializedName("id")
    val id: String
)
