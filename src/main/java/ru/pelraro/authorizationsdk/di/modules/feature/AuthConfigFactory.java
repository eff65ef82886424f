/*
 * Supplies a WebViewHelper from AuthFeatureModule.provideDrDelegate, which takes no dependencies,
 * so the factory holds only the module.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import webviewhelper.WebViewHelper;

public final class AuthConfigFactory implements Factory<WebViewHelper> {
  private final AuthFeatureModule module;

  private AuthConfigFactory(AuthFeatureModule module) {
    this.module = module;
  }

  public static AuthConfigFactory create(AuthFeatureModule module) {
    return new AuthConfigFactory(module);
  }

  public static WebViewHelper provideAuthConfig(AuthFeatureModule module) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDrDelegate());
  }

  @Override
  public WebViewHelper get() {
    return provideAuthConfig(module);
  }
}
