/*
 * Supplies the promo's data dependencies: the system clock, a Preferences DataStore over a
 * fixed-name file, and a time-spent source that wraps that store. Each provideDataStore call
 * builds a new store, and DataStore allows only one active instance per file in a process, so the
 * result has to be created once and shared.
 */
package promo3

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File
import kotlinx.datetime.Clock
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource

internal object PromoDataModule {

    fun provideClock(): Clock = Clock.System

    private fun Context.dataStoreFile(): File =
        preferencesDataStoreFile(name = "autoupload_permission_promo_data")

    /**
     * On a corrupt file, the handler writes empty preferences in its place, so saved promo data is
     * reset instead of reads failing.
     */
    private fun defaultOnCorruption(exception: CorruptionException): Preferences = emptyPreferences()

    fun provideDataStore(appContext: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(::defaultOnCorruption),
            produceFile = { appContext.dataStoreFile() }
        )

    fun provideTimeSpentDataSource(dataStore: DataStore<Preferences>): PromoTimeSpentDataSource =
        PromoTimeSpentDataSource(dataStore)
}
