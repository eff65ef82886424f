package ru.pelraro.cloud.gallery.v2.repo

import java.io.IOException

/**
 * Sends favourite-flag changes and full gallery snapshot requests to the server.
 */
interface GalleryWebApi {

    @Throws(IOException::class)
    suspend fun setFavouriteFlag(arg: FavouriteRequest): FavouriteResponse

    suspend fun getGallerySnapshot(arg: GalleryRequest): GalleryResult
}
