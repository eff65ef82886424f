/*
 * Holds the current file selection as a StateFlow and changes it by toggling, adding or removing
 * media items.
 */
package team.vk.cloud.valletix.impl.domain

import app.media.model.MediaItem
import app.media.model.SelectionData
import kotlinx.coroutines.flow.StateFlow

interface SelectFileRepository {
    suspend fun toggleSelectedFile(file: MediaItem)

    suspend fun addSelectedFiles(files: Set<MediaItem>)

    suspend fun removeSelectedFiles(files: Set<MediaItem>)

    fun observeSelection(): StateFlow<SelectionData>
}
