/*
 * Builds VkBindInLoginViewModel instances by joining a caller-supplied SavedStateHandle with seven
 * dependencies held as Dagger providers. create only stores the providers and calls none of them.
 * createViewModel resolves every provider when a view model is requested and passes the values to
 * newInstance, which calls the constructor. VkBindInLoginViewModelAssistedFactory wraps this class
 * and forwards its create calls to createViewModel.
 */
package ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation;

import app.auth.avatar.VkAvatarUrlResolver;

import auth.config2.VkBindInLoginConfig;

import app.password.view.PasswordViewCallbacks;

import ui.systembars.SystemBarsHelper;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.Logger;

public final class VkBindInLoginViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Logger> logger;

  private final Provider<PasswordViewCallbacks> interactor;

  private final Provider<VkAvatarUrlResolver> bindRepository;

  private final Provider<SystemBarsHelper> authFlowNavigator;

  private final Provider<VkBindInLoginConfig> analytics;

  /**
   * Unboxed into the primitive boolean parameter of newInstance, so this provider must not yield
   * null, or createViewModel throws NullPointerException.
   */
  private final Provider<Boolean> bindAvailable;

  /**
   * Private, so instances come only through create.
   */
  private VkBindInLoginViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<PasswordViewCallbacks> interactor,
      Provider<VkAvatarUrlResolver> bindRepository, Provider<SystemBarsHelper> authFlowNavigator,
      Provider<VkBindInLoginConfig> analytics, Provider<Boolean> bindAvailable) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.interactor = interactor;
    this.bindRepository = bindRepository;
    this.authFlowNavigator = authFlowNavigator;
    this.analytics = analytics;
    this.bindAvailable = bindAvailable;
  }

  public static VkBindInLoginViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<PasswordViewCallbacks> interactor,
      Provider<VkAvatarUrlResolver> bindRepository, Provider<SystemBarsHelper> authFlowNavigator,
      Provider<VkBindInLoginConfig> analytics, Provider<Boolean> bindAvailable) {
    return new VkBindInLoginViewModelFactory(dispatcher, logger, interactor, bindRepository, authFlowNavigator, analytics, bindAvailable);
  }

  /**
   * Static and free of providers, so it can build a view model from values that are already
   * resolved. Arguments reach the constructor in exactly this order, and any change here must
   * match that constructor's parameter list.
   */
  public static VkBindInLoginViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, Logger logger, PasswordViewCallbacks interactor,
      VkAvatarUrlResolver bindRepository, SystemBarsHelper authFlowNavigator,
      VkBindInLoginConfig analytics, boolean bindAvailable) {
    return new VkBindInLoginViewModel(handle, dispatcher, logger, interactor, bindRepository, authFlowNavigator, analytics, bindAvailable);
  }

  /**
   * Calls get once on each of the seven providers for every view model, at request time rather
   * than when the factory was built. Each view model therefore receives whatever the providers
   * yield at that moment, and the handle passes through unchanged. Every call constructs a new
   * view model.
   */
  public VkBindInLoginViewModel createViewModel(SavedStateHandle handle) {
    return newInstance(handle, dispatcher.get(), logger.get(), interactor.get(), bindRepository.get(), authFlowNavigator.get(), analytics.get(), bindAvailable.get());
  }
}
