package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvideOmicronAnalyticsHandlerFactory implements Factory<ru.pelraro.cloud.analytics.OmicronAnalyticsHandler> {
  private final ru.pelraro.cloud.di.module.RemoteConfigModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> pelsaTecManagerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthProvidersHelper> authProvidersHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> remoteParamsSubscriberProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase> updateUploadSdkStateOnConditionsUpdateUseCaseProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer> ruStorePushInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private RemoteConfigModule_ProvideOmicronAnalyticsHandlerFactory(ru.pelraro.cloud.di.module.RemoteConfigModule module, dagger.internal.Provider<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> pelsaTecManagerProvider, dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthProvidersHelper> authProvidersHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> remoteParamsSubscriberProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase> updateUploadSdkStateOnConditionsUpdateUseCaseProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer> ruStorePushInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.pelsaTecManagerProvider = pelsaTecManagerProvider;
    this.authProvidersHelperProvider = authProvidersHelperProvider;
    this.remoteParamsSubscriberProvider = remoteParamsSubscriberProvider;
    this.updateUploadSdkStateOnConditionsUpdateUseCaseProvider = updateUploadSdkStateOnConditionsUpdateUseCaseProvider;
    this.ruStorePushInitializerProvider = ruStorePushInitializerProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.analytics.OmicronAnalyticsHandler get() {
    return provideOmicronAnalyticsHandler(module, pelsaTecManagerProvider.get(), authProvidersHelperProvider.get(), remoteParamsSubscriberProvider.get(), updateUploadSdkStateOnConditionsUpdateUseCaseProvider.get(), ruStorePushInitializerProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.analytics.OmicronAnalyticsHandler provideOmicronAnalyticsHandler(ru.pelraro.cloud.di.module.RemoteConfigModule instance, ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager pelsaTecManager, ru.pelraro.cloud.authorization.AuthProvidersHelper authProvidersHelper, ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber remoteParamsSubscriber, ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase updateUploadSdkStateOnConditionsUpdateUseCase, ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer ruStorePushInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideOmicronAnalyticsHandler(pelsaTecManager, authProvidersHelper, remoteParamsSubscriber, updateUploadSdkStateOnConditionsUpdateUseCase, ruStorePushInitializer, provider));
  }
}
