/*
 * Dagger factory for WebLinkApi that calls an instance method on a NetworkModule object held in a
 * field, not a Companion method. get() resolves SharingDependencies each time, passes both the
 * module and the dependencies to provideWebLinkApi, and rejects a null API.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.sharing.impl.data.api.WebLinkApi;
import team.vk.sharing.impl.dependencies.SharingDependencies;

public final class NetworkModule_ProvideWebLinkApiFactory implements Factory<WebLinkApi> {
  /**
   * The module instance is supplied once at construction, and every get() reuses it.
   */
  private final NetworkModule module;

  private final Provider<SharingDependencies> dependenciesProvider;

  private NetworkModule_ProvideWebLinkApiFactory(NetworkModule module,
      Provider<SharingDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public WebLinkApi get() {
    return provideWebLinkApi(module, dependenciesProvider.get());
  }

  public static WebLinkApi provideWebLinkApi(NetworkModule instance,
      SharingDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebLinkApi(dependencies));
  }
}
