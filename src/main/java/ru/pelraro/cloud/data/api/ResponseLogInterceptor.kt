/*
 * Logs requests whose response status matches a remotely configured code list, unless remote
 * logger parameters switch this off. For a matching request on an accepted URL, it builds one text
 * from the URL, the request body and the decoded response body. That text may then be reported to
 * Analytics and may be written to CloudLogger. Bodies become text through sinks picked by content
 * type. A response whose body was read is rebuilt from those bytes, so the caller still gets the
 * full body.
 */
package ru.pelraro.cloud.data.api

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.BufferedSink
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.utils.RemoteParamsHelper
import vk.team.cloud.logger.facade.CloudLogger

class ResponseLogInterceptor : Interceptor {

    // A non-empty remote logger configuration makes this interceptor pass responses through untouched
    private val loggingDisabled by lazy {
        RemoteParamsHelper.loggerRequestResponse().isNotEmpty()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val initialResponse = chain.proceed(chain.request())
        // The lazy flag is computed on the first intercept and kept for this instance's lifetime,
        // so later remote parameter changes do not reach it.
        return if (loggingDisabled) {
            initialResponse
        } else {
            initialResponse.request.let { initialRequest ->
                config.codesForLog?.any {
                    statusCodeMatches(it, initialResponse.code)
                }?.takeIf {
                    it
                }?.let {
                    initialRequest.takeIf {
                        // Hosts containing radar are never logged, whatever checkUrl returns.
                        checkUrl(it.url) && it.url.host.contains("radar").not()
                    }?.let { realRequest ->
                        var result = initialResponse
                        runCatching {
                            val url =
                                realRequest.url.let { "${it.scheme}://${it.host}:${it.port}${it.toUri().path}" }
                            val headers = realRequest.headers
                            val newRequest = copyRequestBody(headers, realRequest)
                            // A request with no body or a PUT request gives an empty body text.
                            val body = newRequest?.readText() ?: ""
                            val log =
                                initialResponse

                                .let { response ->
                                    val key = response.contentTypeFromResponse
                                    // Without a response content type the body is left unread and
                                    // the response is passed on as is.
                                    if (key == null) {
                                        "" to response
                                    } else {
                                        // Reading the stream consumes the body, so it is rebuilt
                                        // from the same bytes, and the rebuilt response is
                                        // returned in place of initialResponse.
                                        val bytes = response.body?.byteStream()?.readBytes()
                                        if (bytes == null) {
                                            "" to response
                                        } else {
                                            result = response.newBuilder()
                                                .body(bytes.toResponseBody(key.toMediaType())).build()
                                            decodeBody(
                                                headers = response.headers,
                                                responseData = bytes
                                            ) to result
                                        }
                                    }
                                }.let { (bodyString, _) ->
                                    "url: $url\nbody: $body\nresponse ${initialResponse.code} \n$bodyString"
                                }
                            // The Analytics report and the debug log have separate conditions, so
                            // one, both or neither may happen for the same response.
                            realRequest.url.chooseLog(initialResponse).takeIf { it }?.let {
                                Analytics.getInstance().sendDataToHockeyAppAsCrash(
                                    "requestResponseLogger",
                                    "request fail with ${initialResponse.code} on ${realRequest.url.host}",
                                    log
                                )
                            }
                            if (realRequest.url.exclude(initialResponse)) {
                                CloudLogger.cLogD(tag = ResponseLogInterceptor::class.java, forceLog = true) { log }
                            }
                        }.onFailure { error ->
                            if (error is Exception) CloudLogger.cLogD { error.toString() }
                        }
                        // Any failure while building the log is only logged; the response, rebuilt
                        // when its body was read, is always returned.
                        result
                    }
                } ?: initialResponse
            }
        }
    }

    /**
     * Returns null for a bodiless or PUT request; otherwise the body is written into a sink chosen
     * by the request's content type, and a write failure is only logged, so the sink is returned
     * whatever it holds.
     */
    private fun copyRequestBody(headers: Headers, request: Request): TextSupplier? {
        if (request.body == null) return null
        if (request.method.equals("PUT", true)) return null
        val buffer = headers.bufferForEncoding()
        runCatching {
            request.body!!.writeTo(buffer as BufferedSink)
        }.onFailure { error ->
            if (error is Exception) CloudLogger.cLogD { error.toString() }
        }
        return buffer
    }

    private fun decodeBody(headers: Headers, responseData: ByteArray): String {
        val buffer = headers.bufferForEncoding()
        // Only the first min(sink size, data size) bytes are decoded, so a 5000-byte body with a
        // sink size of 1024 decodes 1024 bytes.
        val size =
            minOf(buffer.size, responseData.size)
        val data = responseData.sliceArray(0 until size)

        return buffer.transform(data)
    }

    private fun Headers.bufferForEncoding(): BoundedBufferedSink {
        // A missing content type and unrecognized types both go to otherSink; JSON is tested
        // first, so a type that is both JSON and binary goes to jsonSink.
        return (contentTypeFromHeaders ?: return otherSink).let { contentType ->
            when {
                contentType.isJson -> jsonSink
                contentType.isBinary -> otherSink
                contentType.isImage -> defaultSink
                else -> otherSink
            }
        }
    }
}
