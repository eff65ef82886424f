/*
 * Derives an OmicronFingerprintDataProvider from a CloudOmicronFingerprint via
 * RemoteConfigModule.providesOmicronFingerprintDataProvider. Each get() asks the
 * CloudOmicronFingerprint provider again. When that provider is CloudOmicronFingerprintFactory
 * itself, every call therefore starts from a new fingerprint.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint;
import ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider;

public final class OmicronFingerprintDataProviderFactory implements Factory<OmicronFingerprintDataProvider> {
  private final RemoteConfigModule module;

  private final Provider<CloudOmicronFingerprint> cloudOmicronFingerprintProvider;

  private OmicronFingerprintDataProviderFactory(RemoteConfigModule module,
      Provider<CloudOmicronFingerprint> cloudOmicronFingerprintProvider) {
    this.module = module;
    this.cloudOmicronFingerprintProvider = cloudOmicronFingerprintProvider;
  }

  @Override
  public OmicronFingerprintDataProvider get() {
    return providesOmicronFingerprintDataProvider(module, cloudOmicronFingerprintProvider.get());
  }

  public static OmicronFingerprintDataProvider providesOmicronFingerprintDataProvider(
      RemoteConfigModule instance, CloudOmicronFingerprint cloudOmicronFingerprint) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesOmicronFingerprintDataProvider(cloudOmicronFingerprint));
  }
}
