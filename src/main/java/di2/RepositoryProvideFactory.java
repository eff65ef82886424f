/*
 * Turns a PhoneCodeRepository from its provider into a VerifyCodeUseCase through
 * SmsVerificationModule.provideCodeResendController. A null result from the module method is
 * rejected. Instances are made only through create.
 */
package di2;

import app.entercode.VerifyCodeUseCase;

import phonecode.PhoneCodeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepositoryProvideFactory implements Factory<VerifyCodeUseCase> {
  private final SmsVerificationModule module;

  private final Provider<PhoneCodeRepository> provider;

  private RepositoryProvideFactory(SmsVerificationModule module, Provider<PhoneCodeRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public VerifyCodeUseCase get() {
    // Queries the provider on every call and builds a fresh result each time, with no caching
    // here.
    return provideInstance(module, provider.get());
  }

  public static RepositoryProvideFactory create(SmsVerificationModule module,
      Provider<PhoneCodeRepository> provider) {
    return new RepositoryProvideFactory(module, provider);
  }

  /**
   * Usable without a Provider when the repository is already built; a null module result throws a
   * NullPointerException.
   */
  public static VerifyCodeUseCase provideInstance(SmsVerificationModule module, PhoneCodeRepository repository) {
    return Preconditions.checkNotNullFromProvides(module.provideCodeResendController(repository));
  }
}
