/*
 * Declares tagger-group Retrofit endpoints for place data: the properties of one file and the
 * files under a map area.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.GET
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.response.FilePropertiesResponse
import ru.pelraro.cloud.albums.data.network.response.NodeIdList

interface PlacesApi {

    @GET("/api/v1/places/file/properties")
    @TrafficTag(group = "tagger", name = "file_properties")
    suspend fun getFileProperties(@Query("node_id") nodeId: String): FilePropertiesResponse

    /**
     * The area is given as lon, lat, width and height, all required. limit is also required. Only
     * cursor is optional, and when it is null it is left out of the query.
     */
    @GET("/api/v1/places/pins/files")
    @TrafficTag(group = "tagger", name = "pins_files")
    suspend fun getPinFiles(
        @Query("lon") lon: Double,
        @Query("lat") lat: Double,
        @Query("width") width: Double,
        @Query("height") height: Double,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = null
    ): NodeIdList
}
