/*
 * Pairs a web API response with a file info response that may be null.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import ru.pelraro.cloud.upload.internal.web.ApiResponse
import ru.pelraro.cloud.upload.internal.web.FileInfoResponse

data class FileInfoApiResponse(
    val apiResponse: ApiResponse,
    val fileInfoResponse: FileInfoResponse?
)
