package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnModule_CreateVpnCheckDataSourceFactory implements Factory<team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource> {
  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private VpnModule_CreateVpnCheckDataSourceFactory(dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource get() {
    return createVpnCheckDataSource(retrofitProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource createVpnCheckDataSource(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnModule.INSTANCE.createVpnCheckDataSource(retrofit));
  }
}
