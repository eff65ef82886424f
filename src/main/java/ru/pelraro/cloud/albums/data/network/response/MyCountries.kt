/*
 * Maps the my_countries and total_countries JSON keys onto integer properties next to a status;
 * all three fields are required.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyCountries (
    val status: Int,
    @SerialName("my_countries") val visitedCountries: Int,
    @SerialName("total_countries") val totalCountries: Int

)
