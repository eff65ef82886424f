/*
 * Wraps a callback-based RequestSender so two JSON POST calls can be awaited as suspend functions.
 * findHashes posts a list of hashes to the Android API host and, on 200, decodes the body into
 * FindHashesResponse, paired with an ApiResponse status. sendDeviceCleanerData posts device
 * cleaner data to the cloud API host and returns only a status mapped from the HTTP code. Both
 * calls share one lazily built Json instance, and each suspends until the sender invokes its
 * success or error callback.
 */
package team.vk.cloud.garrerel.data.api

import app.cleanup.dto.FindHashesApiResponse
import app.network3.NetworkResponse2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import network.request.HeadersBuilder2
import network.request.build as buildNetworkRequest
import java.util.UUID
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.core.services.network.request.HttpMethod
import team.vk.cloud.garrerel.data.dto.DeviceCleanerDataRequest
import team.vk.cloud.garrerel.data.dto.FindHashesRequest
import team.vk.cloud.garrerel.data.dto.FindHashesResponse

class CleanupApiClient(
    private val baseAndroidApiHost: String,
    private val baseCloudApiHost: String,
    private val networkService: RequestSender,
) {
    /**
     * Created on first use and shared by both requests; its settings come from configureJson.
     */
    private val json by lazy { createJson() }

    /**
     * Yields a status with the decoded hashes on 200 and a null findHashesResponse for every other
     * code; transport errors and decode failures are thrown to the caller.
     */
    suspend fun findHashes(
        hashes: List<String>,
    ): FindHashesApiResponse = suspendCancellableCoroutine { continuity ->
        networkService.send(
            buildNetworkRequest {
                setMethod(HttpMethod.POST)
                setUrl("$baseAndroidApiHost/api/v1/private/findhash")
                headers(HeadersInitializer)
                setBody(
                    json.encodeToString(
                        FindHashesRequest.serializer(),
                        FindHashesRequest(
                            true,
                            hashes,
                        )
                    )
                )
            },
            {
                // parseResponse throws if a 200 body does not decode as FindHashesResponse, and
                // the catch hands that failure to the caller as an exception from findHashes.
                try {
                    val response = parseResponse(it)

                    continuity.resume(
                        response
                    )
                } catch (e: Exception) {
                    continuity.resumeWithException(e)
                }
            },
            {
                // Errors reported by the sender are rethrown from findHashes.
                continuity.resumeWithException(it)
            },
        )
    }

    /**
     * Returns only a status derived from the HTTP code, without reading the response body; errors
     * reported by the sender are thrown.
     */
    suspend fun sendDeviceCleanerData(
        req: DeviceCleanerDataRequest
    ): ApiResponse = suspendCancellableCoroutine { continuity ->
        val url = "$baseCloudApiHost/api/v4/cleanup/device_cleaner_data"
        // Encoded from the parameter before the local req below shadows it.
        val body = json.encodeToString(
            DeviceCleanerDataRequest.serializer(),
            req
        )
        val req = buildNetworkRequest {
            setMethod(HttpMethod.POST)
            setUrl(url)
            // Unlike findHashes, this call uses headers that also carry an X-Req-ID.
            headers(RequestHeadersInitializer)
            setBody(body)
        }
        networkService.send(
            request = req,
            onSuccess = { response ->
                continuity.resume(mapStatusCode(response))
            },
            onError = { e ->
                continuity.resumeWithException(e)
            }
        )
    }

    /**
     * Only 200 counts as OK, so 403 gives NOT_AUTHORISED, 503 gives SERVER_ERROR, and an unlisted
     * code such as 201 or 404 falls to BAD_REQUEST.
     */
    private fun mapStatusCode(
        response: NetworkResponse2
    ): ApiResponse {
        return when (response.code) {
            200 -> ApiResponse.OK
            400 -> ApiResponse.BAD_REQUEST
            403 -> ApiResponse.NOT_AUTHORISED
            429 -> ApiResponse.TOO_MANY_REQUESTS
            in 500..599 -> ApiResponse.SERVER_ERROR
            else -> ApiResponse.BAD_REQUEST
        }
    }


    private fun parseResponse(
        response: NetworkResponse2
    ): FindHashesApiResponse {
        // Only the 200 branch reads the body, and only 500 exactly maps to SERVER_ERROR, so 502
        // ends in BAD_REQUEST, unlike mapStatusCode, which covers 500..599.
        return when (response.code) {
            200 ->
                FindHashesApiResponse(
                    apiResponse = ApiResponse.OK,
                    findHashesResponse = json.decodeFromString(
                        FindHashesResponse.serializer(),
                        response.body
                    )
                )

            500 ->
                FindHashesApiResponse(apiResponse = ApiResponse.SERVER_ERROR, findHashesResponse = null)

            // Both 404 and 405 map to NOT_FOUND.
            404, 405 ->
                FindHashesApiResponse(apiResponse = ApiResponse.NOT_FOUND, findHashesResponse = null)

            403 -> FindHashesApiResponse(apiResponse = ApiResponse.NOT_AUTHORISED, findHashesResponse = null)

            else -> FindHashesApiResponse(apiResponse = ApiResponse.BAD_REQUEST, findHashesResponse = null)
        }
    }

    private fun createJson() = Json(
        builderAction = Companion::configureJson,
    )

    companion object {
        // encodeDefaults writes properties even when they hold their default values, and
        // ignoreUnknownKeys lets decoding skip response fields the DTO does not declare.
        private fun configureJson(jsonBuilder: JsonBuilder) {
            jsonBuilder.encodeDefaults = true
            jsonBuilder.ignoreUnknownKeys = true
        }
    }

    /**
     * Adds the user agent, authorization and JSON content type headers for findHashes.
     */
    private object HeadersInitializer : (HeadersBuilder2) -> Unit {
        override fun invoke(headersBuilder: HeadersBuilder2) {
            headersBuilder.add("User-Agent", "PLACEHOLDER_USER_AGENT")
            headersBuilder.add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
            headersBuilder.add("Content-Type", "application/json")
        }
    }

    private object RequestHeadersInitializer : (HeadersBuilder2) -> Unit {
        override fun invoke(headersBuilder: HeadersBuilder2) {
            headersBuilder.add("User-Agent", "PLACEHOLDER_USER_AGENT")
            headersBuilder.add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
            headersBuilder.add("Content-Type", "application/json")
            // A new random UUID is generated each time these headers are built, so each request
            // gets its own id.
            headersBuilder.add("X-Req-ID", UUID.randomUUID().toString())
        }
    }
}
