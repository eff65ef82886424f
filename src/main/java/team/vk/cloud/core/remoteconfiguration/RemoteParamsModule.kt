/*
 * Hilt module in the singleton component that binds the remote params provider and the debug
 * override store, and derives the params factory from that provider.
 */
package team.vk.cloud.core.remoteconfiguration

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.data.EditableParamsProvider
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsDebugProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class RemoteParamsModule {

    @Provides
    fun provideRemoteParams(): Provider<RemoteParams> {
        return RemoteParams.provider()
    }

    @Provides
    fun provideEditableParamsProvider(): EditableParamsProvider {
        return RemoteParamsDebugProvider.getInstance()
    }

    @Provides
    fun provideRemoteParamsFactory(
        provider: @JvmSuppressWildcards Provider<RemoteParams>
    ): RemoteParamsFactory {
        // With no scope annotation, this call runs again for each injection of
        // RemoteParamsFactory.
        return provider.get().factory()
    }
}
