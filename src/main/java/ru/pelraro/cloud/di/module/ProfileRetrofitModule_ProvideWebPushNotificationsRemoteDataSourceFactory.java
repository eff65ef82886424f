/*
 * Builds a WebPushNotificationsRemoteDataSource from a PushNotificationsService and a
 * UserAgentProvider through ProfileRetrofitModule.createWebPushNotificationsDataSource. get()
 * resolves both inputs on each call, and a null result from the module throws a
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.retrofit.PushNotificationsService;
import ru.pelraro.cloud.pushes.token.data.WebPushNotificationsRemoteDataSource;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class ProfileRetrofitModule_ProvideWebPushNotificationsRemoteDataSourceFactory implements Factory<WebPushNotificationsRemoteDataSource> {
  private final ProfileRetrofitModule module;

  /**
   * Resolved on every get(), so the data source receives whatever instance this provider returns
   * at that time; any scoping lives outside this factory.
   */
  private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

  /**
   * The module receives the UserAgentProvider object itself rather than a value read from it.
   */
  private final Provider<UserAgentProvider> userAgentProvider;

  private ProfileRetrofitModule_ProvideWebPushNotificationsRemoteDataSourceFactory(
      ProfileRetrofitModule module,
      Provider<PushNotificationsService> pushNotificationsServiceProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.module = module;
    this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public WebPushNotificationsRemoteDataSource get() {
    return provideWebPushNotificationsRemoteDataSource(this.module, this.pushNotificationsServiceProvider.get(), this.userAgentProvider.get());
  }

  /**
   * The static name says provide...DataSource, while the module method is
   * createWebPushNotificationsDataSource. Both arguments are forwarded unchanged and in the same
   * order.
   */
  public static WebPushNotificationsRemoteDataSource provideWebPushNotificationsRemoteDataSource(
      ProfileRetrofitModule instance, PushNotificationsService pushNotificationsService,
      UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createWebPushNotificationsDataSource(pushNotificationsService, userAgentProvider));
  }
}
