/*
 * Builds RegistrationViewModel from a SavedStateHandle and twelve dependencies, each held as a
 * Provider. create() just captures the Providers. get(handle) resolves all of them at call time,
 * left to right, and passes them with the handle to newInstance(), which calls the constructor.
 * Because nothing is resolved until get(), each view model receives whatever instance each binding
 * supplies at that moment. One input is a plain boolean flag unboxed from a Provider<Boolean>.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen;

import auth.config2.RegConfig;

import accountmode.AccountModeProvider;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.registration.RegistrationAnalytics;
import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession;
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.CheckEmailUseCase;
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupUseCase;
import ru.pelraro.authorizationsdk.feature.socialauth.domain.RegEventProvider;
import ru.pelraro.util.log.InternalLogger;
import signupdata.SignupDataFacade;

public final class RegistrationViewModelFactory {
  private final Provider<CoroutineDispatcher> ioDispatcher;

  /**
   * Boxed flag source; its value is unboxed into newInstance's boolean parameter, so a null from
   * this Provider throws NullPointerException inside get().
   */
  private final Provider<Boolean> isEnabledProvider;

  private final Provider<RegistrationAnalytics> analyticsProvider;

  private final Provider<SignupUseCase> signupUseCaseProvider;

  private final Provider<SignupDataFacade> signupDataFacadeProvider;

  /**
   * Supplies the CheckEmailUseCase passed as the constructor's signupValidator argument.
   */
  private final Provider<CheckEmailUseCase> signupValidatorProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the RegEventProvider passed as the socialAuth argument.
   */
  private final Provider<RegEventProvider> socialAuthProvider;

  /**
   * Supplies the SignupSession passed as the registrationRepository argument.
   */
  private final Provider<SignupSession> registrationRepositoryProvider;

  private final Provider<RegConfig> regConfigProvider;

  /**
   * Provider of an AccountModeProvider, resolved like the others into one instance per view model
   * built.
   */
  private final Provider<AccountModeProvider> accountModeProviderProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Private, so instances come only through create(); storing the Providers here resolves none of
   * them.
   */
  private RegistrationViewModelFactory(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<Boolean> isEnabledProvider, Provider<RegistrationAnalytics> analyticsProvider,
      Provider<SignupUseCase> signupUseCaseProvider, Provider<SignupDataFacade> signupDataFacadeProvider,
      Provider<CheckEmailUseCase> signupValidatorProvider, Provider<Resources> resourcesProvider,
      Provider<RegEventProvider> socialAuthProvider,
      Provider<SignupSession> registrationRepositoryProvider, Provider<RegConfig> regConfigProvider,
      Provider<AccountModeProvider> accountModeProviderProvider, Provider<InternalLogger> loggerProvider) {
    this.ioDispatcher = ioDispatcher;
    this.isEnabledProvider = isEnabledProvider;
    this.analyticsProvider = analyticsProvider;
    this.signupUseCaseProvider = signupUseCaseProvider;
    this.signupDataFacadeProvider = signupDataFacadeProvider;
    this.signupValidatorProvider = signupValidatorProvider;
    this.resourcesProvider = resourcesProvider;
    this.socialAuthProvider = socialAuthProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.regConfigProvider = regConfigProvider;
    this.accountModeProviderProvider = accountModeProviderProvider;
    this.loggerProvider = loggerProvider;
  }

  public static RegistrationViewModelFactory create(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<Boolean> isEnabledProvider, Provider<RegistrationAnalytics> analyticsProvider,
      Provider<SignupUseCase> signupUseCaseProvider, Provider<SignupDataFacade> signupDataFacadeProvider,
      Provider<CheckEmailUseCase> signupValidatorProvider, Provider<Resources> resourcesProvider,
      Provider<RegEventProvider> socialAuthProvider,
      Provider<SignupSession> registrationRepositoryProvider, Provider<RegConfig> regConfigProvider,
      Provider<AccountModeProvider> accountModeProviderProvider, Provider<InternalLogger> loggerProvider) {
    return new RegistrationViewModelFactory(ioDispatcher, isEnabledProvider, analyticsProvider, signupUseCaseProvider, signupDataFacadeProvider, signupValidatorProvider, resourcesProvider, socialAuthProvider, registrationRepositoryProvider, regConfigProvider, accountModeProviderProvider, loggerProvider);
  }

  /**
   * Accepts already-resolved values, so a RegistrationViewModel can be built without Providers.
   * The order mirrors the constructor, so adding a dependency means changing the fields, both
   * parameter lists, create(), this method and get() together.
   */
  public static RegistrationViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher ioDispatcher, boolean isEnabled, RegistrationAnalytics analytics,
      SignupUseCase signupUseCase, SignupDataFacade signupDataFacade, CheckEmailUseCase signupValidator,
      Resources resources, RegEventProvider socialAuth, SignupSession registrationRepository,
      RegConfig regConfig, AccountModeProvider accountModeProvider, InternalLogger logger) {
    return new RegistrationViewModel(handle, ioDispatcher, isEnabled, analytics, signupUseCase, signupDataFacade, signupValidator, resources, socialAuth, registrationRepository, regConfig, accountModeProvider, logger);
  }

  public RegistrationViewModel get(SavedStateHandle handle) {
    // Each call resolves all twelve Providers once, in argument order; if any resolution throws,
    // no view model is created and the exception reaches the caller.
    return newInstance(handle, ioDispatcher.get(), isEnabledProvider.get(), analyticsProvider.get(), signupUseCaseProvider.get(), signupDataFacadeProvider.get(), signupValidatorProvider.get(), resourcesProvider.get(), socialAuthProvider.get(), registrationRepositoryProvider.get(), regConfigProvider.get(), accountModeProviderProvider.get(), loggerProvider.get());
  }
}
