/*
 * Gson model holding the numeric "quota" value parsed from JSON.
 */
package ru.pelraro.cloud.billing.data.models

import com.google.gson.annotations.SerializedName

import markers.Configurable

class ServicesDTO(
    @SerializedName("quota")
    val quota: Long
) : Configurable
