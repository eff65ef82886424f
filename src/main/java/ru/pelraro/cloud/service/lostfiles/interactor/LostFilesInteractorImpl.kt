/*
 * Fetches lost files from the API and turns the repository result into a RequestResult. The params
 * flag becomes a numeric request flag. Successful entries are copied field by field into LostFile
 * objects, and the two other outcomes become failure results. IOException and NetworkException
 * from the API call are not caught here.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApi
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesRequest
import java.io.IOException

class LostFilesInteractorImpl(private val lostFilesApi: LostFilesApi): LostFilesInteractor {

    @Throws(IOException::class, NetworkException::class)
    override suspend fun getLostFiles(params: LostFilesParams): RequestResult<LostFilesResult> {
        // isReturnErrors true is sent as flags 1, and false as 0.
        val flags = if (params.isReturnErrors) 1L else 0L
        val apiResult = lostFilesApi.getLostFiles(LostFilesRequest(flags = flags))

        // Repository types are fully qualified because LostFilesResult alone names this package's
        // type. The when has no else branch, so every repository subtype must be handled.
        return when(apiResult) {
            is ru.pelraro.cloud.service.lostfiles.repository.LostFilesResult.Success -> {
                val lostFiles = apiResult.lostFiles.map {
                    LostFile(
                        fileHash = it.fileHash,
                        fileSize = it.fileSize,
                        filePath = it.filePath
                    )
                }
                RequestResult.RequestSuccessfulResult(LostFilesResult(lostFiles = lostFiles))
            }
            is ru.pelraro.cloud.service.lostfiles.repository.LostFilesResult.Error -> {
                RequestResult.RequestFailureResult(LostFilesFailure.Error(throwable = apiResult.throwable))
            }
            is ru.pelraro.cloud.service.lostfiles.repository.LostFilesResult.Empty2 -> {
                RequestResult.RequestFailureResult(LostFilesFailure.UnknownFailure)
            }
        }
    }

}
