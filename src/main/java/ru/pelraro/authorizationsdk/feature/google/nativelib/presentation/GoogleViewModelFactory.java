/*
 * Builds GoogleViewModel instances from a caller-supplied SavedStateHandle plus eleven
 * dependencies held as providers. create stores the providers, get resolves each of them on every
 * call, and newInstance hands the resolved values and the handle straight to the GoogleViewModel
 * constructor in its parameter order. GoogleViewModelProvider wraps an instance of this class so
 * it can be reached through the ViewModelCreator interface.
 */
package ru.pelraro.authorizationsdk.feature.google.nativelib.presentation;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import analytics.AuthAnalytics;

import app.config2.CommonConfig;
import app.loading.LoadingHolder;
import app.ui.callbacks2.ScreenActionListener;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUseCase;
import ru.pelraro.util.log.InternalLogger;

public final class GoogleViewModelFactory {
  private final Provider<Context> context;

  /**
   * Holds the LoadingHolder provider. The value the view model receives is decided by its position
   * in newInstance and the constructor call, so field names play no part in the wiring.
   */
  private final Provider<LoadingHolder> authConfig;

  private final Provider<GoogleAuthUseCase> authUseCase;

  private final Provider<InternalLogger> logger;

  private final Provider<CommonConfig> authRepository;

  private final Provider<AuthAnalytics> analytics;

  private final Provider<ScreenActionListener> settings;

  private final Provider<AuthActivityCallback> authActivityRouter;

  private final Provider<Resources> resources;

  /**
   * ioDispatcher and mainDispatcher share the type Provider<CoroutineDispatcher>, so the compiler
   * cannot catch them being swapped in the constructor, create, newInstance or get; only their
   * position keeps them apart.
   */
  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<CoroutineDispatcher> mainDispatcher;

  /**
   * Private; create is the only entry, and it stores the providers without calling any of them.
   */
  private GoogleViewModelFactory(Provider<Context> context,
      Provider<LoadingHolder> authConfig, Provider<GoogleAuthUseCase> authUseCase,
      Provider<InternalLogger> logger, Provider<CommonConfig> authRepository,
      Provider<AuthAnalytics> analytics, Provider<ScreenActionListener> settings,
      Provider<AuthActivityCallback> authActivityRouter, Provider<Resources> resources,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher) {
    this.context = context;
    this.authConfig = authConfig;
    this.authUseCase = authUseCase;
    this.logger = logger;
    this.authRepository = authRepository;
    this.analytics = analytics;
    this.settings = settings;
    this.authActivityRouter = authActivityRouter;
    this.resources = resources;
    this.ioDispatcher = ioDispatcher;
    this.mainDispatcher = mainDispatcher;
  }

  public static GoogleViewModelFactory create(Provider<Context> context,
      Provider<LoadingHolder> authConfig, Provider<GoogleAuthUseCase> authUseCase,
      Provider<InternalLogger> logger, Provider<CommonConfig> authRepository,
      Provider<AuthAnalytics> analytics, Provider<ScreenActionListener> settings,
      Provider<AuthActivityCallback> authActivityRouter, Provider<Resources> resources,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher) {
    return new GoogleViewModelFactory(context, authConfig, authUseCase, logger, authRepository, analytics, settings, authActivityRouter, resources, ioDispatcher, mainDispatcher);
  }

  /**
   * Can be called directly with already-resolved values. It does no checks and forwards every
   * argument in the order the GoogleViewModel constructor expects, with the handle first.
   */
  public static GoogleViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
      LoadingHolder authConfig, GoogleAuthUseCase authUseCase, InternalLogger logger,
      CommonConfig authRepository, AuthAnalytics analytics, ScreenActionListener settings,
      AuthActivityCallback authActivityRouter, Resources resources, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher mainDispatcher) {
    return new GoogleViewModel(savedStateHandle, context, authConfig, authUseCase, logger, authRepository, analytics, settings, authActivityRouter, resources, ioDispatcher, mainDispatcher);
  }

  /**
   * Calls every provider exactly once per invocation, left to right in field order. A fresh view
   * model is built each time, while any sharing of dependencies is left to the providers' own
   * scoping.
   */
  public GoogleViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, context.get(), authConfig.get(), authUseCase.get(), logger.get(), authRepository.get(), analytics.get(), settings.get(), authActivityRouter.get(), resources.get(), ioDispatcher.get(), mainDispatcher.get());
  }
}
