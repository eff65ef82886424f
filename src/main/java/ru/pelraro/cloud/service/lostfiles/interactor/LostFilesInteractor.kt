/*
 * Fetches lost files, and may throw IO or network exceptions instead of returning a failure.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

import ru.pelraro.cloud.net.exceptions.NetworkException
import java.io.IOException

interface LostFilesInteractor {
    @Throws(IOException::class, NetworkException::class)
    suspend fun getLostFiles(params: LostFilesParams): RequestResult<LostFilesResult>
}
