package ru.pelraro.cloud.overquota.dialog

import access.SourceAccessGate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object OverQuotaDialogModule {

    @Provides
    fun provideOverQuotaDialogHelper(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferences: Preferences,
        billing: Billing,
        overquotaHelper: OverquotaHelper,
        overquotaPipelineController: OverquotaPipelineController,
        isUserPaidUseCase: SourceAccessGate,
    ): OverQuotaDialogHelper = OverQuotaDialogHelper(
        remoteParamsProvider,
        preferences,
        billing,
        overquotaHelper,
        overquotaPipelineController,
        isUserPaidUseCase,
    )
}
