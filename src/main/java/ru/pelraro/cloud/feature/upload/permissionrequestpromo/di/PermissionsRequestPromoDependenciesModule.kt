package ru.pelraro.cloud.feature.upload.permissionrequestpromo.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.upload.permissionrequestpromo.PermissionsRequestPromoDependenciesImpl
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies

/**
 * Hands the permissions promo the app's auto-upload settings.
 */
@Module
@InstallIn(SingletonComponent::class)
object PermissionsRequestPromoDependenciesModule {

    @Provides
    fun providePermissionsRequestPromoDependencies(
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): PermissionsRequestPromoDependencies = PermissionsRequestPromoDependenciesImpl(autoUploadSettingsRepository)
}
