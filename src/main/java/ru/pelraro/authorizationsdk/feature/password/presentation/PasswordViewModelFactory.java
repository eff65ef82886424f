/*
 * Builds PasswordViewModel instances from eleven stored dependency providers plus a
 * SavedStateHandle given on each call. newInstance stores the providers, and get resolves each one
 * at call time and hands the results with the handle to provideViewModel, which calls the
 * constructor. Nothing is cached, so every get call yields a new view model and asks every
 * provider again. PasswordViewModelAssistedFactory reaches this class through get.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import auth.callbacks2.LoginEventListener;
import app.auth.avatar.AvatarImageLoader;
import app.cloud.config.CloudAuthConfig;
import errors.ErrorDelegateOwner;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;
import ui.systembars.SystemBarsHelper;

public final class PasswordViewModelFactory {
  /**
   * The two dispatcher providers share a type, so only their position in each parameter list keeps
   * them apart, and swapping them would still compile.
   */
  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<CoroutineDispatcher> defaultDispatcher;

  /**
   * Its value is unboxed to the boolean constructor argument in get, so a provider returning null
   * would throw NullPointerException there.
   */
  private final Provider<Boolean> isEnabledProvider;

  /**
   * Holds a PasswordAnalytics provider; like every provider field here it is set once in the
   * constructor and read only in get.
   */
  private final Provider<PasswordAnalytics> passwordValidatorProvider;

  private final Provider<LoginEventListener> passwordUseCaseProvider;

  private final Provider<AvatarImageLoader> passwordRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SystemBarsHelper> stringProvider;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<ErrorDelegateOwner> routerProvider;

  private final Provider<CloudAuthConfig> analyticsProvider;

  /**
   * Private, so instances come only from newInstance.
   */
  private PasswordViewModelFactory(
      Provider<CoroutineDispatcher> ioDispatcher,
      Provider<CoroutineDispatcher> defaultDispatcher,
      Provider<Boolean> isEnabledProvider,
      Provider<PasswordAnalytics> passwordValidatorProvider,
      Provider<LoginEventListener> passwordUseCaseProvider,
      Provider<AvatarImageLoader> passwordRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<SystemBarsHelper> stringProvider,
      Provider<InternalLogger> loggerProvider,
      Provider<ErrorDelegateOwner> routerProvider,
      Provider<CloudAuthConfig> analyticsProvider) {
    this.ioDispatcher = ioDispatcher;
    this.defaultDispatcher = defaultDispatcher;
    this.isEnabledProvider = isEnabledProvider;
    this.passwordValidatorProvider = passwordValidatorProvider;
    this.passwordUseCaseProvider = passwordUseCaseProvider;
    this.passwordRepositoryProvider = passwordRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.stringProvider = stringProvider;
    this.loggerProvider = loggerProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Takes providers rather than values, so nothing is resolved until get runs.
   */
  public static PasswordViewModelFactory newInstance(
      Provider<CoroutineDispatcher> ioDispatcher,
      Provider<CoroutineDispatcher> defaultDispatcher,
      Provider<Boolean> isEnabledProvider,
      Provider<PasswordAnalytics> passwordValidatorProvider,
      Provider<LoginEventListener> passwordUseCaseProvider,
      Provider<AvatarImageLoader> passwordRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<SystemBarsHelper> stringProvider,
      Provider<InternalLogger> loggerProvider,
      Provider<ErrorDelegateOwner> routerProvider,
      Provider<CloudAuthConfig> analyticsProvider) {

    return new PasswordViewModelFactory(ioDispatcher, defaultDispatcher, isEnabledProvider,
            passwordValidatorProvider, passwordUseCaseProvider, passwordRepositoryProvider, resourcesProvider, stringProvider, loggerProvider, routerProvider, analyticsProvider);
  }

  /**
   * Static and provider-free, so it can build a view model from values already resolved; arguments
   * go to the PasswordViewModel constructor by position in this same order.
   */
  public static PasswordViewModel provideViewModel(
      SavedStateHandle savedStateHandle,
      CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher,
      boolean isEnabledProvider,
      PasswordAnalytics passwordValidatorProvider,
      LoginEventListener passwordUseCaseProvider,
      AvatarImageLoader passwordRepositoryProvider,
      Resources resourcesProvider,
      SystemBarsHelper stringProvider,
      InternalLogger loggerProvider,
      ErrorDelegateOwner routerProvider,
      CloudAuthConfig analyticsProvider) {
    return new PasswordViewModel(savedStateHandle, ioDispatcher, defaultDispatcher, isEnabledProvider,
            passwordValidatorProvider, passwordUseCaseProvider, passwordRepositoryProvider, resourcesProvider, stringProvider, loggerProvider, routerProvider, analyticsProvider);
  }

  /**
   * Example: create(handle) on the assisted factory calls get(handle), which evaluates the eleven
   * get calls left to right, from ioDispatcher to analyticsProvider, then passes handle and those
   * results to provideViewModel.
   */
  public PasswordViewModel get(SavedStateHandle savedStateHandle) {
    return provideViewModel(
        savedStateHandle,
            ioDispatcher.get(),
            defaultDispatcher.get(),
            isEnabledProvider.get(),
            passwordValidatorProvider.get(),
            passwordUseCaseProvider.get(),
            passwordRepositoryProvider.get(),
            resourcesProvider.get(),
            stringProvider.get(),
            loggerProvider.get(),
            routerProvider.get(),
            analyticsProvider.get());
  }
}
