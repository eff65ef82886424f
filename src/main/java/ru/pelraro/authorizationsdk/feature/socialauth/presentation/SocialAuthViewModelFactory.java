/*
 * Builds SocialAuthViewModel instances by pairing a caller-supplied SavedStateHandle with ten
 * dependencies taken from Dagger providers. create only stores the providers. get resolves every
 * provider on each call and hands the values, after the handle, to newInstance. newInstance then
 * calls the view model constructor with eleven arguments in that same order. The assisted adapter
 * in this package reaches this class through get.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation;

import auth.config.SocialAuthConfig;

import androidx.lifecycle.SavedStateHandle;

import ui.systembars.SystemBarsHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics;
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthFacade;
import ru.pelraro.util.log.Logger;
import signupdata.SignupDataFacade;
import auth.config2.RegConfig;
import auth.config2.AuthConfig;

public final class SocialAuthViewModelFactory {
  /**
   * Both dispatcher providers share the CoroutineDispatcher type, so only position tells them
   * apart: the first create argument becomes the main dispatcher and the second the I/O one, and
   * swapping them would still compile.
   */
  private final Provider<CoroutineDispatcher> mainDispatcher;

  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<Logger> logger;

  /**
   * Holds the SystemBarsHelper provider; likewise navigator, router and resultHandler hold the
   * RegConfig, SocialAuthConfig and AuthConfig providers.
   */
  private final Provider<SystemBarsHelper> repository;

  private final Provider<SocialAuthFacade> useCase;

  private final Provider<SocialAuthAnalytics> analytics;

  private final Provider<SignupDataFacade> dataSource;

  private final Provider<RegConfig> navigator;

  private final Provider<SocialAuthConfig> router;

  private final Provider<AuthConfig> resultHandler;

  private SocialAuthViewModelFactory(Provider<CoroutineDispatcher> provider,
      Provider<CoroutineDispatcher> provider2, Provider<Logger> provider3,
      Provider<SystemBarsHelper> provider4, Provider<SocialAuthFacade> provider5,
      Provider<SocialAuthAnalytics> provider6, Provider<SignupDataFacade> provider7,
      Provider<RegConfig> provider8, Provider<SocialAuthConfig> provider9,
      Provider<AuthConfig> provider10) {
    this.mainDispatcher = provider;
    this.ioDispatcher = provider2;
    this.logger = provider3;
    this.repository = provider4;
    this.useCase = provider5;
    this.analytics = provider6;
    this.dataSource = provider7;
    this.navigator = provider8;
    this.router = provider9;
    this.resultHandler = provider10;
  }

  public static SocialAuthViewModelFactory create(Provider<CoroutineDispatcher> provider,
      Provider<CoroutineDispatcher> provider2, Provider<Logger> provider3,
      Provider<SystemBarsHelper> provider4, Provider<SocialAuthFacade> provider5,
      Provider<SocialAuthAnalytics> provider6, Provider<SignupDataFacade> provider7,
      Provider<RegConfig> provider8, Provider<SocialAuthConfig> provider9,
      Provider<AuthConfig> provider10) {
    return new SocialAuthViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
  }

  /**
   * Static, so a view model can be built from values already in hand without going through any
   * providers.
   */
  public static SocialAuthViewModel newInstance(SavedStateHandle savedStateHandle,
      CoroutineDispatcher mainDispatcher, CoroutineDispatcher ioDispatcher,
      Logger logger, SystemBarsHelper statusNavBarHelper, SocialAuthFacade useCase,
      SocialAuthAnalytics analytics, SignupDataFacade dataSource, RegConfig navigator,
      SocialAuthConfig router, AuthConfig resultHandler) {
    return new SocialAuthViewModel(savedStateHandle, mainDispatcher, ioDispatcher, logger, statusNavBarHelper, useCase, analytics, dataSource, navigator, router, resultHandler);
  }

  /**
   * Each call yields a new view model and asks all ten providers again, in field order, rather
   * than reusing values from an earlier call.
   */
  public SocialAuthViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, mainDispatcher.get(), ioDispatcher.get(), logger.get(), repository.get(), useCase.get(), analytics.get(), dataSource.get(), navigator.get(), router.get(), resultHandler.get());
  }
}
