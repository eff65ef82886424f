/*
 * Assembles ParentSelectionViewModel from a SavedStateHandle plus an IO CoroutineDispatcher, a
 * Boolean flag, a SignupSession and an InternalLogger, each kept as a Provider. create() captures
 * the Providers. get(handle) resolves them on each call and passes them to newInstance(), which
 * calls the constructor.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession;
import ru.pelraro.util.log.InternalLogger;

public final class ParentSelectionViewModelFactory {
  private final Provider<CoroutineDispatcher> ioDispatcher;

  /**
   * Its Boolean is unboxed into the view model's boolean parameter, so a null value raises
   * NullPointerException during get().
   */
  private final Provider<Boolean> isEnabledProvider;

  private final Provider<SignupSession> registrationRepositoryProvider;

  private final Provider<InternalLogger> loggerProvider;

  private ParentSelectionViewModelFactory(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<Boolean> isEnabledProvider,
      Provider<SignupSession> registrationRepositoryProvider,
      Provider<InternalLogger> loggerProvider) {
    this.ioDispatcher = ioDispatcher;
    this.isEnabledProvider = isEnabledProvider;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ParentSelectionViewModelFactory create(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<Boolean> isEnabledProvider,
      Provider<SignupSession> registrationRepositoryProvider,
      Provider<InternalLogger> loggerProvider) {
    return new ParentSelectionViewModelFactory(ioDispatcher, isEnabledProvider, registrationRepositoryProvider, loggerProvider);
  }

  /**
   * Static builder over resolved values, matching the constructor's argument order; it can be used
   * without a factory instance.
   */
  public static ParentSelectionViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher ioDispatcher, boolean isEnabled, SignupSession registrationRepository,
      InternalLogger logger) {
    return new ParentSelectionViewModel(handle, ioDispatcher, isEnabled, registrationRepository, logger);
  }

  public ParentSelectionViewModel get(SavedStateHandle handle) {
    // Resolves each Provider on every call, so two view models created here need not share
    // dependency instances.
    return newInstance(handle, ioDispatcher.get(), isEnabledProvider.get(), registrationRepositoryProvider.get(), loggerProvider.get());
  }
}
