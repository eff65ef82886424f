package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideR7OfficeOkClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptor2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private HttpClientModule_ProvideR7OfficeOkClientFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.ErrorResponseInterceptor> errorResponseInterceptor2Provider, dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanInitializer> hitmanInitializerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.errorResponseInterceptor2Provider = errorResponseInterceptor2Provider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideR7OfficeOkClient(module, okHttpClientProvider.get(), errorResponseInterceptorProvider.get(), errorResponseInterceptor2Provider.get(), hitmanInitializerProvider.get(), providerProvider.get());
  }

  public static okhttp3.OkHttpClient provideR7OfficeOkClient(ru.pelraro.cloud.di.module.HttpClientModule instance, okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.data.api.ErrorResponseInterceptor errorResponseInterceptor, ru.pelraro.cloud.data.api.ErrorResponseInterceptor errorResponseInterceptor2, ru.pelraro.cloud.hitman.HitmanInitializer hitmanInitializer, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeOkClient(okHttpClient, errorResponseInterceptor, errorResponseInterceptor2, hitmanInitializer, provider));
  }
}
