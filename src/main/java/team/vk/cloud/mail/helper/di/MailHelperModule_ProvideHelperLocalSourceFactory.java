/*
 * Wraps a preferences DataStore into a HelperLocalSource. get() takes the store from storeProvider
 * and passes it to MailHelperModule.provideHelperLocalSource, throwing NullPointerException if
 * that returns null.
 */
package team.vk.cloud.mail.helper.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mailhelper.MailHelperModule;

import team.vk.cloud.mail.helper.data.local.HelperLocalSource;

public final class MailHelperModule_ProvideHelperLocalSourceFactory implements Factory<HelperLocalSource> {
  /**
   * Source of the DataStore<Preferences> handed to the module; it is read once per get().
   */
  private final Provider<DataStore<Preferences>> storeProvider;

  private MailHelperModule_ProvideHelperLocalSourceFactory(
      Provider<DataStore<Preferences>> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public HelperLocalSource get() {
    return provideHelperLocalSource(storeProvider.get());
  }

  public static HelperLocalSource provideHelperLocalSource(DataStore<Preferences> store) {
    return Preconditions.checkNotNullFromProvides(MailHelperModule.INSTANCE.provideHelperLocalSource(store));
  }
}
