/*
 * Builds RestoreVkViewModel instances from a SavedStateHandle and eight providers, two of them for
 * CoroutineDispatcher. create wraps the providers in a new factory, and get resolves them all on
 * each call and hands the results to newInstance. newInstance then invokes the view model
 * constructor with the same argument order.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation;

import auth.config.SocialAuthConfig;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.RestoreVkDelegate;
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCase;
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics;
import ru.pelraro.util.log.InternalLogger;

import auth.callback3.AuthCallback;

public final class RestoreVkViewModelFactory {
  /**
   * ioDispatcher and mainDispatcher share a type, so only their position tells them apart;
   * swapping them in create, get or newInstance would still compile but hand each dispatcher to
   * the other role.
   */
  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<CoroutineDispatcher> mainDispatcher;

  private final Provider<SocialAuthAnalytics> analytics;

  private final Provider<AuthCallback> vkAuthUseCase;

  private final Provider<RestoreVkDelegate> restoreDelegate;

  private final Provider<FinishRestoreUseCase> vkHelper;

  private final Provider<SocialAuthConfig> navigator;

  private final Provider<InternalLogger> logger;

  /**
   * Holds the providers unread until get, so building this factory does not construct any
   * dependency.
   */
  private RestoreVkViewModelFactory(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<CoroutineDispatcher> mainDispatcher, Provider<SocialAuthAnalytics> analytics,
      Provider<AuthCallback> vkAuthUseCase, Provider<RestoreVkDelegate> restoreDelegate,
      Provider<FinishRestoreUseCase> vkHelper, Provider<SocialAuthConfig> navigator,
      Provider<InternalLogger> logger) {
    this.ioDispatcher = ioDispatcher;
    this.mainDispatcher = mainDispatcher;
    this.analytics = analytics;
    this.vkAuthUseCase = vkAuthUseCase;
    this.restoreDelegate = restoreDelegate;
    this.vkHelper = vkHelper;
    this.navigator = navigator;
    this.logger = logger;
  }

  public RestoreVkViewModel get(SavedStateHandle handle) {
    // Every provider is read again per call, so a view model created later receives whatever each
    // provider returns at that time rather than values cached from an earlier call.
    return newInstance(handle, ioDispatcher.get(), mainDispatcher.get(), analytics.get(), vkAuthUseCase.get(), restoreDelegate.get(), vkHelper.get(), navigator.get(), logger.get());
  }

  public static RestoreVkViewModelFactory create(Provider<CoroutineDispatcher> ioDispatcher,
      Provider<CoroutineDispatcher> mainDispatcher, Provider<SocialAuthAnalytics> analytics,
      Provider<AuthCallback> vkAuthUseCase, Provider<RestoreVkDelegate> restoreDelegate,
      Provider<FinishRestoreUseCase> vkHelper, Provider<SocialAuthConfig> navigator,
      Provider<InternalLogger> logger) {
    return new RestoreVkViewModelFactory(ioDispatcher, mainDispatcher, analytics, vkAuthUseCase, restoreDelegate, vkHelper, navigator, logger);
  }

  /**
   * Takes already-resolved values, so it can build a view model without providers; the handle
   * comes first, then the same order as the fields.
   */
  public static RestoreVkViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher,
      SocialAuthAnalytics analytics, AuthCallback vkAuthUseCase, RestoreVkDelegate restoreDelegate,
      FinishRestoreUseCase vkHelper, SocialAuthConfig navigator, InternalLogger logger) {
    return new RestoreVkViewModel(handle, ioDispatcher, mainDispatcher, analytics, vkAuthUseCase, restoreDelegate, vkHelper, navigator, logger);
  }
}
