package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesAuthHelperFactory implements Factory<ru.pelraro.cloud.authorization.AuthHelper> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthProvidersHelper> authProvidersHelperProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private AuthorizationModule_ProvidesAuthHelperFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<ru.pelraro.cloud.authorization.AuthProvidersHelper> authProvidersHelperProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.authProvidersHelperProvider = authProvidersHelperProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.authorization.AuthHelper get() {
    return providesAuthHelper(module, authProvidersHelperProvider.get(), providerProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.authorization.AuthHelper providesAuthHelper(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, ru.pelraro.cloud.authorization.AuthProvidersHelper authProvidersHelper, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthHelper(authProvidersHelper, provider, coroutineScope));
  }
}
