/*
 * Builds ExternalAccMigrationViewModel instances by combining a caller-supplied SavedStateHandle
 * with five dependencies held as providers. create stores the providers, each get call resolves
 * all of them at that moment, and newInstance passes the results and the handle to the view model
 * constructor, with the handle first.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation;

import androidx.lifecycle.SavedStateHandle;

import auth.events.AuthEventListener;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ui.systembars.SystemBarsHelper;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.Logger;

public final class ExternalAccMigrationViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Logger> logger;

  private final Provider<AuthEventListener> router;

  private final Provider<SystemBarsHelper> storage;

  private final Provider<Resources> resources;

  /**
   * Private, so create is the only way to obtain a factory. It stores the providers without
   * calling them, so nothing is resolved, and no dependency can fail, until get runs.
   */
  private ExternalAccMigrationViewModelFactory(
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger,
      Provider<AuthEventListener> router, Provider<SystemBarsHelper> storage,
      Provider<Resources> resources) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.router = router;
    this.storage = storage;
    this.resources = resources;
  }

  public static ExternalAccMigrationViewModelFactory create(
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger,
      Provider<AuthEventListener> router, Provider<SystemBarsHelper> storage,
      Provider<Resources> resources) {
    return new ExternalAccMigrationViewModelFactory(dispatcher, logger, router, storage, resources);
  }

  public static ExternalAccMigrationViewModel newInstance(SavedStateHandle savedStateHandle,
      CoroutineDispatcher dispatcher, Logger logger, AuthEventListener router,
      SystemBarsHelper storage, Resources resources) {
    return new ExternalAccMigrationViewModel(savedStateHandle, dispatcher, logger, router, storage, resources);
  }

  /**
   * Each call invokes every provider once and builds a new view model; whether two calls share the
   * same dependency objects depends on how those providers are scoped.
   */
  public ExternalAccMigrationViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, dispatcher.get(), logger.get(), router.get(), storage.get(), resources.get());
  }
}
