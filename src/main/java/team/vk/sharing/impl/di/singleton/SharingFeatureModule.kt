/*
 * Exposes SharingFeatureApi by binding it to SharingFeatureApiImpl. A companion @Provides method
 * builds that class with the SharingAnalytics from the analytics module's binding. It is unscoped,
 * so each injection yields a new instance.
 */
package team.vk.sharing.impl.di.singleton

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.sharing.api.SharingFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.impl.SharingFeatureApiImpl

@Module
@InstallIn(SingletonComponent::class)
internal interface SharingFeatureModule {

    @Binds
    fun bindSharingFeatureApi(impl: SharingFeatureApiImpl): SharingFeatureApi

    companion object {
        @Provides
        fun provideSharingFeatureApiImpl(
            sharingAnalytics: SharingAnalytics,
        ): SharingFeatureApiImpl {
            return SharingFeatureApiImpl(
                sharingAnalytics = sharingAnalytics,
            )
        }
    }
}
