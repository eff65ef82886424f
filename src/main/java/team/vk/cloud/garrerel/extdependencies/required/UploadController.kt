/*
 * Exposes a flow that tells whether an upload is in progress.
 */
package team.vk.cloud.garrerel.extdependencies.required

import kotlinx.coroutines.flow.Flow

interface UploadController {
    fun observeUploadInProgress(): Flow<Boolean>
}
