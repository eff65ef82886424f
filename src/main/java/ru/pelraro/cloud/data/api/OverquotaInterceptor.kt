/*
 * Rewrites responses for any path containing "/billing" by inserting an "overquota" object into
 * the JSON "body" object. That object carries clearTime, a single companion value shared by all
 * instances that stays -1 until setClearTime is called. Responses on other paths, and responses
 * without a body, are returned untouched.
 */
package ru.pelraro.cloud.data.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

class OverquotaInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val path = chain.request().url.toUri().path

        val body = response.body
        return if (path.contains("/billing") && body != null) {
            response.newBuilder().body(injectOverquota(response, body)).build()
        } else response
    }

    fun injectOverquota(response: Response, responseBody: ResponseBody): ResponseBody {
        // Reading the source consumes the original body, which is why a new body is always built.
        // A payload that is not a JSON object makes the JSONObject constructor throw
        // JSONException.
        val responseBodyString = responseBody.source().readString(Charsets.UTF_8)

        val overquotaObject = JSONObject().apply {
            put("clear_time", clearTime)
        }

        // If no "body" object exists, the JSON is only reserialized. Example: {"body":{"x":1}}
        // becomes {"body":{"x":1,"overquota":{"clear_time":-1}}} while no time has been set.
        val updJSON = JSONObject(responseBodyString).apply {
            optJSONObject("body")?.let {
                it.put("overquota", overquotaObject)
                remove("body")
                put("body", it)
            }
        }.toString()

        // Keeps the server's content type, falling back to application/json when the header is
        // absent.
        return updJSON.toResponseBody(
            contentType = (response.header("content-type") ?: "application/json").toMediaType()
        )
    }

    companion object {
        private var clearTime = -1L
        fun setClearTime(time : Long) {
            clearTime = time
        }
    }
}
