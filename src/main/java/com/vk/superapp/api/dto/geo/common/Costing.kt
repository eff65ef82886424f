/*
 * Routing modes, each written to JSON as the lowercase string in its SerializedName.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName

/**
 * The five strings match the keys of CostingOptions.
 */
enum class Costing {
    @SerializedName(value = "auto")
    AUTO,

    @SerializedName(value = "truck")
    TRUCK,

    @SerializedName(value = "pedestrian")
    PEDESTRIAN,

    @SerializedName(value = "bicycle")
    BICYCLE,

    @SerializedName(value = "taxi")
    TAXI,
}
