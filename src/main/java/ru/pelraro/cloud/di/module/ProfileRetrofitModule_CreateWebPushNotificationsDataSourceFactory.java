package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRetrofitModule_CreateWebPushNotificationsDataSourceFactory implements Factory<ru.pelraro.cloud.pushes.token.data.WebPushNotificationsRemoteDataSource> {
  private final ru.pelraro.cloud.di.module.ProfileRetrofitModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.PushNotificationsService> pushNotificationsServiceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private ProfileRetrofitModule_CreateWebPushNotificationsDataSourceFactory(ru.pelraro.cloud.di.module.ProfileRetrofitModule module, dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.PushNotificationsService> pushNotificationsServiceProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.module = module;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.data.WebPushNotificationsRemoteDataSource get() {
    return createWebPushNotificationsDataSource(module, pushNotificationsServiceProvider.get(), userAgentProviderProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.data.WebPushNotificationsRemoteDataSource createWebPushNotificationsDataSource(ru.pelraro.cloud.di.module.ProfileRetrofitModule instance, ru.pelraro.cloud.data.api.retrofit.PushNotificationsService pushNotificationsService, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createWebPushNotificationsDataSource(pushNotificationsService, userAgentProvider));
  }
}
