/*
 * Combines settings, additional, cached remote and default JSON configurations into one
 * ConfigurationData built on the remote cache data. merge lists the sources in a fixed order and
 * skips the work when nothing but the cache is named. It folds each source's config section with
 * JsonMerger.mergeJson and stores the result under "config".
 */
package ru.pelraro.omicron.util

import app.config6.ConfigurationData
import json.util.JsonMerger
import org.json.JSONObject
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.util.log.Logger

class ConfigurationDataMerger(private val logger: Logger) {

    companion object {
        private const val TAG = "ConfigurationDataMerger"
    }

    /**
     * Falls back to the whole object when "config" is missing or is not an object.
     */
    private fun extractConfig(jsonObject: JSONObject) =
        jsonObject.optJSONObject("config") ?: jsonObject

    /**
     * @return true if given list of configurations contains only "CACHE" config
     */
    private fun isCacheOnly(configurations: List<Pair<String?, JSONObject>>): Boolean {
        // Only named entries count, so the trailing unnamed empty object never affects this check.
        val names = configurations.mapNotNull { it.first }
        return names.size == 1 && names.first() == "CACHE"
    }

    /**
     * @return true if given list of configurations contains no named configs
     */
    private fun hasNoConfigs(configurations: List<Pair<String?, JSONObject>>): Boolean {
        return configurations.mapNotNull { it.first }.isEmpty()
    }

    private fun withConfiguration(configData: JsonObjectData, configuration: JSONObject): JsonObjectData {
        return if (configuration.length() == 0) {
            configData
        } else {
            // JSONObject.put returns the object it was called on, which copy then installs as
            // rootJsonObject.
            configData.copy(rootJsonObject = configData.getJson().put("config", configuration))
        }
    }

    fun merge(
        remoteCacheConfigData: JsonObjectData,
        defaultConfig: JSONObject?,
        settingsConfig: JSONObject?,
        additionalConfigs: List<JSONObject>
    ): ConfigurationData {
        // Order example: settings null, additional [A, B], empty cache and default D give
        // ADDITIONAL_0=B, ADDITIONAL_1=A, DEFAULT=D, then the unnamed empty object.
        val configList = buildList<Pair<String?, JSONObject>> {
            if (settingsConfig != null) {
                add("SETTINGS" to settingsConfig)
            }
            addAll(additionalConfigs.reversed().mapIndexed { i, obj -> "ADDITIONAL_$i" to obj })
            val remoteCacheConfig = remoteCacheConfigData.getJson()
            if (remoteCacheConfig.length() > 0) {
                add("CACHE" to remoteCacheConfig)
            }
            if (defaultConfig != null) {
                add("DEFAULT" to defaultConfig)
            }
            // This unnamed entry keeps the list non-empty for reduce, which throws on an empty
            // list, without counting as a named config.
            add(null to JSONObject())
        }
        val configListSnapshot = configList.toList()
        // With the cache alone the names are [CACHE], and the input data is returned without being
        // rebuilt.
        if (hasNoConfigs(configListSnapshot) || isCacheOnly(configListSnapshot)) {
            logger.d(TAG, "Skip merge configs")
            return remoteCacheConfigData
        }
        val start = System.currentTimeMillis()
        val jsonConfigList = configListSnapshot.map { it.second }.map { extractConfig(it) }
        // Each config is merged into the first one, which accumulates the result
        val mergedJson = jsonConfigList.reduce { acc, json ->
            JsonMerger.mergeJson(acc, json)
            acc
        }
        // An empty merge result leaves remoteCacheConfigData as it is.
        val mergedConfig = withConfiguration(remoteCacheConfigData, mergedJson)
        val timeMillis = System.currentTimeMillis() - start
        val merged = configListSnapshot.map { it.first }.filterNotNull()
        logger.d(TAG, "Merge configs $merged time spent = $timeMillis ms")
        return mergedConfig
    }
}
