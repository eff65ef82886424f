/*
 * Implements the favourites API by looking up the cloud object at a path in the snapshot
 * repository, then passing its hash and path to FavouriteService to add or remove it.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import favourites.FavouritesApi

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.repositories.Repositories
import ru.pelraro.cloud.service.FavouriteService

class FavouriteUtils : FavouritesApi {
    /**
     * Runs the lookup on the IO dispatcher and takes the first object of the result's second part;
     * if that part is empty, first() throws.
     */
    private suspend fun getFile(path: String) : CloudFileSystemObject = withContext(Dispatchers.IO) {
        val snapshotFiles = Repositories.getSnapshotRepository().getFiles(listOf(path))
        snapshotFiles.second.first()
    }

    override suspend fun addToFavourite(path: String) {
        val file = getFile(path)
        FavouriteService.add(fileHash = file.hash, path = file.path)
    }

    override fun supportsFavourites(): Boolean = true

    override suspend fun removeFromFavourite(path: String) {
        val file = getFile(path)
        FavouriteService.remove(fileHash = file.hash, path = file.path)
    }
}
