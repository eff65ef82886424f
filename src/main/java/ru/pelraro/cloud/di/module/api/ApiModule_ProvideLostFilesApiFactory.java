/*
 * Supplies a LostFilesApi to Dagger by resolving a LostFilesApiService and handing it to
 * ApiModule.provideLostFilesApi through the static provideLostFilesApi.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApi;
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApiService;

public final class ApiModule_ProvideLostFilesApiFactory implements Factory<LostFilesApi> {
  private final ApiModule module;

  private final Provider<LostFilesApiService> serviceProvider;

  private ApiModule_ProvideLostFilesApiFactory(ApiModule module,
      Provider<LostFilesApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LostFilesApi get() {
    // The service provider is resolved on every get() call.
    return provideLostFilesApi(module, serviceProvider.get());
  }

  public static LostFilesApi provideLostFilesApi(ApiModule instance,
      LostFilesApiService service) {
    // The service is passed on as it is. A null LostFilesApi from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLostFilesApi(service));
  }
}
