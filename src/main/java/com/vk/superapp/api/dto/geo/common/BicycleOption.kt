/*
 * Bicycle costing preferences. cycling_speed defaults to 20.0, the other factors to 0.5, and
 * use_border_crossing to 1.0.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName
import option.OptionBase

/**
 * Has the same keys as PedestrianOption plus use_ferry, with cycling_speed in place of
 * walking_speed.
 */
data class BicycleOption(
    @SerializedName("cycling_speed")
    private val cyclingSpeed: Float = 20.0f,

    @SerializedName("use_ferry")
    private val useFerry: Float = 0.5f,

    @SerializedName("use_unpaved")
    private val useUnpaved: Float = 0.5f,

    @SerializedName("use_roads")
    private val useRoads: Float = 0.5f,

    @SerializedName("use_border_crossing")
    private val useBorderCrossing: Float = 1.0f
) : OptionBase(null)
