/*
 * Groups one option object per routing mode under keys named like the Costing values, and each one
 * defaults to null.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName

/**
 * Gson skips null fields unless serializeNulls is enabled, so only the modes that were set appear
 * in the output.
 */
data class CostingOptions(
    @SerializedName("auto")
    private val auto: AutoOption? = null,

    @SerializedName("truck")
    private val truck: TruckOption? = null,

    @SerializedName("pedestrian")
    private val pedestrian: PedestrianOption? = null,

    @SerializedName("bicycle")
    private val bicycle: BicycleOption? = null,

    @SerializedName("taxi")
    private val taxi: TaxiOption? = null
)
