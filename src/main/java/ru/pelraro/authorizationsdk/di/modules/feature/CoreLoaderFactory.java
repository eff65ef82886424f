/*
 * Supplies a PhoneInputFormatter to Dagger by calling CommonUtilsModule.provideCountryRepository,
 * with no other inputs.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.auth.phone.PhoneInputFormatter;

public final class CoreLoaderFactory implements Factory<PhoneInputFormatter> {
  private final CommonUtilsModule module;

  private CoreLoaderFactory(CommonUtilsModule module) {
    this.module = module;
  }

  public static CoreLoaderFactory create(CommonUtilsModule module) {
    return new CoreLoaderFactory(module);
  }

  public static PhoneInputFormatter provideInstance(CommonUtilsModule module) {
    // The module method takes no arguments, so every get() repeats this call; a null result makes
    // checkNotNullFromProvides throw a NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(module.provideCountryRepository());
  }

  @Override
  public PhoneInputFormatter get() {
    return provideInstance(module);
  }
}
