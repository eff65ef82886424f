package mailhelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailHelperModule_ProvideHelperLocalSourceFactory implements Factory<team.vk.cloud.mail.helper.data.local.HelperLocalSource> {
  private final dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  private MailHelperModule_ProvideHelperLocalSourceFactory(dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public team.vk.cloud.mail.helper.data.local.HelperLocalSource get() {
    return provideHelperLocalSource(dataStoreProvider.get());
  }

  public static team.vk.cloud.mail.helper.data.local.HelperLocalSource provideHelperLocalSource(androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(mailhelper.MailHelperModule.INSTANCE.provideHelperLocalSource(dataStore));
  }
}
