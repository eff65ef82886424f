/*
 * Sends two authorized POST requests, to the Android API host and to the profile host, and turns
 * each callback-based reply into a suspending Boolean. Each method builds a request with a bearer
 * token and a JSON content type, hands it to the RequestSender, and resumes the coroutine with the
 * response's success flag. A network error, or an exception while handling the reply, resumes with
 * false instead of throwing. The lazily created Json instance is used only to encode the
 * device-params body.
 */
package ru.pelraro.cloud.upload.internal.data

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import network.request.build
import ru.pelraro.cloud.upload.internal.profileParams.data.SetDeviceParamsRequest
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.core.services.network.request.HttpMethod

class ProfileApiClient(
    private val baseProfileHost: String,
    private val baseCloudHost: String,
    private val baseAndroidApiHost: String,
    private val networkService: RequestSender
) {
    private val json by lazy { createJson() }

    private fun createJson(): Json {
        return Json {
            configureJson(this)
        }
    }

    /**
     * Defaults are encoded so every field of the request body is sent, and unknown keys are
     * ignored when decoding.
     */
    private fun configureJson(builder: JsonBuilder) {
        with(builder) {
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }

    /**
     * Posts the agreement with no body and returns true only when the response reports success.
     */
    suspend fun agreeToTerms(token: String): Boolean = suspendCancellableCoroutine { continuation ->
        val request = build {
            setMethod(HttpMethod.POST)
            setUrl("$baseAndroidApiHost/api/v1/user/agree-la")
            headers {
                add("User-Agent", "PLACEHOLDER_USER_AGENT")
                add("Authorization", "Bearer $token")
                add("Content-Type", "application/json")
            }
        }
        networkService.send(
            request,
            onSuccess = { response ->
                try {
                    continuation.resumeWith(Result.success(response.isSuccessful))
                } catch (_: Throwable) {
                    continuation.resumeWith(Result.success(false))
                }
            },
            onError = { continuation.resumeWith(Result.success(false)) }
        )
    }

    /**
     * Works like agreeToTerms, but sends deviceParams to the profile host, serialized as JSON.
     */
    suspend fun setDeviceForce(token: String, deviceParams: SetDeviceParamsRequest): Boolean = suspendCancellableCoroutine { cont ->
        val request = build {
            setMethod(HttpMethod.POST)
            setUrl("$baseProfileHost/api/m1/profile/set_device_force")
            headers {
                add("User-Agent", "PLACEHOLDER_USER_AGENT")
                add("Authorization", "Bearer $token")
                add("Content-Type", "application/json")
            }
            setBody(json.encodeToString(SetDeviceParamsRequest.serializer(), deviceParams))
        }
        networkService.send(
            request,
            onSuccess = { response ->
                try {
                    cont.resumeWith(Result.success(response.isSuccessful))
                } catch (_: Throwable) {
                    cont.resumeWith(Result.success(false))
                }
            },
            onError = { cont.resumeWith(Result.success(false)) }
        )
    }

    companion object
}
