/*
 * Supplies a LibverifyPhoneApi by calling AuthFeatureModule.provideLibverifyHelper with a Context,
 * an InternalLogger, a Resources wrapper and a ConfigStore. The graph makes the factory through
 * create. get() resolves the four providers in that order and passes them to the static provide
 * method. That method throws NullPointerException if the module returns null. The type it produces
 * is the one PhoneCheckUseCaseFactory takes as its validator input.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import config.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi;
import ru.pelraro.util.log.InternalLogger;

public final class PhoneValidatorFactory implements Factory<LibverifyPhoneApi> {
  private final AuthFeatureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * This Resources is the project's wrapper type from android_utils, not
   * android.content.res.Resources.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<ConfigStore> configProvider;

  private PhoneValidatorFactory(AuthFeatureModule module, Provider<Context> contextProvider,
      Provider<InternalLogger> loggerProvider, Provider<Resources> resourcesProvider,
      Provider<ConfigStore> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.configProvider = configProvider;
  }

  public static PhoneValidatorFactory create(AuthFeatureModule module,
      Provider<Context> contextProvider, Provider<InternalLogger> loggerProvider,
      Provider<Resources> resourcesProvider, Provider<ConfigStore> configProvider) {
    return new PhoneValidatorFactory(module, contextProvider, loggerProvider, resourcesProvider,
        configProvider);
  }

  public static LibverifyPhoneApi providePhoneValidator(
      AuthFeatureModule module, Context context, InternalLogger logger,
      Resources resources, ConfigStore config) {
    // A null from provideLibverifyHelper is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        module.provideLibverifyHelper(context, logger, resources, config));
  }

  @Override
  public LibverifyPhoneApi get() {
    // Every call resolves the Context and the other providers again and calls the module anew;
    // nothing is cached here.
    return providePhoneValidator(module, contextProvider.get(), loggerProvider.get(),
        resourcesProvider.get(), configProvider.get());
  }
}
