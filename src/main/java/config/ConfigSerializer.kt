/*
 * Turns a JSON configuration into a finished FlatBuffers Settings2 table. build drives the whole
 * path. It reads values from the nested config object or from the root, then sorts them by runtime
 * type into per-type sorted maps. Next it writes the optional header strings, the segment list and
 * one key-value vector per map into the shared builder. Finally it assembles and finishes the root
 * table. Every piece goes through the one builder field, and each child object is written before
 * the table is started.
 */
package config

import com.google.flatbuffers.FlatBufferBuilder
import app.config.json.BaseConfigurationJsonParser
import java.math.BigDecimal
import java.math.BigInteger
import app.kv.Settings2
import org.json.JSONException
import org.json.JSONObject

/**
 * The per-type maps and the builder are instance state, so build fills these maps and finishes
 * this builder, and the object it returns is that same builder field.
 */
class ConfigSerializer(
    private val jsonObject: JSONObject,
) {
    /**
     * Sorted maps iterate in ascending key order, so each vector built from them lists its entries
     * by key, e.g. "a" before "b" whatever their order in the JSON.
     */
    private val booleans = sortedMapOf<String, Boolean?>()
    private val bytes = sortedMapOf<String, Byte>()
    private val shorts = sortedMapOf<String, Short>()
    private val ints = sortedMapOf<String, Int>()
    private val longs = sortedMapOf<String, Long>()
    private val floats = sortedMapOf<String, Float>()
    private val doubles = sortedMapOf<String, Double>()
    private val strings = sortedMapOf<String, String>()
    private val builder = FlatBufferBuilder()

    @Throws(JSONException::class)
    private fun createSegmentList(): Int {
        // The parsed segments become a string vector in the same builder, written before the table
        // is opened.
        return BaseConfigurationJsonParser.parseSegments(jsonObject)
            .createStringVector(builder)
    }

    // Sorts every config value into the map of its type; the strings "true" and "false" count as booleans.
    @Throws(JSONException::class)
    private fun collectConfig(config: JSONObject) {
        // Each key lands in one map per call, since a value matches one branch; a BigInteger keeps
        // only its low 32 bits through toInt, and a BigDecimal may lose precision as a double.
        config.keys().forEach { key ->
            when (val value = config[key]) {
                is Boolean -> booleans[key] = value
                is Byte -> bytes[key] = value
                is Short -> shorts[key] = value
                is Int, is BigInteger -> ints[key] = (value as Number).toInt()
                is Long -> longs[key] = value
                is Float -> floats[key] = value
                is Double, is BigDecimal -> doubles[key] = (value as Number).toDouble()
                is String -> {
                    // Only the exact lowercase strings match, so "True" or "yes" stays a string;
                    // values of no listed type, such as arrays, nested objects or JSONObject.NULL,
                    // are stored as their text below, the last as "null".
                    when (value) {
                        "true", "false" -> booleans[key] = value.toBooleanStrictOrNull()
                        else -> strings[key] = value
                    }
                }

                else -> strings[key] = value.toString()
            }
        }
    }

    /**
     * A missing key yields an empty string from optString; empties go through createSharedString
     * so all empty optional fields reuse one string offset, while non-empty values are written as
     * their own copy.
     */
    private fun createOptionalString(
        source: JSONObject,
        key: String,
        builder: FlatBufferBuilder,
    ) = source.optString(key).let {
        if (it.isNullOrEmpty()) builder.createSharedString("") else builder.createString(it)
    }

    @Throws(JSONException::class)
    fun build(): FlatBufferBuilder {
        // Values are read from the nested "config" object when present, otherwise from the root.
        (jsonObject.optJSONObject("config") ?: jsonObject).let { config ->
            collectConfig(config)
        }

        // config_v may be a number or a numeric string: 3 or "3" give 3, while "3.5", "abc" or a
        // missing key give 0.
        val version = jsonObject.optString("config_v").toIntOrNull() ?: 0

        // All strings and vectors must exist before startSettings, because FlatBuffers cannot
        // build nested objects while a table is open.
        val condS = createOptionalString(jsonObject, "cond_s", builder)
        val segment = createOptionalString(jsonObject, "segment", builder)
        val shortSegments = createOptionalString(jsonObject, "short_segments", builder)
        val segments = createSegmentList()
        val title = booleans.createBooleanVector(builder)
        val description = bytes.createByteVector(builder)
        val shorts = this.shorts.createShortVector(builder)
        val ints = this.ints.createIntVector(builder)
        val longs = this.longs.createLongVector(builder)
        val floats = this.floats.createFloatVector(builder)
        val doubles = this.doubles.createDoubleVector(builder)
        // String entries come back as bare offsets here and are wrapped by
        // Settings2.createStringsVector rather than by createStringVector, which targets the tags
        // vector.
        val stringOffsets = this.strings.createStringOffsets(builder)
        val strings = Settings2.createStringsVector(builder, stringOffsets)

        // Between start and end, only the version scalar and offsets already in the buffer are
        // added; endSettings returns the table's offset.
        Settings2.startSettings(builder)
        Settings2.addVersion(builder, version)
        Settings2.addName(builder, condS)
        Settings2.addSegment(builder, segment)
        Settings2.addShortSegments(builder, shortSegments)
        Settings2.addSegments(builder, segments)
        Settings2.addTitle(builder, title)
        Settings2.addDescription(builder, description)
        Settings2.addShorts(builder, shorts)
        Settings2.addInts(builder, ints)
        Settings2.addLongs(builder, longs)
        Settings2.addFloats(builder, floats)
        Settings2.addDoubles(builder, doubles)
        Settings2.addStrings(builder, strings)
        val settings = Settings2.endSettings(builder)

        // finish marks the table as the buffer root, after which the returned builder holds the
        // completed bytes.
        builder.finish(settings)

        return builder
    }
}
