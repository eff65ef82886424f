/*
 * Taxi costing preferences whose keys and defaults are identical to AutoOption's, kept as a
 * separate type for the taxi slot of CostingOptions.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName
import option.OptionBase

data class TaxiOption(
    @SerializedName("use_unpaved")
    private val useUnpaved: Float = 0.5f,

    @SerializedName("use_highways")
    private val useHighways: Float = 1.0f,

    @SerializedName("use_tolls")
    private val useTolls: Float = 0.5f,

    @SerializedName("use_ferry")
    private val useFerry: Float = 0.5f,

    @SerializedName("use_border_crossing")
    private val useBorderCrossing: Float = 1.0f,
) : OptionBase(null)
