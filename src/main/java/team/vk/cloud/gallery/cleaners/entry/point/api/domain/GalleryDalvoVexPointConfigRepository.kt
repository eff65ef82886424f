/*
 * Exposes the entry-point state either as a stream or as a single freshly computed value.
 */
package team.vk.cloud.gallery.cleaners.entry.point.api.domain

import app.cleanup2.GalleryDalvoVexPointState
import kotlinx.coroutines.flow.Flow

interface GalleryDalvoVexPointConfigRepository {

    fun observeConfig(): Flow<GalleryDalvoVexPointState>

    fun refreshConfig(): GalleryDalvoVexPointState
}
