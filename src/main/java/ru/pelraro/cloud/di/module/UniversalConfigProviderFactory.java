/*
 * Builds a UniversalConfigProvider through ConfigBuilderModel from the core Provider of
 * RemoteParams and a UniversalPromoHelper. get() resolves both Provider fields, the RemoteParams
 * wrapper first, and hands them to the static create. create calls provideUniversalConfigProvider
 * and refuses a null result.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UniversalConfigProviderFactory implements Factory<UniversalConfigProvider> {
  private final ConfigBuilderModel model;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<UniversalPromoHelper> promoHelperProvider;

  private UniversalConfigProviderFactory(ConfigBuilderModel model,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<UniversalPromoHelper> promoHelperProvider) {
    this.model = model;
    this.remoteParamsProvider = remoteParamsProvider;
    this.promoHelperProvider = promoHelperProvider;
  }

  public static UniversalConfigProvider create(ConfigBuilderModel model,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      UniversalPromoHelper promoHelperProvider) {
    return Preconditions.checkNotNullFromProvides(model.provideUniversalConfigProvider(remoteParamsProvider, promoHelperProvider));
  }

  @Override
  public UniversalConfigProvider get() {
    // promoHelperProvider is asked again on every get(), so each call requests a helper from its
    // binding rather than reusing one held here.
    return create(model, remoteParamsProvider.get(), promoHelperProvider.get());
  }
}
