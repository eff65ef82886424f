/*
 * Hilt module that supplies the CSATOptionsController interface, backed by a
 * RemoteCsatOptionsController that reads from the remote parameters provider.
 */
package ru.pelraro.cloud.csat.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import app.csat2.RemoteCsatOptionsController
import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class CSATOptionsModule {
    /**
     * Unscoped, so each injection builds a new controller. It is handed the provider itself, not a
     * snapshot of RemoteParams.
     */
    @Provides
    fun createCsatOptionsController(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): CSATOptionsController {
        return RemoteCsatOptionsController(
            remoteParamsProvider
        )
    }
}
