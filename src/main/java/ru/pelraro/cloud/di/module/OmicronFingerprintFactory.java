/*
 * Derives an OmicronFingerprint from a CloudOmicronFingerprint through
 * RemoteConfigModule.providesOmicronFingerprint. It follows the same pattern as
 * OmicronFingerprintDataProviderFactory: one dependency, resolved anew on every get(), with no
 * caching here.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint;
import ru.pelraro.omicron.fingerprint.OmicronFingerprint;

public final class OmicronFingerprintFactory implements Factory<OmicronFingerprint> {
  private final RemoteConfigModule module;

  private final Provider<CloudOmicronFingerprint> cloudOmicronFingerprintProvider;

  private OmicronFingerprintFactory(RemoteConfigModule module,
      Provider<CloudOmicronFingerprint> cloudOmicronFingerprintProvider) {
    this.module = module;
    this.cloudOmicronFingerprintProvider = cloudOmicronFingerprintProvider;
  }

  @Override
  public OmicronFingerprint get() {
    return providesOmicronFingerprint(module, cloudOmicronFingerprintProvider.get());
  }

  public static OmicronFingerprint providesOmicronFingerprint(RemoteConfigModule instance,
      CloudOmicronFingerprint cloudOmicronFingerprint) {
    // A null from the module method throws at this point.
    return Preconditions.checkNotNullFromProvides(instance.providesOmicronFingerprint(cloudOmicronFingerprint));
  }
}
