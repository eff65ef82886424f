/*
 * Holds the user's geo name, geo id and nearest city id, with a search id, track code and
 * coordinates, for a geo-changed click; every field defaults to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsIsGeoChangedClick(
    @SerializedName("user_geo_name")
    val userGeoName: String? = null,
    @SerializedName("user_geo_id")
    val userGeoId: String? = null,
    @SerializedName("user_nearest_city_id")
    val userNearestCityId: String? = null,
    @SerializedName("search_id")
    val searchId: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("latitude")
    val latitude: Float? = null,
    @SerializedName("longitude")
    val longitude: Float? = null,
)
