/*
 * Produces a NetworkStateUseCase for Dagger by passing a Validatable to
 * AuthFeatureModule.provideHasInternetConnectionUseCase; get resolves the Validatable provider and
 * routes through the static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.validation.Validatable;

import ru.pelraro.authorizationsdk.feature.login.domain.NetworkStateUseCase;

public final class LoginDomainFactory implements Factory<NetworkStateUseCase> {
  private final AuthFeatureModule module;

  private final Provider<Validatable> validatableProvider;

  private LoginDomainFactory(AuthFeatureModule module, Provider<Validatable> validatableProvider) {
    this.module = module;
    this.validatableProvider = validatableProvider;
  }

  public static LoginDomainFactory create(
      AuthFeatureModule module, Provider<Validatable> validatableProvider) {
    return new LoginDomainFactory(module, validatableProvider);
  }

  public static NetworkStateUseCase provideInstance(
      AuthFeatureModule module, Validatable validatable) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // NetworkStateUseCase values from this factory are never null.
    return Preconditions.checkNotNullFromProvides(module.provideHasInternetConnectionUseCase(validatable));
  }

  @Override
  public NetworkStateUseCase get() {
    // The Validatable provider is queried on every get(), not once at construction.
    return provideInstance(module, validatableProvider.get());
  }
}
