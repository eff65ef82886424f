/*
 * get pulls a CheckPhoneRepository, a LibverifyPhoneApi and an AuthConfig from three providers and
 * passes them to SmsVerificationModule.provideSmsVerificationRepository. A null result is
 * rejected. The factory is built only through create, and provideInstance lets callers supply the
 * three objects directly.
 */
package di2;

import phonecode.PhoneCodeRepository;

import auth.config2.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi;

/**
 * Dagger factory that builds a PhoneCodeRepository from three dependencies via SmsVerificationModule.
 */
public final class CheckPhoneUseCaseFactory implements Factory<PhoneCodeRepository> {
  private final SmsVerificationModule module;

  /**
   * Supplies the first argument to the module method.
   */
  private final Provider<CheckPhoneRepository> repositoryProvider;

  /**
   * Despite its name, this provider yields the LibverifyPhoneApi that becomes the module method's
   * second argument.
   */
  private final Provider<LibverifyPhoneApi> checkPhoneUseCaseProvider;

  /**
   * Supplies the AuthConfig, which is the third and last argument.
   */
  private final Provider<AuthConfig> configProvider;

  private CheckPhoneUseCaseFactory(SmsVerificationModule module,
      Provider<CheckPhoneRepository> repositoryProvider,
      Provider<LibverifyPhoneApi> checkPhoneUseCaseProvider, Provider<AuthConfig> configProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.checkPhoneUseCaseProvider = checkPhoneUseCaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PhoneCodeRepository get() {
    // Java evaluates arguments left to right, so the repository provider is queried first and the
    // config provider last. Each get call queries all three providers again and builds a new
    // result, with no caching.
    return provideInstance(module, repositoryProvider.get(), checkPhoneUseCaseProvider.get(), configProvider.get());
  }

  public static CheckPhoneUseCaseFactory create(SmsVerificationModule module,
      Provider<CheckPhoneRepository> repositoryProvider,
      Provider<LibverifyPhoneApi> checkPhoneUseCaseProvider, Provider<AuthConfig> configProvider) {
    return new CheckPhoneUseCaseFactory(module, repositoryProvider, checkPhoneUseCaseProvider, configProvider);
  }

  /**
   * Passes its arguments through unchanged, so the order must match
   * provideSmsVerificationRepository.
   */
  public static PhoneCodeRepository provideInstance(SmsVerificationModule module, CheckPhoneRepository repository,
      LibverifyPhoneApi checkPhoneUseCase, AuthConfig config) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(module.provideSmsVerificationRepository(repository, checkPhoneUseCase, config));
  }
}
