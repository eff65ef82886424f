/*
 * Gson-mapped response holding a list of features plus an id and a type string, all kept private.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.google.gson.annotations.SerializedName

data class ReachabilityMatrixResponse(
    @SerializedName("features")
    private val features: List<Feature>,
    @SerializedName("id")
    private val id: String,
    @SerializedName("type")
    private val type: String
)
