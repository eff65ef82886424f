/*
 * Builds CustomServerViewModel objects from a SavedStateHandle supplied by the caller and fourteen
 * injected providers. create stores the providers. get resolves thirteen of them on each call,
 * unboxes the Boolean flag, and wraps the LocalImapInteractor provider in a lazy holder instead of
 * resolving it. newInstance then passes the fifteen values by position to the view-model
 * constructor.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation;

import androidx.lifecycle.SavedStateHandle;

import app.auth.usecase.LoginOptionsUseCase;
import app.auth.usecase.ServiceNamesUseCase;
import app.callback2.ResultListener;
import auth.callbacks2.LoginEventListener;
import customserver.usecase.CheckCustomServerUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.PikachuCaptchaVmDelegate;
import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error.ServerParamsErrorsVmDelegate;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LocalImapInteractor;
import ru.pelraro.util.log.InternalLogger;

import ui.systembars.SystemBarsHelper;

public final class CustomServerViewModelFactory {
  private final Provider<LoginEventListener> serverRepository;

  private final Provider<ResultListener> serverInteractor;

  /**
   * Has the same type as ioDispatcher below, so the two are told apart only by position. Swapping
   * them in create, newInstance or get would still compile and would give the view model the wrong
   * dispatcher.
   */
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<CoroutineDispatcher> ioDispatcher;

  /**
   * Unboxed to a primitive boolean in get, so a provider that returns null makes get throw a
   * NullPointerException.
   */
  private final Provider<Boolean> isCustomServer;

  private final Provider<CheckCustomServerUseCase> serverRouter;

  private final Provider<ServiceNamesUseCase> configStore;

  private final Provider<LoginOptionsUseCase> paramsValidator;

  private final Provider<ServerParamsErrorsVmDelegate> errorsDelegate;

  private final Provider<PikachuCaptchaVmDelegate> captchaDelegate;

  private final Provider<Resources> resources;

  private final Provider<SystemBarsHelper> navigator;

  /**
   * Unlike the other providers, get never calls this one; instead it is handed to
   * DoubleCheck.lazy.
   */
  private final Provider<LocalImapInteractor> localImapInteractor;

  private final Provider<InternalLogger> logger;

  /**
   * Private, so create is the only way to build the factory. Neither path calls any provider.
   */
  private CustomServerViewModelFactory(Provider<LoginEventListener> serverRepository,
      Provider<ResultListener> serverInteractor, Provider<CoroutineDispatcher> dispatcher,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<Boolean> isCustomServer,
      Provider<CheckCustomServerUseCase> serverRouter, Provider<ServiceNamesUseCase> configStore,
      Provider<LoginOptionsUseCase> paramsValidator,
      Provider<ServerParamsErrorsVmDelegate> errorsDelegate,
      Provider<PikachuCaptchaVmDelegate> captchaDelegate, Provider<Resources> resources,
      Provider<SystemBarsHelper> navigator, Provider<LocalImapInteractor> localImapInteractor,
      Provider<InternalLogger> logger) {
    this.serverRepository = serverRepository;
    this.serverInteractor = serverInteractor;
    this.dispatcher = dispatcher;
    this.ioDispatcher = ioDispatcher;
    this.isCustomServer = isCustomServer;
    this.serverRouter = serverRouter;
    this.configStore = configStore;
    this.paramsValidator = paramsValidator;
    this.errorsDelegate = errorsDelegate;
    this.captchaDelegate = captchaDelegate;
    this.resources = resources;
    this.navigator = navigator;
    this.localImapInteractor = localImapInteractor;
    this.logger = logger;
  }

  public static CustomServerViewModelFactory create(
      Provider<LoginEventListener> serverRepository,
      Provider<ResultListener> serverInteractor, Provider<CoroutineDispatcher> dispatcher,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<Boolean> isCustomServer,
      Provider<CheckCustomServerUseCase> serverRouter, Provider<ServiceNamesUseCase> configStore,
      Provider<LoginOptionsUseCase> paramsValidator,
      Provider<ServerParamsErrorsVmDelegate> errorsDelegate,
      Provider<PikachuCaptchaVmDelegate> captchaDelegate, Provider<Resources> resources,
      Provider<SystemBarsHelper> navigator, Provider<LocalImapInteractor> localImapInteractor,
      Provider<InternalLogger> logger) {
    return new CustomServerViewModelFactory(serverRepository, serverInteractor, dispatcher, ioDispatcher, isCustomServer, serverRouter, configStore, paramsValidator, errorsDelegate, captchaDelegate, resources, navigator, localImapInteractor, logger);
  }

  /**
   * Takes a primitive boolean and a Lazy rather than a resolved LocalImapInteractor. Callers of
   * this static path therefore decide for themselves whether that dependency is built up front.
   */
  public static CustomServerViewModel newInstance(SavedStateHandle handle,
      LoginEventListener serverRepository, ResultListener serverInteractor,
      CoroutineDispatcher dispatcher, CoroutineDispatcher ioDispatcher, boolean isCustomServer,
      CheckCustomServerUseCase serverRouter, ServiceNamesUseCase configStore,
      LoginOptionsUseCase paramsValidator, ServerParamsErrorsVmDelegate errorsDelegate,
      PikachuCaptchaVmDelegate captchaDelegate, Resources resources, SystemBarsHelper navigator,
      Lazy<LocalImapInteractor> localImapInteractor, InternalLogger logger) {
    return new CustomServerViewModel(handle, serverRepository, serverInteractor, dispatcher, ioDispatcher, isCustomServer, serverRouter, configStore, paramsValidator, errorsDelegate, captchaDelegate, resources, navigator, localImapInteractor, logger);
  }

  public CustomServerViewModel get(SavedStateHandle handle) {
    // DoubleCheck.lazy gives a Lazy that calls the provider only on its first get and then keeps
    // that result. A new Lazy is made on every call here, so the cache belongs to one view model,
    // and the interactor is never built for a view model that does not ask for it.
    return newInstance(handle, serverRepository.get(), serverInteractor.get(), dispatcher.get(), ioDispatcher.get(), isCustomServer.get(), serverRouter.get(), configStore.get(), paramsValidator.get(), errorsDelegate.get(), captchaDelegate.get(), resources.get(), navigator.get(), DoubleCheck.lazy(localImapInteractor), logger.get());
  }
}
