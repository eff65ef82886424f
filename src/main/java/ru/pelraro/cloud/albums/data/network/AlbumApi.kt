package ru.pelraro.cloud.albums.data.network

import Nm.a_2
import Nm.f_2
import Nm.k_2
import Nm.o_2
import Nm.s_2
import Nm.t_2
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
 * Every call sends the same fixed Authorization header; the album id, weblink id and body are the
 * only per-call inputs, and each endpoint carries its own traffic tag name so usage is counted per
 * operation.
 */
interface AlbumApi {
    /**
     * The header value is a literal, not built from a token here, so any change of scheme must be
     * made on every method.
     */
    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/album/delete/{album_id}")
    @TrafficTag(group = "openapi", name = "post_album_delete")
    suspend fun deleteAlbum(
        @s_2("album_id") albumId: String,
    )

    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/weblink/album/unshare/{album_id}")
    @TrafficTag(group = "openapi", name = "post_album_unshare")
    suspend fun unshareAlbum(
        @s_2("album_id") albumId: String,
    )

    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/weblink/album/share/{album_id}")
    @TrafficTag(group = "openapi", name = "post_album_share")
    suspend fun shareAlbum(
        @s_2("album_id") albumId: String,
    ): WeblinkResponse

    /**
     * Paging is by opaque cursor: pass null for the first page, then the cursor from the previous
     * response; a null limit leaves the parameter out and the server picks the page size.
     */
    @k_2("Authorization: Bearer WEB")
    @f_2("/api/v1/weblink/album/get/{weblink_id}")
    @TrafficTag(group = "openapi", name = "get_album_weblink")
    suspend fun getAlbumByWeblink(
        @s_2("weblink_id") weblinkId: String,
        @t_2("limit") limit: Int? = null,
        @t_2("cursor") cursor: String? = null,
    ): WeblinkMediaList

    /**
     * Defaults ask for newest first by creation time; limit has no default, so every caller must
     * pass it, even as null.
     */
    @k_2("Authorization: Bearer WEB")
    @f_2("/api/v1/album/list")
    @TrafficTag(group = "openapi", name = "get_album_list")
    suspend fun getUserAlbums(
        @t_2("order_by") orderBy: String = "ctime",
        @t_2("order") order: String = "desc",
        @t_2("limit") limit: Int?,
        @t_2("cursor") cursor: String? = null
    ): UserAlbums

    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/album/create")
    @TrafficTag(group = "openapi", name = "post_album_create")
    suspend fun createAlbum(
        @a_2 body: TitleBody,
    ): CreatedAlbum

    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/album/element/remove")
    @TrafficTag(group = "openapi", name = "post_album_elements_remove")
    suspend fun removeAlbumElements(
        @a_2 body: AlbumRemoveElementsBody,
    )

    /**
     * The traffic tag name here does not follow the post_album_ pattern of the others, so usage
     * for this call is grouped under a different name.
     */
    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/album/clone")
    @TrafficTag(group = "openapi", name = "post_clone_weblink")
    suspend fun cloneWeblinkAlbum(
        @a_2 weblinkAlbumCloneBody: WeblinkAlbumCloneBody
    ): ClonedAlbumResponse

    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/album/element/add")
    @TrafficTag(group = "openapi", name = "post_album_elements_add")
    suspend fun addAlbumElements(
        @a_2 body: AlbumAddElementsBody,
    )

    @k_2("Authorization: Bearer WEB")
    @f_2("/api/v1/album/get/{album_id}")
    @TrafficTag(group = "openapi", name = "get_album")
    suspend fun getUserAlbum(
        @s_2("album_id") albumId: String,
        @t_2("limit") limit: Int? = null,
        @t_2("cursor") cursor: String? = null,
    ): UserAlbumMedia

    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v1/album/rename")
    @TrafficTag(group = "openapi", name = "post_album_rename")
    suspend fun renameAlbum(
        @a_2 body: AlbumRenameBody,
    )
}
