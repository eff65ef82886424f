/*
 * Declares deleting a file by path and uploading a local file to a folder under a given name, with
 * upload progress delivered as a Flow of Int values.
 */
package team.vk.cloud.ai.photo.improving.api.domain.repository

import java.io.File

import kotlinx.coroutines.flow.Flow

interface UploadRepository {

    suspend fun deleteFile(path: String)

    /**
     * @return flow of upload progress values
     */
    suspend fun uploadFile(
        file: File,
        folder: String,
        fileName: String,
    ): Flow<Int>
}
