package team.vk.cloud.core.remoteconfiguration

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.data.EditableParamsProvider
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsDebugProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RemoteParamsModule {

    fun provideRemoteParams(): Provider<RemoteParams> {
        return RemoteParams.provider()
    }

    fun provideEditableParamsProvider(): EditableParamsProvider {
        // Debug overrides go through the object that RemoteParamsDebugProvider.getInstance()
        // returns.
        return RemoteParamsDebugProvider.getInstance()
    }

    fun provideRemoteParamsFactory(
        provider: Provider<RemoteParams>
    ): RemoteParamsFactory {
        // get() runs on every call, so the factory comes from whichever RemoteParams the provider
        // returns at that moment.
        return provider.get().factory()
    }
}
