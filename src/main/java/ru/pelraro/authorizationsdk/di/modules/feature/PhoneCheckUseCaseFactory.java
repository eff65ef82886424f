/*
 * Supplies a CheckPhoneUseCaseFactory object built by AuthFeatureModule.provideCheckPhoneUseCase
 * from a CheckPhoneRepository, a LibverifyPhoneApi, a ConfigStore and an InternalLogger. This
 * class is a Dagger Factory and is separate from the CheckPhoneUseCaseFactory type it returns. The
 * graph creates it through create. Each get() pulls all four dependencies and calls the module
 * again, and a null result is rejected.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import config.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi;
import ru.pelraro.util.log.InternalLogger;

public final class PhoneCheckUseCaseFactory implements
    Factory<CheckPhoneUseCaseFactory> {
  private final AuthFeatureModule module;

  private final Provider<CheckPhoneRepository> repositoryProvider;

  /**
   * Supplies the LibverifyPhoneApi passed to the module; PhoneValidatorFactory in this package is
   * one factory of that type.
   */
  private final Provider<LibverifyPhoneApi> validatorProvider;

  private final Provider<ConfigStore> configProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Stores the providers without calling them, so building the factory resolves nothing.
   */
  private PhoneCheckUseCaseFactory(AuthFeatureModule module,
      Provider<CheckPhoneRepository> repositoryProvider,
      Provider<LibverifyPhoneApi> validatorProvider, Provider<ConfigStore> configProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.validatorProvider = validatorProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  public static PhoneCheckUseCaseFactory create(AuthFeatureModule module,
      Provider<CheckPhoneRepository> repositoryProvider,
      Provider<LibverifyPhoneApi> validatorProvider, Provider<ConfigStore> configProvider,
      Provider<InternalLogger> loggerProvider) {
    return new PhoneCheckUseCaseFactory(module, repositoryProvider, validatorProvider, configProvider,
        loggerProvider);
  }

  public static CheckPhoneUseCaseFactory providePhoneCheckUseCase(
      AuthFeatureModule module, CheckPhoneRepository repository, LibverifyPhoneApi validator,
      ConfigStore config, InternalLogger logger) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
    // of get() never see null.
    return Preconditions.checkNotNullFromProvides(
        module.provideCheckPhoneUseCase(repository, validator, config, logger));
  }

  @Override
  public CheckPhoneUseCaseFactory get() {
    // Providers are resolved left to right on every call, and no result is kept between calls.
    return providePhoneCheckUseCase(module, repositoryProvider.get(), validatorProvider.get(),
        configProvider.get(), loggerProvider.get());
  }
}
