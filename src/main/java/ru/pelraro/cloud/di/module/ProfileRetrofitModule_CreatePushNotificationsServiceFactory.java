/*
 * Creates a PushNotificationsService from a Retrofit instance by calling
 * ProfileRetrofitModule.createPushNotificationsService. The Retrofit is resolved on each get(),
 * and a null service throws a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.PushNotificationsService;

public final class ProfileRetrofitModule_CreatePushNotificationsServiceFactory implements Factory<PushNotificationsService> {
  private final ProfileRetrofitModule module;

  /**
   * Supplies the Retrofit the service is built on; its base URL and converters come from whatever
   * binding feeds this provider.
   */
  private final Provider<Retrofit> productionProfileRetrofitProvider;

  private ProfileRetrofitModule_CreatePushNotificationsServiceFactory(ProfileRetrofitModule module,
      Provider<Retrofit> productionProfileRetrofitProvider) {
    this.module = module;
    this.productionProfileRetrofitProvider = productionProfileRetrofitProvider;
  }

  @Override
  public PushNotificationsService get() {
    return createPushNotificationsService(this.module, this.productionProfileRetrofitProvider.get());
  }

  public static PushNotificationsService createPushNotificationsService(ProfileRetrofitModule module,
      Retrofit productionProfileRetrofit) {
    return Preconditions.checkNotNullFromProvides(module.createPushNotificationsService(productionProfileRetrofit));
  }
}
