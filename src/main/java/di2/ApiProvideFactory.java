/*
 * get fetches a PhoneCodeRepository from its provider and passes it to
 * SmsVerificationModule.provideCodeInputController, rejecting a null result. Instances come only
 * from create. provideInstance performs the same work when the repository is already at hand.
 */
package di2;

import app.entercode.RequestCodeUseCase;

import phonecode.PhoneCodeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory that creates a RequestCodeUseCase from a PhoneCodeRepository supplied by
 * SmsVerificationModule.
 */
public final class ApiProvideFactory implements Factory<RequestCodeUseCase> {
  private final SmsVerificationModule module;

  private final Provider<PhoneCodeRepository> apiProvider;

  private ApiProvideFactory(SmsVerificationModule module, Provider<PhoneCodeRepository> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public RequestCodeUseCase get() {
    // Nothing is cached: every call asks the provider again and calls the module method again, so
    // any scoping must come from whatever wraps this factory.
    return provideInstance(module, apiProvider.get());
  }

  public static ApiProvideFactory create(SmsVerificationModule module,
      Provider<PhoneCodeRepository> apiProvider) {
    return new ApiProvideFactory(module, apiProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * callers never receive null.
   */
  public static RequestCodeUseCase provideInstance(SmsVerificationModule module, PhoneCodeRepository api) {
    return Preconditions.checkNotNullFromProvides(module.provideCodeInputController(api));
  }
}
