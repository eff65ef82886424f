package ru.pelraro.cloud.csat.di

import app.csat2.RemoteCsatOptionsController
import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CSATOptionsModule {
    /**
     * The controller reads its options from the remote params supplied through the provider.
     */
    fun createCsatOptionsController(
        remoteParamsProvider: Provider<RemoteParams>,
    ): CSATOptionsController {
        return RemoteCsatOptionsController(
            remoteParamsProvider
        )
    }
}
