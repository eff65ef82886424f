/*
 * Creates the vkidapi.OAuthApi service from a Retrofit instance through VkIdModule.provideVkIdApi.
 * It fetches Retrofit on each get and throws if the module returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import vkidapi.OAuthApi;

public final class JaldeVanApiFactory implements Factory<OAuthApi> {
  private final VkIdModule module;

  private final Provider<Retrofit> retrofitProvider;

  private JaldeVanApiFactory(VkIdModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OAuthApi get() {
    // Shares the Retrofit input type with VkIdServiceFactory; both build an API from whichever
    // Retrofit their provider returns.
    return provideJaldeVanApi(module, retrofitProvider.get());
  }

  public static JaldeVanApiFactory create(VkIdModule module,
      Provider<Retrofit> retrofitProvider) {
    return new JaldeVanApiFactory(module, retrofitProvider);
  }

  public static OAuthApi provideJaldeVanApi(VkIdModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdApi(retrofit));
  }
}
