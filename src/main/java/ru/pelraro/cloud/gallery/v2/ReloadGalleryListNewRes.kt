/*
 * Rebuilds a gallery list from a freshly loaded snapshot billet while keeping the old list's
 * galleryLayer, and focuses the new list near key when one is given. Any Exception is logged and
 * returned as Failure instead of propagating.
 */
package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.utils.Resource
import vk.team.cloud.logger.facade.CloudLogger

private suspend fun GalleryViewModel.reloadGalleryListNewRes(list: GalleryList, key: LmdbKey?): Resource<GalleryList> =
    try {
        // The cast throws if the snapshot yields a different billet type, and the catch below
        // turns that into Failure.
        val billet = getSnapshotOf(this).loadBillet() as GalleryList.Billet
        val newList = GalleryList.create(billet, list.galleryLayer)
        GalleryViewModel.setTransformationContext(newList, 1)
        // A position of -1 is skipped, so focus is set only for a real position; a null key skips
        // the lookup entirely.
        if (key != null) newList.getLowerPosition(key).takeIf { it != -1 }?.also {
            CloudLogger.logDebug(clazz = "GalleryViewModel".javaClass, flag = true) { "Set focus position: $it" }
            GalleryViewModel.setFocusPosition(newList, it)
        }
        Resource.Success(newList)
    } catch (e: Exception) {
        CloudLogger.logDebug("GalleryViewModel") { "Exception in reloadGalleryList(${list.galleryLayer}): $e" }
        e.printStackTrace()
        Resource.Failure(e)
    }
