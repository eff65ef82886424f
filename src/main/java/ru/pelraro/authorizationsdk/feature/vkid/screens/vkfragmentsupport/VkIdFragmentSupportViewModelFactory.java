/*
 * Creates VkIdFragmentSupportViewModel instances from a SavedStateHandle plus five dependencies
 * held as Dagger providers. create stores the providers untouched. createViewModel resolves each
 * provider per request and hands the results to newInstance, which invokes the constructor. The
 * assisted factory in this package calls createViewModel.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport;

import androidx.lifecycle.SavedStateHandle;

import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics;

import ru.pelraro.util.log.InternalLogger;

import modelistener.ModeResultListener;

import ui.systembars.SystemBarsHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VkIdFragmentSupportViewModelFactory {
  private final Provider<InternalLogger> logger;

  private final Provider<SystemBarsHelper> interactor;

  private final Provider<SocialAuthAnalytics> analytics;

  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<ModeResultListener> authInteractor;

  /**
   * Private, so create is the only way to obtain this factory, and the providers are kept without
   * being called.
   */
  private VkIdFragmentSupportViewModelFactory(Provider<InternalLogger> logger,
      Provider<SystemBarsHelper> interactor, Provider<SocialAuthAnalytics> analytics,
      Provider<CoroutineDispatcher> dispatcher, Provider<ModeResultListener> authInteractor) {
    this.logger = logger;
    this.interactor = interactor;
    this.analytics = analytics;
    this.dispatcher = dispatcher;
    this.authInteractor = authInteractor;
  }

  public static VkIdFragmentSupportViewModelFactory create(Provider<InternalLogger> logger,
      Provider<SystemBarsHelper> interactor, Provider<SocialAuthAnalytics> analytics,
      Provider<CoroutineDispatcher> dispatcher, Provider<ModeResultListener> authInteractor) {
    return new VkIdFragmentSupportViewModelFactory(logger, interactor, analytics, dispatcher, authInteractor);
  }

  /**
   * Static entry that skips the providers. The argument order must match the
   * VkIdFragmentSupportViewModel constructor, because values are passed positionally.
   */
  public static VkIdFragmentSupportViewModel newInstance(SavedStateHandle handle,
      InternalLogger logger, SystemBarsHelper interactor, SocialAuthAnalytics analytics,
      CoroutineDispatcher dispatcher, ModeResultListener authInteractor) {
    return new VkIdFragmentSupportViewModel(handle, logger, interactor, analytics, dispatcher, authInteractor);
  }

  /**
   * Resolves all five providers on every call, so a provider that yields fresh objects gives each
   * view model its own instance. Each call returns a newly constructed view model.
   */
  public VkIdFragmentSupportViewModel createViewModel(SavedStateHandle handle) {
    return newInstance(handle, logger.get(), interactor.get(), analytics.get(), dispatcher.get(), authInteractor.get());
  }
}
