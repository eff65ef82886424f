package ru.pelraro.cloud.ui.deeplink.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.deeplink.OverquotaPublicDeeplinkFragmentDelegate
import ru.pelraro.cloud.ui.deeplink.OverquotaPublicDeeplinkFragmentDelegateImpl

/** The public link screen's overquota splash delegate. */
@Module
@InstallIn(SingletonComponent::class)
internal interface OverquotaPublicDeeplinkModule {

    @Binds
    fun bindOverquotaPublicDeeplinkFragmentDelegate(
        impl: OverquotaPublicDeeplinkFragmentDelegateImpl,
    ): OverquotaPublicDeeplinkFragmentDelegate
}
