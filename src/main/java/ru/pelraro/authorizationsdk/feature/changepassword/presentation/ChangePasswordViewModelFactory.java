/*
 * Produces ChangePasswordViewModel objects from a SavedStateHandle supplied by the caller and
 * three injected providers. create stores the providers, get resolves them on each call, and
 * newInstance forwards them to the constructor.
 */
package ru.pelraro.authorizationsdk.feature.changepassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import analytics.PasswordInteractor;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.Logger;

public final class ChangePasswordViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Logger> logger;

  private final Provider<PasswordInteractor> passwordInteractor;

  private ChangePasswordViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<PasswordInteractor> passwordInteractor) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.passwordInteractor = passwordInteractor;
  }

  public static ChangePasswordViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<PasswordInteractor> passwordInteractor) {
    return new ChangePasswordViewModelFactory(dispatcher, logger, passwordInteractor);
  }

  /**
   * Parameter order matches the constructor call below: handle first, then dispatcher, logger and
   * the PasswordInteractor.
   */
  public static ChangePasswordViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, Logger logger, PasswordInteractor passwordInteractor) {
    return new ChangePasswordViewModel(handle, dispatcher, logger, passwordInteractor);
  }

  /**
   * Resolves the three providers only now, so nothing is built until a view model is requested.
   */
  public ChangePasswordViewModel get(SavedStateHandle handle) {
    return newInstance(handle, dispatcher.get(), logger.get(), passwordInteractor.get());
  }
}
