/*
 * Builds a CloudResourceWrapper from seven dependencies, each resolved from its own provider at
 * the moment get() runs, then passed to ResourcesModule.provideCloudResourceWrapper. The remote
 * parameters arrive as the app's own Provider of RemoteParams rather than as a RemoteParams value,
 * so that provider object goes to the module unresolved. Nothing is cached here; every get() call
 * resolves all seven again and calls the module again.
 */
package zenbevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.resources.CloudResourceWrapper;
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics;
import ru.pelraro.cloud.resources.cache.CacheResourcesProvider;
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser;
import ru.pelraro.cloud.resources.di.ResourcesModule;
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class CloudResourceWrapperFactory implements Factory<CloudResourceWrapper> {
  private final ResourcesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ResourcesReplacer> replacerProvider;

  private final Provider<ResourcesAnalytics> analyticsProvider;

  private final Provider<JsonResourcesParser> parserProvider;

  private final Provider<CacheResourcesProvider> cacheProvider;

  /**
   * A provider of a provider: get() unwraps only this outer Dagger layer, so the module receives
   * the inner Provider of RemoteParams, not RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Only stores references; no provider is queried until get(), so constructing the factory
   * creates none of the dependencies.
   */
  private CloudResourceWrapperFactory(ResourcesModule module, Provider<Context> contextProvider,
      Provider<ResourcesReplacer> replacerProvider,
      Provider<ResourcesAnalytics> analyticsProvider, Provider<JsonResourcesParser> parserProvider,
      Provider<CacheResourcesProvider> cacheProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.replacerProvider = replacerProvider;
    this.analyticsProvider = analyticsProvider;
    this.parserProvider = parserProvider;
    this.cacheProvider = cacheProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public CloudResourceWrapper get() {
    // Dependencies are resolved left to right before the module call, so a provider that throws
    // stops the rest and the wrapper is not built; the seven types all differ, so a mismatch in
    // argument order would not compile.
    return proxyProvideCloudResourceWrapper(module, contextProvider.get(), replacerProvider.get(), analyticsProvider.get(), parserProvider.get(), cacheProvider.get(), remoteParamsProvider.get(), scopeProvider.get());
  }

  public static CloudResourceWrapper proxyProvideCloudResourceWrapper(ResourcesModule instance,
      Context context, ResourcesReplacer replacer, ResourcesAnalytics analytics,
      JsonResourcesParser parser, CacheResourcesProvider cache,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams, CoroutineScope scope) {
    // Throws NullPointerException if the module returns null instead of a wrapper.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudResourceWrapper(context, replacer, analytics, parser, cache, remoteParams, scope));
  }
}
