package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesAuthEventAggregatorV2Factory implements Factory<ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthHelper> authHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.analytics.aggregators.AuthExpEvents> authExpEventsProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider;

  private AuthorizationModule_ProvidesAuthEventAggregatorV2Factory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthHelper> authHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.analytics.aggregators.AuthExpEvents> authExpEventsProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider) {
    this.module = module;
    this.authHelperProvider = authHelperProvider;
    this.authExpEventsProvider = authExpEventsProvider;
    this.providerProvider = providerProvider;
    this.provider3Provider = provider3Provider;
  }

  @Override
  public ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator get() {
    return providesAuthEventAggregatorV2(module, authHelperProvider.get(), authExpEventsProvider.get(), providerProvider.get(), provider3Provider.get());
  }

  public static ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator providesAuthEventAggregatorV2(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, ru.pelraro.cloud.authorization.AuthHelper authHelper, ru.pelraro.cloud.analytics.aggregators.AuthExpEvents authExpEvents, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider3) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthEventAggregatorV2(authHelper, authExpEvents, provider, provider3));
  }
}
