/*
 * Builds the wrapped UpdateDependencies for in-app updates by handing six inputs to
 * InAppUpdateModule.provideInAppUpdateDependencies. get() resolves the context, RemoteParams
 * wrapper, deserializer, analytics, local data and logger from their Dagger providers. It passes
 * them on in that order. Two Provider types meet here: the imported project Provider wraps the
 * result and RemoteParams, while the fully qualified dagger.internal.Provider supplies each input.
 */
package ru.pelraro.cloud.feature.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.update3.UpdateDependencies;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.update.inapp.InAppUpdateAnalytics;
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData;
import team.vk.cloud.update.inapp.api.InAppUpdateLogger;

public final class InAppUpdateModule_ProvideInAppUpdateDependenciesFactory implements Factory<Provider<UpdateDependencies>> {
  private final InAppUpdateModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  /**
   * The value is the project's Provider of RemoteParams, passed on as a wrapper rather than
   * resolved here.
   */
  private final dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider;

  private final dagger.internal.Provider<InAppUpdateDeserializer> deserializerProvider;

  private final dagger.internal.Provider<InAppUpdateAnalytics> analyticsProvider;

  private final dagger.internal.Provider<InAppUpdateLocalData> localDataProvider;

  private final dagger.internal.Provider<InAppUpdateLogger> loggerProvider;

  private InAppUpdateModule_ProvideInAppUpdateDependenciesFactory(InAppUpdateModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<Provider<RemoteParams>> remoteParamsProvider,
      dagger.internal.Provider<InAppUpdateDeserializer> deserializerProvider,
      dagger.internal.Provider<InAppUpdateAnalytics> analyticsProvider,
      dagger.internal.Provider<InAppUpdateLocalData> localDataProvider,
      dagger.internal.Provider<InAppUpdateLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.deserializerProvider = deserializerProvider;
    this.analyticsProvider = analyticsProvider;
    this.localDataProvider = localDataProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Provider<UpdateDependencies> get() {
    // Each provider is read once per call, in parameter order. A provider that throws stops the
    // call before the module is reached.
    return provideInAppUpdateDependencies(module, contextProvider.get(), remoteParamsProvider.get(), deserializerProvider.get(), analyticsProvider.get(), localDataProvider.get(), loggerProvider.get());
  }

  public static Provider<UpdateDependencies> provideInAppUpdateDependencies(InAppUpdateModule instance,
      Context context, Provider<RemoteParams> remoteParamsProvider,
      InAppUpdateDeserializer deserializer, InAppUpdateAnalytics analytics,
      InAppUpdateLocalData localData, InAppUpdateLogger logger) {
    // A null result from the module becomes a NullPointerException rather than a null wrapper.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateDependencies(context, remoteParamsProvider, deserializer, analytics, localData, logger));
  }
}
