/*
 * Plain factory functions, not a Dagger module, that callers invoke directly. They build a
 * preferences DataStore stored in the file "ai_image_generation", a promo local source over that
 * store, and a Retrofit-backed ImageGenerationApi. createDataStore must run first, and since
 * DataStore allows only one active instance per file in a process, its result should be created
 * once and shared.
 */
package app.aiimage.di

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.network7.AiImageGenerationDependencies
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import imagegen.api.ImageGenerationApi
import java.io.File
import team.vk.cloud.ai.image.generation.api.data.source.local.AiImageGenerationPromoLocalSource
import team.vk.cloud.ai.image.generation.impl.data.source.local.AiImageGenerationPromoLocalSourceImpl

internal object PromoDataStoreModule {

    /**
     * On a corrupt file, DataStore replaces its contents with empty preferences, discarding stored
     * promo state instead of failing reads.
     */
    fun createDataStore(appContext: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferencesOnCorruption(it) },
        produceFile = { preferencesFile(appContext) },
    )

    fun createPromoLocalSource(
        dataStore: DataStore<Preferences>,
    ): AiImageGenerationPromoLocalSource = AiImageGenerationPromoLocalSourceImpl(
        dataStore = dataStore
    )

    /**
     * Retrofit builds the API implementation from the annotated interface, using whatever base URL
     * and converters the shared instance has.
     */
    fun createPromoApi(dependencies: AiImageGenerationDependencies): ImageGenerationApi {
        return dependencies.retrofit().create(ImageGenerationApi::class.java)
    }

    /**
     * The exception is deliberately ignored; every corruption maps to empty preferences.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun emptyPreferencesOnCorruption(it: CorruptionException): Preferences {
        return emptyPreferences()
    }

    private fun preferencesFile(context: Context): File {
        // This resolves to the app's files/datastore directory with a .preferences_pb suffix.
        return context.preferencesDataStoreFile("ai_image_generation")
    }

}
