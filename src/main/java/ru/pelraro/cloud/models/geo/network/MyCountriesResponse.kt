/*
 * Maps a JSON response holding the user's visited-country count, the total country count and an
 * optional status description onto the inherited status.
 */
package ru.pelraro.cloud.models.geo.network

import com.google.gson.annotations.SerializedName
import ru.pelraro.cloud.models.response.ApiResponseStatus

class MyCountriesResponse @JvmOverloads constructor(
    status: Int,
    @SerializedName("my_countries")
    val visitedCountries: Int = 0,
    @SerializedName("total_countries")
    val totalCountries: Int = 0,
    @SerializedName("status_description")
    val statusDescription: String? = null
) : ApiResponseStatus(status)
