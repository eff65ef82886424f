/*
 * Converts a server JSON object into AuthUrlResponse with Gson. The status and body fields are
 * required. An object body is handed back to the Gson context to be read as AuthUrl, and any other
 * body is read as a reason string.
 */
package ru.pelraro.cloud.authorization.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import java.lang.reflect.Type
import ru.pelraro.cloud.authorization.model.AuthUrlResponse

object AuthUrlResponseDeserializer : JsonDeserializer<AuthUrlResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AuthUrlResponse {

        val jsonObject: JsonObject = requireNotNull(json).asJsonObject

        // If status is absent, the whole parse fails with IOException rather than using a default.
        val status = jsonObject["status"]?.asInt ?: throw IOException("Missing 'status' field in server response")

        // This field is optional, so a missing key leaves isHtmlEncoded null.
        val htmlEncoded = jsonObject["htmlencoded"]?.asBoolean

        @Suppress("SENSELESS_COMPARISON")
        val body = when {
            jsonObject["body"] == null -> throw IOException("Missing 'body' field in server response")

            // An object body such as {"url": ..., "expires": ...} is mapped onto AuthUrl; this
            // needs a non-null context, so a call without one throws.
            jsonObject["body"].isJsonObject ->
                requireNotNull(context).deserialize<AuthUrlResponse.Body>(jsonObject["body"], AuthUrlResponse.Body.AuthUrl::class.java)

            else -> {
                // A primitive body such as "denied" becomes a ReasonBody carrying that text.
                val reason = jsonObject["body"].asString
                AuthUrlResponse.Body.ReasonBody(reason)
            }
        }

        return AuthUrlResponse(
            status = status,
            isHtmlEncoded = htmlEncoded,
            body = body!!,
        )
    }
}
