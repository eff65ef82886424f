/*
 * Produces YahooViewModel instances from a SavedStateHandle and seven dependencies held as Dagger
 * providers. create stores the providers without resolving them. createViewModel fetches every
 * dependency when a view model is requested and forwards them to newInstance, which runs the
 * constructor. YahooViewModelAssistedFactory calls createViewModel for each view model it is asked
 * to create.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation;

import androidx.lifecycle.SavedStateHandle;

import authcallbacks.AuthScreenCallbacks;

import ui.systembars.SystemBarsHelper;

import webview.WebViewHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorFactory;
import ru.pelraro.util.log.InternalLogger;

public final class YahooViewModelFactory {
  private final Provider<YahooInteractorFactory> useCase;

  private final Provider<InternalLogger> logger;

  private final Provider<SystemBarsHelper> interactor;

  private final Provider<AuthScreenCallbacks> authInteractor;

  private final Provider<WebViewHelper> errorMapper;

  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Resources> resources;

  /**
   * Private, so create is the only way to build this factory.
   */
  private YahooViewModelFactory(Provider<YahooInteractorFactory> useCase,
      Provider<InternalLogger> logger, Provider<SystemBarsHelper> interactor,
      Provider<AuthScreenCallbacks> authInteractor, Provider<WebViewHelper> errorMapper,
      Provider<CoroutineDispatcher> dispatcher, Provider<Resources> resources) {
    this.useCase = useCase;
    this.logger = logger;
    this.interactor = interactor;
    this.authInteractor = authInteractor;
    this.errorMapper = errorMapper;
    this.dispatcher = dispatcher;
    this.resources = resources;
  }

  public static YahooViewModelFactory create(Provider<YahooInteractorFactory> useCase,
      Provider<InternalLogger> logger, Provider<SystemBarsHelper> interactor,
      Provider<AuthScreenCallbacks> authInteractor, Provider<WebViewHelper> errorMapper,
      Provider<CoroutineDispatcher> dispatcher, Provider<Resources> resources) {
    return new YahooViewModelFactory(useCase, logger, interactor, authInteractor, errorMapper, dispatcher, resources);
  }

  /**
   * Static and provider-free, so tests or other code can pass already resolved values. The
   * parameter order must stay identical to the YahooViewModel constructor's, because arguments are
   * forwarded positionally.
   */
  public static YahooViewModel newInstance(SavedStateHandle handle, YahooInteractorFactory useCase,
      InternalLogger logger, SystemBarsHelper interactor, AuthScreenCallbacks authInteractor,
      WebViewHelper errorMapper, CoroutineDispatcher dispatcher, Resources resources) {
    return new YahooViewModel(handle, useCase, logger, interactor, authInteractor, errorMapper, dispatcher, resources);
  }

  /**
   * Resolves each of the seven providers once per call and always constructs a new view model, so
   * two calls never share a view model even when the providers return shared objects.
   */
  public YahooViewModel createViewModel(SavedStateHandle handle) {
    return newInstance(handle, useCase.get(), logger.get(), interactor.get(), authInteractor.get(), errorMapper.get(), dispatcher.get(), resources.get());
  }
}
