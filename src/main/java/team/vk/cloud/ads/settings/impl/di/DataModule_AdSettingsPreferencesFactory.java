/*
 * Supplies a Preferences DataStore by resolving a Context and handing it to the held DataModule's
 * dataStore method.
 */
package team.vk.cloud.ads.settings.impl.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_AdSettingsPreferencesFactory implements Factory<DataStore<Preferences>> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_AdSettingsPreferencesFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Each get() resolves the context and calls dataStore(context) again; a single DataStore
    // instance holds only if the component scopes this binding.
    return adSettingsPreferences(module, contextProvider.get());
  }

  public static DataStore<Preferences> adSettingsPreferences(DataModule instance, Context context) {
    // The module method is named dataStore, not adSettingsPreferences; a null result fails with an
    // exception.
    return Preconditions.checkNotNullFromProvides(instance.dataStore(context));
  }
}
