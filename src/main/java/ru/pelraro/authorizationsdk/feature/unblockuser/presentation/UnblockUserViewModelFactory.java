/*
 * Creates UnblockUserViewModel instances from a SavedStateHandle and five provider-supplied
 * dependencies. create stores the providers. get resolves them on each call and passes them with
 * the handle to newInstance, which calls the constructor with six arguments.
 */
package ru.pelraro.authorizationsdk.feature.unblockuser.presentation;

import app.loading.LoadingState;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.InternalLogger;
import ru.pelraro.util.log.Logger;
import app.callback3.UiCallback;

public final class UnblockUserViewModelFactory {
  private final Provider<CoroutineDispatcher> ioDispatcher;

  /**
   * Both an InternalLogger and a Logger provider are kept; they are separate types and reach the
   * view model as separate constructor arguments, in that order.
   */
  private final Provider<InternalLogger> internalLogger;

  private final Provider<Logger> logger;

  /**
   * Named repository but holds the LoadingState provider; interactor likewise holds the UiCallback
   * provider.
   */
  private final Provider<LoadingState> repository;

  private final Provider<UiCallback> interactor;

  private UnblockUserViewModelFactory(Provider<CoroutineDispatcher> provider,
      Provider<InternalLogger> provider2, Provider<Logger> provider3,
      Provider<LoadingState> provider4, Provider<UiCallback> provider5) {
    this.ioDispatcher = provider;
    this.internalLogger = provider2;
    this.logger = provider3;
    this.repository = provider4;
    this.interactor = provider5;
  }

  public static UnblockUserViewModelFactory create(Provider<CoroutineDispatcher> provider,
      Provider<InternalLogger> provider2, Provider<Logger> provider3,
      Provider<LoadingState> provider4, Provider<UiCallback> provider5) {
    return new UnblockUserViewModelFactory(provider, provider2, provider3, provider4, provider5);
  }

  public static UnblockUserViewModel newInstance(SavedStateHandle savedStateHandle,
      CoroutineDispatcher ioDispatcher, InternalLogger internalLogger, Logger logger,
      LoadingState repository, UiCallback interactor) {
    return new UnblockUserViewModel(savedStateHandle, ioDispatcher, internalLogger, logger, repository, interactor);
  }

  /**
   * Each call yields a new view model and resolves all five providers again.
   */
  public UnblockUserViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, ioDispatcher.get(), internalLogger.get(), logger.get(), repository.get(), interactor.get());
  }
}
