/*
 * Dagger factory that obtains the VpnRepository from VpnModule.INSTANCE.createVpnRepository. It
 * passes the remote-params provider and providers for VpnRepositoryImpl and KbhVpnRepositoryImpl.
 * Only the outer remote-params provider is resolved in get(). The two implementation providers are
 * handed over unresolved, so neither implementation is built here and the module method decides
 * which one to obtain.
 */
package team.vk.cloud.vpn.detect.impl.di;

import app.vpn.di.VpnModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.cloud.vpn.detect.impl.data.repository.KbhVpnRepositoryImpl;
import team.vk.cloud.vpn.detect.impl.data.repository.VpnRepositoryImpl;

public final class VpnModule_ProvideVpnRepositoryFactory implements Factory<VpnRepository> {
  /**
   * Two Provider types are nested: the outer dagger.internal.Provider yields a core.arch
   * Provider<RemoteParams>, and that inner provider is passed on rather than read.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<VpnRepositoryImpl> vpnRepositoryImplProvider;

  private final Provider<KbhVpnRepositoryImpl> kbhVpnRepositoryImplProvider;

  private VpnModule_ProvideVpnRepositoryFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnRepositoryImpl> vpnRepositoryImplProvider,
      Provider<KbhVpnRepositoryImpl> kbhVpnRepositoryImplProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.vpnRepositoryImplProvider = vpnRepositoryImplProvider;
    this.kbhVpnRepositoryImplProvider = kbhVpnRepositoryImplProvider;
  }

  @Override
  public VpnRepository get() {
    // The dagger.internal providers are accepted where javax.inject.Provider is declared, so both
    // repository implementations stay lazy until the module calls get() on them.
    return provideVpnRepository(remoteParamsProvider.get(), vpnRepositoryImplProvider, kbhVpnRepositoryImplProvider);
  }

  public static VpnRepository provideVpnRepository(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      javax.inject.Provider<VpnRepositoryImpl> vpnRepositoryImplProvider,
      javax.inject.Provider<KbhVpnRepositoryImpl> kbhVpnRepositoryImplProvider) {
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.createVpnRepository(remoteParamsProvider, vpnRepositoryImplProvider, kbhVpnRepositoryImplProvider));
  }
}
