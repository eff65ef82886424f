package ru.pelraro.cloud.di.module.ui

import ru.pelraro.cloud.initializer.ui.MapsUiInitializer
import ru.pelraro.cloud.ui.fragment.CloudFragmentFactory

class FragmentModule {
    /**
     * The fragment factory gets the maps initializer so that it can prepare maps UI when it
     * creates fragments.
     */
    fun provideCloudFragmentFactory(
        mapsUiInitializer: MapsUiInitializer
    ): CloudFragmentFactory = CloudFragmentFactory(mapsUiInitializer)
}
