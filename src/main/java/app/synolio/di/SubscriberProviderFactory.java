/*
 * Produces a deferred RemoteParamsAccessor source by combining a deferred RemoteParams source with
 * a RemoteParamsSubscriber instance in SynolioModule; its product type is the one
 * DependenciesProviderFactory takes in its themeDependencyProvider field.
 */
package app.synolio.di;

import app.config4.RemoteParamsAccessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class SubscriberProviderFactory implements Factory<Provider<RemoteParamsAccessor>> {
  private final SynolioModule module;

  /**
   * Resolved on each get() to an inner provider that reaches the module unresolved.
   */
  private final dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider;

  /**
   * Resolved on each get() to a RemoteParamsSubscriber instance, so that subscriber is obtained
   * before the module is called.
   */
  private final dagger.internal.Provider<RemoteParamsSubscriber> subscriberProvider;

  private SubscriberProviderFactory(SynolioModule module,
      dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider,
      dagger.internal.Provider<RemoteParamsSubscriber> subscriberProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public Provider<RemoteParamsAccessor> get() {
    return provideInstance(module, remoteParamsProvider.get(), subscriberProvider.get());
  }

  public static Provider<RemoteParamsAccessor> provideInstance(SynolioModule module,
      Provider<RemoteParams> remoteParamsProvider, RemoteParamsSubscriber subscriberProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideRemoteParamsAccessor(remoteParamsProvider, subscriberProvider));
  }
}
