package di2;

import phonecode.PhoneCodeRepository;

import auth.config2.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.c_2;

/**
 * Dagger factory that builds a PhoneCodeRepository from three dependencies via DiModule.
 */
public final class CheckPhoneUseCaseFactory implements Factory<PhoneCodeRepository> {
  private final DiModule module;

  private final Provider<CheckPhoneRepository> repositoryProvider;

  private final Provider<c_2> checkPhoneUseCaseProvider;

  private final Provider<AuthConfig> configProvider;

  private CheckPhoneUseCaseFactory(DiModule module,
      Provider<CheckPhoneRepository> repositoryProvider,
      Provider<c_2> checkPhoneUseCaseProvider, Provider<AuthConfig> configProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.checkPhoneUseCaseProvider = checkPhoneUseCaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PhoneCodeRepository get() {
    // All three providers are resolved on each get(); nothing is memoized in this factory.
    return provideInstance(module, repositoryProvider.get(), checkPhoneUseCaseProvider.get(), configProvider.get());
  }

  public static CheckPhoneUseCaseFactory create(DiModule module,
      Provider<CheckPhoneRepository> repositoryProvider,
      Provider<c_2> checkPhoneUseCaseProvider, Provider<AuthConfig> configProvider) {
    return new CheckPhoneUseCaseFactory(module, repositoryProvider, checkPhoneUseCaseProvider, configProvider);
  }

  public static PhoneCodeRepository provideInstance(DiModule module, CheckPhoneRepository repository,
      c_2 checkPhoneUseCase, AuthConfig config) {
    // A null result from the module is rejected with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.phoneCodeRepository(repository, checkPhoneUseCase, config));
  }
}
