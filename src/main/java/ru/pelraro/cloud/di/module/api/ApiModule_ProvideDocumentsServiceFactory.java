/*
 * Supplies a DocumentsService to Dagger by passing an injected Retrofit to
 * ApiModule.provideDocumentsService through the static provideDocumentsService. That static method
 * also serves callers that already hold the module and a Retrofit.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.data.api.retrofit.DocumentsService;

public final class ApiModule_ProvideDocumentsServiceFactory implements Factory<DocumentsService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideDocumentsServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentsService get() {
    return provideDocumentsService(module, retrofitProvider.get());
  }

  public static DocumentsService provideDocumentsService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module fails here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsService(retrofit));
  }
}
