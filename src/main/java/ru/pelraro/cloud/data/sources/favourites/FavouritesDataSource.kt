package ru.pelraro.cloud.data.sources.favourites

import io.reactivex.Single
import ru.pelraro.cloud.models.snapshot.CloudFile

typealias FavouritesState = results.FavouriteState

/**
 * Adds files to and removes them from the user's favourites; each Single completes with the
 * request's outcome.
 */
interface FavouritesDataSource {
    fun deleteFilesFromFavourites(files: List<CloudFile>, silent: Boolean): Single<FavouritesState>

    fun addFilesToFavourites(files: List<CloudFile>, silent: Boolean): Single<FavouritesState>
}
