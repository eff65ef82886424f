package team.vk.cloud.upload.permissionsrequest.promo.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.upload.permissionsrequest.promo.api.domain.CanShowAutouploadRequestPermissionsUseCase
import team.vk.cloud.upload.permissionsrequest.promo.api.presentation.PermissionsRequestPromoActivityLauncher
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.CanShowAutouploadRequestPermissionsUseCaseImpl
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestPromoActivityLauncherImpl

/** Binds what the permissions promo offers the app to its implementations. */
@Module
@InstallIn(SingletonComponent::class)
internal interface PermissionsRequestPromoApiModule {

    @Binds
    fun bindCanShowAutouploadRequestPermissionsUseCase(
        impl: CanShowAutouploadRequestPermissionsUseCaseImpl,
    ): CanShowAutouploadRequestPermissionsUseCase

    @Binds
    fun bindPermissionsRequestPromoActivityLauncher(
        impl: PermissionsRequestPromoActivityLauncherImpl,
    ): PermissionsRequestPromoActivityLauncher
}
