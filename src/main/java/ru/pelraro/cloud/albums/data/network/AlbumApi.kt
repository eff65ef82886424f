/*
 * Retrofit interface for the album endpoints: listing, reading, creating, renaming and deleting
 * albums, adding and removing their elements, sharing and unsharing them by weblink, and reading
 * or cloning shared albums. Every method is a suspend function, so it must be called from a
 * coroutine. Retrofit builds each request from the annotations, and body parameters are serialized
 * from the request classes. Paged reads take a limit and a cursor, and the caller passes back the
 * cursor from the previous page.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.request.AlbumAddElementsBody
import ru.pelraro.cloud.albums.data.network.request.AlbumRemoveElementsBody
import ru.pelraro.cloud.albums.data.network.request.AlbumRenameBody
import ru.pelraro.cloud.albums.data.network.request.TitleBody
import ru.pelraro.cloud.albums.data.network.request.WeblinkAlbumCloneBody
import ru.pelraro.cloud.albums.data.network.response.ClonedAlbumResponse
import ru.pelraro.cloud.albums.data.network.response.CreatedAlbum
import ru.pelraro.cloud.albums.data.network.response.UserAlbumMedia
import ru.pelraro.cloud.albums.data.network.response.UserAlbums
import ru.pelraro.cloud.albums.data.network.response.WeblinkMediaList
import ru.pelraro.cloud.albums.data.network.response.WeblinkResponse

/**
 * Every method sends the same fixed Authorization header and a TrafficTag with group "openapi" and
 * a name per endpoint. When the server answers with a non-2xx status, Retrofit throws
 * HttpException instead of returning.
 */
interface AlbumApi {
    /**
     * Returns Unit, so any response body is discarded.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/album/delete/{album_id}")
    @TrafficTag(group = "openapi", name = "post_album_delete")
    suspend fun deleteAlbum(
        @Path("album_id") albumId: String,
    )

    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/weblink/album/unshare/{album_id}")
    @TrafficTag(group = "openapi", name = "post_album_unshare")
    suspend fun unshareAlbum(
        @Path("album_id") albumId: String,
    )

    /**
     * Sharing returns its result only here, so callers that need the link must read this response.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/weblink/album/share/{album_id}")
    @TrafficTag(group = "openapi", name = "post_album_share")
    suspend fun shareAlbum(
        @Path("album_id") albumId: String,
    ): WeblinkResponse

    /**
     * Looks the album up by weblink id, not album id. Retrofit leaves out null limit or cursor
     * values, so the first page is a bare GET.
     */
    @Headers("Authorization: Bearer WEB")
    @GET("/api/v1/weblink/album/get/{weblink_id}")
    @TrafficTag(group = "openapi", name = "get_album_weblink")
    suspend fun getAlbumByWeblink(
        @Path("weblink_id") weblinkId: String,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): WeblinkMediaList

    /**
     * limit has no default, so callers must pass it, even as null. For example,
     * getUserAlbums(limit = 20) sends order_by=ctime&order=desc&limit=20, which returns the newest
     * albums first.
     */
    @Headers("Authorization: Bearer WEB")
    @GET("/api/v1/album/list")
    @TrafficTag(group = "openapi", name = "get_album_list")
    suspend fun getUserAlbums(
        @Query("order_by") orderBy: String = "ctime",
        @Query("order") order: String = "desc",
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String? = null
    ): UserAlbums

    /**
     * The title goes in the JSON body, and the id assigned to the new album comes back in
     * CreatedAlbum.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/album/create")
    @TrafficTag(group = "openapi", name = "post_album_create")
    suspend fun createAlbum(
        @Body body: TitleBody,
    ): CreatedAlbum

    /**
     * Removes elements by element id, whereas addAlbumElements takes paths.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/album/element/remove")
    @TrafficTag(group = "openapi", name = "post_album_elements_remove")
    suspend fun removeAlbumElements(
        @Body body: AlbumRemoveElementsBody,
    )

    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/album/clone")
    @TrafficTag(group = "openapi", name = "post_clone_weblink")
    suspend fun cloneWeblinkAlbum(
        @Body weblinkAlbumCloneBody: WeblinkAlbumCloneBody
    ): ClonedAlbumResponse

    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/album/element/add")
    @TrafficTag(group = "openapi", name = "post_album_elements_add")
    suspend fun addAlbumElements(
        @Body body: AlbumAddElementsBody,
    )

    /**
     * Pages the same way as getAlbumByWeblink, but for an album id of the user's own.
     */
    @Headers("Authorization: Bearer WEB")
    @GET("/api/v1/album/get/{album_id}")
    @TrafficTag(group = "openapi", name = "get_album")
    suspend fun getUserAlbum(
        @Path("album_id") albumId: String,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): UserAlbumMedia

    /**
     * The album id travels in the body, not in the path.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/album/rename")
    @TrafficTag(group = "openapi", name = "post_album_rename")
    suspend fun renameAlbum(
        @Body body: AlbumRenameBody,
    )
}
