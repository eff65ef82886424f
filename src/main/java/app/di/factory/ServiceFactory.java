/*
 * Produces a Validatable by passing NetworkUtils to
 * AuthSdkBaseModule.provideNetworkUtilsRepository. NetworkUtils is the type AuthDependencyFactory
 * yields, and it is fetched from the provider only inside get(). Every call asks the module again,
 * and a null Validatable throws NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.validation.Validatable;

import network.NetworkUtils;

public final class ServiceFactory implements Factory<Validatable> {
  private final AuthSdkBaseModule module;

  private final Provider<NetworkUtils> dependency;

  private ServiceFactory(AuthSdkBaseModule module,
      Provider<NetworkUtils> dependency) {
    this.module = module;
    this.dependency = dependency;
  }

  @Override
  public Validatable get() {
    return proxyProvideService(module, dependency.get());
  }

  public static ServiceFactory create(AuthSdkBaseModule module,
      Provider<NetworkUtils> dependency) {
    return new ServiceFactory(module, dependency);
  }

  public static Validatable proxyProvideService(AuthSdkBaseModule instance,
      NetworkUtils dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkUtilsRepository(dependency));
  }
}
