package ru.pelraro.cloud.ui.lowbattery.di

import app.lowbattery2.RemoteLowBatteryOptions
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class LowBatteryModule {

    /**
     * Callers get the interface type, so the remote-params-backed implementation can be swapped
     * without touching them.
     */
    fun createOptionsController(
        remoteParamsProvider: Provider<RemoteParams>
    ): LowBatteryOptionsController =
        RemoteLowBatteryOptions(
            remoteParamsProvider
        )
}
