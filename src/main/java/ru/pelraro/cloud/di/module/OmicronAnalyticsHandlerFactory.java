/*
 * Produces an OmicronAnalyticsHandler from six dependencies through
 * RemoteConfigModule.provideOmicronAnalyticsHandler. Each get() resolves every provider again and
 * then makes one module call with the results, in constructor order. No instance is kept here, so
 * whether the handler is shared depends on how this factory is held in the graph. The static
 * method can be called directly with ready-made dependencies, which skips the providers entirely.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.OmicronAnalyticsHandler;
import ru.pelraro.cloud.authorization.AuthProvidersHelper;
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase;
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer;
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber;
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class OmicronAnalyticsHandlerFactory implements Factory<OmicronAnalyticsHandler> {
  private final RemoteConfigModule module;

  private final Provider<PelsaTecManager> pelsaTecManagerProvider;

  private final Provider<AuthProvidersHelper> authProvidersHelperProvider;

  private final Provider<RemoteParamsSubscriber> remoteParamsSubscriberProvider;

  private final Provider<UpdateUploadSdkStateOnConditionsUpdateUseCase> updateUploadSdkStateUseCaseProvider;

  private final Provider<RuStorePushInitializer> ruStorePushInitializerProvider;

  /**
   * This yields the app's Provider<RemoteParams>, not a RemoteParams value. The handler therefore
   * receives a way to read remote parameters later rather than the values present at build time.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private OmicronAnalyticsHandlerFactory(RemoteConfigModule module,
      Provider<PelsaTecManager> pelsaTecManagerProvider,
      Provider<AuthProvidersHelper> authProvidersHelperProvider,
      Provider<RemoteParamsSubscriber> remoteParamsSubscriberProvider,
      Provider<UpdateUploadSdkStateOnConditionsUpdateUseCase> updateUploadSdkStateUseCaseProvider,
      Provider<RuStorePushInitializer> ruStorePushInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.pelsaTecManagerProvider = pelsaTecManagerProvider;
    this.authProvidersHelperProvider = authProvidersHelperProvider;
    this.remoteParamsSubscriberProvider = remoteParamsSubscriberProvider;
    this.updateUploadSdkStateUseCaseProvider = updateUploadSdkStateUseCaseProvider;
    this.ruStorePushInitializerProvider = ruStorePushInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public OmicronAnalyticsHandler get() {
    // The five plain dependencies are created eagerly here, before the module call. A slow or
    // failing provider delays or stops construction of the whole handler.
    return provideOmicronAnalyticsHandler(module, pelsaTecManagerProvider.get(), authProvidersHelperProvider.get(), remoteParamsSubscriberProvider.get(), updateUploadSdkStateUseCaseProvider.get(), ruStorePushInitializerProvider.get(), remoteParamsProvider.get());
  }

  public static OmicronAnalyticsHandler provideOmicronAnalyticsHandler(RemoteConfigModule instance,
      PelsaTecManager pelsaTecManager, AuthProvidersHelper authProvidersHelper,
      RemoteParamsSubscriber remoteParamsSubscriber,
      UpdateUploadSdkStateOnConditionsUpdateUseCase updateUploadSdkStateUseCase,
      RuStorePushInitializer ruStorePushInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Parameter order matches the module method. If the module returns null, the call throws
    // instead of handing back a null handler.
    return Preconditions.checkNotNullFromProvides(instance.provideOmicronAnalyticsHandler(pelsaTecManager, authProvidersHelper, remoteParamsSubscriber, updateUploadSdkStateUseCase, ruStorePushInitializer, remoteParamsProvider));
  }
}
