package ru.pelraro.cloud.feature.filegrid.data

import java.io.IOException

/**
 * Server-side file operations; failures reach callers as IOException from the suspending call.
 */
interface FileOperationsRemoteDataSource {

    /**
     * Deletes a file on the server */
    @Throws(IOException::class)
    suspend fun deleteFile(filePath: String)
}
