/*
 * Builds SecondStepViewModel instances from a SavedStateHandle and eight providers of
 * collaborators such as a CodeValidator, a StorageConfig and an AuthRedirectWebViewClient. create
 * stores the providers, and get reads each one per call and forwards the values with the handle to
 * newInstance. newInstance calls the view model constructor in the same argument order.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient;
import ru.pelraro.util.log.Logger;

import validation.CodeValidator;
import storage.StorageConfig;
import auth.login.AuthService2;
import ui.systembars.SystemBarsHelper;

public final class SecondStepViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Logger> logger;

  private final Provider<AuthService2> interactor;

  private final Provider<CodeValidator> codeValidator;

  private final Provider<StorageConfig> sender;

  private final Provider<SystemBarsHelper> validator;

  private final Provider<Resources> resources;

  private final Provider<AuthRedirectWebViewClient> webViewHelper;

  /**
   * Private, so construction goes through create; storing the providers here does not trigger any
   * of them.
   */
  private SecondStepViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<AuthService2> interactor,
      Provider<CodeValidator> codeValidator, Provider<StorageConfig> sender,
      Provider<SystemBarsHelper> validator, Provider<Resources> resources,
      Provider<AuthRedirectWebViewClient> webViewHelper) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.interactor = interactor;
    this.codeValidator = codeValidator;
    this.sender = sender;
    this.validator = validator;
    this.resources = resources;
    this.webViewHelper = webViewHelper;
  }

  public SecondStepViewModel get(SavedStateHandle handle) {
    // The providers are read in field order, left to right, and each read happens on every call;
    // if one throws, no view model is created and the providers after it are not read.
    return newInstance(handle, dispatcher.get(), logger.get(), interactor.get(), codeValidator.get(), sender.get(), validator.get(), resources.get(), webViewHelper.get());
  }

  public static SecondStepViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<AuthService2> interactor,
      Provider<CodeValidator> codeValidator, Provider<StorageConfig> sender,
      Provider<SystemBarsHelper> validator, Provider<Resources> resources,
      Provider<AuthRedirectWebViewClient> webViewHelper) {
    return new SecondStepViewModelFactory(dispatcher, logger, interactor, codeValidator, sender, validator, resources, webViewHelper);
  }

  /**
   * Usable without providers when every value is already resolved, for example when the values
   * come from somewhere other than this factory's fields.
   */
  public static SecondStepViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, Logger logger, AuthService2 interactor,
      CodeValidator codeValidator, StorageConfig sender, SystemBarsHelper validator,
      Resources resources, AuthRedirectWebViewClient webViewHelper) {
    return new SecondStepViewModel(handle, dispatcher, logger, interactor, codeValidator, sender, validator, resources, webViewHelper);
  }
}
