package ru.pelraro.cloud.ui.lowbattery.di

import app.lowbattery2.RemoteLowBatteryOptions
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class LowBatteryModule {

    /**
     * Callers get the interface type, so the remote-params-backed implementation can be swapped
     * without touching them. One instance, so the user's override is seen by every caller.
     */
    @Provides
    @Singleton
    fun createOptionsController(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): LowBatteryOptionsController =
        RemoteLowBatteryOptions(
            remoteParamsProvider
        )
}
