/*
 * Dagger members injector that gives a SettingsAutoUploadSelectiveBucketsFragment its prefs field,
 * taken from the injected Dagger provider on each injectMembers call.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

public final class SettingsAutoUploadSelectiveBucketsFragment_MembersInjector implements MembersInjector<SettingsAutoUploadSelectiveBucketsFragment> {
  /**
   * Two provider layers: this Dagger provider yields a separate Provider type for Preferences, and
   * the fragment stores that wrapper, not Preferences itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> prefsProvider;

  private SettingsAutoUploadSelectiveBucketsFragment_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(SettingsAutoUploadSelectiveBucketsFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(SettingsAutoUploadSelectiveBucketsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> prefs) {
    instance.prefs = prefs;
  }
}
