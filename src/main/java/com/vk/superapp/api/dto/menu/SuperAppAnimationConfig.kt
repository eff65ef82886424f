/*
 * Gson model that pairs the menu animation list with a ttl, under the keys "items" and "ttl".
 */
package com.vk.superapp.api.dto.menu

import com.google.gson.annotations.SerializedName

data class SuperAppAnimationConfig(
    @SerializedName("items") private val items: List<Animation>,
    @SerializedName("ttl") private val ttl: Int
)
