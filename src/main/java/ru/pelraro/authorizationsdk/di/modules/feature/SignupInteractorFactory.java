/*
 * Assembles a SignupRepository from five dependencies: a SignupApi, an AfterRegAuthApi, a
 * SignupResultMapper, a SignupParamsMapper and an InternalLogger. create only stores the module
 * and the five providers. get resolves each one and forwards all the results to the static
 * provideInstance, which calls SignupFeatureModule.createSignupRepository and null-checks its
 * result. RegistrationRepositoryFactory produces the SignupResultMapper type, and the
 * SignupRepository made here is the input that SignupUseCaseFactory takes.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupRepository;

import ru.pelraro.util.log.InternalLogger;

import api.signup.AfterRegAuthApi;
import signupapi.SignupApi;
import signupdata.SignupParamsMapper;
import signupdata.SignupResultMapper;

public final class SignupInteractorFactory implements Factory<SignupRepository> {
  private final SignupFeatureModule module;

  /**
   * Every dependency stays a Provider until get(), so building the factory never triggers creation
   * of the APIs or mappers.
   */
  private final Provider<SignupApi> signupApiProvider;

  private final Provider<AfterRegAuthApi> afterRegAuthApiProvider;

  private final Provider<SignupResultMapper> signupResultMapperProvider;

  private final Provider<SignupParamsMapper> signupParamsMapperProvider;

  private final Provider<InternalLogger> loggerProvider;

  private SignupInteractorFactory(
      SignupFeatureModule module,
      Provider<SignupApi> signupApiProvider,
      Provider<AfterRegAuthApi> afterRegAuthApiProvider,
      Provider<SignupResultMapper> signupResultMapperProvider,
      Provider<SignupParamsMapper> signupParamsMapperProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.signupApiProvider = signupApiProvider;
    this.afterRegAuthApiProvider = afterRegAuthApiProvider;
    this.signupResultMapperProvider = signupResultMapperProvider;
    this.signupParamsMapperProvider = signupParamsMapperProvider;
    this.loggerProvider = loggerProvider;
  }

  public static SignupInteractorFactory create(
      SignupFeatureModule module,
      Provider<SignupApi> signupApiProvider,
      Provider<AfterRegAuthApi> afterRegAuthApiProvider,
      Provider<SignupResultMapper> signupResultMapperProvider,
      Provider<SignupParamsMapper> signupParamsMapperProvider,
      Provider<InternalLogger> loggerProvider) {
    return new SignupInteractorFactory(module, signupApiProvider, afterRegAuthApiProvider, signupResultMapperProvider, signupParamsMapperProvider, loggerProvider);
  }

  public static SignupRepository provideInstance(
      SignupFeatureModule module,
      SignupApi signupApi,
      AfterRegAuthApi afterRegAuthApi,
      SignupResultMapper signupResultMapper,
      SignupParamsMapper signupParamsMapper,
      InternalLogger logger) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createSignupRepository(signupApi, afterRegAuthApi, signupResultMapper, signupParamsMapper, logger));
  }

  @Override
  public SignupRepository get() {
    // Arguments are evaluated left to right, so the providers run in the order signupApi,
    // afterRegAuthApi, result mapper, params mapper, logger; a failure in one stops the ones after
    // it.
    return provideInstance(module, signupApiProvider.get(), afterRegAuthApiProvider.get(), signupResultMapperProvider.get(), signupParamsMapperProvider.get(), loggerProvider.get());
  }
}
