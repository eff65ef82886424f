/*
 * Dagger factory that yields the Retrofit used for VPN checks by combining a VpnDependencies and a
 * BuildDravoTec through VpnModule.INSTANCE.createRetrofit. Both providers are resolved again on
 * every get(), and this factory keeps no instance between calls.
 */
package team.vk.cloud.vpn.detect.impl.di;

import app.vpn.di.VpnModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies;

public final class VpnModule_ProvideVpnCheckRetrofitFactory implements Factory<Retrofit> {
  private final Provider<VpnDependencies> dependenciesProvider;

  private final Provider<BuildDravoTec> packProvider;

  private VpnModule_ProvideVpnCheckRetrofitFactory(Provider<VpnDependencies> dependenciesProvider,
      Provider<BuildDravoTec> packProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.packProvider = packProvider;
  }

  @Override
  public Retrofit get() {
    // Each argument is read from its provider in the same order that createRetrofit takes it.
    return provideVpnCheckRetrofit(dependenciesProvider.get(), packProvider.get());
  }

  public static Retrofit provideVpnCheckRetrofit(VpnDependencies dependencies,
      BuildDravoTec pack) {
    // A null result from createRetrofit fails here, not later in code that uses the Retrofit.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.createRetrofit(dependencies, pack));
  }
}
