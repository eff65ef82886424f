/*
 * Builds UpdateAccessTokenRepository from an UpdateAccessTokenRemoteSource via
 * AuthSdkBaseModule.provideUpdateAccessTokenRepository. The input is the type
 * UpdateAccessTokenRemoteSourceFactory produces, and the repository is what
 * CredentialsHolderFactory consumes, so the types run AccessTokenApi, remote source, repository,
 * CredentialsHolder.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import token.update.UpdateAccessTokenRemoteSource;

import app.credentials.holder.UpdateAccessTokenRepository;

public final class UpdateAccessTokenRepositoryFactory implements Factory<UpdateAccessTokenRepository> {
  private final AuthSdkBaseModule module;

  private final Provider<UpdateAccessTokenRemoteSource> provider;

  private UpdateAccessTokenRepositoryFactory(AuthSdkBaseModule module,
      Provider<UpdateAccessTokenRemoteSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public UpdateAccessTokenRepository get() {
    return proxyProvideUpdateAccessTokenRepository(module, provider.get());
  }

  /**
   * A null repository from the module throws NullPointerException.
   */
  public static UpdateAccessTokenRepository proxyProvideUpdateAccessTokenRepository(AuthSdkBaseModule instance,
      UpdateAccessTokenRemoteSource provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateAccessTokenRepository(provider));
  }
}
