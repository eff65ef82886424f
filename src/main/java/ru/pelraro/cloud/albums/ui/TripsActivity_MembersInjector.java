/*
 * Fills a TripsActivity's theme provider and VPN repository fields. injectMembers takes a value
 * from each Dagger provider at call time and passes it to a static setter that assigns the
 * activity's field directly, theme first and then the VPN repository. The setters also work alone.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class TripsActivity_MembersInjector implements MembersInjector<TripsActivity> {
    private final Provider<ThemeProvider> themeProviderProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;

    /**
     * Arguments are matched by position: the first provides the theme, the second the VPN
     * repository.
     */
    private TripsActivity_MembersInjector(Provider<ThemeProvider> provider, Provider<VpnRepository> provider2) {
        this.themeProviderProvider = provider;
        this.vpnRepositoryProvider = provider2;
    }

    public static void injectThemeProvider(TripsActivity tripsActivity, ThemeProvider themeProvider) {
        tripsActivity.themeProvider = themeProvider;
    }

    public static void injectVpnRepository(TripsActivity tripsActivity, VpnRepository vpnRepository) {
        tripsActivity.vpnRepository = vpnRepository;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(TripsActivity tripsActivity) {
        injectThemeProvider(tripsActivity, this.themeProviderProvider.get());
        injectVpnRepository(tripsActivity, this.vpnRepositoryProvider.get());
    }
}
