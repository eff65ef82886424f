/*
 * Supplies UpdateAccessTokenRemoteSource by passing an AccessTokenApi to
 * AuthSdkBaseModule.provideUpdateAccessTokenRemoteSource; UpdateAccessTokenRepositoryFactory
 * consumes this type.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import token.update.AccessTokenApi;
import token.update.UpdateAccessTokenRemoteSource;

public final class UpdateAccessTokenRemoteSourceFactory implements Factory<UpdateAccessTokenRemoteSource> {
  private final AuthSdkBaseModule module;

  private final Provider<AccessTokenApi> provider;

  private UpdateAccessTokenRemoteSourceFactory(AuthSdkBaseModule module, Provider<AccessTokenApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public UpdateAccessTokenRemoteSource get() {
    return create(module, provider.get());
  }

  /**
   * Unlike the other factories' create methods, this one returns the product itself, not a
   * factory; get() resolves the API and delegates here.
   */
  public static UpdateAccessTokenRemoteSource create(AuthSdkBaseModule module, AccessTokenApi api) {
    return Preconditions.checkNotNullFromProvides(module.provideUpdateAccessTokenRemoteSource(api));
  }
}
