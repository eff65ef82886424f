/*
 * Supplies an OkHttpClient through the module's provideVideoHttpClient, a separate method from
 * provideOkHttpClient; each get calls the module again, and a null result raises a
 * NullPointerException through checkNotNullFromProvides.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideVideoHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private NetworkModule_ProvideVideoHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideVideoHttpClient(module);
  }

  public static OkHttpClient provideVideoHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoHttpClient());
  }
}
