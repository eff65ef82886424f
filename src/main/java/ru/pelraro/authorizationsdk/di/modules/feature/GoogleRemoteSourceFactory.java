/*
 * Creates a GoogleRemoteSource from an oauth.OAuthApi through
 * GoogleModule.provideGoogleRemoteSource. It resolves the API on each get and rejects a null
 * result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import oauth.OAuthApi;

import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRemoteSource;

public final class GoogleRemoteSourceFactory implements Factory<GoogleRemoteSource> {
  private final GoogleModule module;

  /**
   * This is oauth.OAuthApi, not the vkidapi.OAuthApi that JaldeVanApiFactory produces; the import
   * decides which one is injected.
   */
  private final Provider<OAuthApi> remoteApiProvider;

  private GoogleRemoteSourceFactory(GoogleModule module, Provider<OAuthApi> remoteApiProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
  }

  @Override
  public GoogleRemoteSource get() {
    // The GoogleRemoteSource made here is the first input that GoogleRepositoryFactory expects.
    return provideGoogleRemoteSource(module, remoteApiProvider.get());
  }

  public static GoogleRemoteSourceFactory create(GoogleModule module,
      Provider<OAuthApi> remoteApiProvider) {
    return new GoogleRemoteSourceFactory(module, remoteApiProvider);
  }

  public static GoogleRemoteSource provideGoogleRemoteSource(GoogleModule instance,
      OAuthApi remoteApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleRemoteSource(remoteApi));
  }
}
