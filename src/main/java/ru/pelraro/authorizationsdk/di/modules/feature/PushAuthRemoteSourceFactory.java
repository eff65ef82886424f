/*
 * Builds the PushAuthRemoteSource by combining a PushAuthApi and a String endpoint, both taken
 * from providers, through AuthFeatureModule.providePushAuthRemoteSource. The document's
 * PushAuthApiFactory produces that API type, so resolving this source also resolves the API
 * binding. A null result is turned into a NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthApi;
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthRemoteSource;

public final class PushAuthRemoteSourceFactory implements Factory<PushAuthRemoteSource> {
  private final AuthFeatureModule module;

  private final Provider<PushAuthApi> pushAuthApi;

  /**
   * A plain String binding that is resolved alongside the API on each get() and passed as the
   * module's second argument; only the returned source is null-checked here, not this value.
   */
  private final Provider<String> endpoint;

  private PushAuthRemoteSourceFactory(AuthFeatureModule module, Provider<PushAuthApi> pushAuthApi,
      Provider<String> endpoint) {
    this.module = module;
    this.pushAuthApi = pushAuthApi;
    this.endpoint = endpoint;
  }

  @Override
  public PushAuthRemoteSource get() {
    return providePushAuthRemoteSource(module, pushAuthApi.get(), endpoint.get());
  }

  public static PushAuthRemoteSourceFactory create(AuthFeatureModule module,
      Provider<PushAuthApi> pushAuthApi, Provider<String> endpoint) {
    return new PushAuthRemoteSourceFactory(module, pushAuthApi, endpoint);
  }

  public static PushAuthRemoteSource providePushAuthRemoteSource(AuthFeatureModule module,
      PushAuthApi pushAuthApi, String endpoint) {
    return Preconditions.checkNotNullFromProvides(module.providePushAuthRemoteSource(pushAuthApi, endpoint));
  }
}
