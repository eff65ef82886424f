/*
 * Supplies a CheckEmailUseCase by resolving a SignupRepository and passing it to
 * SignupFeatureModule.createSignupValidator. create() fixes the module and the provider. get()
 * then resolves the repository on each call and rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.registration.domain.signup.CheckEmailUseCase;
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupRepository;

public final class SignUpUseCaseFactory implements Factory<CheckEmailUseCase> {
  private final SignupFeatureModule module;

  /**
   * Provides the SignupRepository, which is the only graph dependency that createSignupValidator
   * takes here.
   */
  private final Provider<SignupRepository> signUpSource;

  private SignUpUseCaseFactory(SignupFeatureModule module, Provider<SignupRepository> signUpSource) {
    this.module = module;
    this.signUpSource = signUpSource;
  }

  @Override
  public CheckEmailUseCase get() {
    // The repository is fetched anew each time, so the use case is built over whichever repository
    // the provider currently returns.
    return provideCheckEmailUseCase(module, signUpSource.get());
  }

  public static SignUpUseCaseFactory create(SignupFeatureModule module,
      Provider<SignupRepository> signUpSource) {
    return new SignUpUseCaseFactory(module, signUpSource);
  }

  public static CheckEmailUseCase provideCheckEmailUseCase(SignupFeatureModule module,
      SignupRepository signUpSource) {
    return Preconditions.checkNotNullFromProvides(module.createSignupValidator(signUpSource));
  }
}
