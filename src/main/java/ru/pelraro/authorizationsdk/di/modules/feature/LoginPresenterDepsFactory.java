/*
 * Provides a LongClickLogoDelegate for Dagger by giving an InternalLogger to
 * AuthFeatureModule.provideLongClickLogoDelegate; get resolves the logger provider each time and
 * calls the static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate;

import ru.pelraro.util.log.InternalLogger;

public final class LoginPresenterDepsFactory implements Factory<LongClickLogoDelegate> {
  private final AuthFeatureModule module;

  /**
   * This is the only dependency; it is kept as a Provider and resolved inside get().
   */
  private final Provider<InternalLogger> loggerProvider;

  private LoginPresenterDepsFactory(
      AuthFeatureModule module, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  public static LoginPresenterDepsFactory create(
      AuthFeatureModule module, Provider<InternalLogger> loggerProvider) {
    return new LoginPresenterDepsFactory(module, loggerProvider);
  }

  public static LongClickLogoDelegate provideInstance(
      AuthFeatureModule module, InternalLogger logger) {
    // A null from the module method is not passed on; checkNotNullFromProvides throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(module.provideLongClickLogoDelegate(logger));
  }

  @Override
  public LongClickLogoDelegate get() {
    return provideInstance(module, loggerProvider.get());
  }
}
