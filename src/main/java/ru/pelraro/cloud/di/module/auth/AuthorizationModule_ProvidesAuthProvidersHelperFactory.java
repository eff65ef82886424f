package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesAuthProvidersHelperFactory implements Factory<ru.pelraro.cloud.authorization.AuthProvidersHelper> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private AuthorizationModule_ProvidesAuthProvidersHelperFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.authorization.AuthProvidersHelper get() {
    return providesAuthProvidersHelper(module, contextProvider.get(), telephonyManagerProvider.get(), providerProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.authorization.AuthProvidersHelper providesAuthProvidersHelper(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, android.content.Context context, android.telephony.TelephonyManager telephonyManager, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthProvidersHelper(context, telephonyManager, provider, coroutineScope));
  }
}
