/*
 * Builds RestorePasswordViewModel instances from a SavedStateHandle plus eight dependencies held
 * as providers. create stores the providers, get resolves each one and passes the values with the
 * handle to newInstance, and newInstance calls the view model constructor directly. Callers that
 * already hold resolved values can use newInstance on its own.
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;

import auth.login.AuthService2;
import app.pay.di.AuthFacade;
import auth.callbacks3.AuthCallbacks;
import ui.systembars.SystemBarsHelper;

public final class RestorePasswordViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<AuthService2> interactor;

  private final Provider<Boolean> enabled;

  private final Provider<AuthFacade> rules;

  private final Provider<Resources> resources;

  private final Provider<AuthCallbacks> analytics;

  private final Provider<InternalLogger> logger;

  private final Provider<SystemBarsHelper> validator;

  /**
   * Private, so instances come only from create; it only stores the providers and resolves none of
   * them, so no dependency is built until get runs.
   */
  private RestorePasswordViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<AuthService2> interactor, Provider<Boolean> enabled, Provider<AuthFacade> rules,
      Provider<Resources> resources, Provider<AuthCallbacks> analytics,
      Provider<InternalLogger> logger, Provider<SystemBarsHelper> validator) {
    this.dispatcher = dispatcher;
    this.interactor = interactor;
    this.enabled = enabled;
    this.rules = rules;
    this.resources = resources;
    this.analytics = analytics;
    this.logger = logger;
    this.validator = validator;
  }

  public RestorePasswordViewModel get(SavedStateHandle handle) {
    // Each provider is queried again on every call, so whether two view models share a dependency
    // depends on how that provider is bound. enabled is unboxed here, so a provider returning null
    // throws NullPointerException before any view model is made.
    return newInstance(handle, dispatcher.get(), interactor.get(), enabled.get().booleanValue(), rules.get(), resources.get(), analytics.get(), logger.get(), validator.get());
  }

  public static RestorePasswordViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<AuthService2> interactor, Provider<Boolean> enabled, Provider<AuthFacade> rules,
      Provider<Resources> resources, Provider<AuthCallbacks> analytics,
      Provider<InternalLogger> logger, Provider<SystemBarsHelper> validator) {
    return new RestorePasswordViewModelFactory(dispatcher, interactor, enabled, rules, resources, analytics, logger, validator);
  }

  public static RestorePasswordViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, AuthService2 interactor, boolean enabled, AuthFacade rules,
      Resources resources, AuthCallbacks analytics, InternalLogger logger,
      SystemBarsHelper validator) {
    return new RestorePasswordViewModel(handle, dispatcher, interactor, enabled, rules, resources, analytics, logger, validator);
  }
}
