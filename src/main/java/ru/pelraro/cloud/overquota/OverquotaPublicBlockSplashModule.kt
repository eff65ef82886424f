package ru.pelraro.cloud.overquota

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The overquota splash that blocks public links. */
@Module
@InstallIn(SingletonComponent::class)
interface OverquotaPublicBlockSplashModule {

    @Binds
    fun bindOverquotaPublicBlockSplashController(
        impl: OverquotaPublicBlockSplashControllerImpl,
    ): OverquotaPublicBlockSplashController
}
