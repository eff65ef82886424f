/*
 * Collects UI component initializers into a multibound set, turns them into a UiInitializer that
 * reports timings through ExecutionTimeTracker.trackSync, and wraps that in an activity lifecycle
 * callback. The callback is the only @Singleton binding here, so the UiInitializer it holds is
 * created once, even though the other providers are unscoped.
 */
package ru.pelraro.cloud.di.module.initializers

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import imageloader.facade.ImageLoaderFacade
import app.imageloader.ImageLoaderInitializer
import javax.inject.Singleton
import ru.pelraro.cloud.initializer.ui.MapsUiInitializer
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.initializer.ui.UiComponentInitializer
import team.vk.cloud.initializer.ui.UiInitializer
import team.vk.cloud.initializer.ui.lifecycle.UiInitializerActivityLifecycleCallback

@Module
@InstallIn(SingletonComponent::class)
class UiInitializersModule {

    /**
     * Adds the image loader initializer to the set; it receives the facade Provider rather than a
     * facade, so the facade is built only when that provider's get() runs.
     */
    @Provides
    @IntoSet
    fun provideUiComponentInitializer(provider: @JvmSuppressWildcards Provider<ImageLoaderFacade>): UiComponentInitializer<*> {
        return ImageLoaderInitializer(provider)
    }

    @Provides
    fun provideMapsUiInitializer(
        @ApplicationContext applicationContext: Context,
    ) = MapsUiInitializer(applicationContext = applicationContext)

    @Provides
    fun providesUiInitializer(
        componentInitializers: Set<@JvmSuppressWildcards UiComponentInitializer<*>>,
        executionTimeTracker: ExecutionTimeTracker,
    ): UiInitializer {
        return UiInitializer(
            initializers = componentInitializers.toList(),
            executionTracker = executionTimeTracker::trackSync,
        )
    }

    @Provides
    @Singleton
    fun provideUiInitializerActivityLifecycleCallback(
        uiInitializer: UiInitializer,
    ): UiInitializerActivityLifecycleCallback {
        return UiInitializerActivityLifecycleCallback(uiInitializer)
    }
}
