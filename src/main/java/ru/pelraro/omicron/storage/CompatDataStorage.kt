/*
 * Presents the current JSON file storage and two older read-only sources as one storage. Reads try
 * the JSON files first, then the legacy serialized storage, and finally the fixed-path file for
 * defaults. SettingsStore results from the legacy storage are converted into JsonObjectData in
 * memory. Writes and clearing touch only the JSON storage, so migrated data is not persisted here
 * and the legacy sources are never modified. Existence checks answer true if any of the three
 * sources has the data.
 */
package ru.pelraro.omicron.storage

import app.config6.ConfigurationData
import json.util.parseIfString
import org.json.JSONObject
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.omicron.SettingsStore
import ru.pelraro.util.log.Logger

internal class CompatDataStorage(

    private val jsonFileDataStorage: CombinedDataStorage,
    private val serializationDataStorage: ConfigDataReader,
    private val fromPathDataStorage: ConfigDataReader,

    private val logger: Logger

) : CombinedDataStorage, ConfigDataWriter {

    /** MIGRATE */

    private fun SettingsStore.toJson(): JSONObject {
        // Builds the JSON layout for migrated data, placing version, condition, segments and
        // config values under the keys defined below; null segments become an empty object.
        return JSONObject().apply {
            put(KEY_CONFIG_VERSION, version.toInt())
            put(KEY_COND_S, getCondition())

            val segmentsJson = JSONObject().apply {
                segments?.entries?.forEach { put(it.key, it.value) }
            }
            put(KEY_SEGMENTS, segmentsJson)

            val configJson = JSONObject().apply {
                values.entries.forEach {
                    val value = parseIfString(it.value)
                    put(it.key, value)
                }
            }
            put(KEY_CONFIG, configJson)
        }
    }

    private fun migrateLegacy(data: ConfigurationData?): ConfigurationData? {
        // Only a SettingsStore is migrated; null or any other type gives null, so the caller's
        // elvis chain moves on to the next source.
        return when(data) {
            is SettingsStore -> {
                val json = data.toJson()
                // checkNotNull throws IllegalStateException if version or condition is null, and
                // that exception escapes the load call instead of falling through the chain.
                JsonObjectData(json, checkNotNull(data.version).toInt(), checkNotNull(data.getCondition()), data.segments ?: emptyMap()).also {
                    logger.d(TAG, "Migrate to new data for config ${data.getCondition()} successfully")
                }
            }
            else -> null
        }
    }

    /** LOAD DATA */

    override fun loadData(dataId: DataId, userId: String): ConfigurationData? {
        // Falls back to legacy per-user data, then to the full default chain.
        return jsonFileDataStorage.loadData(dataId, userId)
                ?: migrateLegacy(serializationDataStorage.loadData(dataId, userId))
                ?: loadDefaultData(dataId)
    }

    /**
     * Chain:
     * 1) jsonFileDataStorage
     * 2) serializationDataStorage + migrate to [JsonObjectData]
     * 3) fromPathDataStorage
     */
    override fun loadDefaultData(dataId: DataId): ConfigurationData? {
        // Example: with no JSON default file and a legacy SettingsStore of version 3, the result
        // is a JsonObjectData with version 3, and the path file is never read.
        return jsonFileDataStorage.loadDefaultData(dataId)
                ?: migrateLegacy(serializationDataStorage.loadDefaultData(dataId))
                ?: fromPathDataStorage.loadDefaultData(dataId)
    }

    /** SAVE DATA */

    override fun saveUserData(dataId: DataId, userId: String, data: ConfigurationData) {
        jsonFileDataStorage.saveUserData(dataId, userId, data)
    }

    override fun clearData() {
        jsonFileDataStorage.clearData()
    }

    /**
     * The fixed-path source answers hasUserData with its default file, so this can be true even
     * when no per-user data exists anywhere.
     */
    override fun hasUserData(dataId: DataId, userId: String): Boolean {
        return jsonFileDataStorage.hasUserData(dataId, userId)
                || serializationDataStorage.hasUserData(dataId, userId)
                || fromPathDataStorage.hasUserData(dataId, userId)
    }

    override fun saveData(dataId: DataId, data: ConfigurationData) {
        jsonFileDataStorage.saveData(dataId, data)
    }

    override fun hasData(dataId: DataId): Boolean {
        return jsonFileDataStorage.hasData(dataId)
                || serializationDataStorage.hasData(dataId)
                || fromPathDataStorage.hasData(dataId)
    }

    private companion object {
        private const val TAG = "CompatDataStorage"
        private const val KEY_CONFIG_VERSION = "config_v"
        private const val KEY_COND_S = "cond_s"
        private const val KEY_SEGMENTS = "segments"
        private const val KEY_CONFIG = "config"
    }
}
