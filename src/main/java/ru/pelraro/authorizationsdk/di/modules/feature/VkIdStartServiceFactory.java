/*
 * Supplies a VkIdStartApi to Dagger by passing a Retrofit instance to
 * VkIdModule.provideVkIdStateAgApi. get resolves the Retrofit provider each time and delegates to
 * the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdStartApi;

public final class VkIdStartServiceFactory implements Factory<VkIdStartApi> {
  private final VkIdModule module;

  private final Provider<Retrofit> retrofitProvider;

  private VkIdStartServiceFactory(VkIdModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VkIdStartApi get() {
    // Each call resolves Retrofit again and calls provideVkIdStateAgApi anew; this factory keeps
    // nothing between calls.
    return proxyProvide(module, retrofitProvider.get());
  }

  public static VkIdStartServiceFactory create(VkIdModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VkIdStartServiceFactory(module, retrofitProvider);
  }

  public static VkIdStartApi proxyProvide(VkIdModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException on a null result, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdStateAgApi(retrofit));
  }
}
