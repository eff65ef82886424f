/*
 * Creates WebCaptchaComposeViewModel objects from a SavedStateHandle supplied by the caller plus
 * six dependencies held as providers. create stores the providers, get resolves them on each call,
 * and newInstance forwards everything by position to the view-model constructor.
 */
package ru.pelraro.authorizationsdk.feature.captcha;

import androidx.lifecycle.SavedStateHandle;

import captcha.CaptchaInteractor;

import common.urls.UrlsResolver;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.Logger;

import ui.systembars.SystemBarsHelper;

import webconfig.LudwigConfig;

public final class WebCaptchaComposeViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Logger> logger;

  /**
   * Holds a LudwigConfig provider. Its value reaches the view model in the fourth constructor
   * position, under the parameter name validator.
   */
  private final Provider<LudwigConfig> validator;

  private final Provider<SystemBarsHelper> navigator;

  private final Provider<CaptchaInteractor> captchaInteractor;

  private final Provider<UrlsResolver> captchaConfig;

  /**
   * Private, so instances come only from create.
   */
  private WebCaptchaComposeViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<LudwigConfig> validator,
      Provider<SystemBarsHelper> navigator, Provider<CaptchaInteractor> captchaInteractor,
      Provider<UrlsResolver> captchaConfig) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.validator = validator;
    this.navigator = navigator;
    this.captchaInteractor = captchaInteractor;
    this.captchaConfig = captchaConfig;
  }

  public static WebCaptchaComposeViewModelFactory create(
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger,
      Provider<LudwigConfig> validator, Provider<SystemBarsHelper> navigator,
      Provider<CaptchaInteractor> captchaInteractor, Provider<UrlsResolver> captchaConfig) {
    return new WebCaptchaComposeViewModelFactory(dispatcher, logger, validator, navigator, captchaInteractor, captchaConfig);
  }

  /**
   * Static, so a caller that already holds resolved dependencies can build a view model without
   * any providers.
   */
  public static WebCaptchaComposeViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, Logger logger, LudwigConfig validator,
      SystemBarsHelper navigator, CaptchaInteractor captchaInteractor, UrlsResolver captchaConfig) {
    return new WebCaptchaComposeViewModel(handle, dispatcher, logger, validator, navigator, captchaInteractor, captchaConfig);
  }

  public WebCaptchaComposeViewModel get(SavedStateHandle handle) {
    // Resolves the six providers again, in declaration order, on each call. Two view models built
    // from one factory share a dependency only if its binding returns the same object.
    return newInstance(handle, dispatcher.get(), logger.get(), validator.get(), navigator.get(), captchaInteractor.get(), captchaConfig.get());
  }
}
