package ru.pelraro.cloud.universalpromo

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository

@Module
@InstallIn(SingletonComponent::class)
object UniversalPromoAutoUploadModule {

    @Provides
    fun provideUniversalPromoAutoUploadHelper(
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): UniversalPromoAutoUploadHelper = UniversalPromoAutoUploadHelper(autoUploadSettingsRepository)
}
