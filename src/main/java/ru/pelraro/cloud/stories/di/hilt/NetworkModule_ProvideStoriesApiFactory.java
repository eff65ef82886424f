/*
 * Builds a StoriesApi from two provided inputs, an OkHttpClient and the feature dependencies, and
 * passes both to the module's provideStoriesApi. Each get asks the client provider first and the
 * dependencies provider second, since Java evaluates arguments left to right. The result is then
 * checked for null.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.data.network.StoriesApi;

public final class NetworkModule_ProvideStoriesApiFactory implements Factory<StoriesApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private NetworkModule_ProvideStoriesApiFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public StoriesApi get() {
    // Both this and the video client factory produce OkHttpClient, so which client arrives here is
    // decided by how clientProvider is wired.
    return provideStoriesApi(module, clientProvider.get(), dependenciesProvider.get());
  }

  public static StoriesApi provideStoriesApi(NetworkModule instance, OkHttpClient client,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesApi(client, dependencies));
  }
}
