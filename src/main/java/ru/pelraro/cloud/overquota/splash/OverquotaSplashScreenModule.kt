package ru.pelraro.cloud.overquota.splash

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.overquota.OverquotaHelper

/** The overquota splash screen's use case over the overquota helper. */
@Module
@InstallIn(SingletonComponent::class)
object OverquotaSplashScreenModule {

    @Provides
    fun provideOverquotaSplashScreenUseCase(overquotaHelper: OverquotaHelper): OverquotaSplashScreenUseCase =
        OverquotaSplashScreenUseCase(overquotaHelper)
}
