/*
 * Supplies an EpubManager on request: get takes BookPreferences from its provider and passes them
 * to provideEpubManager, which delegates to ConfigModule.INSTANCE.
 */
package team.vk.viewer.epub.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.data.preferences.BookPreferences;
import team.vk.viewer.epub.data.EpubManager;

public final class ConfigModule_ProvideEpubManagerFactory implements Factory<EpubManager> {
  private final Provider<BookPreferences> bookPreferencesProvider;

  private ConfigModule_ProvideEpubManagerFactory(Provider<BookPreferences> bookPreferencesProvider) {
    this.bookPreferencesProvider = bookPreferencesProvider;
  }

  @Override
  public EpubManager get() {
    return provideEpubManager(bookPreferencesProvider.get());
  }

  public static EpubManager provideEpubManager(BookPreferences bookPreferences) {
    // checkNotNullFromProvides throws if the module returns null, so no null EpubManager leaves
    // this method.
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideEpubManager(bookPreferences));
  }
}
