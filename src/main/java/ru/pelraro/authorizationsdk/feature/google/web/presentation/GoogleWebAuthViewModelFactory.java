/*
 * Builds GoogleWebAuthViewModel instances from a caller-supplied SavedStateHandle and nine
 * provider-held dependencies. create stores the providers, get resolves all of them on every call,
 * and newInstance passes the results to the view model constructor. The handle is not first here:
 * newInstance and the constructor take it eighth, between webRouter and ioDispatcher.
 */
package ru.pelraro.authorizationsdk.feature.google.web.presentation;

import androidx.lifecycle.SavedStateHandle;

import app.auth.listener.AuthResultListener;
import app.ui.callbacks2.ScreenActionListener;

import auth.config2.AuthParams;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUseCase;
import ru.pelraro.util.log.Logger;

public final class GoogleWebAuthViewModelFactory {
  private final Provider<GoogleAuthUseCase> authUseCase;

  private final Provider<Logger> logger;

  private final Provider<AuthParams> configRepository;

  private final Provider<Resources> resources;

  private final Provider<ScreenActionListener> settings;

  private final Provider<AuthActivityCallback> authActivityRouter;

  /**
   * webRouter and authActivityRouter have distinct types and cannot be mixed up. ioDispatcher and
   * mainDispatcher below share one type, so swapping those two anywhere in the chain still
   * compiles.
   */
  private final Provider<AuthResultListener> webRouter;

  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<CoroutineDispatcher> mainDispatcher;

  /**
   * Private; create is the only entry. The providers are stored, not called, so construction never
   * resolves a dependency.
   */
  private GoogleWebAuthViewModelFactory(Provider<GoogleAuthUseCase> authUseCase,
      Provider<Logger> logger, Provider<AuthParams> configRepository,
      Provider<Resources> resources, Provider<ScreenActionListener> settings,
      Provider<AuthActivityCallback> authActivityRouter, Provider<AuthResultListener> webRouter,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher) {
    this.authUseCase = authUseCase;
    this.logger = logger;
    this.configRepository = configRepository;
    this.resources = resources;
    this.settings = settings;
    this.authActivityRouter = authActivityRouter;
    this.webRouter = webRouter;
    this.ioDispatcher = ioDispatcher;
    this.mainDispatcher = mainDispatcher;
  }

  public static GoogleWebAuthViewModelFactory create(Provider<GoogleAuthUseCase> authUseCase,
      Provider<Logger> logger, Provider<AuthParams> configRepository,
      Provider<Resources> resources, Provider<ScreenActionListener> settings,
      Provider<AuthActivityCallback> authActivityRouter, Provider<AuthResultListener> webRouter,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher) {
    return new GoogleWebAuthViewModelFactory(authUseCase, logger, configRepository, resources, settings, authActivityRouter, webRouter, ioDispatcher, mainDispatcher);
  }

  /**
   * Parameter order follows the GoogleWebAuthViewModel constructor exactly. Adding a dependency
   * means changing this signature, the constructor call and the argument list in get together.
   */
  public static GoogleWebAuthViewModel newInstance(GoogleAuthUseCase authUseCase, Logger logger,
      AuthParams configRepository, Resources resources, ScreenActionListener settings,
      AuthActivityCallback authActivityRouter, AuthResultListener webRouter,
      SavedStateHandle savedStateHandle, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher mainDispatcher) {
    return new GoogleWebAuthViewModel(authUseCase, logger, configRepository, resources, settings, authActivityRouter, webRouter, savedStateHandle, ioDispatcher, mainDispatcher);
  }

  /**
   * Every provider is invoked once per call, left to right, and the handle is slotted in after
   * webRouter.get(). Two calls give two view models, and whether they share dependencies depends
   * on provider scoping.
   */
  public GoogleWebAuthViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(authUseCase.get(), logger.get(), configRepository.get(), resources.get(), settings.get(), authActivityRouter.get(), webRouter.get(), savedStateHandle, ioDispatcher.get(), mainDispatcher.get());
  }
}
