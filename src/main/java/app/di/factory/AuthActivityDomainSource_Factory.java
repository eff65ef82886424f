/*
 * Supplies an ExternalAuthRepository for injection by asking the module to wrap the
 * ExternalAuthAllowanceApi that the injected provider yields. Instances come from create. get
 * resolves the API and routes it through the static method, which code outside the graph can also
 * call directly.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.authactivity.data.external.ExternalAuthAllowanceApi;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthRepository;

public final class AuthActivityDomainSource_Factory implements Factory<ExternalAuthRepository> {
  private final ExternalAuthModule module;

  /**
   * Resolved again on every get call, and its result goes to the module unchanged.
   */
  private final Provider<ExternalAuthAllowanceApi> provider;

  private AuthActivityDomainSource_Factory(ExternalAuthModule module,
      Provider<ExternalAuthAllowanceApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ExternalAuthRepository get() {
    return provideAuthActivityDomainSource(module, provider.get());
  }

  public static AuthActivityDomainSource_Factory create(ExternalAuthModule module,
      Provider<ExternalAuthAllowanceApi> provider) {
    return new AuthActivityDomainSource_Factory(module, provider);
  }

  public static ExternalAuthRepository provideAuthActivityDomainSource(ExternalAuthModule module,
      ExternalAuthAllowanceApi external) {
    // Throws a NullPointerException when the module method returns null, so an injected repository
    // is never null.
    return Preconditions.checkNotNullFromProvides(module.provideExternalAuthAllowanceRepository(external));
  }
}
