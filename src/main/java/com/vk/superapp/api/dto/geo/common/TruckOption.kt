/*
 * Truck costing preferences: AutoOption's keys and defaults plus a required max_weight.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName
import option.OptionBase

/**
 * Because max_weight has no default there is no no-argument constructor. When Gson builds this
 * class from JSON, the other defaults are therefore not applied and absent keys read as 0.
 */
data class TruckOption(
    @SerializedName("max_weight")
    private val maxWeight: Float,

    @SerializedName("use_unpaved")
    private val useUnpaved: Float = 0.5f,

    @SerializedName("use_highways")
    private val useHighways: Float = 1.0f,

    @SerializedName("use_tolls")
    private val useTolls: Float = 0.5f,

    @SerializedName("use_ferry")
    private val useFerry: Float = 0.5f,

    @SerializedName("use_border_crossing")
    private val useBorderCrossing: Float = 1.0f
) : OptionBase(null)
