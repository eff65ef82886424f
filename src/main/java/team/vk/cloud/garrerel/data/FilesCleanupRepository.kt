/*
 * Defines the data source that streams uploaded-file items and deletes files given as URI strings.
 */
package team.vk.cloud.garrerel.data

import cleanupdomain.ConfigItem
import kotlinx.coroutines.flow.Flow

interface FilesCleanupRepository {
    fun observeUploadedFiles() : Flow<List<ConfigItem>>

    suspend fun deleteFiles(urisInString: List<String>)
}
