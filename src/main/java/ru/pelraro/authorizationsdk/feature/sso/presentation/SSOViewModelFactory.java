/*
 * Builds SSOViewModel instances from a SavedStateHandle and six provider-supplied dependencies.
 * create only stores the providers. get resolves them on every call and passes them through
 * newInstance to the view model constructor, handle first. Unlike the social-auth factory, it
 * takes a single I/O dispatcher and no main dispatcher.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation;

import app.cloud.screen.ScreenListener;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient;
import ru.pelraro.util.log.Logger;
import ui.systembars.SystemBarsHelper;

public final class SSOViewModelFactory {
  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<Logger> logger;

  /**
   * Field names follow the view model's parameter names rather than the types: repository holds
   * the ScreenListener provider and dataSource the SystemBarsHelper provider.
   */
  private final Provider<ScreenListener> repository;

  private final Provider<SystemBarsHelper> dataSource;

  private final Provider<Resources> resources;

  private final Provider<AuthRedirectWebViewClient> webViewController;

  private SSOViewModelFactory(Provider<CoroutineDispatcher> provider,
      Provider<Logger> provider2, Provider<ScreenListener> provider3,
      Provider<SystemBarsHelper> provider4, Provider<Resources> provider5,
      Provider<AuthRedirectWebViewClient> provider6) {
    this.ioDispatcher = provider;
    this.logger = provider2;
    this.repository = provider3;
    this.dataSource = provider4;
    this.resources = provider5;
    this.webViewController = provider6;
  }

  public static SSOViewModelFactory create(Provider<CoroutineDispatcher> provider,
      Provider<Logger> provider2, Provider<ScreenListener> provider3,
      Provider<SystemBarsHelper> provider4, Provider<Resources> provider5,
      Provider<AuthRedirectWebViewClient> provider6) {
    return new SSOViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6);
  }

  public static SSOViewModel newInstance(SavedStateHandle savedStateHandle,
      CoroutineDispatcher ioDispatcher, Logger logger, ScreenListener repository,
      SystemBarsHelper dataSource, Resources resources, AuthRedirectWebViewClient webViewController) {
    return new SSOViewModel(savedStateHandle, ioDispatcher, logger, repository, dataSource, resources, webViewController);
  }

  /**
   * Seven arguments reach the constructor: the handle plus one value from each of the six
   * providers, resolved in field order on every call.
   */
  public SSOViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, ioDispatcher.get(), logger.get(), repository.get(), dataSource.get(), resources.get(), webViewController.get());
  }
}
