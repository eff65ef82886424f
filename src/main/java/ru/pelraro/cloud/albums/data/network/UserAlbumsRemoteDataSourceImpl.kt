/*
 * Implements the user albums remote data source on top of two providers: album calls go through
 * AlbumApi, and family-sharing calls go through FamilyAlbumsApi. Each method obtains its API from
 * the provider when it runs. Responses become AlbumModel values in one of two ways: directly from
 * id, title and ctime, or through mapping extensions that also take the AlbumsDependencies. Two
 * methods page through cursor-based responses of up to 1000 items, repeating the request with the
 * returned cursor until none comes back. The class holds no state between calls.
 */
package ru.pelraro.cloud.albums.data.network

import albums.WeblinkItem
import app.albums.mapping.MediaListMapper
import app.albums.mapping.familyAlbumsToModels
import app.albums.mapping.toAlbumModelFromMedia
import app.albums.mapping.toAlbumModels
import app.albums.mapping.toMediaIds
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.network.request.AlbumAddElementsBody
import ru.pelraro.cloud.albums.data.network.request.AlbumRemoveElementsBody
import ru.pelraro.cloud.albums.data.network.request.AlbumRenameBody
import ru.pelraro.cloud.albums.data.network.request.ShareAlbumWithFamilyBody
import ru.pelraro.cloud.albums.data.network.request.TitleBody
import ru.pelraro.cloud.albums.data.network.request.WeblinkAlbumCloneBody
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.provider.Provider

