package ru.pelraro.omicron

import app.config6.AbstractValueReader
import app.config6.ConfigurationData
import org.json.JSONObject
import ru.pelraro.omicron.util.toBooleanOrNull

/**
 * представление данных конфигурации в виде json объекта
 * @property rootJsonObject - корень дерева конфигурации
 * @property config - объект конфигурации
 */
data class JsonObjectData @JvmOverloads constructor(
    private val rootJsonObject: JSONObject = JSONObject(),
    private val configVersion: Int = 0,
    private val configCondition: String = "",
    private val configSegments: Map<String, String> = emptyMap(),
    private val configSegment: String = "",
    private val configShortSegments: String = "",
) : AbstractValueReader(),
    ConfigurationData {
    /**
     * Accepts both a root wrapping a "config" object and a bare config object. A "config" value
     * that is not an object also falls back to the root.
     */
    private val config: JSONObject = rootJsonObject.optJSONObject(CONF_KEY) ?: rootJsonObject

    override val segments: Map<String, String>
        get() = configSegments

    override fun getFloat(key: String): Float? = (find(key, config) as? Number)?.toFloat()

    override fun getString(key: String): String? = find(key, config)?.toString()

    override fun getInteger(key: String): Int? = (find(key, config) as? Number)?.toInt()

    override fun getBoolean(key: String): Boolean? = find(key, config).toBooleanOrNull()

    override fun getLong(key: String): Long? = (find(key, config) as? Number)?.toLong()

    override fun getJson(): JSONObject = rootJsonObject

    fun getConfigVersion(): Int = configVersion

    override fun getCondition(): String = configCondition

    override val version: Int
        get() = configVersion

    /**
     * Сериализует объек в [String]
     */
    fun toJsonString(): String = getJson().toString()

    companion object {
        private const val CONF_KEY = "config"

        /**
         * Возвращает значение в дереве конфигурации в виде [Any]?
         * @param[key] ключ параметра, части пути разделены точкой.
         */
        fun find(key: String, jsonObject: JSONObject): Any? {
            var current = jsonObject
            var res: Any? = null
            val parts = key.split(".")
            for ((index, part) in parts.withIndex()) {
                res = current.opt(part)
                // значение, не являющееся объектом, завершает обход; возвращается только для последней части пути
                if (res !is JSONObject) return if (index == parts.lastIndex) res else null
                current = res
            }
            return res
        }
    }
}
