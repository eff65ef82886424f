package team.vk.sharing.impl.di.singleton

import dagger.Module
import dagger.Provides
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.impl.SharingFeatureApiImpl

@Module
internal interface SharingFeatureApiModule {

    companion object {
        /**
         * Returns the concrete type, so the graph needs a separate binding to expose it as the
         * public API.
         */
        @Provides
        fun provideSharingFeatureApi(
            sharingAnalytics: SharingAnalytics,
        ): SharingFeatureApiImpl {
            return SharingFeatureApiImpl(
                sharingAnalytics = sharingAnalytics,
            )
        }
    }
}
