/*
 * Turns an UpdateAccessTokenRepository into a CredentialsHolder through
 * AuthSdkBaseModule.provideUpdateAccessTokenInteractor; the repository is the type
 * UpdateAccessTokenRepositoryFactory yields. The repository is fetched from its provider only when
 * get() runs, and a null holder from the module ends in NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.credentials.holder.CredentialsHolder;
import app.credentials.holder.UpdateAccessTokenRepository;

public final class CredentialsHolderFactory implements Factory<CredentialsHolder> {
  private final AuthSdkBaseModule module;

  private final Provider<UpdateAccessTokenRepository> provider;

  private CredentialsHolderFactory(AuthSdkBaseModule module,
      Provider<UpdateAccessTokenRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CredentialsHolder get() {
    return proxyProvideCredentialsHolder(module, provider.get());
  }

  public static CredentialsHolder proxyProvideCredentialsHolder(AuthSdkBaseModule instance,
      UpdateAccessTokenRepository provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateAccessTokenInteractor(provider));
  }
}
