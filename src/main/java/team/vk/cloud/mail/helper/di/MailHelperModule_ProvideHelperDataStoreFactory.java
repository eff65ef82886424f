/*
 * Provides the mail helper's preferences DataStore by passing a Context from contextProvider to
 * MailHelperModule.provideDataStore and null-checking the result.
 */
package team.vk.cloud.mail.helper.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mailhelper.MailHelperModule;

public final class MailHelperModule_ProvideHelperDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private MailHelperModule_ProvideHelperDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // No caching here: every call fetches a Context and calls the module again.
    return provideHelperDataStore(contextProvider.get());
  }

  public static DataStore<Preferences> provideHelperDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(MailHelperModule.INSTANCE.provideDataStore(context));
  }
}
