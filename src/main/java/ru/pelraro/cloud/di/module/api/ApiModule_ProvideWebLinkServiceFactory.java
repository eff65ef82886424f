/*
 * Supplies a WebLinkService by passing a Retrofit, taken from its provider, to
 * ApiModule.provideWebLinkService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.WebLinkService;

public final class ApiModule_ProvideWebLinkServiceFactory implements Factory<WebLinkService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideWebLinkServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebLinkService get() {
    // Every get() repeats the provider lookup and the module call, so any reuse of instances must
    // come from the graph's bindings, not from this class.
    return provideWebLinkService(module, retrofitProvider.get());
  }

  public static WebLinkService provideWebLinkService(ApiModule module, Retrofit retrofit) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideWebLinkService(retrofit));
  }
}
