/*
 * Turns an HTTP response body into a JSONObject by handing the stream to the first converter, in
 * list order, whose content-type check passes. A null stream gives null, and a null content type
 * skips the converters entirely. A JSONException from parsing is rethrown as
 * VKApiExecutionException with code -3 and the request path.
 */
package network.response

import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject
import app.extensions2.readText

internal class ApiJsonResponseParser(private val responseTypeConverters: List<JsonStreamConverter>) {

    fun parseResponse(responseBodyStream: InputStream?, responseContentType: String?, path: String?): JSONObject? {
        if (responseBodyStream == null) return null

        return try {
            val jsonObject = responseContentType?.let { type ->
                responseTypeConverters.firstOrNull { it.supportsContentType(type) }?.parseJson(responseBodyStream) }
            // Without a matching converter the raw body text is wrapped under "root_response"
            jsonObject ?: JSONObject().put("root_response", responseBodyStream.readText())
        } catch (e: JSONException) {
            // With a null path the error's path is "no_path" while its message begins with
            // "[null]".
            throw VKApiExecutionException(
                -3,
                path ?: "no_path",
                true,
                "[$path] ${e.localizedMessage}",
                rawContentType = responseContentType
            )
        }
    }

    companion object
}
