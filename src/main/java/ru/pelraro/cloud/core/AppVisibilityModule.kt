package ru.pelraro.cloud.core

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate

/**
 * Provides the app visibility delegate from its one implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppVisibilityModule {

    @Provides
    fun provideAppVisibilityDelegate(): AppVisibilityDelegate = AppVisibilityObserver()
}
