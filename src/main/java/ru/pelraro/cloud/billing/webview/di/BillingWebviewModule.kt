package ru.pelraro.cloud.billing.webview.di

import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.autouploadbonus.AutoUploadBonusHelper
import ru.pelraro.cloud.billing.webview.WebviewInteractor
import ru.pelraro.cloud.billing.webview.data.ShouldShowUnlimitedUploadSplashAfterPayUseCase
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase
import ru.pelraro.cloud.feature.family.domain.UpdateFamilyAfterPaymentUseCase
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamPaymentUpdater
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase

/**
 * The pieces the billing web view screen's view model takes that no other module supplies; it sits
 * beside the view-model modules, where the web billing repository is provided.
 */
@Module
@InstallIn(ViewModelComponent::class)
object BillingWebviewModule {

    @Provides
    fun provideWebviewInteractor(): WebviewInteractor = WebviewInteractor()

    @Provides
    fun provideAutoUploadBonusHelper(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferences: Preferences,
    ): AutoUploadBonusHelper = AutoUploadBonusHelper(remoteParamsProvider, preferences)

    @Provides
    fun provideShouldShowUnlimitedUploadSplashAfterPayUseCase(
        unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): ShouldShowUnlimitedUploadSplashAfterPayUseCase = ShouldShowUnlimitedUploadSplashAfterPayUseCase(
        unlimitedUploadUserParamRepository,
        remoteParamsProvider,
        preferencesProvider,
    )

    @Provides
    fun provideUnlimitedUploadUserParamPaymentUpdater(
        unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        webBillingRepository: WebBillingRepository,
        appScope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): UnlimitedUploadUserParamPaymentUpdater = UnlimitedUploadUserParamPaymentUpdater(
        unlimitedUploadUserParamRepository,
        remoteParamsProvider,
        webBillingRepository,
        appScope,
        ioDispatcher,
    )

    @Provides
    fun provideShouldShowFamilyOnboardingUseCase(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        getFamilyOwnerEmailUseCase: GetFamilyOwnerEmailUseCase,
        isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
    ): ShouldShowFamilyOnboardingUseCase = ShouldShowFamilyOnboardingUseCase(
        remoteParams,
        preferencesProvider,
        getFamilyOwnerEmailUseCase,
        isFamilyFunctionsAvailableByTariffUseCase,
    )

    @Provides
    fun provideUpdateFamilyAfterPaymentUseCase(
        setHasFamilyFunctionsUseCase: SetHasFamilyFunctionsUseCase,
        shouldShowFamilyOnboardingUseCase: ShouldShowFamilyOnboardingUseCase,
    ): UpdateFamilyAfterPaymentUseCase = UpdateFamilyAfterPaymentUseCase(
        setHasFamilyFunctionsUseCase,
        shouldShowFamilyOnboardingUseCase,
    )
}
