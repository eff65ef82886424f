/*
 * Builds and runs a one-off HTTP call through OkHttp against any base URL, outside the typed
 * ApiRequest flow. Callers go through Builder.create(url), the setters and build(). execute() then
 * calls buildRequest(), which joins the base URL and method name and puts parameters in the query
 * for GET and HEAD, or otherwise in a form body or a raw Form body. The shared API config supplies
 * the fallback client and the values of the v, lang, https and device_id parameters. I/O failures
 * are logged and rethrown as an API error named after the method.
 */
package com.vk.superapp.api.internal.requests.common

import app.util.AppLogger
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.internal.ApiRequest
import java.io.IOException
import java.util.Locale
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class CustomApiRequest private constructor(
    private val methodName: String,
    private val baseUrl: String,
    private val method: RequestMethod,
    private val params: Map<String, String>?,
    private val encodedParams: Map<String, String>?,
    private val headers: Map<String, String>?,
    private val body: Form?,
    client: OkHttpClient?
) {
    /**
     * Read once per instance and used again in execute() to build the error thrown on I/O failure.
     */
    private val config = CoreDispatchers.apiConfig()
    private val client: OkHttpClient

    init {
        // An explicitly set client wins, so Builder.setClient(null) or never calling it falls back
        // to the client taken from the shared config.
        this.client = client ?: config.i0().a()
    }

    /**
     * GET and HEAD carry the parameters in the query; other methods send them as a form,
     * unless a raw body was set.
     */
    fun buildRequest(): Request {
        val requestBuilder = Request.Builder()
        if (headers != null) {
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }
        }
        var url: String
        when (method) {
            RequestMethod.GET, RequestMethod.HEAD -> {
                url = joinUrl(baseUrl, methodName)
                val builder = url.toHttpUrl().newBuilder()
                // With a blank method name the base URL is treated as complete, and none of the
                // four default parameters are added to the query.
                if (!methodName.isBlank()) {
                    builder.x("v", config.q0())
                    builder.x("lang", config.Z())
                    builder.x("https", "1")
                    builder.x("device_id", config.W().value)
                }
                if (params != null) {
                    for ((key, value) in params) {
                        // A "method" entry is dropped when methodName is set, because the path
                        // already carries the name; with a blank name it passes through as an
                        // ordinary parameter.
                        if ("method" == key && !methodName.isBlank()) continue
                        builder.x(key, value)
                    }
                }
                if (encodedParams != null) {
                    for ((key, value) in encodedParams) {
                        if ("method" == key && !methodName.isBlank()) continue
                        builder.t(key, value)
                    }
                }
                requestBuilder.url(builder.build())
                    .method(method.name, null)
            }
            else -> {
                url = joinUrl(baseUrl, methodName)
                // When a raw Form is set, params and encodedParams are ignored entirely and no
                // default parameters are sent.
                val requestBody = if (body == null) {
                    val bodyBuilder: FormBody.Builder = FormBody.Builder()
                    // Unlike the query branch, defaults are added even for a blank method name,
                    // but only when neither map supplies the key. For example, params {"v": "5.1"}
                    // skips the config value, and the caller's v is sent once by the loop below.
                    if (!hasParam("v")) {
                        bodyBuilder.add("v", config.q0())
                    }
                    if (!hasParam("lang")) {
                        bodyBuilder.add("lang", config.Z())
                    }
                    if (!hasParam("https")) {
                        bodyBuilder.add("https", "1")
                    }
                    if (!hasParam("device_id")) {
                        bodyBuilder.add("device_id", config.W().value)
                    }
                    if (params != null) {
                        for ((key, value) in params) {
                            if ("method" == key && !methodName.isBlank()) continue
                            bodyBuilder.add(key, value)
                        }
                    }
                    if (encodedParams != null) {
                        for ((key, value) in encodedParams) {
                            if ("method" == key && !methodName.isBlank()) continue
                            bodyBuilder.a(key, value)
                        }
                    }
                    bodyBuilder.build()
                } else {
                    body.content.toRequestBody(body.contentType.toMediaType())
                }
                // Content-Length is taken from the built body, whose size is known for both form
                // and byte-array bodies.
                requestBuilder.method(method.name, requestBody)
                    .header("Content-Length", requestBody.contentLength().toString())
                    .url(url)
            }
        }
        return requestBuilder.build()
    }

    /**
     * Blocks the calling thread until OkHttp returns; the caller owns the Response and must close
     * it.
     */
    fun execute(): Response {
        try {
            return client.newCall(buildRequest()).execute()
        } catch (e: VKApiExecutionException) {
            AppLogger.logException(e)
            throw e
        } catch (e: IOException) {
            AppLogger.logException(e)
            // Any other I/O failure is replaced by the error from ApiRequest.errorFor, so the
            // original cause survives only in the log.
            throw ApiRequest.errorFor(config.S(), methodName)
        }
    }

    private fun hasParam(name: String): Boolean {
        // A key counts as present only when it maps to a non-null value in either map.
        return params?.get(name) != null || encodedParams?.get(name) != null
    }

    enum class RequestMethod {
        GET, HEAD, POST, PUT, DELETE, CONNECT, OPTIONS, TRACE;

        companion object {
            /**
             * Matching ignores case, so "post" yields POST, while "PATCH" or "" are not constants;
             * that failure is logged and GET is returned instead of an exception.
             */
            fun fromName(name: String): RequestMethod {
                return try {
                    valueOf(name.uppercase(Locale.getDefault()))
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    GET
                }
            }
        }
    }

    /**
     * The constructor is private, so create(url) is the only entry point. Defaults are an empty
     * name, POST, no maps, no body and no client.
     */
    class Builder private constructor() {
        private var name = ""
        private var baseUrl = ""
        private var method = RequestMethod.POST
        private var params: Map<String, String>? = null
        private var encodedParams: Map<String, String>? = null
        private var headers: Map<String, String>? = null
        private var body: Form? = null
        private var client: OkHttpClient? = null

        private fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setParams(params: MutableMap<String, String>?): Builder {
            this.params = params
            return this
        }

        fun setEncodedParams(encodedParams: MutableMap<String, String>?): Builder {
            this.encodedParams = encodedParams
            return this
        }

        fun setMethod(method: RequestMethod): Builder {
            this.method = method
            return this
        }

        fun setHeaders(headers: Map<String, String>?): Builder {
            this.headers = headers
            return this
        }

        fun setBody(body: Form): Builder {
            this.body = body
            return this
        }

        fun setClient(client: OkHttpClient?): Builder {
            this.client = client
            return this
        }

        fun build(): CustomApiRequest {
            return CustomApiRequest(
                name, baseUrl, method, params, encodedParams, headers, body, client
            )
        }

        companion object {
            fun create(url: String): Builder {
                return Builder()
                    .setBaseUrl(url)
            }
        }
    }

    /**
     * A ByteArray compares by identity, so equals and hashCode are overridden to compare bytes.
     * Two Forms with "text/plain" and equal but separate arrays are equal and hash alike.
     */
    class Form(val contentType: String, val content: ByteArray) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val form = other as Form
            if (contentType != form.contentType) return false
            return content.contentEquals(form.content)
        }

        override fun hashCode(): Int {
            var result = contentType.hashCode()
            result = 31 * result + content.contentHashCode()
            return result
        }

        override fun toString(): String {
            // Bytes print as a numeric list, for example [104, 105].
            return "Form(type=$contentType, content=${content.contentToString()})"
        }
    }

    companion object {

        private fun joinUrl(baseUrl: String, path: String): String {
            if (path.isEmpty()) {
                return baseUrl
            }
            return if (baseUrl.endsWith("/") && path.startsWith("/")) {
                baseUrl + path.substring(1)
            } else if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
                "$baseUrl/$path"
            } else {
                baseUrl + path
            }
        }
    }
}
