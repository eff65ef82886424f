/*
 * Wires sharing analytics: SharingAnalytics resolves to SharingAnalyticsImpl, and both that class
 * and SharingTechAnalytics wrap a SharingInternalAnalytics. The providers are unscoped, so each
 * request creates new objects and the two wrappers get separate internal instances.
 */
package team.vk.sharing.impl.di.singleton

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.impl.analytics.SharingAnalyticsImpl
import team.vk.sharing.impl.analytics.SharingInternalAnalytics
import team.vk.sharing.impl.analytics.SharingTechAnalytics

@Module
@InstallIn(SingletonComponent::class)
internal interface SharingAnalyticsModule {

    /**
     * Consumers depend on the public interface, while provideSharingAnalytics builds the concrete
     * class behind it.
     */
    @Binds
    fun bindSharingAnalytics(impl: SharingAnalyticsImpl): SharingAnalytics

    companion object {
        @Provides
        fun provideSharingAnalytics(
            internalAnalytics: SharingInternalAnalytics,
        ): SharingAnalyticsImpl {
            return SharingAnalyticsImpl(
                internalAnalytics = internalAnalytics,
            )
        }

        @Provides
        fun provideTechAnalytics(
            internalAnalytics: SharingInternalAnalytics,
        ): SharingTechAnalytics {
            return SharingTechAnalytics(
                internalAnalytics = internalAnalytics,
            )
        }

        @Provides
        fun provideInternalAnalytics(): SharingInternalAnalytics {
            return SharingInternalAnalytics()
        }
    }
}
