package app.cleanup.dto

import team.vk.cloud.garrerel.data.api.ApiResponse
import team.vk.cloud.garrerel.data.dto.FindHashesResponse

/** Pairs an API response with its find-hashes result, if any. */
data class FindHashesApiResponse(
    val apiResponse: ApiResponse,
    val findHashesResponse: FindHashesResponse?,
)
