/*
 * Feeds BelveRiaDependenciesModule.Companion with a Context, a wrapped Preferences source, an
 * OverquotaHelper, a TimeProvider and a SourceAccessGate to obtain BelveRiaDependenciesImpl. The
 * instance path resolves the injected providers and forwards to the static method, which also
 * serves callers holding ready values.
 */
package ru.pelraro.cloud.feature.belveria;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import access.SourceAccessGate;

import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.android_utils.time.TimeProvider;

/**
 * Builds BelveRiaDependenciesImpl from the five providers on each get() call, with no caching in
 * this class.
 */
public final class BelveRiaDependenciesModule_Companion_BelveRiaDependenciesImplFactory implements Factory<BelveRiaDependenciesImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Yields the app's own Provider wrapper, so the module receives a wrapper instead of the
   * Preferences value itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * Holds the SourceAccessGate passed to the module as its final featureDependencies argument.
   */
  private final Provider<SourceAccessGate> featureDependenciesProvider;

  private BelveRiaDependenciesModule_Companion_BelveRiaDependenciesImplFactory(
      Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<TimeProvider> timeProvider,
      Provider<SourceAccessGate> featureDependenciesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.timeProvider = timeProvider;
    this.featureDependenciesProvider = featureDependenciesProvider;
  }

  @Override
  public BelveRiaDependenciesImpl get() {
    // Argument order must match the parameter order of provideBelveRiaDependenciesImpl, because
    // three of the values come from providers of the same wrapper kind.
    return provideBelveRiaDependenciesImpl(contextProvider.get(), preferencesProvider.get(), overquotaHelperProvider.get(), timeProvider.get(), featureDependenciesProvider.get());
  }

  /**
   * Callable without a factory instance when all five values are already at hand.
   */
  public static BelveRiaDependenciesImpl provideBelveRiaDependenciesImpl(Context context,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      OverquotaHelper overquotaHelper, TimeProvider timeProvider,
      SourceAccessGate featureDependencies) {
    // A null result from the module raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(BelveRiaDependenciesModule.Companion.provideBelveRiaDependenciesImpl(context, preferencesProvider, overquotaHelper, timeProvider, featureDependencies));
  }
}
