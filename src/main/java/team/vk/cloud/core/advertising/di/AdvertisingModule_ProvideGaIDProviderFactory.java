/*
 * Creates an AdvertisingIdProvider by collecting an Android Context, a CoroutineScope, a provider
 * of RemoteParams and a CoroutineDispatcher from Dagger providers. It passes all four to
 * AdvertisingIdProviderFactory.INSTANCE.createProvider. The static method can be called with ready
 * values, skipping the Dagger providers.
 */
package team.vk.cloud.core.advertising.di;

import app.advertising.AdvertisingIdProviderFactory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import team.vk.cloud.core.advertising.AdvertisingIdProvider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AdvertisingModule_ProvideGaIDProviderFactory implements Factory<AdvertisingIdProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AdvertisingModule_ProvideGaIDProviderFactory(
      Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AdvertisingIdProvider get() {
    // Each get() asks every Dagger provider once and builds a fresh result; for RemoteParams the
    // value obtained is itself a provider, so no RemoteParams instance is requested in this
    // method.
    return provideGaIDProvider(contextProvider.get(), scopeProvider.get(), remoteParamsProvider.get(), dispatcherProvider.get());
  }

  public static AdvertisingIdProvider provideGaIDProvider(Context context, CoroutineScope scope,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams, CoroutineDispatcher dispatcher) {
    // If createProvider returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of handing null to the graph.
    return Preconditions.checkNotNullFromProvides(AdvertisingIdProviderFactory.INSTANCE.createProvider(context, scope, remoteParams, dispatcher));
  }
}
