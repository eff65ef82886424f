/*
 * Supplies a PushTokenService: get() takes a Retrofit from retrofitProvider and passes it to
 * ApiModule.providePushSubscribeService, keeping no result between calls.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.pushes.token.data.PushTokenService;

public final class ApiModule_ProviderPushSubscribeServiceFactory implements Factory<PushTokenService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProviderPushSubscribeServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushTokenService get() {
    return providerPushSubscribeService(module, retrofitProvider.get());
  }

  public static PushTokenService providerPushSubscribeService(ApiModule instance,
      Retrofit retrofit) {
    // The public static form serves callers that already hold a Retrofit. checkNotNullFromProvides
    // throws a NullPointerException if the module returns null, so get() never hands null on.
    return Preconditions.checkNotNullFromProvides(instance.providePushSubscribeService(retrofit));
  }
}
