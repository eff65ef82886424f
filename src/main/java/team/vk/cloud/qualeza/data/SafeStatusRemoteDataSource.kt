/*
 * Contract for a suspending fetch of the safe's size and file count.
 */
package team.vk.cloud.qualeza.data

import team.vk.cloud.qualeza.data.model.SafeStatusResultDto

interface SafeStatusRemoteDataSource {
    suspend fun getSafeStatus(): SafeStatusResultDto
}
