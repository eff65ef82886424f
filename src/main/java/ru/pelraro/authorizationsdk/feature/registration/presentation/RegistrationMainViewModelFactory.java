/*
 * Produces RegistrationMainViewModel from a SavedStateHandle and four Provider-held dependencies:
 * an IO CoroutineDispatcher, an InternalLogger, a SystemBarsHelper and RegistrationAnalytics.
 * create() only captures the Providers. get(handle) resolves all four on each call and hands them,
 * with the handle, to newInstance(), which invokes the constructor.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation;

import androidx.lifecycle.SavedStateHandle;

import ui.systembars.SystemBarsHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.registration.RegistrationAnalytics;
import ru.pelraro.util.log.InternalLogger;

public final class RegistrationMainViewModelFactory {
  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Yields the SystemBarsHelper passed as the view model's repository argument.
   */
  private final Provider<SystemBarsHelper> repositoryProvider;

  private final Provider<RegistrationAnalytics> analyticsProvider;

  private RegistrationMainViewModelFactory(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<InternalLogger> loggerProvider, Provider<SystemBarsHelper> repositoryProvider,
      Provider<RegistrationAnalytics> analyticsProvider) {
    this.ioDispatcher = ioDispatcher;
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static RegistrationMainViewModelFactory create(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<InternalLogger> loggerProvider, Provider<SystemBarsHelper> repositoryProvider,
      Provider<RegistrationAnalytics> analyticsProvider) {
    return new RegistrationMainViewModelFactory(ioDispatcher, loggerProvider, repositoryProvider, analyticsProvider);
  }

  /**
   * Takes resolved objects rather than Providers, so it can build a view model without a factory
   * instance; arguments go to the constructor in the same order.
   */
  public static RegistrationMainViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher ioDispatcher, InternalLogger logger, SystemBarsHelper repository,
      RegistrationAnalytics analytics) {
    return new RegistrationMainViewModel(handle, ioDispatcher, logger, repository, analytics);
  }

  public RegistrationMainViewModel get(SavedStateHandle handle) {
    // Resolves the Providers in argument order on every call.
    return newInstance(handle, ioDispatcher.get(), loggerProvider.get(), repositoryProvider.get(), analyticsProvider.get());
  }
}
