/*
 * Declares Retrofit endpoints for trip auto-albums: delete, fetch one, count, and fetch a page of
 * the list. All are tagged under "tagger". The trip id always travels as the "id" query parameter,
 * not in the path. TripsRemoteDataSourceImpl is the caller that maps these replies to models.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.response.TripAlbumCountResponse
import ru.pelraro.cloud.albums.data.network.response.TripAlbumListResponse
import ru.pelraro.cloud.albums.data.network.response.TripAlbumResponse

interface TripsApi {

    /**
     * This is a POST with the id in the query and no body. It has no return type, so success means
     * no exception was thrown.
     */
    @POST("/api/v1/auto-album/trip/delete")
    @TrafficTag(group = "tagger", name = "delete_trip")
    suspend fun deleteTrip(
        @Query("id") tripId: String,
    )

    @GET("/api/v1/auto-album/trip/get")
    @TrafficTag(group = "tagger", name = "get_trip")
    suspend fun getTrip(
        @Query("id") tripId: String,
    ): TripAlbumResponse

    @GET("/api/v1/auto-album/trip/count")
    @TrafficTag(group = "tagger", name = "get_trips_count")
    suspend fun getTripsCount(): TripAlbumCountResponse

    /**
     * Both values are nullable. The first page is fetched with a null cursor, which is left out of
     * the query.
     */
    @GET("/api/v1/auto-album/trip/list")
    @TrafficTag(group = "tagger", name = "get_trips_list")
    suspend fun getTripsList(
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?
    ): TripAlbumListResponse

}
