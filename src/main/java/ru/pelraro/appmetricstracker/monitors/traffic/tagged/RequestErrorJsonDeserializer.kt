/*
 * Chooses the concrete RequestError subclass for a JSON object by its "type" field and hands the
 * field mapping back to Gson's context. Any failure is logged with the raw JSON and yields null
 * instead of propagating. That covers non-object input, a missing field, an unknown type, or an
 * error inside the subclass mapping.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import ru.pelraro.appmetricstracker.api.config.AppLogger

import java.lang.reflect.Type

class RequestErrorJsonDeserializer(
    private val loggingConfig: AppLogger
) : JsonDeserializer<RequestError?> {
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext
    ): RequestError? =
        try {
            with(json.asJsonObject) {
                // If "type" is absent, get returns null and asString throws, which lands in the
                // catch below.
                when (val errorType = get(FIELD_TYPE).asString) {
                    TYPE_APP -> {
                        context.deserialize(json, RequestError.App::class.java)
                    }
                    TYPE_NETWORK -> {
                        context.deserialize(json, RequestError.Network::class.java)
                    }
                    TYPE_TIMEOUT -> {
                        context.deserialize(json, RequestError.Timeout::class.java)
                    }
                    TYPE_PARSING -> {
                        context.deserialize(json, RequestError.Parse::class.java)
                    }
                    else -> {
                        // Thrown only to reach the shared catch, so unknown types are logged like
                        // every other failure.
                        throw UnknownRequestErrorTypeException(errorType)
                    }
                }
            }
        } catch (e: Exception) {
            loggingConfig.logError(e, "Error when parsing: $json")
            null
        }

    companion object {
        private const val FIELD_TYPE = "type"
        private const val TYPE_APP = "app"
        private const val TYPE_NETWORK = "network"
        private const val TYPE_TIMEOUT = "timeout"
        private const val TYPE_PARSING = "parsing"
    }
}
