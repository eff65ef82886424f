/*
 * Parses JSON and JavaScript response bodies, accepting the content type by a case-insensitive
 * substring test, so "Application/JSON; charset=utf-8" matches.
 */
package network.response

import app.extensions2.readText
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

public class DefaultJsonStreamConverter : JsonStreamConverter {
    override fun supportsContentType(contentType: String): Boolean {
        return contentType.contains("application/json", true) || contentType.contains("text/javascript", true)
    }

    @Throws(JSONException::class)
    override fun parseJson(responseBodyStream: InputStream): JSONObject {
        // Reads the whole body as text and parses only its first value, so a body of [1,2] becomes
        // {"root_response":[1,2]}; malformed text throws JSONException to the caller.
        val jsonObject = JSONTokener(responseBodyStream.readText()).nextValue()
        // Non-object JSON values are wrapped under "root_response"
        return (jsonObject as? JSONObject) ?: JSONObject().put("root_response", jsonObject)
    }
}
