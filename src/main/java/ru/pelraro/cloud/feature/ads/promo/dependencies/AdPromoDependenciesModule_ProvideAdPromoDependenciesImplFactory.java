/*
 * Supplies AdPromoDependencies by handing remote parameters, preferences and a time source to
 * PromoDependenciesFactory.INSTANCE. get() unwraps each of the three injected providers once and
 * calls the static provide method, so every call builds a fresh value and nothing is cached in
 * this class. Remote parameters and preferences are passed on still wrapped in the app's own
 * Provider type, not as resolved values.
 */
package ru.pelraro.cloud.feature.ads.promo.dependencies;

import app.promo.PromoDependenciesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.android_utils.time.TimeProvider;

import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AdPromoDependenciesModule_ProvideAdPromoDependenciesImplFactory implements Factory<AdPromoDependencies> {
  /**
   * Fully qualified because the app's Provider type shares its simple name with the imported
   * dagger Provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<TimeProvider> timeProvider;

  private AdPromoDependenciesModule_ProvideAdPromoDependenciesImplFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<TimeProvider> timeProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeProvider = timeProvider;
  }

  public static AdPromoDependenciesModule_ProvideAdPromoDependenciesImplFactory create(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<TimeProvider> timeProvider) {
    return new AdPromoDependenciesModule_ProvideAdPromoDependenciesImplFactory(remoteParamsProvider, preferencesProvider, timeProvider);
  }

  @Override
  public AdPromoDependencies get() {
    return provideAdPromoDependenciesImpl(remoteParamsProvider.get(), preferencesProvider.get(), timeProvider.get());
  }

  /**
   * Static so callers that already hold the three values can build the dependencies without a
   * factory instance.
   */
  public static AdPromoDependencies provideAdPromoDependenciesImpl(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      TimeProvider timeProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the delegate returns null, so
    // callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(PromoDependenciesFactory.INSTANCE.provideAdPromoDependenciesImpl(remoteParamsProvider, preferencesProvider, timeProvider));
  }
}
