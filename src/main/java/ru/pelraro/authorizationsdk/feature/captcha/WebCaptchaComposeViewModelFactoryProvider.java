/*
 * Adapts WebCaptchaComposeViewModelFactory to WebCaptchaComposeViewModel.Factory2, so callers
 * supply only the SavedStateHandle.
 */
package ru.pelraro.authorizationsdk.feature.captcha;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class WebCaptchaComposeViewModelFactoryProvider implements WebCaptchaComposeViewModel.Factory2 {
  private final WebCaptchaComposeViewModelFactory factory;

  WebCaptchaComposeViewModelFactoryProvider(WebCaptchaComposeViewModelFactory factory) {
    this.factory = factory;
  }

  /**
   * Delegates straight to the factory, which resolves its providers at this point.
   */
  @Override
  public WebCaptchaComposeViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }

  /**
   * Publishes one adapter instance. Every get on the returned provider yields that same object.
   */
  public static Provider<WebCaptchaComposeViewModel.Factory2> provide(WebCaptchaComposeViewModelFactory factory) {
    return InstanceFactory.create(new WebCaptchaComposeViewModelFactoryProvider(factory));
  }
}
