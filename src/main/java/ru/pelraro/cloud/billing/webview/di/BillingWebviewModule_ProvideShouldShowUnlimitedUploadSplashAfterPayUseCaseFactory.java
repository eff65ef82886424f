package ru.pelraro.cloud.billing.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the use case that tells whether the unlimited-upload splash follows a payment.
 */
public final class BillingWebviewModule_ProvideShouldShowUnlimitedUploadSplashAfterPayUseCaseFactory implements Factory<ru.pelraro.cloud.billing.webview.data.ShouldShowUnlimitedUploadSplashAfterPayUseCase> {
  private final Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider;

  private BillingWebviewModule_ProvideShouldShowUnlimitedUploadSplashAfterPayUseCaseFactory(Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider) {
    this.unlimitedUploadUserParamRepositoryProvider = unlimitedUploadUserParamRepositoryProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.webview.data.ShouldShowUnlimitedUploadSplashAfterPayUseCase get() {
    return provideShouldShowUnlimitedUploadSplashAfterPayUseCase(unlimitedUploadUserParamRepositoryProvider.get(), remoteParamsProviderProvider.get(), preferencesProviderProvider.get());
  }

  public static BillingWebviewModule_ProvideShouldShowUnlimitedUploadSplashAfterPayUseCaseFactory create(Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> preferencesProviderProvider) {
    return new BillingWebviewModule_ProvideShouldShowUnlimitedUploadSplashAfterPayUseCaseFactory(unlimitedUploadUserParamRepositoryProvider, remoteParamsProviderProvider, preferencesProviderProvider);
  }

  public static ru.pelraro.cloud.billing.webview.data.ShouldShowUnlimitedUploadSplashAfterPayUseCase provideShouldShowUnlimitedUploadSplashAfterPayUseCase(ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    return Preconditions.checkNotNullFromProvides(BillingWebviewModule.INSTANCE.provideShouldShowUnlimitedUploadSplashAfterPayUseCase(unlimitedUploadUserParamRepository, remoteParamsProvider, preferencesProvider));
  }
}
