/*
 * Builds a Preferences DataStore whose file has a fixed name under the app's datastore directory.
 * If that file cannot be parsed, the store is reset to empty preferences instead of failing reads.
 */
package app.migration

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler

import android.content.Context

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile

import java.io.File

object MigrationDataStores {
    fun createDataStore(appContext: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(::corruptionHandler),
            produceFile = { preferencesFile(appContext) }
        )

    private fun preferencesFile(context: Context): File =
        context.preferencesDataStoreFile("telegram_migration_preferences_shared")

    /**
     * The exception is discarded, so any corruption silently drops every stored key and the store
     * starts again empty.
     */
    private fun corruptionHandler(@Suppress("unused") exception: CorruptionException): Preferences = emptyPreferences()
}
