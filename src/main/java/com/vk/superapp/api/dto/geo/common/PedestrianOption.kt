/*
 * Pedestrian costing preferences. walking_speed defaults to 5.1, unpaved and road use to 0.5, and
 * border crossing to 1.0.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName
import option.OptionBase

data class PedestrianOption(
    @SerializedName("walking_speed")
    private val walkingSpeed: Float = 5.1f,

    @SerializedName("use_unpaved")
    private val useUnpaved: Float = 0.5f,

    @SerializedName("use_roads")
    private val useRoads: Float = 0.5f,

    @SerializedName("use_border_crossing")
    private val useBorderCrossing: Float = 1.0f
) : OptionBase(null)
