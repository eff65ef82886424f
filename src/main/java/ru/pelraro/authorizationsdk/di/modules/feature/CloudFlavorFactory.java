/*
 * Supplies a StepHolder to Dagger by calling PhoneAuthFeatureModule.createCloudFlavor, which takes
 * no other dependencies. get delegates to the static proxyProvide, which throws if the module
 * returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;

public final class CloudFlavorFactory implements Factory<StepHolder> {
  private final PhoneAuthFeatureModule module;

  private CloudFlavorFactory(PhoneAuthFeatureModule module) {
    this.module = module;
  }

  @Override
  public StepHolder get() {
    // No result is cached, so every call invokes createCloudFlavor again.
    return proxyProvide(module);
  }

  public static CloudFlavorFactory create(PhoneAuthFeatureModule module) {
    return new CloudFlavorFactory(module);
  }

  public static StepHolder proxyProvide(PhoneAuthFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createCloudFlavor());
  }
}
