/*
 * Adapts a Settings2 record to ConfigurationData. A key without a dot is read straight from the
 * record by the config helpers. A dotted key is split at its first dot: the first part names a
 * setting whose string value is parsed as JSON and cached, and the rest is a path resolved by
 * JsonObjectData.find. The tree returned by getJson is built lazily, once, from metadata read at
 * construction plus a "config" object written from the record.
 */
package ru.pelraro.omicron

import app.config6.AbstractValueReader
import app.config6.ConfigurationData
import app.kv.Settings2
import config.boolean as getConfigBoolean
import config.number as getConfigNumber
import config.string as getConfigString
import config.putIfNotEmpty
import config.writeConfigTo
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import ru.pelraro.omicron.util.toBooleanOrNull

internal data class FlatBufferData(private val configurationData: Settings2) : AbstractValueReader(),
    ConfigurationData {
    private val jsonCache: ConcurrentHashMap<String, JSONObject> = ConcurrentHashMap()
    private val configVersion: Int = configurationData.getVersion()
    private val condition: String = configurationData.getName().orEmpty()
    private val segment: String = configurationData.getTitle().orEmpty()
    private val shortSegments: String = configurationData.getLabel().orEmpty()
    override val segments: Map<String, String> =
        buildMap {
            // Entries with a null or empty key are skipped, and a null value is stored as an empty
            // string; a repeated key keeps the last value, since put overwrites.
            configurationData.getSectionVector()?.let { vector ->
                repeat(vector.length()) { i ->
                    val keyValue = vector.get(i)
                    keyValue.key()?.takeIf { it.isNotEmpty() }?.let { key ->
                        val value = keyValue.value().orEmpty()
                        put(key, value)
                    }
                }
            }
        }

    /**
     * Built on the first getJson call and then reused, so it does not see later changes to the
     * record.
     */
    private val root: JSONObject by lazy { buildRoot() }

    // первая часть ключа - имя параметра с json-значением, остаток - путь внутри него
    private fun resolveKey(key: String): Any? {
        // For "rules.limits.max", name is "rules" and path is "limits.max". Callers only send keys
        // that contain a dot.
        val name = key.substringBefore(".")
        val path = key.substringAfter(".")
        // computeIfAbsent parses each named setting once. If the setting is missing, "{}" is
        // parsed, so every path under it yields null.
        return JsonObjectData.find(path, jsonCache.computeIfAbsent(name, ::loadRawJson))
    }

    private fun loadRawJson(key: String): JSONObject =
        JSONObject(configurationData.getConfigString(key) ?: "{}")

    /**
     * The property getter would otherwise compile to getJson() and clash with the override below.
     */
    @get:JvmName("rootJson")
    private val json: JSONObject
        get() = root

    private fun fillJson(json: JSONObject) {
        val configVersion = configVersion
        // A version of 0 counts as unset and is left out of the JSON, just as empty strings are
        // below.
        if (configVersion != 0) {
            json.put(CONF_V_KEY, configVersion)
        }
        if (condition.isNotEmpty()) {
            json.put(CONF_C_KEY, condition)
        }
        if (segment.isNotEmpty()) {
            json.put(CONF_SEG_KEY, segment)
        }
        if (shortSegments.isNotEmpty()) {
            json.put(CONF_SH_SEG_KEY, shortSegments)
        }
        if (segments.isNotEmpty()) {
            json.put(
                CONF_SECTIONS_KEY,
                JSONObject().apply {
                    for ((key, value) in segments) {
                        putIfNotEmpty(key, value)
                    }
                },
            )
        }
    }

    private fun buildRoot(): JSONObject =
        JSONObject().also { root ->
            fillJson(root)
            JSONObject().also { configJson ->
                configJson.writeConfigTo(configurationData)
                // The "config" entry is only added when writeConfigTo stored something.
                if (configJson.length() > 0) {
                    root.put(CONF_KEY, configJson)
                }
            }
        }

    /**
     * Tries a numeric value first, then parses a string, so a stored "1.5" still gives 1.5f.
     */
    override fun getFloat(key: String): Float? {
        if (!key.contains(".")) {
            return configurationData.getConfigNumber(key)?.toFloat()
                ?: configurationData.getConfigString(key)?.toFloatOrNull()
        }
        // Inside JSON only real numbers convert; a JSON string such as "3" gives null here, unlike
        // the plain-key path above.
        return (resolveKey(key) as? Number)?.toFloat()
    }

    override fun getString(key: String): String? {
        if (!key.contains(".")) {
            return configurationData.getConfigString(key)
        }
        return resolveKey(key)?.toString()
    }

    override fun getInteger(key: String): Int? {
        if (!key.contains(".")) {
            return configurationData.getConfigNumber(key)?.toInt()
                ?: configurationData.getConfigString(key)?.toIntOrNull()
        }
        return (resolveKey(key) as? Number)?.toInt()
    }

    override fun getBoolean(key: String): Boolean? {
        if (!key.contains(".")) {
            return configurationData.getConfigBoolean(key)
        }
        return resolveKey(key).toBooleanOrNull()
    }


    override fun getLong(key: String): Long? {
        if (!key.contains(".")) {
            return configurationData.getConfigNumber(key)?.toLong()
                ?: configurationData.getConfigString(key)?.toLongOrNull()
        }
        return (resolveKey(key) as? Number)?.toLong()
    }

    override fun getJson(): JSONObject? = json

    fun getConfigVersion(): Int = configVersion

    override fun getCondition(): String = condition

    /**
     * Returns the same value as getConfigVersion, read once at construction.
     */
    override val version: Int
        get() = getConfigVersion()

    companion object {
        private const val CONF_KEY = "config"
        private const val CONF_SECTIONS_KEY = "segments"
        private const val CONF_SEG_KEY = "segment"
        private const val CONF_SH_SEG_KEY = "short_segments"
        private const val CONF_C_KEY = "cond_s"
        private const val CONF_V_KEY = "config_v"
    }
}
