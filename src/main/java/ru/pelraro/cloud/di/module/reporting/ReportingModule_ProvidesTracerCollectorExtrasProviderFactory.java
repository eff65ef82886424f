/*
 * Produces the TracerCollectorExtrasProvider from ReportingModule by combining a Context, wrapped
 * Preferences and RemoteParams, and a BetaInfoHelper. On each get() the four field providers are
 * resolved in order and their values are passed to the module's
 * createTracerCollectorExtrasProvider. A null result from the module raises a
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module.reporting;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ReportingModule_ProvidesTracerCollectorExtrasProviderFactory implements Factory<TracerCollectorExtrasProvider> {
  private final ReportingModule reportingModule;

  private final Provider<Context> contextProvider;

  /**
   * Both this field and remoteParamsProvider yield team.vk Provider wrappers. Only the outer
   * dagger level is unwrapped here, and the wrappers reach the module as they are.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<BetaInfoHelper> betaInfoHelperProvider;

  private ReportingModule_ProvidesTracerCollectorExtrasProviderFactory(
      ReportingModule reportingModule, Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<BetaInfoHelper> betaInfoHelperProvider) {
    this.reportingModule = reportingModule;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.betaInfoHelperProvider = betaInfoHelperProvider;
  }

  @Override
  public TracerCollectorExtrasProvider get() {
    return providesTracerCollectorExtrasProvider(reportingModule, contextProvider.get(), preferencesProvider.get(), remoteParamsProvider.get(), betaInfoHelperProvider.get());
  }

  public static TracerCollectorExtrasProvider providesTracerCollectorExtrasProvider(
      ReportingModule instance, Context context,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      BetaInfoHelper betaInfoHelper) {
    // The module method is named create rather than provides, so that is the name to look for in
    // ReportingModule when following this value.
    return Preconditions.checkNotNullFromProvides(instance.createTracerCollectorExtrasProvider(context, preferences, remoteParams, betaInfoHelper));
  }
}
