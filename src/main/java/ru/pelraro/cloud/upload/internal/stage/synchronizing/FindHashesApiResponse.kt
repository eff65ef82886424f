package ru.pelraro.cloud.upload.internal.stage.synchronizing

import ru.pelraro.cloud.upload.internal.web.ApiResponse
import ru.pelraro.cloud.upload.internal.web.FindHashesResponse

/**
 * Container for storing api response
 *
 * @param apiResponse storing api response info
 * @param findHashesResponse storing received find hashes info, if any
 */
data class FindHashesApiResponse(
    val apiResponse: ApiResponse,
    val findHashesResponse: FindHashesResponse?
)
