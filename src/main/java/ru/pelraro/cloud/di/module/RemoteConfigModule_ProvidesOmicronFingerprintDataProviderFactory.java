package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvidesOmicronFingerprintDataProviderFactory implements Factory<ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider> {
  private final ru.pelraro.cloud.di.module.RemoteConfigModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint> cloudOmicronFingerprintProvider;

  private RemoteConfigModule_ProvidesOmicronFingerprintDataProviderFactory(ru.pelraro.cloud.di.module.RemoteConfigModule module, dagger.internal.Provider<ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint> cloudOmicronFingerprintProvider) {
    this.module = module;
    this.cloudOmicronFingerprintProvider = cloudOmicronFingerprintProvider;
  }

  @Override
  public ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider get() {
    return providesOmicronFingerprintDataProvider(module, cloudOmicronFingerprintProvider.get());
  }

  public static ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider providesOmicronFingerprintDataProvider(ru.pelraro.cloud.di.module.RemoteConfigModule instance, ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint cloudOmicronFingerprint) {
    return Preconditions.checkNotNullFromProvides(instance.providesOmicronFingerprintDataProvider(cloudOmicronFingerprint));
  }
}
