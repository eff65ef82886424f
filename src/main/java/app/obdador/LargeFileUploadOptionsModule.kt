package app.obdador

import access.SourceAccessGate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController

@Module
@InstallIn(SingletonComponent::class)
object LargeFileUploadOptionsModule {

    @Provides
    fun provideLargeFileUploadOptionController(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferences: @JvmSuppressWildcards Provider<Preferences>,
        isUserPaidUseCase: SourceAccessGate,
    ): LargeFileUploadOptionController = RemoteLargeFileUploadOptions(remoteParamsProvider, preferences, isUserPaidUseCase)
}
