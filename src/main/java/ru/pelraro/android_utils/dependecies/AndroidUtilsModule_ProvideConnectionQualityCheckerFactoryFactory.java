/*
 * Supplies a ConnectionQualityChecker to Dagger by pulling a Context and BandwidthConstants from
 * the two providers it is built with and passing them to AndroidUtilsModule.INSTANCE. Instances
 * come from create or the constructor. get is the injection path, while the static provide method
 * does the same work with values already in hand.
 */
package ru.pelraro.android_utils.dependecies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.android_utils.connection.BandwidthConstants;
import ru.pelraro.android_utils.connection.ConnectionQualityChecker;

public final class AndroidUtilsModule_ProvideConnectionQualityCheckerFactoryFactory
implements Factory<ConnectionQualityChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<BandwidthConstants> bandwidthConstantsProvider;

  public AndroidUtilsModule_ProvideConnectionQualityCheckerFactoryFactory(
      Provider<Context> contextProvider,
      Provider<BandwidthConstants> bandwidthConstantsProvider) {
    this.contextProvider = contextProvider;
    this.bandwidthConstantsProvider = bandwidthConstantsProvider;
  }

  @Override
  public ConnectionQualityChecker get() {
    // Both providers are queried on every call and nothing is cached here, so each get returns
    // whatever the module produces afresh.
    return provideConnectionQualityCheckerFactory(
        contextProvider.get(),
        bandwidthConstantsProvider.get()
    );
  }

  public static AndroidUtilsModule_ProvideConnectionQualityCheckerFactoryFactory create(
      Provider<Context> contextProvider,
      Provider<BandwidthConstants> bandwidthConstantsProvider) {
    return new AndroidUtilsModule_ProvideConnectionQualityCheckerFactoryFactory(contextProvider,
      bandwidthConstantsProvider);
  }

  public static ConnectionQualityChecker provideConnectionQualityCheckerFactory(Context context,
      BandwidthConstants bandwidthConstants) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null checker.
    return Preconditions.checkNotNullFromProvides(AndroidUtilsModule.INSTANCE.provideConnectionQualityCheckerFactory(context, bandwidthConstants));
  }
}
