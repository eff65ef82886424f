/*
 * Fills an ObjectsActivity's theme provider and VPN repository fields. injectMembers pulls a value
 * from each Dagger provider at call time and passes it to a static setter that writes the
 * activity's field directly, theme first and then the VPN repository. The setters can also be used
 * alone.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class ObjectsActivity_MembersInjector implements MembersInjector<ObjectsActivity> {
    private final Provider<ThemeProvider> themeProviderProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;

    /**
     * Arguments are matched by position: the first supplies the theme, the second the VPN
     * repository.
     */
    private ObjectsActivity_MembersInjector(Provider<ThemeProvider> provider, Provider<VpnRepository> provider2) {
        this.themeProviderProvider = provider;
        this.vpnRepositoryProvider = provider2;
    }

    public static void injectThemeProvider(ObjectsActivity objectsActivity, ThemeProvider themeProvider) {
        objectsActivity.themeProvider = themeProvider;
    }

    public static void injectVpnRepository(ObjectsActivity objectsActivity, VpnRepository vpnRepository) {
        objectsActivity.vpnRepository = vpnRepository;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ObjectsActivity objectsActivity) {
        injectThemeProvider(objectsActivity, this.themeProviderProvider.get());
        injectVpnRepository(objectsActivity, this.vpnRepositoryProvider.get());
    }
}
