/*
 * Logs selected values from an application configuration JSON through a logger.
 * setAppConfiguration parses the text on the IO dispatcher and narrows it to the object under the
 * given key if there is one. It then resolves each key listed in the logger config with resolveKey
 * and logs each value it finds under the "AppConfig" tag. Once disable sets the shared initialized
 * flag, later calls return at once, and malformed JSON or keys with no value are skipped without
 * any entry.
 */
package ru.pelraro.shared.cloud.logger.init

import app.logger.JsonProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import ru.pelraro.shared.cloud.logger.Logger2 as Logger
import ru.pelraro.shared.cloud.logger.config.LoggerConfig

internal class AppConfigurationManager {

    // Set by disable(); once set, further configuration updates are ignored.
    private val initialized = AtomicBoolean(false)

    /**
     * Walks one segment at a time through nested objects and returns null if a segment is missing
     * or an intermediate value is not an object; "a.b" on {"a":{"b":1}} gives "1", while "a.b" on
     * {"a":[1]} gives null.
     */
    private fun findByPath(json: JsonObject, pathParts: List<String>): String? {
        var current: JsonElement = json
        for (part in pathParts) {
            when (current) {
                is JsonObject -> {
                    val next = current.jsonObject[part] ?: return null
                    current = next
                }

                else -> return null
            }
        }
        // Primitives yield their raw content, so strings come without quotes; objects and arrays
        // yield their JSON text.
        return when (current) {
            is JsonPrimitive -> current.content
            else -> current.toString()
        }
    }

    /**
     * Depth-first: a key at the current level wins before nested objects are searched, in the
     * object's iteration order, and the first match is returned; values inside arrays are never
     * searched.
     */
    private fun findRecursive(json: JsonObject, key: String): String? {
        json[key]?.let {
            return when (it) {
                is JsonPrimitive -> it.content
                else -> it.toString()
            }
        }
        for (element in json.values) {
            if (element is JsonObject) {
                val result = findRecursive(element, key)
                if (result != null) return result
            }
        }
        return null
    }

    // Dotted keys are followed as a path from the root; plain keys are searched at any depth.
    private fun resolveKey(json: JsonObject, keyPath: String): String? {
        return if ('.' in keyPath) {
            findByPath(json, keyPath.split('.'))
        } else {
            findRecursive(json, keyPath)
        }
    }

    fun disable() {
        initialized.set(true)
    }

    suspend fun setAppConfiguration(
        json: String,
        configKey: String,
        config: LoggerConfig,
        logger: Logger
    ) {
        // The flag is checked once before the dispatcher switch, so a disable() made after this
        // point does not stop a call already under way.
        if (initialized.get()) return

        withContext(Dispatchers.IO) {
            val configElement = try {
                JsonProvider.json.parseToJsonElement(json)
            } catch (e: Exception) {
                // Unparseable JSON ends the call without logging anything.
                return@withContext
            }

            // If the value under configKey is missing or not an object, keys are resolved against
            // the whole root instead.
            val configJson = (configElement.jsonObject[configKey] as? JsonObject)
                ?: configElement.jsonObject

            val paramKeys = config.loggedAppConfigurationParams
            if (paramKeys.isEmpty()) return@withContext

            paramKeys.forEach { paramKey ->
                val value = resolveKey(configJson, paramKey)
                // A key with no value is skipped rather than logged as missing.
                if (value != null) {
                    logger.logKeyValue("AppConfig", paramKey, value)
                }
            }
        }
    }
}
