/*
 * Creates the GreyLoginApi service from a Retrofit instance through VkIdModule.provideGrayVkidApi.
 * It fetches Retrofit on each get and throws if the module returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.api.GreyLoginApi;

import retrofit2.Retrofit;

public final class VkIdServiceFactory implements Factory<GreyLoginApi> {
  private final VkIdModule module;

  /**
   * The same Retrofit type that JaldeVanApiFactory takes.
   */
  private final Provider<Retrofit> retrofitProvider;

  private VkIdServiceFactory(VkIdModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GreyLoginApi get() {
    // The GreyLoginApi made here is what VkIdRepositoryFactory2 expects as its first dependency.
    return provideVkIdService(module, retrofitProvider.get());
  }

  public static VkIdServiceFactory create(VkIdModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VkIdServiceFactory(module, retrofitProvider);
  }

  public static GreyLoginApi provideVkIdService(VkIdModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideGrayVkidApi(retrofit));
  }
}
