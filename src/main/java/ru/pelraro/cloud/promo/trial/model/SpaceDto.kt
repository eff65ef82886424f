package ru.pelraro.cloud.promo.trial.model

import com.google.gson.annotations.SerializedName
import serialization.Configurable

/**
 * Total arrives as a number, while used is mapped as a string.
 */
data class SpaceDto(
    @SerializedName("total")
    val total: Long,
    @SerializedName("used")
    val used: String
) : Configurable
