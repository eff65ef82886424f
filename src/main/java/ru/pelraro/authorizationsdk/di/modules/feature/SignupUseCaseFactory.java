/*
 * Wraps a SignupRepository into a SignupUseCase through SignupFeatureModule.createSignupUseCase;
 * get resolves the repository provider on each call and goes through the static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupRepository;
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupUseCase;

public final class SignupUseCaseFactory implements Factory<SignupUseCase> {
  private final SignupFeatureModule module;

  /**
   * Named after an interactor but typed SignupRepository, the type that SignupInteractorFactory
   * builds; it is the only dependency.
   */
  private final Provider<SignupRepository> signupInteractorProvider;

  private SignupUseCaseFactory(
      SignupFeatureModule module,
      Provider<SignupRepository> signupInteractorProvider) {
    this.module = module;
    this.signupInteractorProvider = signupInteractorProvider;
  }

  public static SignupUseCaseFactory create(SignupFeatureModule module,
      Provider<SignupRepository> signupInteractorProvider) {
    return new SignupUseCaseFactory(module, signupInteractorProvider);
  }

  public static SignupUseCase provideInstance(
      SignupFeatureModule module, SignupRepository signupInteractor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null use case from this factory.
    return Preconditions.checkNotNullFromProvides(module.createSignupUseCase(signupInteractor));
  }

  @Override
  public SignupUseCase get() {
    return provideInstance(module, signupInteractorProvider.get());
  }
}
