/*
 * Exposes the libphonenumber PhoneNumberUtil to Dagger through
 * CommonUtilsModule.providePhoneNumberUtil, which takes no dependencies.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneNumberUtilFactory implements Factory<PhoneNumberUtil> {
  private final CommonUtilsModule module;

  private PhoneNumberUtilFactory(CommonUtilsModule module) {
    this.module = module;
  }

  public static PhoneNumberUtilFactory create(CommonUtilsModule module) {
    return new PhoneNumberUtilFactory(module);
  }

  public static PhoneNumberUtil provideInstance(CommonUtilsModule module) {
    // Each get() calls the module again, so whether callers share one PhoneNumberUtil depends on
    // the module; a null result triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providePhoneNumberUtil());
  }

  @Override
  public PhoneNumberUtil get() {
    return provideInstance(module);
  }
}
