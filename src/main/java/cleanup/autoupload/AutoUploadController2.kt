/*
 * Declares the contract for watching upload status and toggle settings, and for starting a
 * suspending upload for one cleanup place.
 */
package cleanup.autoupload

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.cleanup.api.autoupload.CleanupAutoUploadPlace

/**
 * Controller for automatic uploads from cleanup places.
 */
interface AutoUploadController2 {
    fun observeStatus(): Flow<AutoUploadStatus>
    suspend fun uploadForPlace(place: CleanupAutoUploadPlace): Boolean
    fun observeSettings(): Flow<AutoUploadToggleState>
}
