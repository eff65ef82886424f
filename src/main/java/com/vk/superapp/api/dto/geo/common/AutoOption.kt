/*
 * Auto costing preferences, serialized under the snake_case keys that each SerializedName gives.
 */
package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName
import option.OptionBase

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * keeping these defaults for keys absent from parsed JSON.
 */
data class AutoOption(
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
