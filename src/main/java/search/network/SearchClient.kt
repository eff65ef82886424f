/*
 * Sends search requests synchronously through OkHttp and returns each response body as a string.
 * Every request carries a traffic tag with group "torlevan" and name "search". GET requests go
 * without authorization, while POST requests add a bearer token read from the settings store on
 * each call. Both paths end in readBody, which closes the response through use and turns a failed
 * response into an exception.
 */
package search.network

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.search.di.SettingsStore
import vk.search.torlevan.cloud.data.exceptions.InvalidTokenException

/**
 * Класс для выполнения HTTP запросов на поиск.
 */
class SearchClient(
    private val client: OkHttpClient,
    private val preferences: SettingsStore
) {

    fun get(url: String): String {
        val request = Request.Builder()
            .url(url)
            .tag(TrafficTag::class.java, TrafficTag(group = "torlevan", name = "search"))
            .build()
        return client.newCall(request).execute().use {
            it.readBody()
        }
    }

    fun post(url: String, requestBody: RequestBody): String {
        // Read on every call, so a token changed in the settings store applies to the next POST
        // without rebuilding this client.
        val token = preferences.accessToken
        val request = Request.Builder()
            .url(url)
            .tag(TrafficTag::class.java, TrafficTag(group = "torlevan", name = "search"))
            .post(requestBody)
            .addHeader("Authorization", "Bearer $token")
            .build()
        return client.newCall(request).execute().use {
            it.readBody()
        }
    }

    /**
     * A successful response with no body throws IllegalStateException. On failure, checkError may
     * throw first; if there is no body or no "error" object, the generic IllegalStateException is
     * thrown.
     */
    private fun Response.readBody(): String {
        return if (isSuccessful) {
            body?.string() ?: error("Response body is null")
        } else {
            body?.string()?.checkError()
            error("Request is not successful")
        }
    }

    private fun String.checkError() {
        // A body that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which escapes in place of the generic failure.
        JSONObject(this).optJSONObject("error")?.let {
            // Only this code becomes InvalidTokenException, so callers can tell a token problem
            // from other server errors. Both exceptions carry the error object's JSON text.
            if (it.optString("code") == "token_convert_failed") {
                throw InvalidTokenException(it.toString())
            } else {
                throw IOException(it.toString())
            }
        }
    }

    companion object
}
