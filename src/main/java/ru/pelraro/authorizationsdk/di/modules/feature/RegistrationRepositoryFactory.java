/*
 * Produces a SignupResultMapper from a SignupResponseParser and an InternalLogger via
 * SignupFeatureModule.createSignupResultMapper. create stores both providers. get resolves the
 * parser, then the logger, and passes them to the static provideInstance. The SignupResultMapper
 * it yields is one of the inputs that SignupInteractorFactory takes for its SignupRepository.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.util.log.InternalLogger;

import auth.signup.SignupResponseParser;
import signupdata.SignupResultMapper;

public final class RegistrationRepositoryFactory implements Factory<SignupResultMapper> {
  private final SignupFeatureModule module;

  private final Provider<SignupResponseParser> signupResponseParserProvider;

  private final Provider<InternalLogger> loggerProvider;

  private RegistrationRepositoryFactory(
      SignupFeatureModule module,
      Provider<SignupResponseParser> signupResponseParserProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.signupResponseParserProvider = signupResponseParserProvider;
    this.loggerProvider = loggerProvider;
  }

  public static RegistrationRepositoryFactory create(
      SignupFeatureModule module,
      Provider<SignupResponseParser> signupResponseParserProvider,
      Provider<InternalLogger> loggerProvider) {
    return new RegistrationRepositoryFactory(module, signupResponseParserProvider, loggerProvider);
  }

  public static SignupResultMapper provideInstance(
      SignupFeatureModule module, SignupResponseParser signupResponseParser, InternalLogger logger) {
    // The result is null-checked, so a module method that returns null fails here with a
    // NullPointerException and not later at the injection site.
    return Preconditions.checkNotNullFromProvides(module.createSignupResultMapper(signupResponseParser, logger));
  }

  @Override
  public SignupResultMapper get() {
    return provideInstance(module, signupResponseParserProvider.get(), loggerProvider.get());
  }
}
