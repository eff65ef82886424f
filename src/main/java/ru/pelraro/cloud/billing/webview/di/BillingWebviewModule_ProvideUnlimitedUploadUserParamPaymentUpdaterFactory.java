package ru.pelraro.cloud.billing.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the updater of the unlimited-upload user flag after a payment.
 */
public final class BillingWebviewModule_ProvideUnlimitedUploadUserParamPaymentUpdaterFactory implements Factory<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamPaymentUpdater> {
  private final Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private final Provider<ru.pelraro.cloud.billing.webview.data.WebBillingRepository> webBillingRepositoryProvider;

  private final Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider;

  private final Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private BillingWebviewModule_ProvideUnlimitedUploadUserParamPaymentUpdaterFactory(Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<ru.pelraro.cloud.billing.webview.data.WebBillingRepository> webBillingRepositoryProvider, Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider, Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.unlimitedUploadUserParamRepositoryProvider = unlimitedUploadUserParamRepositoryProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.webBillingRepositoryProvider = webBillingRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamPaymentUpdater get() {
    return provideUnlimitedUploadUserParamPaymentUpdater(unlimitedUploadUserParamRepositoryProvider.get(), remoteParamsProviderProvider.get(), webBillingRepositoryProvider.get(), appScopeProvider.get(), ioDispatcherProvider.get());
  }

  public static BillingWebviewModule_ProvideUnlimitedUploadUserParamPaymentUpdaterFactory create(Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider, Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<ru.pelraro.cloud.billing.webview.data.WebBillingRepository> webBillingRepositoryProvider, Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider, Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    return new BillingWebviewModule_ProvideUnlimitedUploadUserParamPaymentUpdaterFactory(unlimitedUploadUserParamRepositoryProvider, remoteParamsProviderProvider, webBillingRepositoryProvider, appScopeProvider, ioDispatcherProvider);
  }

  public static ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamPaymentUpdater provideUnlimitedUploadUserParamPaymentUpdater(ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider, ru.pelraro.cloud.billing.webview.data.WebBillingRepository webBillingRepository, kotlinx.coroutines.CoroutineScope appScope, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(BillingWebviewModule.INSTANCE.provideUnlimitedUploadUserParamPaymentUpdater(unlimitedUploadUserParamRepository, remoteParamsProvider, webBillingRepository, appScope, ioDispatcher));
  }
}
