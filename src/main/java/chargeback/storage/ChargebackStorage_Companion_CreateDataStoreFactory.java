/*
 * Supplies a Preferences DataStore for injection. get() takes a Context from its provider on every
 * call and passes it to the static createDataStore, which delegates to
 * ChargebackStorage.Companion.
 */
package chargeback.storage;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargebackStorage_Companion_CreateDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private ChargebackStorage_Companion_CreateDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return createDataStore(contextProvider.get());
  }

  public static DataStore<Preferences> createDataStore(Context context) {
    // checkNotNullFromProvides throws if the companion method returns null, so an injection site
    // never gets a null store.
    return Preconditions.checkNotNullFromProvides(ChargebackStorage.Companion.createDataStore(context));
  }
}
