/*
 * Provides AuthRequestParams from AuthNetworkModule.provideExternalAccountParams with no other
 * dependencies. CommonAuthorizationRepositoryFactory takes this type as its request-params
 * argument. Every get() calls the module again, and a null value throws NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams;

public final class ExternalAccountRepositoryFactory implements Factory<AuthRequestParams> {
  private final AuthNetworkModule module;

  private ExternalAccountRepositoryFactory(AuthNetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthRequestParams get() {
    return proxyProvideExternalAccountRepository(module);
  }

  public static ExternalAccountRepositoryFactory create(AuthNetworkModule module) {
    return new ExternalAccountRepositoryFactory(module);
  }

  public static AuthRequestParams proxyProvideExternalAccountRepository(AuthNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAccountParams());
  }
}
