package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesUserBlockedEventAggregatorFactory implements Factory<ru.pelraro.cloud.analytics.aggregators.UserBlockedEventAggregator> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private AuthorizationModule_ProvidesUserBlockedEventAggregatorFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.analytics.aggregators.UserBlockedEventAggregator get() {
    return providesUserBlockedEventAggregator(module);
  }

  public static ru.pelraro.cloud.analytics.aggregators.UserBlockedEventAggregator providesUserBlockedEventAggregator(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserBlockedEventAggregator());
  }
}
