package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvidesOmicronFingerprintFactory implements Factory<ru.pelraro.omicron.fingerprint.OmicronFingerprint> {
  private final ru.pelraro.cloud.di.module.RemoteConfigModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint> cloudOmicronFingerprintProvider;

  private RemoteConfigModule_ProvidesOmicronFingerprintFactory(ru.pelraro.cloud.di.module.RemoteConfigModule module, dagger.internal.Provider<ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint> cloudOmicronFingerprintProvider) {
    this.module = module;
    this.cloudOmicronFingerprintProvider = cloudOmicronFingerprintProvider;
  }

  @Override
  public ru.pelraro.omicron.fingerprint.OmicronFingerprint get() {
    return providesOmicronFingerprint(module, cloudOmicronFingerprintProvider.get());
  }

  public static ru.pelraro.omicron.fingerprint.OmicronFingerprint providesOmicronFingerprint(ru.pelraro.cloud.di.module.RemoteConfigModule instance, ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint cloudOmicronFingerprint) {
    return Preconditions.checkNotNullFromProvides(instance.providesOmicronFingerprint(cloudOmicronFingerprint));
  }
}
