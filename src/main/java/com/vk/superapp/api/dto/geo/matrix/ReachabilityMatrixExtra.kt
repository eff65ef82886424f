/*
 * Optional settings for a reachability-matrix request, each with a default so callers set only
 * what they need: auto costing, kilometers, Russian language, and traffic and polygons off.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.google.gson.annotations.SerializedName
import com.vk.superapp.api.dto.geo.common.Costing
import com.vk.superapp.api.dto.geo.common.CostingOptions
import com.vk.superapp.api.dto.geo.common.Language
import com.vk.superapp.api.dto.geo.directions.Units

/**
 * costingOptions, id and generalize default to null, and with Gson's default settings null fields
 * are left out of the written JSON.
 */
data class ReachabilityMatrixExtra(
    @SerializedName("costing")
    val costing: Costing = Costing.AUTO,
    @SerializedName("costing_options")
    val costingOptions: CostingOptions? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("traffic")
    val traffic: Boolean = false,
    @SerializedName("units")
    val units: Units = Units.KILOMETERS,
    @SerializedName("polygons")
    val polygons: Boolean = false,
    @SerializedName("generalize")
    val generalize: Float? = null,
    @SerializedName("language")
    val language: Language = Language.RU,
)
