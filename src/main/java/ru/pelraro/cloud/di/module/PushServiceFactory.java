/*
 * Creates a PushService by passing a Retrofit, resolved on each get(), to
 * AnalyticServicesModule.providePushService. Which Retrofit arrives depends on the provider
 * supplied to the constructor.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.pushes.analytics.PushService;

public final class PushServiceFactory implements Factory<PushService> {
  private final AnalyticServicesModule module;

  private final Provider<Retrofit> retrofitProvider;

  private PushServiceFactory(AnalyticServicesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushService get() {
    return providePushService(module, retrofitProvider.get());
  }

  public static PushService providePushService(AnalyticServicesModule instance,
      Retrofit retrofit) {
    // Throws if the module returns null, so a null PushService never reaches its users.
    return Preconditions.checkNotNullFromProvides(instance.providePushService(retrofit));
  }
}
