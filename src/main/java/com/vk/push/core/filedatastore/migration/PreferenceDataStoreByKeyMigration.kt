package com.vk.push.core.filedatastore.migration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import com.vk.push.common.utils.existsSafe
import java.io.File
import kotlinx.coroutines.flow.first

/**
 * Migration which migrate Preferences file based on keys to migrate.
 *
 * @param preferenceName name used to locate the legacy preferences file
 * @param keysToMigrate keys that should be migrated
 * @param commonDataStoreProvider callback to provide common DataStore that contains data to migrate
 * @param transform callback that transforms Preferences into the migrated value
 */
internal class PreferenceDataStoreByKeyMigration<T>(
    private val preferenceName: String,
    private val keysToMigrate: List<Preferences.Key<*>>,
    private val commonDataStoreProvider: (Context) -> DataStore<Preferences>,
    private val transform: (Preferences) -> T,
) : Migration<T>{

    private fun getFileToMigrate(context: Context, name: String): File = context.preferencesDataStoreFile(name)

    private suspend fun hasKeys(dataStore: DataStore<Preferences>): Boolean {
        // A failed read counts as having no keys, which lets the legacy file be deleted.
        return runCatching {
            dataStore.data.first().run { asMap().keys.isNotEmpty() }
        }.getOrElse { false }
    }

    /**
     * Any read failure is treated as nothing to migrate, so shouldMigrate returns false instead of
     * throwing.
     */
    private suspend fun hasKeysToMigrate(dataStore: DataStore<Preferences>): Boolean {
        return runCatching {
            dataStore.data.first().run { asMap().keys.any { it in keysToMigrate } }
        }.getOrElse { false }
    }

    override suspend fun migrate(context: Context): Result<T> {
        return runCatching {
            val dataStore = commonDataStoreProvider(context)
            // The value is built from the full preferences before any key is removed, so transform
            // still sees the migrated keys.
            val result = transform(dataStore.data.first())

            dataStore.edit { preferences ->
                keysToMigrate.forEach {
                    preferences.remove(it)
                }
            }

            // The shared legacy file is deleted only once no keys of any kind remain, so other
            // migrations reading it keep their data.
            if (!hasKeys(dataStore)) {
                val legacyFile = getFileToMigrate(context, preferenceName)
                legacyFile.delete()
            }

            result
        }
    }

    override suspend fun shouldMigrate(context: Context): Boolean {
        val legacyFile = getFileToMigrate(context, preferenceName)

        // The DataStore is opened only when the legacy file exists.
        return if (legacyFile.existsSafe()) {
            val dataStore = commonDataStoreProvider(context)
            hasKeysToMigrate(dataStore)
        } else {
            false
        }
    }
}
