/*
 * Provides CloudFragmentFactory from the graph's MapsUiInitializer. With no scope annotation, each
 * request constructs a new factory.
 */
package ru.pelraro.cloud.di.module.ui

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.initializer.ui.MapsUiInitializer
import ru.pelraro.cloud.ui.fragment.CloudFragmentFactory

@Module
@InstallIn(SingletonComponent::class)
class FragmentModule {
    @Provides
    fun provideCloudFragmentFactory(
        mapsUiInitializer: MapsUiInitializer
    ): CloudFragmentFactory = CloudFragmentFactory(mapsUiInitializer)
}
