package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import formatting.PhoneNumberFormatter;

/**
 * Dagger factory that hands out a PhoneNumberFormatter taken from CommonUtilsModule.provideFormatter; the
 * class name does not match the type it builds.
 */
public final class CoreConfigFactory implements Factory<PhoneNumberFormatter> {
  private final CommonUtilsModule module;

  private CoreConfigFactory(CommonUtilsModule module) {
    this.module = module;
  }

  public static CoreConfigFactory create(CommonUtilsModule module) {
    return new CoreConfigFactory(module);
  }

  public static PhoneNumberFormatter provideInstance(CommonUtilsModule module) {
    // A null from the module throws NullPointerException here rather than flowing into the graph.
    return Preconditions.checkNotNullFromProvides(module.provideFormatter());
  }

  @Override
  public PhoneNumberFormatter get() {
    return provideInstance(module);
  }
}
