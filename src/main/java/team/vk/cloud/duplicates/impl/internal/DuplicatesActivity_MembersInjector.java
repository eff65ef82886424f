/*
 * Fills the four dependency fields of a DuplicatesActivity. injectMembers pulls one value from
 * each stored Provider and writes it through the matching static setter, in this order: theme,
 * EvsaNix view provider, Synolio info block view provider, then VPN repository. The static setters
 * can also be called alone to set a single field. Each injectMembers call asks every Provider
 * again, so whether the activity gets shared or new objects depends on those Providers.
 */
package team.vk.cloud.duplicates.impl.internal;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider;
import team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository;
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider;

public final class DuplicatesActivity_MembersInjector implements MembersInjector<DuplicatesActivity> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<DuplicatesEvsaNixViewProvider> evsaNixViewProviderProvider;

  private final Provider<DuplicatesSynolioInfoBlockViewProvider> synolioInfoBlockViewProviderProvider;

  private final Provider<DuplicatesVpnRepository> vpnRepositoryProvider;

  private DuplicatesActivity_MembersInjector(Provider<ThemeProvider> themeProviderProvider,
      Provider<DuplicatesEvsaNixViewProvider> evsaNixViewProviderProvider,
      Provider<DuplicatesSynolioInfoBlockViewProvider> synolioInfoBlockViewProviderProvider,
      Provider<DuplicatesVpnRepository> vpnRepositoryProvider) {
    this.themeProviderProvider = themeProviderProvider;
    this.evsaNixViewProviderProvider = evsaNixViewProviderProvider;
    this.synolioInfoBlockViewProviderProvider = synolioInfoBlockViewProviderProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
  }

  @Override
  public void injectMembers(DuplicatesActivity instance) {
    // Each get runs just before its setter, so if a Provider throws, the fields set before it stay
    // written and the ones after it stay unset.
    injectThemeProvider(instance, themeProviderProvider.get());
    injectDuplicatesEvsaNixViewProvider(instance, evsaNixViewProviderProvider.get());
    injectDuplicatesSynolioInfoBlockViewProvider(instance, synolioInfoBlockViewProviderProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
  }

  public static void injectDuplicatesEvsaNixViewProvider(DuplicatesActivity instance,
      DuplicatesEvsaNixViewProvider duplicatesEvsaNixViewProvider) {
    // A plain field assignment with no null check, so the target field must be visible from this
    // package.
    instance.duplicatesEvsaNixViewProvider = duplicatesEvsaNixViewProvider;
  }

  public static void injectDuplicatesSynolioInfoBlockViewProvider(DuplicatesActivity instance,
      DuplicatesSynolioInfoBlockViewProvider duplicatesSynolioInfoBlockViewProvider) {
    instance.duplicatesSynolioInfoBlockViewProvider = duplicatesSynolioInfoBlockViewProvider;
  }

  public static void injectThemeProvider(DuplicatesActivity instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectVpnRepository(DuplicatesActivity instance,
      DuplicatesVpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }
}
