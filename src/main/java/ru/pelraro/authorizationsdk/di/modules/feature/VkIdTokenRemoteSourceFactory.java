/*
 * Provides a VkIdStateAgTokenRemoteSource by passing a VkIdStartApi to
 * VkIdModule.provideVkIdStateAgRemoteSource. create stores the module and the API provider. get
 * reads one VkIdStartApi and calls the static proxy, which throws NullPointerException when the
 * module returns null. Nothing is cached, so every get call reaches the module again.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdStartApi;
import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdStateAgTokenRemoteSource;

public final class VkIdTokenRemoteSourceFactory implements Factory<VkIdStateAgTokenRemoteSource> {
  private final VkIdModule module;

  private final Provider<VkIdStartApi> vkIdStateApiProvider;

  private VkIdTokenRemoteSourceFactory(VkIdModule module,
      Provider<VkIdStartApi> vkIdStateApiProvider) {
    this.module = module;
    this.vkIdStateApiProvider = vkIdStateApiProvider;
  }

  @Override
  public VkIdStateAgTokenRemoteSource get() {
    return proxyProvideVkIdTokenRemoteSource(module, vkIdStateApiProvider.get());
  }

  public static VkIdTokenRemoteSourceFactory create(VkIdModule module,
      Provider<VkIdStartApi> vkIdStateApiProvider) {
    return new VkIdTokenRemoteSourceFactory(module, vkIdStateApiProvider);
  }

  /**
   * Proxies {@link VkIdModule#provideVkIdStateAgRemoteSource(VkIdStartApi)}.
   */
  public static VkIdStateAgTokenRemoteSource proxyProvideVkIdTokenRemoteSource(VkIdModule instance,
      VkIdStartApi vkIdStateApiProvider) {
    // Here vkIdStateApiProvider is an already fetched VkIdStartApi value, not a Provider; it is
    // passed straight to the module.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdStateAgRemoteSource(vkIdStateApiProvider));
  }
}
