package team.vk.cloud.valletix.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics
import team.vk.cloud.valletix.impl.ui.ValleTixFeatureApiImpl

@Module
@InstallIn(SingletonComponent::class)
object ValleTixModule {

    @Provides
    fun provideValleTixAnalytics(): ValleTixAnalytics = ValleTixAnalytics()

    @Provides
    fun provideValleTixFeatureApi(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): ValleTixFeatureApi = ValleTixFeatureApiImpl(remoteParamsProvider)
}
