/*
 * Contract for reading, clearing and updating the file count of photo group info.
 */
package team.vk.cloud.elletec.impl.domain

import domain.model.PhotoGroupInfo

interface PhotoGroupInfoRepository {
    suspend fun getGroupInfo(): PhotoGroupInfo?
    suspend fun clearGroupInfo()
    suspend fun updateFilesCount(filesCount: Int)
}
