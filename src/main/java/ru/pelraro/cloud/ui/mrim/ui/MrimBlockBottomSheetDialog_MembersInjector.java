/*
 * Sets MrimBlockBottomSheetDialog's preferencesProvider field. injectMembers resolves the value
 * from its holder and passes it to the static injectPreferencesProvider, which assigns it
 * directly.
 */
package ru.pelraro.cloud.ui.mrim.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

public final class MrimBlockBottomSheetDialog_MembersInjector implements MembersInjector<MrimBlockBottomSheetDialog> {
  /**
   * Two provider layers: Dagger's Provider yields the app's own Provider of Preferences, so the
   * dialog receives a provider rather than a Preferences instance.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderHolder;

  private MrimBlockBottomSheetDialog_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderHolder) {
    this.preferencesProviderHolder = preferencesProviderHolder;
  }

  @Override
  public void injectMembers(MrimBlockBottomSheetDialog instance) {
    injectPreferencesProvider(instance, preferencesProviderHolder.get());
  }

  public static void injectPreferencesProvider(MrimBlockBottomSheetDialog instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }
}
