package ru.pelraro.cloud.di.module.sessionmetrics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.cloud.utils.anr.AnrJustDetectedListener;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Factory that builds an AppMetricsTracker on each get() call, delegating construction to the
 * module's provideAppMetricsTracker.
 */
public final class AppMetricsTrackerModule_ProvideAppMetricsTrackerFactory implements Factory<AppMetricsTracker> {
  private final AppMetricsTrackerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnrJustDetectedListener> listenerProvider;

  /**
   * Holds a provider of a provider: the inner Provider<RemoteParams> is handed to provideAppMetricsTracker
   * unresolved, so remote params are read there rather than here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AppMetricsLogger> appMetricsConfigProvider;

  private AppMetricsTrackerModule_ProvideAppMetricsTrackerFactory(AppMetricsTrackerModule module,
      Provider<Context> contextProvider, Provider<AnrJustDetectedListener> listenerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AppMetricsLogger> appMetricsConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.appMetricsConfigProvider = appMetricsConfigProvider;
  }

  /**
   * Every call resolves all four dependencies and calls provideAppMetricsTracker again, so any caching or
   * scoping has to happen outside this factory.
   */
  @Override
  public AppMetricsTracker get() {
    // Arguments are resolved in constructor order, so any side effects in those providers run in
    // that order.
    return provideAppMetricsTracker(module, contextProvider.get(), listenerProvider.get(), remoteParamsProvider.get(), appMetricsConfigProvider.get());
  }

  /**
   * Static entry point that lets callers build the tracker without constructing the factory.
   */
  public static AppMetricsTracker provideAppMetricsTracker(AppMetricsTrackerModule instance,
      Context context, AnrJustDetectedListener listener,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      AppMetricsLogger appMetricsConfig) {
    // A null from provideAppMetricsTracker fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAppMetricsTracker(context, listener, remoteParams, appMetricsConfig));
  }
}
