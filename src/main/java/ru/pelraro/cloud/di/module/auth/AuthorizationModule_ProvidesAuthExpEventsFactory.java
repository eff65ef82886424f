package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesAuthExpEventsFactory implements Factory<ru.pelraro.cloud.analytics.aggregators.AuthExpEvents> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthHelper> authHelperProvider;

  private AuthorizationModule_ProvidesAuthExpEventsFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthHelper> authHelperProvider) {
    this.module = module;
    this.authHelperProvider = authHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.analytics.aggregators.AuthExpEvents get() {
    return providesAuthExpEvents(module, authHelperProvider.get());
  }

  public static ru.pelraro.cloud.analytics.aggregators.AuthExpEvents providesAuthExpEvents(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, ru.pelraro.cloud.authorization.AuthHelper authHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthExpEvents(authHelper));
  }
}