internal class UserAlbumsRemoteDataSourceImpl(
    private val api: Provider<AlbumApi>,
    private val familyApi: Provider<FamilyAlbumsApi>,
    private val albumDependencies: AlbumsDependencies
) : UserAlbumsRemoteDataSource {

    override suspend fun createAlbum(title: String): AlbumModel {
        val album = api.invoke().createAlbum(TitleBody(title))
        // Only id, title and ctime of the created album are passed to the model; no other
        // AlbumModel fields are given here.
        return AlbumModel(id = album.id, title = album.title, ctime = album.ctime)
    }

    override suspend fun renameAlbum(albumId: String, title: String) {
        api.invoke().renameAlbum(AlbumRenameBody(title = title, albumId = albumId))
    }

    override suspend fun unshareAlbum(albumId: String) {
        api.invoke().unshareAlbum(albumId)
    }

    override suspend fun getAlbumLink(albumId: String): String {
        // The returned link value is the id field of the shareAlbum response.
        return api.invoke().shareAlbum(albumId).id
    }

    override suspend fun addNodesToAlbum(albumId: String, elements: List<String>) {
        api.invoke().removeAlbumElements(AlbumRemoveElementsBody(albumId, elements))
    }

    override suspend fun getAlbum(albumId: String): AlbumModel {
        // The album is requested with limit = 1, so the mapper builds the model from at most one
        // media item of the first page.
        return api.invoke().getUserAlbum(albumId = albumId, limit = 1).toAlbumModelFromMedia(albumId, albumDependencies)
    }

    override suspend fun getAlbums(limit: Int, orderBy: String, order: String): List<AlbumModel> {
        // Arguments are positional in the order orderBy, order, limit, which must match the API
        // method's parameter order.
        return api.invoke().getUserAlbums(
            orderBy,
            order,
            limit
        ).toAlbumModels(albumDependencies)
    }

    override suspend fun shareAlbumWithFamily(albumId: String) {
        familyApi.invoke().shareAlbumWithFamily(ShareAlbumWithFamilyBody(albumId = albumId))
    }

    override suspend fun getWeblinkItems(weblinkId: String): List<WeblinkItem> {
        // One mapper bound to the weblinkId is reused for every page, and the provider is invoked
        // once for the whole loop.
        val netMediaListToMedia = MediaListMapper(weblinkId)
        val albumApi = api.invoke()

        val response = albumApi.getAlbumByWeblink(weblinkId = weblinkId, limit = 1000)
        // Elvis return: when the first page carries no cursor, its items are returned directly and
        // no accumulation list is built.
        var cursor: String? = response.cursor ?: return netMediaListToMedia.toMediaItems(response)

        val result = mutableListOf<WeblinkItem>()
        result += netMediaListToMedia.toMediaItems(response)
        // Example: if the first page returns cursor c1, the next returns c2 and the third returns
        // null, two more requests follow the first, and all three pages are concatenated in order.
        while (cursor != null) {
            val nextPageResponse = albumApi.getAlbumByWeblink(weblinkId = weblinkId, limit = 1000, cursor = cursor)
            result += netMediaListToMedia.toMediaItems(nextPageResponse)
            cursor = nextPageResponse.cursor
        }
        return result
    }

    override suspend fun saveWeblinkAlbum(weblinkId: String, destination: String): AlbumModel {
        // Only the album part of the clone response is used for the result.
        val album = api.invoke()
            .cloneWeblinkAlbum(
                weblinkAlbumCloneBody = WeblinkAlbumCloneBody(destination = destination, weblinkId = weblinkId)
            ).album
        return AlbumModel(id = album.id, title = album.title, ctime = album.ctime)
    }

    override suspend fun getSharedAlbums(limit: Int, orderBy: String, order: String): List<AlbumModel> {
        return familyApi.invoke().getUserAlbumsSharedWithFamily(
            orderBy,
            order,
            limit
        ).familyAlbumsToModels(albumDependencies)
    }

    // The repository's unshareAlbum calls this slot: it removes the album's public link only.
    override suspend fun deleteAlbum(albumId: String) = unshareAlbum(albumId)

    override suspend fun deleteAlbumAndUnshare(albumId: String, unshareBeforeDelete: Boolean) {
        // Unshare runs before delete; if the unshare request throws, the delete request is never
        // sent.
        if (unshareBeforeDelete) {
            api.invoke().unshareAlbum(albumId = albumId)
        }
        api.invoke().deleteAlbum(albumId = albumId)
    }

    override suspend fun addPathsToAlbum(albumId: String, paths: List<String>) {
        api.invoke()
            .addAlbumElements(body = AlbumAddElementsBody(albumId = albumId, paths = paths))
    }

    override suspend fun getAlbumAndNodeIds(albumId: String): AlbumAndNodeIdsContainer {
        val albumApi = api.invoke()
        // Node ids are collected page by page. With 1000-item pages, a 2500-item album would take
        // three requests.
        val firstResponse = albumApi.getUserAlbum(albumId = albumId, limit = 1000)
        val result = mutableListOf<String>()
        result.addAll(firstResponse.toMediaIds())
        var lastResponse = firstResponse
        // The loop tests the cursor of the most recent page and passes it on to fetch the next
        // page.
        while (lastResponse.cursor != null) {
            val response = albumApi.getUserAlbum(
                albumId = albumId,
                limit = 1000,
                cursor = lastResponse.cursor
            )
            result.addAll(response.toMediaIds())
            lastResponse = response
        }
        // The album itself is described by the first page
        val album = firstResponse.toAlbumModelFromMedia(
            albumId = albumId,
            albumDependencies = albumDependencies
        )
        return AlbumAndNodeIdsContainer(album = album, ids = result)
    }

    override suspend fun getWeblinkAlbum(weblinkId: String): AlbumModel {
        val response = api.invoke().getAlbumByWeblink(
            weblinkId = weblinkId,
            limit = 1
        )
        // The model's id is the weblinkId itself. The thumbnail comes from the first mapped item
        // of the single-item page and falls back to ImageSource.empty() when there are no items.
        return AlbumModel(
            id = weblinkId,
            title = response.title,
            ctime = response.ctime,
            thumb = MediaListMapper(weblinkId).toMediaItems(response).firstOrNull()?.let { ImageSource.UrlImage(it.thumbUrl) } ?: ImageSource.empty(),
            photosCount = response.count,
            weblinkId = weblinkId
        )
    }
}
