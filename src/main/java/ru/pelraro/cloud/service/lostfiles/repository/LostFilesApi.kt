/*
 * Declares the suspending lost-files fetch, which can throw I/O or network exceptions as well as
 * returning a result.
 */
package ru.pelraro.cloud.service.lostfiles.repository

import java.io.IOException
import ru.pelraro.cloud.net.exceptions.NetworkException

interface LostFilesApi {
    @Throws(IOException::class, NetworkException::class)
    suspend fun getLostFiles(request: LostFilesRequest): LostFilesResult

}
