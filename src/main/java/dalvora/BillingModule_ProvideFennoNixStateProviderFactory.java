package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideFennoNixStateProviderFactory implements Factory<team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource> fennoNixLocalSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private BillingModule_ProvideFennoNixStateProviderFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource> fennoNixLocalSourceProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.fennoNixLocalSourceProvider = fennoNixLocalSourceProvider;
    this.providerProvider = providerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider get() {
    return provideFennoNixStateProvider(module, fennoNixLocalSourceProvider.get(), providerProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get());
  }

  public static team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider provideFennoNixStateProvider(dalvora.BillingModule instance, team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource fennoNixLocalSource, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideFennoNixStateProvider(fennoNixLocalSource, provider, coroutineScope, coroutineDispatcher));
  }
}
