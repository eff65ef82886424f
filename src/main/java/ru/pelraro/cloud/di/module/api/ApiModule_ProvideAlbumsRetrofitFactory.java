package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory that supplies the Retrofit for this binding by calling provideFakeUrlJsonRetrofit.
 */
public final class ApiModule_ProvideAlbumsRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private ApiModule_ProvideAlbumsRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Only the HTTP client is injected, so no BuildDravoTec is passed and the base URL is chosen
    // inside the module method.
    return provideAlbumsRetrofit(module, clientProvider.get());
  }

  public static Retrofit provideAlbumsRetrofit(ApiModule instance, OkHttpClient client) {
    // A null Retrofit fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFakeUrlJsonRetrofit(client));
  }
}
