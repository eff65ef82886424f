package ru.pelraro.cloud.gallery.v2.repo

import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.LmdbKey

/**
 * A new snapshot that holds no gallery: each call gives its own instance, apart from [GallerySnapshot.getInstance].
 */
fun GallerySnapshot.Companion.empty(): GallerySnapshot = EmptyGallerySnapshot()

/**
 * Holds nothing: it is never loaded, its lists are not available (the getters throw, the loads fail),
 * and its actions have nothing to act on.
 */
internal class EmptyGallerySnapshot : GallerySnapshot {

    override fun isLoaded(): Boolean = false

    override suspend fun getGalleryList(): GalleryList.Billet = throw noGallery()

    override suspend fun getAlbumList(): AlbumList.Billet = throw noGallery()

    override suspend fun sync(): Result<Unit> = Result.success(Unit)

    override suspend fun loadGallery(forceRefresh: Boolean): Result<GalleryList.Billet> =
        Result.failure(noGallery())

    override fun getSelectionBytes(selectionId: Long): ByteArray? = null

    override suspend fun getGalleryByNodeIds(
        nodeIds: List<String>,
        saveOrder: Boolean,
        waitAndUpdateIfNotFull: Boolean,
    ): GalleryList.Billet = throw noGallery()

    override suspend fun setFavourite(key: LmdbKey, flag: Boolean): Result<Boolean> = Result.success(false)

    override suspend fun loadAlbums(waitForNetworkRequest: Boolean): Result<AlbumList.Billet> =
        Result.failure(noGallery())

    override fun invalidate() = Unit

    override fun clear() = Unit

    override fun isGeoAvailable(): Boolean = false

    private fun noGallery() = IllegalStateException("The snapshot holds no gallery")
}
