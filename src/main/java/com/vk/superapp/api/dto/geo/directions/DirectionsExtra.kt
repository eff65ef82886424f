/*
 * Holds optional routing settings as a Gson-mapped data class whose properties bind to snake_case
 * JSON keys; constructor defaults are automobile costing, no directions output, no traffic,
 * Russian and kilometres.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName
import com.vk.superapp.api.dto.geo.common.Costing
import com.vk.superapp.api.dto.geo.common.CostingOptions
import com.vk.superapp.api.dto.geo.common.Language

data class DirectionsExtra(
    @SerializedName("costing") val costing: Costing = Costing.AUTO,
    @SerializedName("costing_options") val costingOptions: CostingOptions? = null,
    @SerializedName("directions_type") val directionsType: DirectionsType = DirectionsType.NONE,
    @SerializedName("avoid_locations") val avoidLocations: List<Any> = emptyList(),
    @SerializedName("date_time") val dateTime: DateTime? = null,
    @SerializedName("traffic") val traffic: Boolean = false,
    @SerializedName("language") val language: Language = Language.RU,
    @SerializedName("units") val units: Units = Units.KILOMETERS
) {
    /**
     * Gson reads and writes these constants by their SerializedName strings, so the lowercase
     * values, not the enum names, appear in JSON.
     */
    enum class DirectionsType {
        @SerializedName("none")
        NONE,

        @SerializedName("maneuvers")
        MANEUVERS,

        @SerializedName("instructions")
        INSTRUCTIONS
    }
}
