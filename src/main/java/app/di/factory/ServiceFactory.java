package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.validation.Validatable;

import discovery.DiscoveryDependency;

/**
 * Depends on a DiscoveryDependency provider that is resolved lazily, once per get() call, never at
 * construction.
 */
public final class ServiceFactory implements Factory<Validatable> {
  private final AuthSdkBaseModule module;

  private final Provider<DiscoveryDependency> dependency;

  private ServiceFactory(AuthSdkBaseModule module,
      Provider<DiscoveryDependency> dependency) {
    this.module = module;
    this.dependency = dependency;
  }

  @Override
  public Validatable get() {
    // dependency.get() runs on every call, so each result may be built on a different dependency
    // instance when that binding is unscoped.
    return proxyProvideService(module, dependency.get());
  }

  public static ServiceFactory create(AuthSdkBaseModule module,
      Provider<DiscoveryDependency> dependency) {
    return new ServiceFactory(module, dependency);
  }

  public static Validatable proxyProvideService(AuthSdkBaseModule instance,
      DiscoveryDependency dependency) {
    // Null from the module throws here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkUtilsRepository(dependency));
  }
}
