/*
 * Yields a new UpdateTimeEffectsHandlerImpl, typed as UiEffectsHandler, on every get(). Each one
 * is built around the CoroutineDispatcher fetched from dispatcherProvider at that moment.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsHandler;

import ru.pelraro.cloud.ui.weblink.dialogs.update.UpdateTimeEffectsHandlerImpl;

/**
 * Creates the UiEffectsHandler (UpdateTimeEffectsHandlerImpl) directly instead of through a module instance,
 * so only a dispatcher is needed.
 */
public final class ShareLinkModule_ProvideTimeUpdateUiEffectsHandlerFactory implements Factory<UiEffectsHandler> {
  /**
   * The only dependency: whichever dispatcher the component binds here is the one each handler is
   * constructed with.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ShareLinkModule_ProvideTimeUpdateUiEffectsHandlerFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UiEffectsHandler get() {
    // No instance is reused across calls, so two injection points receive two distinct handlers
    // even when they share the dispatcher.
    return provideTimeUpdateUiEffectsHandler(dispatcherProvider.get());
  }

  public static UiEffectsHandler provideTimeUpdateUiEffectsHandler(
      CoroutineDispatcher dispatcher) {
    // A null result fails here.
    return Preconditions.checkNotNullFromProvides(new UpdateTimeEffectsHandlerImpl(dispatcher));
  }
}
