/*
 * Injects four fields into a UserAlbumsActivity: the remote parameters provider, the albums
 * launcher, the theme provider and the VPN repository. injectMembers takes one value from each
 * Dagger provider per call and routes it through a static setter that assigns the field directly,
 * in that order. The static setters can also be invoked individually.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class UserAlbumsActivity_MembersInjector implements MembersInjector<UserAlbumsActivity> {
    private final Provider<AlbumsLauncher> albumsApiProvider;
    /**
     * Each get() returns the project's own RemoteParams provider object, which is stored on the
     * activity unresolved.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;
    private final Provider<ThemeProvider> themeProviderProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;

    /**
     * Parameter order differs from field declaration order: remote params first, then launcher,
     * theme and VPN, so callers must pass providers in this sequence.
     */
    private UserAlbumsActivity_MembersInjector(Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> provider, Provider<AlbumsLauncher> provider2, Provider<ThemeProvider> provider3, Provider<VpnRepository> provider4) {
        this.remoteParamsProviderProvider = provider;
        this.albumsApiProvider = provider2;
        this.themeProviderProvider = provider3;
        this.vpnRepositoryProvider = provider4;
    }

    /**
     * Alias for injectAlbumsApi; both end up writing the same albumsLauncher field.
     */
    public static void injectAlbumsLauncher(UserAlbumsActivity instance, AlbumsLauncher albumsLauncher) {
        injectAlbumsApi(instance, albumsLauncher);
    }

    public static void injectAlbumsApi(UserAlbumsActivity userAlbumsActivity, AlbumsLauncher albumsLauncher) {
        userAlbumsActivity.albumsLauncher = albumsLauncher;
    }

    public static void injectRemoteParamsProvider(UserAlbumsActivity userAlbumsActivity, team.vk.cloud.core.arch.provider.Provider<RemoteParams> provider) {
        userAlbumsActivity.remoteParamsProvider = provider;
    }

    public static void injectThemeProvider(UserAlbumsActivity userAlbumsActivity, ThemeProvider themeProvider) {
        userAlbumsActivity.themeProvider = themeProvider;
    }

    public static void injectVpnRepository(UserAlbumsActivity userAlbumsActivity, VpnRepository vpnRepository) {
        userAlbumsActivity.vpnRepository = vpnRepository;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(UserAlbumsActivity userAlbumsActivity) {
        injectRemoteParamsProvider(userAlbumsActivity, this.remoteParamsProviderProvider.get());
        injectAlbumsApi(userAlbumsActivity, this.albumsApiProvider.get());
        injectThemeProvider(userAlbumsActivity, this.themeProviderProvider.get());
        injectVpnRepository(userAlbumsActivity, this.vpnRepositoryProvider.get());
    }
}
