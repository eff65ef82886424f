/*
 * Sets the two dependency fields of an AlbumActivityNew from Dagger providers. injectMembers reads
 * each provider once per call and hands the value to a static setter that assigns the activity's
 * field directly, remote parameters first and then the VPN repository. The static setters can also
 * be called on their own with a ready value.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class AlbumActivityNew_MembersInjector implements MembersInjector<AlbumActivityNew> {
    /**
     * Its get() yields the project's own RemoteParams provider object, which is stored on the
     * activity as is rather than resolved to a RemoteParams.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;

    private AlbumActivityNew_MembersInjector(Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> provider, Provider<VpnRepository> provider2) {
        this.remoteParamsProvider = provider;
        this.vpnRepositoryProvider = provider2;
    }

    public static void injectRemoteParamsProvider(AlbumActivityNew albumActivityNew, team.vk.cloud.core.arch.provider.Provider<RemoteParams> provider) {
        albumActivityNew.remoteParamsProvider = provider;
    }

    public static void injectVpnRepository(AlbumActivityNew albumActivityNew, VpnRepository vpnRepository) {
        albumActivityNew.vpnRepository = vpnRepository;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AlbumActivityNew albumActivityNew) {
        injectRemoteParamsProvider(albumActivityNew, this.remoteParamsProvider.get());
        injectVpnRepository(albumActivityNew, this.vpnRepositoryProvider.get());
    }
}
