/*
 * Supplies MailHelperService to the graph. get requests an OkHttpClient on each call and delegates
 * to the static method, which calls ApiModule.helpersService and throws if it returns null. The
 * same module instance, set at construction, serves every call.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.net.cloudapi.mail.MailHelperService;

public final class ApiModule_ProvideHelpersServiceFactory implements Factory<MailHelperService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideHelpersServiceFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public MailHelperService get() {
    return provideHelpersService(module, okHttpClientProvider.get());
  }

  public static MailHelperService provideHelpersService(ApiModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.helpersService(okHttpClient));
  }
}
