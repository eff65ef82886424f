/*
 * Builds a CloudGoogleMailAuthRepository through GoogleModule.provideCloudGoogleMailAuthRepository
 * from a code repository, an OkTokenApi and a CloudAuthConfig. create wires the three providers in
 * at graph setup. get fetches all three dependencies on each call and delegates to the static
 * provide method.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.cloud.config.CloudAuthConfig;

import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi;
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleGetCodeRepository;
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleMailAuthRepository;

public final class CloudGoogleRepositoryFactory implements Factory<CloudGoogleMailAuthRepository> {
  private final GoogleModule module;

  private final Provider<CloudGoogleGetCodeRepository> repositoryProvider;

  private final Provider<OkTokenApi> externalAccountProvider;

  private final Provider<CloudAuthConfig> sessionProvider;

  private CloudGoogleRepositoryFactory(GoogleModule module,
      Provider<CloudGoogleGetCodeRepository> repositoryProvider,
      Provider<OkTokenApi> externalAccountProvider,
      Provider<CloudAuthConfig> sessionProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.externalAccountProvider = externalAccountProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CloudGoogleMailAuthRepository get() {
    // Dependencies are fetched in declared order: code repository, token API, then config. A
    // provider that throws stops the build before the module is called.
    return provideCloudGoogleDataSource(module, repositoryProvider.get(), externalAccountProvider.get(), sessionProvider.get());
  }

  public static CloudGoogleRepositoryFactory create(GoogleModule module,
      Provider<CloudGoogleGetCodeRepository> repositoryProvider,
      Provider<OkTokenApi> externalAccountProvider,
      Provider<CloudAuthConfig> sessionProvider) {
    return new CloudGoogleRepositoryFactory(module, repositoryProvider, externalAccountProvider, sessionProvider);
  }

  public static CloudGoogleMailAuthRepository provideCloudGoogleDataSource(
      GoogleModule instance, CloudGoogleGetCodeRepository repository,
      OkTokenApi externalAccount, CloudAuthConfig session) {
    // No null check is applied here, so a null returned by the module reaches the caller unchanged
    // instead of raising an exception.
    return instance.provideCloudGoogleMailAuthRepository(repository, externalAccount, session);
  }
}
