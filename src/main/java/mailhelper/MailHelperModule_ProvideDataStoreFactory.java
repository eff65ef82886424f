package mailhelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailHelperModule_ProvideDataStoreFactory implements Factory<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private MailHelperModule_ProvideDataStoreFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> get() {
    return provideDataStore(contextProvider.get());
  }

  public static androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> provideDataStore(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(mailhelper.MailHelperModule.INSTANCE.provideDataStore(context));
  }
}
