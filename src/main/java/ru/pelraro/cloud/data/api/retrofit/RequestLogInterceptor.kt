/*
 * Logs a summary of each HTTP exchange, but only while both remote network-log flags are on. The
 * request proceeds first, then formatLogMessage builds the text from request and response
 * metadata. JSON bodies appear only as a character count, and other body types are never read.
 */
package ru.pelraro.cloud.data.api.retrofit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger2

class RequestLogInterceptor(
    private val remoteParamsProvider: Provider<RemoteParams>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // The provider is invoked for each flag check on every request. If either flag is off, the
        // request is passed on untouched.
        return if (remoteParamsProvider().isNetworkLogEnabled() && remoteParamsProvider().isNetworkLogAvailable()) {
            val response = chain.proceed(request)
            // Formatting runs after proceed so that the response code and headers exist. Any error
            // inside formatLogMessage is caught by runCatching and becomes log text instead of an
            // exception.
            val message = formatLogMessage(request, response)
            CloudLogger2.info("CloudAndroidNetwork") {
                message
            }
            response
        } else {
            chain.proceed(request)
        }
    }

    @Suppress("ComplexMethod")
    private fun formatLogMessage(
        request: Request,
        response: Response
    ): String {
        return runCatching {
            val method = request.method
            val url = request.url.newBuilder().query(null).build().toString()
            // Only header names are joined; header values never reach the log.
            val requestHeaders = request.headers.names().joinToString("; ")
            val mimeTypeRequest = request.body?.contentType()?.toString() ?: ""
            // For JSON bodies, the entire request body is written into a buffer just to count its
            // characters.
            val requestBody = if (mimeTypeRequest.isJsonMimeType()) {
                "${readRequestBody(request.body).length} chars"
            } else {
                NOT_JSON
            }

            val responseCode = response.code
            val responseHeaders = response.headers.names().joinToString("; ")
            val mimeTypeResponse = response.body?.contentType()?.toString() ?: ""

            val responseBody = if (mimeTypeResponse.isJsonMimeType()) {
                // peekBody copies the body without consuming it, so the caller can still read it.
                // With the limit at Long.MAX_VALUE, the whole body is buffered in memory.
                try {
                    "${response.peekBody(MAX_STREAM_LONG).string().length} chars"
                } catch (e: IOException) {
                    "Error reading response body"
                }
            } else {
                NOT_JSON
            }

            """
        $REQUEST_START
        method=$method | url=$url
        reqHeaders=$requestHeaders
        reqMimeType=${mimeTypeRequest.ifEmpty { UNKNOWN }}
        reqBody=$requestBody
        $RESPONSE_START
        respCode=$responseCode | respMimeType=${mimeTypeResponse.ifEmpty { UNKNOWN }}
        respBody=$responseBody
        respHeaders=$responseHeaders
    """.trimIndent()
        }.getOrElse { "Error parse req $it" }
    }

    /**
     * This is a case-insensitive substring match, so both application/json and
     * application/problem+json count as JSON.
     */
    private fun String.isJsonMimeType() = contains("json", ignoreCase = true)

    /**
     * Returns an empty string when there is no body. Otherwise it serializes the body into an okio
     * Buffer and reads it back as UTF-8.
     */
    private fun readRequestBody(requestBody: RequestBody?): String {
        if (requestBody == null) return ""
        return try {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "Error reading request body"
        }
    }

    private companion object {
        const val MAX_STREAM_LONG = Long.MAX_VALUE
        const val REQUEST_START = ">>>>>>>>>>>>>>> REQUEST"
        const val RESPONSE_START = ">>>>>>>>>>>>>>> RESPONSE"
        const val NOT_JSON = "not json"
        const val UNKNOWN = "unknown"
    }
}
