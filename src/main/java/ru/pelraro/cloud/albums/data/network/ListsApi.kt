/*
 * Declares tagger-group Retrofit endpoints for the album lists, the recognition feature status and
 * the user's countries.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.GET
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.response.AlbumLists
import ru.pelraro.cloud.albums.data.network.response.MyCountries
import ru.pelraro.cloud.albums.data.network.response.RecognitionStatus

interface ListsApi {

    /**
     * A null limit or locale is left out of the query, so the server picks its own values.
     */
    @GET("/api/v1/lists")
    @TrafficTag(group = "tagger", name = "get_album_lists")
    suspend fun getAlbumLists(
        @Query("limit") limit: Int?,
        @Query("locale") locale: String?
    ): AlbumLists


    /**
     * Takes no parameters. The reply is mapped to RecognitionStatus.
     */
    @GET("/api/v1/features/status")
    @TrafficTag(group = "tagger", name = "features_status")
    suspend fun getFeaturesStatus(): RecognitionStatus

    @GET("/api/v1/my_countries")
    @TrafficTag(group = "tagger", name = "my_countries")
    suspend fun getMyCountries(): MyCountries

}
