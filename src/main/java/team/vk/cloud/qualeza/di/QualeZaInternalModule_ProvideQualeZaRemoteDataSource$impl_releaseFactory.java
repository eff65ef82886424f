/*
 * Dagger factory that builds QualeZaRemoteDataSource. get() reads the analytics, service API,
 * status API, Json and remote config providers. It then passes those values to the static method,
 * which has QualeZaModule2 construct the data source and turns a null result into an exception.
 * This class caches nothing, so any scoping has to come from the component that holds the factory.
 */
package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import app.alvofen.QualeZaModule2;

import team.vk.cloud.qualeza.data.SafeStatusServiceApi;
import team.vk.cloud.qualeza.data.QualeZaRemoteConfig;
import team.vk.cloud.qualeza.data.QualeZaRemoteDataSource;
import team.vk.cloud.qualeza.data.QualeZaServiceApi;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

/**
 * Builds QualeZaRemoteDataSource from five dependencies, all of which are resolved on every
 * get().
 */
public final class QualeZaInternalModule_ProvideQualeZaRemoteDataSource$impl_releaseFactory implements Factory<QualeZaRemoteDataSource> {
  /**
   * The providers are stored unresolved, so each dependency is looked up only when get() runs and
   * not when the factory is built.
   */
  private final Provider<QualeZaAnalytics> analyticsProvider;

  private final Provider<QualeZaServiceApi> serviceApiProvider;

  private final Provider<SafeStatusServiceApi> statusServiceApiProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<QualeZaRemoteConfig> configProvider;

  /**
   * The constructor only stores the five providers and resolves none of them, so a failing
   * dependency shows up at get() rather than here.
   */
  private QualeZaInternalModule_ProvideQualeZaRemoteDataSource$impl_releaseFactory(
      Provider<QualeZaAnalytics> analyticsProvider,
      Provider<QualeZaServiceApi> serviceApiProvider,
      Provider<SafeStatusServiceApi> statusServiceApiProvider,
      Provider<Json> jsonProvider,
      Provider<QualeZaRemoteConfig> configProvider) {
    this.analyticsProvider = analyticsProvider;
    this.serviceApiProvider = serviceApiProvider;
    this.statusServiceApiProvider = statusServiceApiProvider;
    this.jsonProvider = jsonProvider;
    this.configProvider = configProvider;
  }

  @Override
  public QualeZaRemoteDataSource get() {
    // The argument order must match the parameter order of provideQualeZaRemoteDataSource.
    // Swapping the two service APIs or other same-shaped arguments would type-check only where the
    // types coincide.
    return provideQualeZaRemoteDataSource$impl_release(analyticsProvider.get(), serviceApiProvider.get(), statusServiceApiProvider.get(), jsonProvider.get(), configProvider.get());
  }

  /**
   * Callers can invoke this directly with already-resolved values; it adds no state of its own
   * beyond the null check on the module's result.
   */
  public static QualeZaRemoteDataSource provideQualeZaRemoteDataSource$impl_release(
      QualeZaAnalytics analytics, QualeZaServiceApi serviceApi,
      SafeStatusServiceApi statusServiceApi, Json json, QualeZaRemoteConfig config) {
    return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideQualeZaRemoteDataSource(analytics, serviceApi, statusServiceApi, json, config));
  }
}
