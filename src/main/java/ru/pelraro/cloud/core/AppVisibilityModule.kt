package ru.pelraro.cloud.core

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate

/**
 * Provides the app visibility delegate from its one implementation. The observer is one per process:
 * the application registers it with the process lifecycle at start, and every delegate user reads it.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppVisibilityModule {

    @Provides
    @Singleton
    fun provideAppVisibilityObserver(): AppVisibilityObserver = AppVisibilityObserver()

    @Provides
    fun provideAppVisibilityDelegate(observer: AppVisibilityObserver): AppVisibilityDelegate = observer
}
