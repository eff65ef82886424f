/*
 * Sets or clears the favourite flag on each key through the snapshot, collects the keys that did
 * not succeed, and reports the outcome as a FavouriteResult.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.LmdbKey
import vk.team.cloud.logger.facade.CloudLogger

private suspend fun GalleryViewModel.modifySelectedAsFavouritesResult(
    keySet: List<LmdbKey>,
    isFavourite: Boolean,
): GalleryViewModel.FavouriteResult {
    val errorKeys = mutableListOf<LmdbKey>()
    // Keys are handled in order. A key counts as failed when the call succeeds with false or
    // fails; only failures are logged. A duplicate failing key is added once for each occurrence.
    keySet.forEach { key ->
        val response = snapshot.setFavourite(key, isFavourite)
        response.onSuccess { success ->
            if (!success) {
                errorKeys += key
            }
        }
        response.onFailure { error ->
            errorKeys += key
            CloudLogger.cLogE(error) { "GalleryViewModel setFavourite for $key error" }
        }
    }
    // Example: for three keys with one failure, isFailed is true and remainingKeys holds that one
    // key. With no failures, remainingKeys is null rather than an empty list.
    return GalleryViewModel.FavouriteResult(
        isAdded = isFavourite,
        isFailed = !errorKeys.isNullOrEmpty(),
        remainingKeys = if (errorKeys.isNullOrEmpty()) null else errorKeys
    )
}
