/*
 * Assembles VkPasswordViewModel instances from a SavedStateHandle and nine dependencies held as
 * Dagger providers. create stores the providers. createViewModel resolves all of them per request
 * and passes the values, with the handle first, to newInstance, which calls the constructor.
 * VkPasswordViewModelAssistedFactory is the caller of createViewModel.
 */
package ru.pelraro.authorizationsdk.feature.vkpassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import auth.entercode.view.EnterPhoneCodeView;

import ui.systembars.SystemBarsHelper;

import common.urls.UrlsResolver;

import webview.WebViewHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;
import ru.pelraro.util.log.Logger;

public final class VkPasswordViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<InternalLogger> logger;

  /**
   * Kept separate from the InternalLogger provider above, because the view model takes both logger
   * types as distinct constructor arguments.
   */
  private final Provider<Logger> baseLogger;

  private final Provider<EnterPhoneCodeView> interactor;

  private final Provider<SystemBarsHelper> authFlowNavigator;

  private final Provider<Resources> resources;

  /**
   * Resolved per view model like the other providers, so the string passed in is whatever this
   * provider yields when createViewModel runs.
   */
  private final Provider<String> title;

  private final Provider<WebViewHelper> errorMapper;

  private final Provider<UrlsResolver> validator;

  /**
   * Private, so instances are made only through create.
   */
  private VkPasswordViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<InternalLogger> logger, Provider<Logger> baseLogger,
      Provider<EnterPhoneCodeView> interactor, Provider<SystemBarsHelper> authFlowNavigator,
      Provider<Resources> resources, Provider<String> title, Provider<WebViewHelper> errorMapper,
      Provider<UrlsResolver> validator) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.baseLogger = baseLogger;
    this.interactor = interactor;
    this.authFlowNavigator = authFlowNavigator;
    this.resources = resources;
    this.title = title;
    this.errorMapper = errorMapper;
    this.validator = validator;
  }

  public static VkPasswordViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<InternalLogger> logger, Provider<Logger> baseLogger,
      Provider<EnterPhoneCodeView> interactor, Provider<SystemBarsHelper> authFlowNavigator,
      Provider<Resources> resources, Provider<String> title, Provider<WebViewHelper> errorMapper,
      Provider<UrlsResolver> validator) {
    return new VkPasswordViewModelFactory(dispatcher, logger, baseLogger, interactor, authFlowNavigator, resources, title, errorMapper, validator);
  }

  /**
   * Static and provider-free, so the ten arguments go to the VkPasswordViewModel constructor in
   * this exact positional order. Swapping the two loggers or any pair of same-typed values here
   * would compile only where the types match, so keep the order aligned with the constructor.
   */
  public static VkPasswordViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, InternalLogger logger, Logger baseLogger,
      EnterPhoneCodeView interactor, SystemBarsHelper authFlowNavigator, Resources resources,
      String title, WebViewHelper errorMapper, UrlsResolver validator) {
    return new VkPasswordViewModel(handle, dispatcher, logger, baseLogger, interactor, authFlowNavigator, resources, title, errorMapper, validator);
  }

  public VkPasswordViewModel createViewModel(SavedStateHandle handle) {
    // Calls get on all nine providers for every view model and never caches the results, so the
    // values are fetched anew on each request.
    return newInstance(handle, dispatcher.get(), logger.get(), baseLogger.get(), interactor.get(), authFlowNavigator.get(), resources.get(), title.get(), errorMapper.get(), validator.get());
  }
}
