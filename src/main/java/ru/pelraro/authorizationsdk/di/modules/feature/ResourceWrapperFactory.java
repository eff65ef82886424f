/*
 * Supplies an EmailServicesProvider by resolving Resources, a HiddenServicesFilter and a
 * LoginConfig and passing them, in that order, to AuthFeatureModule.provideLoginSettings. create
 * captures the three providers, and get() fetches a value from each on every call. The static
 * provideResourceWrapper performs the module call and the null check, so code already holding the
 * three values can skip the providers.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.email.services.EmailServicesProvider;
import app.auth.login.LoginConfig;
import ru.pelraro.android_utils.wrapper.Resources;
import sdkstate.HiddenServicesFilter;

public final class ResourceWrapperFactory implements Factory<EmailServicesProvider> {
  private final AuthFeatureModule module;

  private final Provider<Resources> resources;

  private final Provider<HiddenServicesFilter> hiddenServicesFilter;

  private final Provider<LoginConfig> loginConfig;

  private ResourceWrapperFactory(AuthFeatureModule module, Provider<Resources> resources,
      Provider<HiddenServicesFilter> hiddenServicesFilter, Provider<LoginConfig> loginConfig) {
    this.module = module;
    this.resources = resources;
    this.hiddenServicesFilter = hiddenServicesFilter;
    this.loginConfig = loginConfig;
  }

  @Override
  public EmailServicesProvider get() {
    return provideResourceWrapper(module, resources.get(), hiddenServicesFilter.get(), loginConfig.get());
  }

  public static ResourceWrapperFactory create(AuthFeatureModule module,
      Provider<Resources> resources, Provider<HiddenServicesFilter> hiddenServicesFilter,
      Provider<LoginConfig> loginConfig) {
    return new ResourceWrapperFactory(module, resources, hiddenServicesFilter, loginConfig);
  }

  public static EmailServicesProvider provideResourceWrapper(AuthFeatureModule module,
      Resources resources, HiddenServicesFilter hiddenServicesFilter, LoginConfig loginConfig) {
    // The returned value is the result of provideLoginSettings; a null result raises a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideLoginSettings(resources, hiddenServicesFilter, loginConfig));
  }
}
