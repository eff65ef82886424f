/*
 * Builds WrongVkidAccountViewModel instances from a SavedStateHandle and four provider-held
 * dependencies. Providers are stored by create and resolved only inside createViewModel, which
 * forwards the values to newInstance and from there to the constructor.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount;

import androidx.lifecycle.SavedStateHandle;

import analytics.WrongVkidAccountInteractor;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.InternalLogger;

public final class WrongVkidAccountViewModelFactory {
  private final Provider<WrongVkidAccountInteractor> interactor;

  private final Provider<InternalLogger> logger;

  /**
   * Unboxed to the boolean parameter of newInstance, so a null from this provider makes
   * createViewModel throw NullPointerException.
   */
  private final Provider<Boolean> flag;

  private final Provider<CoroutineDispatcher> dispatcher;

  private WrongVkidAccountViewModelFactory(Provider<WrongVkidAccountInteractor> interactor,
      Provider<InternalLogger> logger, Provider<Boolean> flag, Provider<CoroutineDispatcher> dispatcher) {
    this.interactor = interactor;
    this.logger = logger;
    this.flag = flag;
    this.dispatcher = dispatcher;
  }

  public static WrongVkidAccountViewModelFactory create(
      Provider<WrongVkidAccountInteractor> interactor, Provider<InternalLogger> logger,
      Provider<Boolean> flag, Provider<CoroutineDispatcher> dispatcher) {
    return new WrongVkidAccountViewModelFactory(interactor, logger, flag, dispatcher);
  }

  public static WrongVkidAccountViewModel newInstance(SavedStateHandle handle,
      WrongVkidAccountInteractor interactor, InternalLogger logger, boolean flag,
      CoroutineDispatcher dispatcher) {
    return new WrongVkidAccountViewModel(handle, interactor, logger, flag, dispatcher);
  }

  /**
   * Calls get on each provider once per view model, in field order, and builds a new view model
   * with the caller's handle.
   */
  public WrongVkidAccountViewModel createViewModel(SavedStateHandle handle) {
    return newInstance(handle, interactor.get(), logger.get(), flag.get(), dispatcher.get());
  }
}
