/*
 * Supplies a PublicInfoService from a Retrofit taken from its provider, and leaves building the
 * service to ApiModule.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.interactors.files.PublicInfoService;

public final class ApiModule_ProvidePublicInfoApiFactory implements Factory<PublicInfoService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvidePublicInfoApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PublicInfoService get() {
    // The Retrofit is fetched on every call.
    return providePublicInfoApi(module, retrofitProvider.get());
  }

  /**
   * The factory's name says PublicInfoApi, but the module method it calls is
   * providePublicInfoService, and a null return throws NullPointerException.
   */
  public static PublicInfoService providePublicInfoApi(ApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.providePublicInfoService(retrofit));
  }
}
