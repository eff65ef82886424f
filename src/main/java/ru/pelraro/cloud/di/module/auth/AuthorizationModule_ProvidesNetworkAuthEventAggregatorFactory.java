package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesNetworkAuthEventAggregatorFactory implements Factory<ru.pelraro.cloud.analytics.aggregators.NetworkAuthEventAggregator> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private AuthorizationModule_ProvidesNetworkAuthEventAggregatorFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.analytics.aggregators.NetworkAuthEventAggregator get() {
    return providesNetworkAuthEventAggregator(module);
  }

  public static ru.pelraro.cloud.analytics.aggregators.NetworkAuthEventAggregator providesNetworkAuthEventAggregator(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkAuthEventAggregator());
  }
}
