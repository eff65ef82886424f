/*
 * Fills FacesActivity's theme and VPN fields. injectMembers pulls one value from each stored
 * provider and passes it to a public static setter that assigns the field directly. The setters
 * can also be called on their own.
 */
package ru.pelraro.cloud.albums.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class FacesActivity_MembersInjector implements MembersInjector<FacesActivity> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private FacesActivity_MembersInjector(Provider<ThemeProvider> themeProviderProvider,
      Provider<VpnRepository> vpnRepositoryProvider) {
    this.themeProviderProvider = themeProviderProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
  }

  @Override
  public void injectMembers(FacesActivity instance) {
    // The theme provider is written first. If its get() throws, vpnRepository is left unset.
    injectThemeProvider(instance, themeProviderProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
  }

  public static void injectThemeProvider(FacesActivity instance, ThemeProvider themeProvider) {
    // A plain assignment with no null check, so passing null clears the field.
    instance.themeProvider = themeProvider;
  }

  public static void injectVpnRepository(FacesActivity instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }
}
