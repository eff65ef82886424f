/*
 * Supplies a VideoInfoService built directly from an OkHttpClient by
 * ApiModule.provideVideoInfoService. No Retrofit or converter is passed in from the graph.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.video.data.network.VideoInfoService;

public final class ApiModule_ProvideVideoInfoServiceFactory implements Factory<VideoInfoService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private ApiModule_ProvideVideoInfoServiceFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public VideoInfoService get() {
    // The client is fetched on each get(), and the module method runs each time.
    return provideVideoInfoService(module, clientProvider.get());
  }

  public static VideoInfoService provideVideoInfoService(ApiModule module, OkHttpClient client) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideVideoInfoService(client));
  }
}
