/*
 * Produces a CloudGoogleGetCodeRemoteSource for Dagger by passing a GoogleTokenApi, taken from its
 * provider on each get(), to GoogleModule's provideCloudGoogleGetCodeRemoteSource. The static
 * provide method can also be called directly with a plain value, and like get() it refuses a null
 * module result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.GoogleTokenApi;
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleGetCodeRemoteSource;

public final class CloudGoogleGetCodeRemoteSourceFactory implements Factory<CloudGoogleGetCodeRemoteSource> {
  private final GoogleModule module;

  /**
   * Despite its name, this provider supplies the GoogleTokenApi.
   */
  private final Provider<GoogleTokenApi> externalAccountProvider;

  private CloudGoogleGetCodeRemoteSourceFactory(GoogleModule module,
      Provider<GoogleTokenApi> externalAccountProvider) {
    this.module = module;
    this.externalAccountProvider = externalAccountProvider;
  }

  @Override
  public CloudGoogleGetCodeRemoteSource get() {
    return provideCloudGoogleGetCodeRemoteSource(module, externalAccountProvider.get());
  }

  public static CloudGoogleGetCodeRemoteSourceFactory create(GoogleModule module,
      Provider<GoogleTokenApi> externalAccountProvider) {
    return new CloudGoogleGetCodeRemoteSourceFactory(module, externalAccountProvider);
  }

  public static CloudGoogleGetCodeRemoteSource provideCloudGoogleGetCodeRemoteSource(
      GoogleModule instance, GoogleTokenApi externalAccount) {
    // A null from the module becomes a NullPointerException here rather than a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudGoogleGetCodeRemoteSource(externalAccount));
  }
}
