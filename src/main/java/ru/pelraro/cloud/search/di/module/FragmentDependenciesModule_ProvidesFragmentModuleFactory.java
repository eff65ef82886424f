/*
 * Supplies TorlevanFragmentModule instances to the dependency graph through
 * FragmentDependenciesModule.providesFragmentModule. The static providesFragmentModule lets a
 * caller build the module from values it already holds, without creating a factory instance. Both
 * the instance path and the static path reject a null result from the module method.
 */
package ru.pelraro.cloud.search.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.search.api.SearchFeatureDependencies;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;

import vk.search.torlevan.cloud.di.AppModule;
import vk.search.torlevan.cloud.di.TorlevanFragmentModule;

/**
 * Dagger factory for the torlevan fragment module; each get() pulls fresh values from the three
 * providers and delegates to the module.
 */
public final class FragmentDependenciesModule_ProvidesFragmentModuleFactory implements Factory<TorlevanFragmentModule> {
  private final FragmentDependenciesModule module;

  /**
   * A graph Provider wrapping the project's own Provider type. get() unwraps only the outer one
   * and passes the inner provider on unchanged to the module method.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> injectorProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider;

  private final Provider<AppModule> appModuleProvider;

  private FragmentDependenciesModule_ProvidesFragmentModuleFactory(
      FragmentDependenciesModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> injectorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider,
      Provider<AppModule> appModuleProvider) {
    this.module = module;
    this.injectorProvider = injectorProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.appModuleProvider = appModuleProvider;
  }

  @Override
  public TorlevanFragmentModule get() {
    return providesFragmentModule(module, injectorProvider.get(), dependenciesProvider.get(), appModuleProvider.get());
  }

  public static TorlevanFragmentModule providesFragmentModule(
      FragmentDependenciesModule module,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> injector,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies> dependencies,
      AppModule appModule) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands a null module to the graph.
    return Preconditions.checkNotNullFromProvides(module.providesFragmentModule(injector, dependencies, appModule));
  }
}
