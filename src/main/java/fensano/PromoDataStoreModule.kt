/*
 * Creates a Preferences DataStore stored in a file named ai_photo_improving and wraps it in the
 * promo local source. createDataStore has to run first, because providePromoLocalSource takes its
 * result.
 */
package fensano

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource
import team.vk.cloud.ai.photo.improving.impl.data.source.local.AiPhotoImprovePromoLocalSourceImpl

object PromoDataStoreModule {
    fun providePromoLocalSource(
        dataStore: DataStore<Preferences>
    ): AiPhotoImprovePromoLocalSource = AiPhotoImprovePromoLocalSourceImpl(dataStore)

    /**
     * Each call builds a new DataStore over the same file. DataStore allows only one active
     * instance per file in a process, so this should be called once.
     */
    fun createDataStore(
        appContext: Context
    ): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler =
                ReplaceFileCorruptionHandler {
                    // A file that cannot be read is replaced with empty preferences, so the stored
                    // promo state is lost instead of the read failing.
                    emptyPreferences()
                },
            produceFile = {
                appContext.preferencesDataStoreFile("ai_photo_improving")
            },
        )
    }
}
