/*
 * Supplies NetworkUtils by asking AuthSdkBaseModule for it on every get() call, keeping no
 * instance between calls, and fails with NullPointerException if the module returns null.
 * ServiceFactory takes this same type as its input.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.NetworkUtils;

public final class AuthDependencyFactory implements Factory<NetworkUtils> {
  private final AuthSdkBaseModule module;

  private AuthDependencyFactory(AuthSdkBaseModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    return proxyProvideAuthDependency(module);
  }

  public static AuthDependencyFactory create(AuthSdkBaseModule module) {
    return new AuthDependencyFactory(module);
  }

  public static NetworkUtils proxyProvideAuthDependency(AuthSdkBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkUtils());
  }
}
