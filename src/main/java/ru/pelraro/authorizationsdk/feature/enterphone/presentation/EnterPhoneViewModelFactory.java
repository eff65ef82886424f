/*
 * Creates EnterPhoneViewModel objects from a SavedStateHandle supplied by the caller and eight
 * injected providers. create stores the providers. get resolves every one of them on each call and
 * unboxes the Boolean flag, and newInstance passes the nine values by position to the view-model
 * constructor.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation;

import androidx.lifecycle.SavedStateHandle;

import auth.config2.AuthConfig;
import app.auth.phone.PhoneInputFormatter;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;

import ui.systembars.SystemBarsHelper;

public final class EnterPhoneViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  /**
   * Unboxed to a primitive boolean in get. A null from this provider makes get throw a
   * NullPointerException before any view model exists.
   */
  private final Provider<Boolean> isRegistration;

  private final Provider<EnterPhoneAnalytics> interactor;

  private final Provider<PhoneInputFormatter> phoneInteractor;

  private final Provider<Resources> resources;

  /**
   * Holds an AuthConfig provider, while phoneInteractor holds the PhoneInputFormatter. Values are
   * matched by position, not by field name: these two land in the seventh and fifth constructor
   * slots respectively.
   */
  private final Provider<AuthConfig> phoneFormatter;

  private final Provider<SystemBarsHelper> navigator;

  private final Provider<InternalLogger> logger;

  /**
   * Private, so instances come only from create, which calls no provider.
   */
  private EnterPhoneViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<Boolean> isRegistration, Provider<EnterPhoneAnalytics> interactor,
      Provider<PhoneInputFormatter> phoneInteractor, Provider<Resources> resources,
      Provider<AuthConfig> phoneFormatter, Provider<SystemBarsHelper> navigator,
      Provider<InternalLogger> logger) {
    this.dispatcher = dispatcher;
    this.isRegistration = isRegistration;
    this.interactor = interactor;
    this.phoneInteractor = phoneInteractor;
    this.resources = resources;
    this.phoneFormatter = phoneFormatter;
    this.navigator = navigator;
    this.logger = logger;
  }

  public static EnterPhoneViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<Boolean> isRegistration, Provider<EnterPhoneAnalytics> interactor,
      Provider<PhoneInputFormatter> phoneInteractor, Provider<Resources> resources,
      Provider<AuthConfig> phoneFormatter, Provider<SystemBarsHelper> navigator,
      Provider<InternalLogger> logger) {
    return new EnterPhoneViewModelFactory(dispatcher, isRegistration, interactor, phoneInteractor, resources, phoneFormatter, navigator, logger);
  }

  /**
   * Static and free of providers, so it can build a view model from values that are already
   * resolved, including a plain boolean flag.
   */
  public static EnterPhoneViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, boolean isRegistration, EnterPhoneAnalytics interactor,
      PhoneInputFormatter phoneInteractor, Resources resources, AuthConfig phoneFormatter,
      SystemBarsHelper navigator, InternalLogger logger) {
    return new EnterPhoneViewModel(handle, dispatcher, isRegistration, interactor, phoneInteractor, resources, phoneFormatter, navigator, logger);
  }

  /**
   * Runs the eight provider calls in argument order on every request. Any exception from one of
   * them stops construction.
   */
  public EnterPhoneViewModel get(SavedStateHandle handle) {
    return newInstance(handle, dispatcher.get(), isRegistration.get(), interactor.get(), phoneInteractor.get(), resources.get(), phoneFormatter.get(), navigator.get(), logger.get());
  }
}
