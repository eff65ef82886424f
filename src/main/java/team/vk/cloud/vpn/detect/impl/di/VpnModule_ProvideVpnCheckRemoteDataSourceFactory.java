/*
 * Dagger factory that builds a VpnCheckRemoteDataSource by passing a Retrofit instance to
 * VpnModule.INSTANCE.createVpnCheckDataSource. get() reads the Retrofit from its provider on each
 * call, and the static method lets a caller supply a Retrofit directly.
 */
package team.vk.cloud.vpn.detect.impl.di;

import app.vpn.di.VpnModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource;

public final class VpnModule_ProvideVpnCheckRemoteDataSourceFactory implements Factory<VpnCheckRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private VpnModule_ProvideVpnCheckRemoteDataSourceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VpnCheckRemoteDataSource get() {
    return provideVpnCheckRemoteDataSource(retrofitProvider.get());
  }

  public static VpnCheckRemoteDataSource provideVpnCheckRemoteDataSource(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null data source is
    // never handed out.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.createVpnCheckDataSource(retrofit));
  }
}
