/*
 * Turns a configuration JSON stream into ConfigurationData. Subclasses supply readJson to build
 * the root object, and parseConfig copies the version, hash, segment fields and segments map into
 * a JsonObjectData. A JSONException from either step is logged and rethrown as ParseException, so
 * callers handle only that type.
 */
package app.config.json

import app.config6.ConfigurationData
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException
import java.io.InputStream

abstract class BaseConfigurationJsonParser(
    private val logger: Logger
) : ConfigurationParser {

    @Throws(ParseException::class)
    override fun parseConfig(jsonInputStream: InputStream): ConfigurationData {
        try {
            val rootJSONObject = readJson(jsonInputStream)
            // The opt getters do not throw on absent or mistyped keys and give a default instead,
            // so only readJson and parseSegments can fail here.
            val versionObjectData = rootJSONObject.optInt("config_v")
            val configHash = rootJSONObject.optString("cond_s")
            val segments = parseSegments(rootJSONObject)
            val segment = rootJSONObject.optString("segment")
            val shortSegments = rootJSONObject.optString("short_segments")

            return JsonObjectData(
                rootJSONObject,
                versionObjectData,
                configHash,
                segments,
                segment,
                shortSegments
            )
        } catch (parseException: JSONException) {
            logger.createLogger(TAG).e("Failed to parse json", parseException)
            throw ParseException(parseException)
        }
    }

    @Throws(JSONException::class)
    abstract fun readJson(jsonInputStream: InputStream): JSONObject

    companion object {
        private const val TAG = "BaseConfigurationJsonParser"

        @Throws(JSONException::class)
        fun parseSegments(rootJSONObject: JSONObject): Map<String, String> {
            // A missing "segments" key, or one that is not an object, gives an empty map rather
            // than an error.
            val segmentsJSONObject: JSONObject? = rootJSONObject.optJSONObject("segments")
            if (segmentsJSONObject == null) {
                return emptyMap()
            }
            val segments: MutableMap<String, String> = HashMap(segmentsJSONObject.length())
            val segmentNameIterator = segmentsJSONObject.keys()
            while (segmentNameIterator.hasNext()) {
                val name: String = segmentNameIterator.next()
                // getString may throw for a value it cannot read as a string, failing the whole
                // parse; {"a":"x","b":"y"} yields a→x, b→y.
                segments[name] = segmentsJSONObject.getString(name)
            }
            return segments
        }
    }
}
