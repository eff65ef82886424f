/*
 * Supplies a DispatcherService to Dagger from an OkHttpClient and a BuildDravoTec. get() resolves
 * both providers each time, and the static provideDispatcherService forwards them to
 * ApiModule.provideDispatcherService.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.net.cloudapi.dispatcher.DispatcherService;

public final class ApiModule_ProvideDispatcherServiceFactory implements Factory<DispatcherService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideDispatcherServiceFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public DispatcherService get() {
    // Both providers are read on every call.
    return provideDispatcherService(module, clientProvider.get(), dravoTecProvider.get());
  }

  public static DispatcherService provideDispatcherService(ApiModule instance, OkHttpClient client,
      BuildDravoTec dravoTec) {
    // checkNotNullFromProvides returns the service when it is non-null and throws
    // NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcherService(client, dravoTec));
  }
}
