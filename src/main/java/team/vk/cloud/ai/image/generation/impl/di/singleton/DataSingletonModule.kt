package team.vk.cloud.ai.image.generation.impl.di.singleton

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.aiimage.di.PromoDataStoreModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import team.vk.cloud.ai.image.generation.api.data.source.local.AiImageGenerationPromoLocalSource

/** The promo's preferences store (one per file, so one per process) and the local source over it. */
@Module
@InstallIn(SingletonComponent::class)
object DataSingletonModule {

    @Provides
    @Singleton
    @AiImageGenerationPromoDataStore
    fun provideDataSource(context: Context): DataStore<Preferences> = PromoDataStoreModule.createDataStore(context)

    @Provides
    fun provideBelveRiaDataSource(@AiImageGenerationPromoDataStore dataStore: DataStore<Preferences>): AiImageGenerationPromoLocalSource =
        PromoDataStoreModule.createPromoLocalSource(dataStore)
}

/** Marks the generation promo's preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AiImageGenerationPromoDataStore
