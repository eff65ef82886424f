/*
 * Declares Retrofit endpoints for albums shared with the family: listing them page by page and
 * sharing one album. Both calls send a fixed Authorization header and are tagged under the
 * "openapi" group.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.request.ShareAlbumWithFamilyBody
import ru.pelraro.cloud.albums.data.network.response.FamilyAlbums

interface FamilyAlbumsApi {

    /**
     * The list is ordered by ctime, newest first, by default. limit has no default, so callers
     * must pass it, even if they pass null.
     */
    @Headers("Authorization: Bearer WEB")
    @GET("/api/v4/family/album/list")
    @TrafficTag(group = "openapi", name = "get_family_albums_list")
    suspend fun getUserAlbumsSharedWithFamily(
        @Query("order_by") orderBy: String = "ctime",
        @Query("order") order: String = "desc",
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String? = null
    ): FamilyAlbums

    /**
     * No return type is declared, so success shows only as the call returning without an
     * exception.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v4/family/album/share")
    @TrafficTag(group = "openapi", name = "post_album_share_with_family")
    suspend fun shareAlbumWithFamily(
        @Body body: ShareAlbumWithFamilyBody
    )
}
